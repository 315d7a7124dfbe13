package com.ixvora.xzy.dialog;

import android.app.Activity;

import com.ixvora.xzy.R;

/**
 * The "customer service" action of the goods and order screens: a bottom notice
 * (ServiceKnowDialog) telling how customer service is reached.
 */
public class CustomerServiceHelper {
    private final Activity activity;

    public CustomerServiceHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Each call builds a new dialog, so a second call shows a second one over the first.
        new ServiceKnowDialog(activity, activity.getString(R.string.customer_service_hint)).show();
    }
}
