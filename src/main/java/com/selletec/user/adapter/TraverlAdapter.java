/*
 * Shows trip records, one item_list_travel_record row per entry with the accept time, start place,
 * destination and a status label. The four ids returned by getFindViewByIDs match the four views
 * renderData fills for each position.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.enity.TravelRecord;
import com.selletec.user.ui.activity.order.OrderUtils;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;
import com.hy.matt.utils.CharacterUtil;

import java.util.ArrayList;

/**
 * 行程列表
 */
public class TraverlAdapter extends BaseDataAdapter<TravelRecord.ListEntity> {

    public TraverlAdapter(Context c, ArrayList<TravelRecord.ListEntity> data) {
        super(c, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.txt_travel_time, R.id.txt_address_go, R.id.txt_address_target, R.id.txt_travel_status};
    }

    @Override
    public View getLayout(int position, BaseViewHolder baseViewHolder) {
        return getResourceView(R.layout.item_list_travel_record);
    }

    @Override
    public void renderData(int position, BaseViewHolder holder) {
        TravelRecord.ListEntity bean = getItemT(position);
        holder.getView(TextView.class, R.id.txt_travel_time).setText(bean.getAcceptTimeFormat());
        holder.getView(TextView.class, R.id.txt_address_go).setText(bean.getFromPlace());
        // The actual drop-off place is shown whenever CharacterUtil.isNull does not treat it as
        // empty; otherwise the planned destination is shown instead.
        if (!CharacterUtil.isNull(bean.getFactPlace())) { //优先显示实际下车地点
            holder.getView(TextView.class, R.id.txt_address_target).setText(bean.getFactPlace());
        } else {
            holder.getView(TextView.class, R.id.txt_address_target).setText(bean.getToPlace());
        }
        // The entry's state is turned into display text by OrderUtils using the adapter's context,
        // so this label shows whatever text that helper gives for the state.
        holder.getView(TextView.class, R.id.txt_travel_status).setText(OrderUtils.getOrderStateText(mContext, bean.getState()));
    }
}
