// Stand-in for Umeng share's UMImage, written from the app's callers (ShareUtil): an image by address or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
    }

    /** The image's address, null for a bitmap. */
    public String getUrl() {
        return url;
    }
}
