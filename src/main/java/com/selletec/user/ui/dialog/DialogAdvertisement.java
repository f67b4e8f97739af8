/*
 * Full-screen dialog that shows a single image, loaded into a NetworkImageView through BitmapUtil
 * from the URL passed at construction; the load starts in the constructor, before show is called.
 */
package com.selletec.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.toolbox.NetworkImageView;
import com.selletec.user.R;
import com.selletec.user.utils.BitmapUtil;

public class DialogAdvertisement extends Dialog {

    private NetworkImageView dialog_ad_iv;
    private String imageurl;

    public DialogAdvertisement(Context context, String url) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.dialog_advertisement);
        imageurl =url;
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        dialog_ad_iv = (NetworkImageView) this.findViewById(R.id.dialog_ad_iv);
        BitmapUtil.setBitmap(imageurl,dialog_ad_iv);
    }

}
