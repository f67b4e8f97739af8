/*
 * Turns an image Uri into a file path by reading the media DATA column. A document Uri is looked
 * up by its id in external images, and other content Uris are queried directly.
 */
package com.hy.matt.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ImageToFilePath {

    /**
     * File path of an image Uri (file, MediaStore content or media document Uri). When the path
     * cannot be found, returns the Uri's path, which the caller finds not to exist.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // Document id is "image:<id>"
                String id = DocumentsContract.getDocumentId(uri);
                // The text after the colon, e.g. 42 from image:42, is used as the _ID; with no
                // colon, indexOf gives -1 and the whole id is used.
                path = queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id.substring(id.indexOf(':') + 1)});
            } else {
                path = queryData(context, uri, null, null);
            }
            if (path != null) {
                return path;
            }
        }
        return uri.getPath();
    }

    /**
     * Returns DATA from the first row, or null for a null or empty cursor or a query that throws;
     * the cursor is closed in every case.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            // Logged only when logging is enabled, so the failure is otherwise silent and the
            // caller gets the fallback path.
            LogUtils.e("ImageToFilePath", "query failure: " + uri);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
