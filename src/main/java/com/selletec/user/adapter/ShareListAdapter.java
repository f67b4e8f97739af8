/*
 * Shows the share list, one item_list_share row per entry with only the activity name as its
 * title. The base adapter takes the row layout from getLayout and the single view id from
 * getFindViewByIDs, then calls renderData for each position to fill that title.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.enity.ShareList;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 分享列表适配器
 */
public class ShareListAdapter extends BaseDataAdapter<ShareList.ListEntity> {

    public ShareListAdapter(Context c, ArrayList<ShareList.ListEntity> data) {
        super(c, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.txt_share_title};
    }

    @Override
    public View getLayout(int position, BaseViewHolder baseViewHolder) {
        return getResourceView(R.layout.item_list_share);
    }

    @Override
    public void renderData(int position, BaseViewHolder holder) {
        ShareList.ListEntity bean = getItemT(position);
        holder.getView(TextView.class, R.id.txt_share_title).setText(bean.getActivityName());
    }
}
