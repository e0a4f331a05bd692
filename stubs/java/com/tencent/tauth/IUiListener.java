/*
 * Stand-in for the QQ open SDK interface com.tencent.tauth.IUiListener (no registry serves the SDK).
 * Only the three callbacks the app implements; there is no onWarning.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
