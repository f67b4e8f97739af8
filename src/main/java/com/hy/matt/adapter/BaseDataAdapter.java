package com.hy.matt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over the caller's list: changes to that list show after notifyDataSetChanged.
 * A row is made by getLayout, its views (getFindViewByIDs) are kept in a BaseViewHolder set as
 * the row's tag, and renderData fills them.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> mList;
    /**
     * The list view of the running getView, so rows keep their layout params.
     */
    private ViewGroup mParent;

    public BaseDataAdapter(Context c, ArrayList<T> list) {
        mContext = c;
        mList = list;
    }

    public abstract int[] getFindViewByIDs();

    public abstract View getLayout(int position, BaseViewHolder baseViewHolder);

    public abstract void renderData(int position, BaseViewHolder baseViewHolder);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemT(position);
    }

    public T getItemT(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = new BaseViewHolder();
            mParent = parent;
            convertView = getLayout(position, holder);
            holder.findViews(convertView, getFindViewByIDs());
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        renderData(position, holder);
        return convertView;
    }

    protected View getResourceView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mParent, false);
    }
}
