package com.selletec.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.ext.HttpTools;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.hy.matt.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers: loads images by URL off the main thread (Volley) and saves bitmaps.
 */
public class BitmapUtil {

    public static final String TAG = BitmapUtil.class.getSimpleName();

    private static ImageLoader imageLoader;
    /**
     * The application imageLoader was made for: a new one (as tests make) gets a new loader.
     */
    private static Context loaderContext;

    /**
     * Shows the image at url in view once it has loaded; call on the main thread. An empty url
     * leaves the view as it is.
     */
    public static void setBitmap(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        if (imageLoader == null || loaderContext != view.getContext().getApplicationContext()) {
            loaderContext = view.getContext().getApplicationContext();
            imageLoader = new ImageLoader(Volley.newRequestQueue(loaderContext),
                    new ImageLoader.ImageCache() {
                        private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                        @Override
                        public Bitmap getBitmap(String key) {
                            return cache.get(key);
                        }

                        @Override
                        public void putBitmap(String key, Bitmap bitmap) {
                            cache.put(key, bitmap);
                        }
                    });
        }
        String serverUrl = HttpTools.toServerUrl(url);
        // NetworkImageView clears a bitmap set from outside on its next layout, so it loads itself.
        if (view instanceof NetworkImageView) {
            ((NetworkImageView) view).setImageUrl(serverUrl, imageLoader);
        } else {
            imageLoader.get(serverUrl, ImageLoader.getImageListener(view, 0, 0));
        }
    }

    /**
     * Saves bitmap as JPEG to [SD card]/zalvavik/picture/fileName.
     */
    public static void saveBitmapToSD(String fileName, Bitmap bitmap) {
        File dir = new File(SDCardUtil.getSDCardPath() + "/zalvavik/picture/");
        if (bitmap == null || (!dir.exists() && !dir.mkdirs())) {
            LogUtils.e(TAG, "cannot save " + fileName + " to " + dir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e(TAG, "save bitmap failure: " + e.getMessage());
        }
    }
}
