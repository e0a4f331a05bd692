/*
 * Callback with two no-argument methods, sure and cancel, for dialog buttons.
 */
package com.bh.babyhouse.listener;

public interface DialogButtonClickListener {
    void sure();
    void cancel();
}
