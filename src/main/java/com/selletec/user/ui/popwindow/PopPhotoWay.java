/*
 * Shows a bottom sheet offering camera, album or cancel as the source of the profile picture. Each
 * tap first dismisses it; camera and album start an activity for a result on the passed activity
 * with MyInfoActivity's request codes, so that activity receives what comes back. For the camera
 * the new file name is stored in the static MyInfoActivity.imageName before launching, which is
 * where the result handler reads it.
 */
package com.selletec.user.ui.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selletec.user.R;
import com.selletec.user.ui.activity.personal.MyInfoActivity;
import com.selletec.user.utils.SDCardUtil;

import java.io.File;

/**
 * 选择头像来源的弹窗：拍照、相册、取消。结果回到MyInfoActivity.onActivityResult
 */
public class PopPhotoWay extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;

    public PopPhotoWay(Activity activity) {
        // Full width, as tall as its content, and focusable (the last argument is true).
        super(LayoutInflater.from(activity).inflate(R.layout.pop_photo_way, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        // A background lets a touch outside or the back key dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getContentView();
        view.findViewById(R.id.txt_photo_camera).setOnClickListener(this);
        view.findViewById(R.id.txt_photo_album).setOnClickListener(this);
        view.findViewById(R.id.txt_photo_cancel).setOnClickListener(this);
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before any branch, so cancel needs no case of its own.
        dismiss();
        if (v.getId() == R.id.txt_photo_camera) {
            // The camera writes to /zalvavik/picture/<imageName>, where onActivityResult looks.
            File dir = new File(SDCardUtil.getSDCardPath() + "/zalvavik/picture/");
            // Creates the folder and any missing parents; when it already exists nothing changes.
            dir.mkdirs();
            // The current time in milliseconds gives each photo a new name, e.g. 1500000000000
            // becomes 1500000000000.jpg.
            MyInfoActivity.imageName = System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, MyInfoActivity.imageName)));
            mActivity.startActivityForResult(intent, MyInfoActivity.PHOTOHRAPH);
        } else if (v.getId() == R.id.txt_photo_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            // Picks from images on external storage, filtered by the type in
            // MyInfoActivity.IMAGE_UNSPECIFIED.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MyInfoActivity.IMAGE_UNSPECIFIED);
            mActivity.startActivityForResult(intent, MyInfoActivity.PHOTOZOOM);
        }
    }
}
