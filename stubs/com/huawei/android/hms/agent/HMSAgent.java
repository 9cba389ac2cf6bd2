/*
 * Stand-in for the Huawei HMS agent (the SDK is not served by any registry): connect opens the
 * agent's own HuaweiApiClient, and Push.getToken asks the push service for the token, which
 * reaches the app's PushReceiver.onToken. Result codes: 0 success, -1005 not connected.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public final class HMSAgent {
    private static HuaweiApiClient sClient;

    public static void connect(Activity activity, final ConnectHandler handler) {
        sClient = new HuaweiApiClient.Builder(activity).addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                handler.onConnect(0);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                handler.onConnect(cause);
            }
        }).build();
        sClient.connect(activity);
    }

    public static final class Push {
        public static void getToken(final GetTokenHandler handler) {
            final int rst;
            if (sClient != null && sClient.isConnected()) {
                HuaweiPush.HuaweiPushApi.getToken(sClient);
                rst = 0;
            } else {
                rst = -1005;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(rst);
                }
            });
        }
    }
}
