// Stand-in for Umeng share's ShareAction, written from the app's callers (ShareUtil): a board of platforms, and sharing through Android's ACTION_SEND.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener[] listeners = new UMShareListener[0];
    private ShareBoardlistener boardListener;
    private String title;
    private String text;
    private String url;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        return setListenerList(listener);
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    /** An image by address goes as the stream; a bitmap is not sent. */
    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    /** Shows the display list; a tap hands the platform to the board listener. */
    public void open() {
        final SHARE_MEDIA[] list = displayList;
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].toString();
        }
        // A plain list dialog of platform names takes the place of Umeng's share board of platform
        // icons.
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(), list[which]);
                }
            }
        }).show();
    }

    public void share() {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{text, url}) {
            if (part != null && !part.isEmpty()) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, body.toString());
        if (image != null && image.getUrl() != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(image.getUrl()));
        }
        Throwable error = null;
        try {
            // The text goes to Android's share chooser, not to the chosen platform's own SDK as in
            // Umeng, so the user may pick any app.
            activity.startActivity(Intent.createChooser(send, "分享到" + platform));
        } catch (ActivityNotFoundException e) {
            error = e;
        }
        // Listeners hear onResult as soon as the chooser starts, and onCancel is never called
        // here, while Umeng reports the outcome after the platform answers.
        for (UMShareListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            if (error == null) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, error);
            }
        }
    }
}
