/*
 * Stand-in for the Huawei push API (the SDK is not served by any registry), with this device as
 * the push service: it issues and forgets the app's token and keeps whether pass-through messages
 * are received; tokens and states reach the app's PushReceiver as the service's broadcasts.
 */
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;

import java.util.UUID;

public class HuaweiPush {
    static String sToken;
    static boolean sReceiveNormalMsg = true;

    public static class HuaweiPushApi {

        /**
         * The token stays the same until it is deleted; belongId is the app's id on this device.
         */
        public static synchronized void getToken(HuaweiApiClient client) {
            if (sToken == null) {
                sToken = UUID.randomUUID().toString().replace("-", "");
            }
            Context context = client.getContext();
            Intent intent = new Intent(PushReceiver.ACTION_TOKEN).setPackage(context.getPackageName());
            intent.putExtra(PushReceiver.EXTRA_TOKEN, sToken);
            intent.putExtra("belongId", String.valueOf(context.getApplicationInfo().uid));
            context.sendBroadcast(intent);
        }

        public static synchronized void deleteToken(HuaweiApiClient client, String token) {
            if (token != null && token.equals(sToken)) {
                sToken = null;
            }
        }

        /**
         * Push is on while the client is connected and the app holds a token.
         */
        public static void getPushState(HuaweiApiClient client) {
            Context context = client.getContext();
            Intent intent = new Intent(PushReceiver.ACTION_PUSH_STATE).setPackage(context.getPackageName());
            intent.putExtra(PushReceiver.EXTRA_PUSH_STATE, client.isConnected() && sToken != null);
            context.sendBroadcast(intent);
        }

        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
            sReceiveNormalMsg = enable;
        }
    }
}
