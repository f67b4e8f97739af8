/*
 * Wraps each name in a push SDK Tag, submits the whole array in one setTag call, and turns the
 * returned code into a logged message; only code 0 returns true.
 */
package com.selletec.user.utils;

import android.content.Context;

import com.hy.matt.utils.LogUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

/**
 * 个推相关
 */

public class PushUtil {
    public static final String TAG = PushUtil.class.getSimpleName();

    public static boolean setTags(Context app, String[] tags) {
        boolean result = false;
        String msg;
        Tag[] tagParam;
        // tags must not be null; an empty array is still submitted, and the returned code decides
        // the outcome.
        tagParam = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Tag t = new Tag();
            t.setName(tags[i]);
            tagParam[i] = t;
            LogUtils.e(TAG, "getui set tag=" + t.getName());
        }
        int code = PushManager.getInstance().setTag(app, tagParam);
        switch (code) {
            case 0:
                msg = "设置标签成功";
                result = true;
                break;
            case 20001:
                msg = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                msg = "设置标签失败, 频率过快, 两次间隔应大于1s";
                break;
            case 20003:
                msg = "设置标签失败, 标签重复";
                break;
            case 20004:
                msg = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                msg = "设置标签失败, 未知异常";
                break;
            case 20006:
                msg = "设置标签失败, tag 为空";
                break;

            // Any code not listed above is logged as an unknown failure and returns false.
            default:
                msg = "设置标签失败,未知异常";
                break;
        }
        LogUtils.e(TAG, "getui set tag result=" + msg);
        return result;
    }
}
