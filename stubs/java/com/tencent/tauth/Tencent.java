/*
 * Stand-in for the QQ open SDK class com.tencent.tauth.Tencent (no registry serves the SDK).
 * There is no QQ here: nobody is ever signed in (isSessionValid is false), login and shareToQQ
 * report an error to their listener, and no QQ screen ever returns a result.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** Request codes of the QQ login and share screens, as the app forwards them. */
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;

    /** Error code reported when QQ is not available. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    /** Ends the QQ session; nobody is signed in here, so there is none to end. */
    public void logout(Context context) {
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ未登录", "QQ is not available, not signed in"));
        return ERROR_QQ_NOT_AVAILABLE;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ分享不可用", "QQ is not available, not signed in"));
    }

    /**
     * Hands a QQ screen's result to the listener; answers false for other request codes. As no QQ
     * screen is started here, a result only arrives as cancelled or as the not-signed-in error.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ未登录", "QQ is not available, not signed in"));
        }
        return true;
    }
}
