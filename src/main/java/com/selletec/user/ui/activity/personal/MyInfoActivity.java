/*
 * Shows the signed-in user's profile from Global.userInfo and lets the user change nickname,
 * gender and avatar. The name and gender dialogs call back with a new value, which is kept in a
 * field and posted to the server. onResult applies it to preferences, Global.userInfo and the
 * screen only after a success reply. Avatar changes go through camera or gallery, then a square
 * crop, then an upload, chained through onActivityResult by request code.
 */
package com.selletec.user.ui.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.config.Global;
import com.selletec.user.enity.UploadFace;
import com.selletec.user.enity.Usually;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.selletec.user.ui.dialog.DialogEditGender;
import com.selletec.user.ui.dialog.DialogEditName;
import com.selletec.user.ui.popwindow.PopPhotoWay;
import com.selletec.user.utils.BitmapUtil;
import com.selletec.user.utils.SDCardUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ImageToFilePath;
import com.hy.matt.utils.LogUtils;
import com.hy.matt.utils.ToastUtil;
import com.hy.matt.utils.WindowUtil;
import com.hy.matt.view.imageview.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息界面
 */
public class MyInfoActivity extends BaseTitleActivity implements DialogEditName.OnConfirmListener,
DialogEditGender.OnConfirmListener {

    public static final String TAG = MyInfoActivity.class.getSimpleName();
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes for the avatar chain; NONE is compared with resultCode, not requestCode, and
     * equals the value of Activity.RESULT_CANCELED.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 相册/格式压缩
    public static final int PHOTORESOULT = 3;// 结果
    boolean isCamera = false;
    private PopPhotoWay popPhotoWay;
    private DialogEditName dialogEditName;
    private DialogEditGender dialogEditGender;
    @Bind(R.id.img_header)
    RoundedImageView imgHeader;
    @Bind(R.id.txt_nick_name)
    TextView txtNickName;
    @Bind(R.id.txt_phone_number)
    TextView txtPhoneNumber;
    @Bind(R.id.txt_gender)
    TextView txtGender;
    @Bind(R.id.person_createtime)
    TextView person_createTime;
    @Bind(R.id.person_recommendcode)
    TextView person_recommendCode;
    /**
     * Name of the camera file, read in onActivityResult from the SD card's /zalvavik/picture/
     * folder.
     */
    public static String imageName = "";
    /**
     * Cropped bitmap held from the crop result until the upload reply, when it is shown as the new
     * avatar.
     */
    private Bitmap headerBitmap;
    /**
     * Name of the captured or picked image, reused as the file name when the cropped bitmap is
     * saved and uploaded.
     */
    private String fileName = "";
    /**
     * Pending dialog values, held until the server confirms them in onResult.
     */
    private int gender=0;
    private String nickName="";

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_my_info);
        setTxtTitle(getString(R.string.title_my_info));
        popPhotoWay = new PopPhotoWay(MyInfoActivity.this);
        // Both dialogs are pre-filled from Global.userInfo, which must be loaded before this
        // screen opens.
        dialogEditName = new DialogEditName(MyInfoActivity.this, this, Global.userInfo.getNickname());
        dialogEditGender = new DialogEditGender(MyInfoActivity.this, this, Global.userInfo.getGender());
        txtNickName.setText(Global.userInfo.getNickname());
        txtPhoneNumber.setText(Global.userInfo.getMobile());
        // The stored face URL is relative and is appended to the server's base path.
        BitmapUtil.setBitmap("http://www.ride-app.example/interest/" + Global.userInfo.getFaceUrl(), imgHeader);
        // 0 shows female, 1 male, and any other value a fixed "keep private" text.
        if (Global.userInfo.getGender() ==0) {
            txtGender.setText(R.string.female);
        } else if (Global.userInfo.getGender() == 1) {
            txtGender.setText(R.string.male);
        }else {
            txtGender.setText("保密");
        }
        person_createTime.setText(getString(R.string.user_createtime, Global.userInfo.getCreateTime()));
        person_recommendCode.setText(getString(R.string.user_recommendcode, Global.userInfo.getRecommendCode()));
    }

    @Override
    protected void initListener() {
        // Restores full window opacity when the popup closes, undoing the dimming from
        // onHeaderClick.
        popPhotoWay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setBgAlpah(MyInfoActivity.this, 1.0f);
            }
        });
    }

    public void onNameClick(View v) {
        dialogEditName.show();
    }

    public void onGenderClick(View v) {
        dialogEditGender.show();
    }

    public void onHeaderClick(View v) {
        popPhotoWay.showPopupWindow(imgHeader);
        // Dims the window to 70% while the photo popup is open.
        WindowUtil.setBgAlpah(MyInfoActivity.this, 0.7f);
    }

    @Override
    public void onEditNameConfirm(String name) {
        // Stored first so the 1004 reply applies this name; a second edit before that reply
        // overwrites it.
        nickName = name;
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickname", name);
        Global.getHttpTools().post("https://www.app-server.example/interest/app/modifyNickname.do",params,this, 1004);
    }

    @Override
    public void onSelectConfirm(int gender) {
        this.gender=gender;
        Map<String, String> params = new HashMap<String, String>();
        params.put("gender", gender+"");
        Global.getHttpTools().post("https://www.app-server.example/interest/app/modifyGender.do",params,this, 1005);
    }

    @Override
    public void onResult(String response, int tag) {
        super.onResult(response, tag);
        switch (tag){
            // Tag 1003 is the avatar upload; on success the returned face URL goes to preferences
            // and userInfo and the held bitmap is shown.
            case 1003:
                UploadFace header = GsonTools.getGsonObject(response,UploadFace.class);
                LogUtils.i("header-------",header.getState()+"=="+header.getFaceUrl()+"======="+header.getInfo());
                if (header.getState()==1){
                    dialogEditGender.cancel();
                    ToastUtil.showMessage("修改成功");
                    Global.getSPEditor().putString("face_url",header.getFaceUrl()).commit();
                    Global.userInfo.setFaceUrl(header.getFaceUrl());
                    imgHeader.setImageBitmap(headerBitmap);
                }else {
                    ToastUtil.showMessage(header.getInfo());
                }
                break;
            case 1004:
                Usually name = GsonTools.getGsonObject(response,Usually.class);
                if (name.getState()==1){
                    dialogEditName.cancel();
                    ToastUtil.showMessage("修改成功");
                    // Preferences, the global user and the label are updated together so they stay
                    // in step.
                    Global.getSPEditor().putString("nickname",nickName).commit();
                    Global.userInfo.setNickname(nickName);
                    txtNickName.setText(nickName);
                }else {
                    ToastUtil.showMessage(name.getInfo());
                }
                break;
            case 1005:
                Usually genderBean = GsonTools.getGsonObject(response,Usually.class);
                if (genderBean.getState()==1){
                    dialogEditGender.cancel();
                    ToastUtil.showMessage("修改成功");
                    Global.getSPEditor().putInt("gender",gender).commit();
                    Global.userInfo.setGender(gender);
                    // Only 0 shows female here; any other value is shown as male.
                    if (gender==0){
                        txtGender.setText(R.string.female);
                    }else {
                        txtGender.setText(R.string.male);
                    }
                }else {
                    ToastUtil.showMessage(genderBean.getInfo());
                }
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop result ends the chain and leaves the avatar
        // unchanged.
        if (resultCode == NONE) {
            return;
        }
        // 拍照
        if (requestCode == PHOTOHRAPH) {
            // The camera photo is read from this folder under imageName, so imageName must be set
            // before the camera is launched.
            File picture = new File(SDCardUtil.getSDCardPath()
                    + "/zalvavik/picture/" + imageName);
            if (!picture.exists()) {
                LogUtils.e(TAG, "photo file not exits : "
                        + picture.getAbsolutePath());
                return;
            }
            fileName = picture.getName();
            // Camera photos go straight to cropping; execution then reaches the data check below,
            // which returns when the camera result carries no data.
            startPhotoZoom(Uri.fromFile(picture));
            isCamera = true;
        }
        if (data == null)
            return;
        // 读取相册缩放图片
        if (requestCode == PHOTOZOOM) {
            // The gallery URI is resolved to a path only to confirm the file exists and take its
            // name; cropping still uses the original URI.
            Uri uri = data.getData();
            String img_path = ImageToFilePath
                    .getPath(MyInfoActivity.this, uri);
            File file = new File(img_path);
            if (!file.exists()) {
                LogUtils.e(TAG, "photo zoom file not exits : "
                        + file.getAbsolutePath());
                return;
            }
            fileName = file.getName();
            startPhotoZoom(data.getData());
        }
        // 处理结果
        if (requestCode == PHOTORESOULT) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Because startPhotoZoom sets return-data, the crop result carries the bitmap in
                // the "data" extra.
                headerBitmap = extras.getParcelable("data");
                // Saved under the original file name; the upload then reads that saved file from
                // the same folder.
                BitmapUtil.saveBitmapToSD(fileName, headerBitmap);
                Map<String, Object> params = new HashMap<>();
                params.put("filename",
                        new File(SDCardUtil.getSDCardPath()
                                + "/zalvavik/picture/" + fileName));
                params.put("name", fileName);
                showProgressDialog();
                Global.getHttpTools().upload("https://www.app-server.example/interest/app/uploadFace.do",params, this, 1003);
            }
        }

    }

    public void startPhotoZoom(Uri uri) {
        // System crop action; aspect 1:1 with 350 x 350 output gives a square avatar, returned
        // inline with the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }
}
