/*
 * Shows a list of message entries, one item_list_msg row per entry with a time line and a content
 * line. The base adapter takes the row layout from getLayout and the view ids from
 * getFindViewByIDs, then calls renderData for each position to fill that row.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.enity.MsgEntity;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;

import java.util.ArrayList;

public class MsgListAdapter extends BaseDataAdapter<MsgEntity.ListEntity> {

    public MsgListAdapter(Context c, ArrayList<MsgEntity.ListEntity> data) {
        super(c, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.txt_msg_time, R.id.txt_msg_content};
    }

    @Override
    public View getLayout(int position, BaseViewHolder baseViewHolder) {
        return getResourceView(R.layout.item_list_msg);
    }

    @Override
    public void renderData(int position, BaseViewHolder holder) {
        MsgEntity.ListEntity bean = getItemT(position);
        // The time text is the formatted create time and the raw create time joined by a single
        // space.
        holder.getView(TextView.class, R.id.txt_msg_time).setText(bean.getCreateTimeFormat() + " " + bean.getCreateTime());
        holder.getView(TextView.class, R.id.txt_msg_content).setText(bean.getContent());
    }
}
