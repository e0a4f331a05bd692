/*
 * Caches child views per list row in a SparseArray stored as the row's tag, so findViewById runs
 * once per id per row.
 */
package com.bh.babyhouse.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的 ViewHolder：子 View 只查找一次，缓存在行 View 的 tag 中
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The cast assumes the tag holds nothing else; the first call on a new row finds no tag
        // and attaches an empty array.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            // An id that isn't found stores null, which is looked up again on the next call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
