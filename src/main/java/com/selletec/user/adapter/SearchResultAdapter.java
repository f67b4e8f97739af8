/*
 * Feeds a list view with address search results, one search_item row per address showing its
 * display name and comment. The list starts unset, so the adapter reports zero rows until
 * updateAddressList supplies one and asks for a redraw. Each later call replaces the whole list.
 * Rows are recycled through a ViewHolder kept as the row's tag.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.bean.Address;

import java.util.List;

/**
 * 搜索结果adapter
 *
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<? extends Address> addressList;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show on
     * the next redraw.
     */
    public void updateAddressList(List<? extends Address> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
        // An unset or empty list, or a position outside zero to size minus one, yields null
        // instead of an exception.
        if (addressList != null && !isEmpty()) {
            if (position >= 0 && position < addressList.size()) {
                return addressList.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.sug_name = (TextView) convertView.findViewById(R.id.sug_name);
            viewHolder.sug_addr = (TextView) convertView.findViewById(R.id.sug_addr);
            viewHolder.cf_tag = convertView.findViewById(R.id.cf_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Address address = (Address) getItem(position);
        // A null name or comment is shown as empty text, and the cf_tag view is always hidden in
        // these rows.
        viewHolder.sug_name.setText(address.getDisplayName() == null ? "" : address.getDisplayName());
        viewHolder.sug_addr.setText(address.getComment() == null ? "" : address.getComment());
        viewHolder.cf_tag.setVisibility(View.GONE);

        return convertView;
    }

    static public class ViewHolder {
        public TextView sug_name;
        public TextView sug_addr;
        public View cf_tag;
    }
}
