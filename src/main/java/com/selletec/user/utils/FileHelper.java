/*
 * Reads a raw resource into a String by pulling chars through a reader into a StringBuilder in
 * 1024-char chunks; on an IOException it prints the stack trace and returns null.
 */
package com.selletec.user.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.apache.commons.io.IOUtils;

/**
 * 文件工具类
 *
 */

public class FileHelper {
    public static final String TAG = FileHelper.class.getSimpleName();

    /**
     * 将res->raw文件夹下的文件读成字符串
     *
     * @param resourceId R.raw下的id如：R.raw.map
     * @return 文件内容，读取失败时返回null
     */
    public static String readRawFileToString(Context context, int resourceId) {
        InputStream in = null;
        InputStreamReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            in = context.getResources().openRawResource(resourceId);
            // The stream is decoded with the platform default charset, and closing this reader in
            // the finally block also closes the stream opened above.
            reader = new InputStreamReader(in);
            char[] buffer = new char[1024];
            int length;

            while ((length = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, length);
            }

            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(reader);
        }
        return null;
    }
}
