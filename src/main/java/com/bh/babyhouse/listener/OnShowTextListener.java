/*
 * Callback that hands a single String, named title, to implementers.
 */
package com.bh.babyhouse.listener;

public interface OnShowTextListener {
    void onShowText(String title);
}
