/*
 * Stand-in for the vivo push SDK's receiver base (the SDK is not served by any registry): it turns
 * the push service's broadcast into onReceiveRegId or onNotificationMessageClicked.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";
    /**
     * The extra that names the event: METHOD_REG_ID with EXTRA_REG_ID, or METHOD_CLICKED with the
     * message's msgId (long), title, content and skipContent.
     */
    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_REG_ID = "onReceiveRegId";
    public static final String METHOD_CLICKED = "onNotificationMessageClicked";
    public static final String EXTRA_REG_ID = "regId";

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra(EXTRA_METHOD);
        if (METHOD_REG_ID.equals(method)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (METHOD_CLICKED.equals(method)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getLongExtra("msgId", 0),
                    intent.getStringExtra("title"), intent.getStringExtra("content"),
                    intent.getStringExtra("skipContent")));
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
