package com.hy.matt.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * A row's views, found once by id when the row is created.
 */
public class BaseViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    void findViews(View row, int[] ids) {
        for (int id : ids) {
            mViews.put(id, row.findViewById(id));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(Class<T> cls, int id) {
        return (T) mViews.get(id);
    }
}
