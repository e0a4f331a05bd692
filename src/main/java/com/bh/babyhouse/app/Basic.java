package com.bh.babyhouse.app;

import android.app.Activity;

/**
 * Base of the navigation helper: navigation starts from the app's current activity.
 */
public class Basic {

    public Activity getActivity() {
        return BaseApp.getCurrentActivity();
    }
}
