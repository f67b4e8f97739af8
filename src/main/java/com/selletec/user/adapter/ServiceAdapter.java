/*
 * Fills each chat row from a ServiceMessage.ListBean: the time always, and the content in one of
 * two text views chosen by the message type. BaseDataAdapter inflates the row, finds the views and
 * calls renderData.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.enity.ServiceMessage;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 客服对话列表：用户的消息在右，客服的回复在左
 */
public class ServiceAdapter extends BaseDataAdapter<ServiceMessage.ListBean> {

    public ServiceAdapter(Context c, ArrayList<ServiceMessage.ListBean> list) {
        super(c, list);
    }

    @Override
    public int[] getFindViewByIDs() {
        // Every id renderData reads must be listed here; an id missing here makes getView return
        // null and setText fail.
        return new int[]{R.id.txt_service_time, R.id.txt_service_left, R.id.txt_service_right};
    }

    @Override
    public View getLayout(int position, BaseViewHolder baseViewHolder) {
        // getResourceView inflates into the list's parent, so the row keeps its layout params.
        return getResourceView(R.layout.item_list_service);
    }

    @Override
    public void renderData(int position, BaseViewHolder holder) {
        ServiceMessage.ListBean bean = getItemT(position);
        holder.getView(TextView.class, R.id.txt_service_time).setText(bean.getCreateTime());
        // type 1 is the user's own message; any other type is the service's reply.
        boolean mine = bean.getType() == 1;
        TextView shown = holder.getView(TextView.class, mine ? R.id.txt_service_right : R.id.txt_service_left);
        TextView hidden = holder.getView(TextView.class, mine ? R.id.txt_service_left : R.id.txt_service_right);
        shown.setVisibility(View.VISIBLE);
        shown.setText(bean.getContent());
        // Both views are set every time because rows are reused: a row that showed a user message
        // may next show a reply.
        hidden.setVisibility(View.GONE);
    }
}
