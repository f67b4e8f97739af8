/*
 * Holds the item list that TagFlowLayout reads directly, returns items by position and creates one
 * label view per position.
 */
package com.selletec.user.ui.view.tag;

import android.view.View;

import java.util.List;

/**
 * 为TagFlowLayout提供标签View
 */
public abstract class TagAdapter<T> {

    final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
