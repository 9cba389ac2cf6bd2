/*
 * Stand-in for the Heytap push SDK (not served by any registry), with this device as its push
 * service: it keeps the registration, the push state and the settings, and answers the callback
 * given to register on the main thread. Codes: 0 success, -1 not registered, -2 no app key or
 * secret; push status 0 start, 1 pause, 2 stop; notification status 0 enabled, 1 disabled.
 */
package com.heytap.msp.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.List;
import java.util.UUID;

public class HeytapPushManager {
    private static Context sContext;
    private static ICallBackResultService sCallback;
    private static String sAppKey;
    private static String sAppSecret;
    private static String sRegisterID;
    private static int sPushStatus = 2;
    private static String sPushTime;

    /**
     * needLog is ignored in this stub, whereas the Heytap SDK uses it to turn on its own logging.
     */
    public static void init(Context context, boolean needLog) {
        sContext = context;
    }

    /**
     * Push is supported once the SDK has been given a context.
     */
    public static boolean isSupportPush() {
        return sContext != null;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        sCallback = callback;
        // A key and secret given here replace those kept by setAppKeySecret.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            setAppKeySecret(appKey, appSecret);
        }
        if (TextUtils.isEmpty(sAppKey) || TextUtils.isEmpty(sAppSecret)) {
            post(new Runnable() {
                @Override
                public void run() {
                    sCallback.onRegister(-2, null);
                }
            });
            return;
        }
        if (sRegisterID == null) {
            // The id is made locally and kept across registers until unRegister, while the SDK
            // obtains it from the push service.
            sRegisterID = UUID.randomUUID().toString().replace("-", "");
        }
        sPushStatus = 0;
        final String registerID = sRegisterID;
        post(new Runnable() {
            @Override
            public void run() {
                sCallback.onRegister(0, registerID);
            }
        });
    }

    public static void unRegister() {
        final int code = sRegisterID == null ? -1 : 0;
        sRegisterID = null;
        sPushStatus = 2;
        post(new Runnable() {
            @Override
            public void run() {
                sCallback.onUnRegister(code);
            }
        });
    }

    public static String getRegisterID() {
        return sRegisterID;
    }

    public static void pausePush() {
        if (sRegisterID != null) {
            sPushStatus = 1;
        }
    }

    public static void resumePush() {
        if (sRegisterID != null) {
            sPushStatus = 0;
        }
    }

    public static void getPushStatus() {
        final int status = sPushStatus;
        post(new Runnable() {
            @Override
            public void run() {
                sCallback.onGetPushStatus(0, status);
            }
        });
    }

    public static String getSDKVersion() {
        // This stub always reports 1.0, whereas the SDK reports its actual version.
        return "1.0";
    }

    public static void setPushTime(List<Integer> weekDays, int startHour, int startMin, int endHour, int endMin) {
        sPushTime = String.format("%s %02d:%02d-%02d:%02d", weekDays, startHour, startMin, endHour, endMin);
        final String pushTime = sPushTime;
        post(new Runnable() {
            @Override
            public void run() {
                sCallback.onSetPushTime(sRegisterID == null ? -1 : 0, pushTime);
            }
        });
    }

    public static void setAppKeySecret(String appKey, String appSecret) {
        sAppKey = appKey;
        sAppSecret = appSecret;
    }

    public static void requestNotificationPermission() {
        if (sContext instanceof Activity) {
            ((Activity) sContext).requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        }
    }

    public static void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, sContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public static void getNotificationStatus() {
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        final int status = manager.areNotificationsEnabled() ? 0 : 1;
        post(new Runnable() {
            @Override
            public void run() {
                sCallback.onGetNotificationStatus(0, status);
            }
        });
    }

    public static void clearNotifications() {
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * Answers reach the callback later, on the main thread; without a register there is none.
     */
    private static void post(final Runnable answer) {
        if (sCallback != null) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }
}
