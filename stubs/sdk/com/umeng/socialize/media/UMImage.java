// Stand-in for Umeng share's UMImage, written from the app's callers (ShareUtil); the text share sends no image.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
