/*
 * Exposes Huawei push to the web layer through jsmethod_ entry points. jsmethod_init must run
 * first: it stores the JS init callback and starts two connections. One goes through HMSAgent,
 * whose handler sets isUseHMSPush. The other uses a HuaweiApiClient that reports back to this
 * class's connection callbacks. Both connections report through initCallBack to the same stored
 * callback, so init can be answered more than once. Token and push-state results do not come back
 * from the calls made here. They arrive later in UzPushReceiver, which answers the JS callbacks
 * that this class stores in its static fields.
 */
package com.dorrobex.uzhuaweipush;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class UzHMS extends UZModule implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Key read from the resolve activity's result intent in onActivityResult; a value of 0 there
     * triggers a reconnect.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    /**
     * Request code passed to resolveError and matched in onActivityResult, so only that
     * resolution's result leads to a reconnect.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1001;
    /**
     * Static so that code outside this instance can reach the client. It is replaced on every init
     * call.
     */
    public static HuaweiApiClient mHuaweiApiClient;
    /**
     * Only connHandler sets this, on a zero connect result. It gates getToken, deleteToken,
     * getState and setPassByMsg.
     */
    private boolean isUseHMSPush = false;
    private UZModuleContext mInitCallBack;

    public UzHMS(UZWebView webView) {
        super(webView);
    }

    /**
     * Builds a VIEW intent for a fixed URI with SINGLE_TOP and NEW_TASK flags. It replies with the
     * string that Intent.toUri(URI_INTENT_SCHEME) produces for that intent, under "result".
     */
    public void jsmethod_getIntent(UZModuleContext moduleContext) {
        Intent to = new Intent(Intent.ACTION_VIEW, Uri.parse("demoscheme://push.example/hwpush_detail?message=what"));
        to.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        String action = to.toUri(Intent.URI_INTENT_SCHEME);
        Log.e("huaweipush", "action是:" + action);
        JSONObject ret = new JSONObject();
        try{
            ret.put("result", action);
        }catch (Exception e){

        }
        moduleContext.success(ret, false);

    }

    /**
     * Must be called before any connection event arrives, since initCallBack reports to
     * mInitCallBack and that field is set only here.
     */
    public void jsmethod_init(UZModuleContext moduleContext) {
        mInitCallBack = moduleContext;
        // Reports through connHandler. A zero result is the only way isUseHMSPush becomes true.
        HMSAgent.connect((Activity) context(), connHandler);
        // A second client whose connect, failure and suspension callbacks land in this object.
        // Each of them also reports to the init callback.
        mHuaweiApiClient = new HuaweiApiClient.Builder(context()).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mHuaweiApiClient.connect((Activity) context());
    }

    public void jsmethod_getToken(UZModuleContext moduleContext) {
        // Before HMSAgent has connected successfully, the caller gets {status:false} at once.
        if (isUseHMSPush) {
            // The token itself is delivered later by UzPushReceiver.onToken to this stored
            // callback. The handler below only logs the request's result code.
            UzPushReceiver.mGetTokenCallBack = moduleContext;
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rst) {
                    Log.d("Tim", "get huawei hms push token result code:" + rst);
                }
            });
        } else {
            statusCallBack(moduleContext, false);
        }
    }

    public void jsmethod_deleteToken(final UZModuleContext moduleContext) {
        if (isUseHMSPush) {
            final String token = moduleContext.optString("token");
            // The SDK call runs on a new thread. The reply {status:true} is sent once deleteToken
            // returns, whatever it did with the token.
            new Thread() {
                @Override
                public void run() {
                    HuaweiPush.HuaweiPushApi.deleteToken(mHuaweiApiClient, token);
                    statusCallBack(moduleContext, true);
                }
            }.start();
        } else {
            statusCallBack(moduleContext, false);
        }
    }

    public void jsmethod_getState(UZModuleContext moduleContext) {
        if (isUseHMSPush) {
            // The state is answered later by UzPushReceiver.onPushState through this stored
            // callback. The thread only issues the request.
            UzPushReceiver.mGetStateCallBack = moduleContext;
            new Thread() {
                @Override
                public void run() {
                    HuaweiPush.HuaweiPushApi.getPushState(mHuaweiApiClient);
                }
            }.start();
        } else {
            statusCallBack(moduleContext, false);
        }
    }

    /**
     * 设置透传和通知栏消息是否透传，允许透传设置为true，反之则设置为false
     */

    public void jsmethod_setPassByMsg(UZModuleContext moduleContext) {
        // Sends no reply to the caller in either branch. The flag is passed straight to the SDK.
        if (isUseHMSPush) {
            HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(mHuaweiApiClient, moduleContext.optBoolean("flag"));
        }
    }

    public void jsmethod_pushListener(UZModuleContext moduleContext) {
        // Each call replaces the previously stored listener, so only the latest JS callback
        // receives messages.
        UzPushReceiver.mPushCallBack = moduleContext;
    }

    public void jsmethod_eventListener(UZModuleContext moduleContext) {
        UzPushReceiver.mEventCallBack = moduleContext;
    }

    public void onUpdateFailed(@NonNull ConnectionResult result) {
        // Reported as code -3. Suspension uses -2, and SDK failures pass their own error code.
        initCallBack(false, -3);
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult result) {
        // The error reaches JS before any resolution is attempted. A later successful reconnect
        // reports status true to the same callback.
        initCallBack(false, result.getErrorCode());

        runOnUiThread(new Runnable() {
           @Override
           public void run() {
               // Runs on the UI thread because resolveError starts UI from the module's activity.
               // Its outcome comes back to onActivityResult with request code 1001.
               final int errorCode = result.getErrorCode();
               HuaweiApiAvailability instance = HuaweiApiAvailability.getInstance();
               if (instance.isUserResolvableError(errorCode)) {
                   // prompt the user to install , returnCode set the requestCode
                   instance.resolveError((Activity) context(), errorCode, REQUEST_HMS_RESOLVE_ERROR);
               }
           }
        });
    }

    @Override
    public void onConnected() {
        initCallBack(true, 0);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        initCallBack(false, -2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reconnect happens only when the request code is 1001, the result is RESULT_OK and
        // EXTRA_RESULT is 0; a missing extra also reads as 0. The isConnecting and isConnected
        // checks avoid starting a second connect on a client that is already active.
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == Activity.RESULT_OK) {
                int result = data.getIntExtra(EXTRA_RESULT, 0);
                if (result == 0) {
                    if (!mHuaweiApiClient.isConnecting() && !mHuaweiApiClient.isConnected()) {
                        mHuaweiApiClient.connect((Activity) context());
                    }
                }
            }
        }
    }

    /**
     * Failure calls error with {status:false} and {code}. For example, a suspension yields
     * ({status:false}, {code:-2}). Success calls success with {status:true}.
     */
    private void initCallBack(boolean status, int code) {
        JSONObject ret = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            ret.put("status", status);
            if (!status) {
                err.put("code", code);
                mInitCallBack.error(ret, err, true);
            } else {
                mInitCallBack.success(ret, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared reply shape {status} for the gated methods when HMS is unavailable, and for
     * deleteToken when it completes.
     */
    private void statusCallBack(UZModuleContext moduleContext, boolean status) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            moduleContext.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isConnected() {
        return UzHMS.mHuaweiApiClient != null && UzHMS.mHuaweiApiClient.isConnected();
    }

    /**
     * A non-zero result is reported to init as an error with that code.
     */
    private ConnectHandler connHandler = new ConnectHandler() {
        @Override
        public void onConnect(int rst) {
            // 0 表示连接成功
            if (rst == 0) {
                // This is the only assignment to true, and nothing resets the flag afterwards.
                isUseHMSPush = true;
                initCallBack(true, 0);
            } else {
                initCallBack(false, rst);
            }
        }
    };


    /**
     * num:"角标值"，activity:"弹出的activity名"
     */
    public void jsmethod_setBadge(UZModuleContext uzModuleContext) {
        // num defaults to 0 and activity to the launcher UI class when absent. The bundle's
        // package, class and badgenumber are passed to the provider's change_badge call. No reply
        // is sent to JS.
        int badgeNumber = uzModuleContext.optInt("num", 0);
        String activityName = uzModuleContext.optString("activity", "com.uzmap.pkg.LauncherUI");
        Bundle b = new Bundle();
        b.putString("package", context().getPackageName());
        b.putString("class", activityName);
        b.putInt("badgenumber", badgeNumber);
        context().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, b);
    }

}
