/*
 * Exposes the Heytap push SDK to scripts as a UZModule. Each jsmethod_ call either forwards to a
 * static HeytapPushManager method or wraps that method's return value in a JSONObject and sends it
 * back through the caller's context. The SDK is initialised in the constructor. Events reach
 * script only through the listener passed in register, which posts registration, unregistration,
 * push-state and notification-status events to that one register context, each tagged with an
 * eventType field so a single handler can tell them apart.
 */
package com.dorrobex.oppopush;

import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OppoPush extends UZModule {

 // 初始化推送服务
    public OppoPush(UZWebView webView) {
        super(webView);
        // Initialises the SDK as the module is built, so this runs before any jsmethod_ call on
        // this instance.
        HeytapPushManager.init(context(), true);
    }

    public void jsmethod_isSupportPush(UZModuleContext uzContext) {
        boolean isSupport = HeytapPushManager.isSupportPush();
        JSONObject ret = new JSONObject();
        try {
            ret.put("isSupport", isSupport);
            uzContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 注册推送
    public void jsmethod_register(final UZModuleContext uzContext) {
        String appKey = uzContext.optString("appKey");
        String appSecret = uzContext.optString("appSecret");
        // The listener captures this call's uzContext, so every event it later receives goes to
        // this register callback, even when another call set it off.
        HeytapPushManager.register(context().getApplicationContext(), appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String regId) {
                callback(uzContext,"onRegister",responseCode,regId);
            }

            @Override
            public void onUnRegister(int responseCode) {
                callback(uzContext,"onUnRegister",responseCode,null);
            }

            @Override
            public void onSetPushTime(int responseCode, String pushTime) {
            }

            @Override
            public void onGetPushStatus(int responseCode, int status) {
                // Maps the status code to a word: 0 gives "start", 1 gives "pause" and 2 gives
                // "stop". Any other code leaves the empty string, which is still sent, and
                // responseCode is not passed on.
                String pushState = "";
                switch (status) {
                    case 0:
                        pushState = "start";
                        break;
                    case 1:
                        pushState = "pause";
                        break;
                    case 2:
                        pushState = "stop";
                        break;
                }
                callbackForPushState(uzContext, pushState);
            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onNotificationStatus");
                    ret.put("status", status);
                    uzContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void jsmethod_unRegister(UZModuleContext uzContext) {
        HeytapPushManager.unRegister();
    }

    /**
     * Builds eventType and responseCode, plus regId only when it is neither null nor empty. For
     * example, onUnRegister with code 0 sends {"eventType":"onUnRegister","responseCode":0}.
     */
    public void callback(final UZModuleContext uzContext, String eventType, int responseCode, String regId) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("eventType", eventType);
            ret.put("responseCode", responseCode);
            if (!TextUtils.isEmpty(regId)) {
                ret.put("regId", regId);
            }
            uzContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void callbackForPushState(final UZModuleContext uzContext,String pushState) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("eventType", "onPushState");
            ret.put("pushState",pushState);
            uzContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_getRegisterID(UZModuleContext uzContext) {
        String regId = HeytapPushManager.getRegisterID();
        JSONObject ret = new JSONObject();
        try {
            // When there is no id yet, the caller receives an empty object with no regId key.
            if (!TextUtils.isEmpty(regId)) {
                ret.put("regId", regId);
            }
            uzContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_pausePush(UZModuleContext uzContext) {
        HeytapPushManager.pausePush();
    }

    public void jsmethod_resumePush(UZModuleContext uzContext) {
        HeytapPushManager.resumePush();
    }

    public void jsmethod_getPushState(UZModuleContext uzContext) {
        // Sends nothing back to this context; a status that reaches the register listener arrives
        // on the register context as an onPushState event.
        HeytapPushManager.getPushStatus();
    }

    public void jsmethod_getSDKVersion(UZModuleContext uzContext) {
        String sdkVersion = HeytapPushManager.getSDKVersion();
        JSONObject ret = new JSONObject();
        try {
            ret.put("version", sdkVersion);
            uzContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_setPushTime(UZModuleContext uzContext) {
        JSONArray weeks = uzContext.optJSONArray("weekDays");
        int startHour = uzContext.optInt("startHour");
        int endHour = uzContext.optInt("endHour");
        int startMin = uzContext.optInt("startMin");
        int endMin = uzContext.optInt("endMin");
        // Values are read as start and end hour, then start and end minute, but they are passed as
        // startHour, startMin, endHour, endMin. A missing weekDays array becomes an empty list.
        HeytapPushManager.setPushTime(toIntArray(weeks), startHour, startMin, endHour, endMin);
    }

   /**
    * Copies every entry in order. An entry that is not a number becomes 0, and a null array gives
    * an empty list.
    */
   public ArrayList<Integer> toIntArray(JSONArray weeks){
       ArrayList<Integer> weekdays = new ArrayList<>();
        for (int i=0; weeks != null && i<weeks.length();i++){
            weekdays.add(weeks.optInt(i));
        }
        return weekdays;
   }

    public void jsmethod_setAppKeySecret(UZModuleContext uzContext) {
        String appKey = uzContext.optString("appKey");
        String secret = uzContext.optString("secret");
        HeytapPushManager.setAppKeySecret(appKey, secret);
    }

    public void jsmethod_requestNotificationPermission(UZModuleContext uzContext) {
        HeytapPushManager.requestNotificationPermission();
    }

    public void jsmethod_openNotificationSetting(UZModuleContext uzContext) {
        HeytapPushManager.openNotificationSettings();
    }

    public void jsmethod_getNotificationStatus(UZModuleContext uzContext) {
        // Like getPushState, this replies to no one directly; a status that reaches the register
        // listener comes back as an onNotificationStatus event carrying the raw status code.
        HeytapPushManager.getNotificationStatus();
    }

    public void jsmethod_clearNotifications(UZModuleContext uzContext) {
        HeytapPushManager.clearNotifications();
    }

}
