/*
 * Renders a coupon row: validity text, nominal value, and a style chosen from the entry's limit
 * flag and state. Limited coupons and unlimited state-1 coupons get the hint-colored look with a
 * visible mark image. Other coupons get the main-color look with the mark hidden. A selection tick
 * appears only on the row whose seqId equals the shared Global.seqId.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.config.Global;
import com.selletec.user.enity.DiscountEntity;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;

import java.util.ArrayList;

public class DiscountListAdapter extends BaseDataAdapter<DiscountEntity.ListEntity> {
    /**
     * Kept alongside the inherited mContext and used to resolve colors in renderData().
     */
    Context context;

    public DiscountListAdapter(Context c, ArrayList<DiscountEntity.ListEntity> list) {
        super(c, list);

        context = c;
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.img_discount_bg, R.id.txt_validity, R.id.img_selected,
                R.id.txt_discount_price, R.id.txt_discount_mark, R.id.txt_discount_price_title,
                R.id.txt_discount_price,
        };
    }

    @Override
    public View getLayout(int position, BaseViewHolder baseViewHolder) {
        return getResourceView(R.layout.item_list_discount);
    }

    public void run() {
    }

    @Override
    public void renderData(int position, BaseViewHolder baseViewHolder) {

        DiscountEntity.ListEntity bean = getItemT(position);

        // The validity text is the localized prefix followed directly by the formatted limit time,
        // with no separator added.
        baseViewHolder.getView(TextView.class, R.id.txt_validity).setText(mContext.getString(R.string.limit_time_to) + bean.getLimitTimeFormat());

        baseViewHolder.getView(TextView.class, R.id.txt_discount_price).setText(String.valueOf(bean.getNominalValue()));

        // In this branch the mark image is set only for state 1 or 0; any other state keeps
        // whatever image the view already holds.
        if (bean.isIsLimit()) {
            baseViewHolder.getView(ImageView.class, R.id.img_discount_bg).setImageResource(R.drawable.choose_couponh_bg);
            baseViewHolder.getView(ImageView.class, R.id.txt_discount_mark).setVisibility(View.VISIBLE);
            baseViewHolder.getView(TextView.class, R.id.txt_discount_price).setTextColor(context.getResources().getColor(R.color.text_hint));
            baseViewHolder.getView(TextView.class, R.id.txt_discount_price_title).setTextColor(context.getResources().getColor(R.color.text_hint));
            baseViewHolder.getView(TextView.class, R.id.txt_validity).setTextColor(context.getResources().getColor(R.color.text_hint));

            if (bean.getState() == 1) {
                baseViewHolder.getView(ImageView.class, R.id.txt_discount_mark).setImageResource(R.drawable.choose_coupon_mark_use);
            } else if (bean.getState() == 0) {
                baseViewHolder.getView(ImageView.class, R.id.txt_discount_mark).setImageResource(R.drawable.choose_coupon_mark_data);
            }

        } else {
            // Unlimited coupons in state 1 get the same hint colors, background and used mark as
            // limited state-1 coupons.
            if (bean.getState() == 1) {
                baseViewHolder.getView(ImageView.class, R.id.img_discount_bg).setImageResource(R.drawable.choose_couponh_bg);
                baseViewHolder.getView(ImageView.class, R.id.txt_discount_mark).setVisibility(View.VISIBLE);
                baseViewHolder.getView(ImageView.class, R.id.txt_discount_mark).setImageResource(R.drawable.choose_coupon_mark_use);
                baseViewHolder.getView(TextView.class, R.id.txt_discount_price).setTextColor(context.getResources().getColor(R.color.text_hint));
                baseViewHolder.getView(TextView.class, R.id.txt_discount_price_title).setTextColor(context.getResources().getColor(R.color.text_hint));
                baseViewHolder.getView(TextView.class, R.id.txt_validity).setTextColor(context.getResources().getColor(R.color.text_hint));
            } else {
                // Only this branch uses the main and black colors and the non-h background, and it
                // hides the mark with GONE so the mark takes no space.
                baseViewHolder.getView(TextView.class, R.id.txt_discount_price).setTextColor(context.getResources().getColor(R.color.app_main_color));
                baseViewHolder.getView(TextView.class, R.id.txt_discount_price_title).setTextColor(context.getResources().getColor(R.color.app_main_color));
                baseViewHolder.getView(TextView.class, R.id.txt_validity).setTextColor(context.getResources().getColor(R.color.black));
                baseViewHolder.getView(ImageView.class, R.id.img_discount_bg).setImageResource(R.drawable.choose_coupon_bg);

                baseViewHolder.getView(ImageView.class, R.id.txt_discount_mark).setVisibility(View.GONE);
            }
        }


        // Reads Global.seqId at render time, so a change to it appears on a row only after that
        // row is rendered again.
        if (bean.getSeqId() == Global.seqId) {
            baseViewHolder.getView(ImageView.class, R.id.img_selected).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(ImageView.class, R.id.img_selected).setVisibility(View.GONE);
        }

    }


}
