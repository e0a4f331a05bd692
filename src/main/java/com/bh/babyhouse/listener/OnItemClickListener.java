/*
 * Callback receiving the clicked View and its int position for items.
 */
package com.bh.babyhouse.listener;

import android.view.View;

public interface OnItemClickListener {
    //点击事件
    void onItemClick(View view, int postion);
}
