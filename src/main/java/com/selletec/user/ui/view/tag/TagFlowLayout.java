/*
 * Fills the flow layout with one label per adapter item and keeps a sorted set of selected
 * positions in step with each label's selected state. Label clicks toggle selection only while the
 * layout itself is clickable, then tell the listener.
 */
package com.selletec.user.ui.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * 标签流式布局：标签来自TagAdapter，布局可点击时点击标签切换选中状态
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * Positions match child indices, since setAdapter adds one child per item in order.
     */
    private final Set<Integer> selected = new TreeSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.datas.size(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the layout is not clickable the labels are locked.
                    if (!isClickable()) {
                        return;
                    }
                    setTagSelected(v, position, !v.isSelected());
                    if (onTagClickListener != null) {
                        // The listener's return value is not used.
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    /**
     * @return positions of the selected labels, in ascending order
     */
    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection through it.
        return new TreeSet<>(selected);
    }

    public void selecteAll() {
        for (int i = 0; i < getChildCount(); i++) {
            // Uses the child index as the position, which equals the adapter position for labels
            // added by setAdapter.
            setTagSelected(getChildAt(i), i, true);
        }
    }

    private void setTagSelected(View tag, int position, boolean select) {
        tag.setSelected(select);
        if (select) {
            selected.add(position);
        } else {
            // The int boxes to Integer, so this removes the value, not an index.
            selected.remove(position);
        }
    }
}
