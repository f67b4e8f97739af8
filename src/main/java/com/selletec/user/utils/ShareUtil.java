/*
 * Opens a share board as soon as it is built: the constructor stores the title, text, link and
 * image, then shows four share platforms. Picking one runs shareBoardlistener, which builds and
 * sends a share from those stored fields, and umShareListener then shows the success, failure or
 * cancel result as a toast.
 */
package com.selletec.user.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.selletec.user.R;
import com.hy.matt.utils.CharacterUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtil {

    /**
     * This listener reads umShareListener and the content fields when it is clicked, not when it
     * is created, so it sees the values the constructor set even though those fields are declared
     * further down.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(mContext).setPlatform(share_media).setCallback(umShareListener)
                    .withTitle(title)
                    .withText(content)
                    .withTargetUrl(url)
                    .withMedia(image)
                    .share();
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private Activity mContext;
    String title;
    String content;
    String url;
    UMImage image;

    /**
     * 分享
     *
     * @param title       分享标题
     * @param content     分享内容
     * @param url         点击分享后跳转的链接
     * @param netImageUrl 网络图片地址，为空时使用应用图标
     */
    public ShareUtil(Activity mContext, String title, String content, String url, String netImageUrl) {
        this.mContext = mContext;
        this.title = title;
        this.content = content;
        this.url = url;

        // When no image address is given, the launcher icon is decoded and shared instead, so
        // image is never left null.
        if (!CharacterUtil.isNull(netImageUrl)) {
            this.image = new UMImage(mContext, netImageUrl);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            this.image = new UMImage(mContext, bitmap);
        }

        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

        // Only the platforms in displaylist appear on the board, and both the toasts and the share
        // use the Activity passed in.
        new ShareAction(mContext).setDisplayList(displaylist)
                .setListenerList(umShareListener, umShareListener)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }
}
