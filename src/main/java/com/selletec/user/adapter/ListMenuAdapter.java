/*
 * Builds a menu from fixed labels and icons, and uses each MarkNotice item only to decide whether
 * its row shows the red mark. The row position indexes both static arrays, so the list passed in
 * must hold at most seven items, in menu order.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.enity.MarkNotice;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;

import java.util.ArrayList;

public class ListMenuAdapter extends BaseDataAdapter<MarkNotice> {
    private static final String[] menuTitles = {"我的行程", "我的积分", "优惠券", "消息中心", "推荐有礼", "客服", "设置"};
    /**
     * Same order as menuTitles: entry i is the icon for label i.
     */
    private static final int[] menuIcons = {R.drawable.ic_menu_my_travel, R.drawable.ic_menu_my_integral,
            R.drawable.ic_menu_coupon, R.drawable.ic_menu_msg,
            R.drawable.ic_menu_share, R.drawable.ic_menu_service,
            R.drawable.ic_menu_setting};

    public ListMenuAdapter(Context c, ArrayList<MarkNotice> list) {
        super(c, list);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.tv_menu, R.id.img_menu, R.id.img_msg_red_mark
        };
    }

    @Override
    public View getLayout(int position, BaseViewHolder baseViewHolder) {
        return getResourceView(R.layout.item_list_menu);
    }

    @Override
    public void renderData(int position, BaseViewHolder baseViewHolder) {
        MarkNotice markNotice  = getItemT(position);
        boolean isMark = markNotice.isMark();
        // Position i takes label i and icon i. An eighth item would throw
        // ArrayIndexOutOfBoundsException here.
        baseViewHolder.getView(TextView.class, R.id.tv_menu).setText(menuTitles[position]);
        baseViewHolder.getView(ImageView.class, R.id.img_menu).setImageResource(menuIcons[position]);
        // Visibility is set in both branches, and hiding uses GONE, so an absent mark takes no
        // layout space.
        if(isMark){
            baseViewHolder.getView(ImageView.class, R.id.img_msg_red_mark).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(ImageView.class, R.id.img_msg_red_mark).setVisibility(View.GONE);

        }
    }


}
