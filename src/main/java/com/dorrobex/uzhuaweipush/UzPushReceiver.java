/*
 * Receives Huawei push SDK callbacks and forwards each one to a JS callback that UzHMS stores in
 * this class's static fields. Tokens and push state answer the getToken and getState requests. Raw
 * messages go to the push listener. A notification open or button click goes to the event
 * listener, dismisses that notification and brings the app's entrance activity forward. A callback
 * arriving while its field is null sends nothing to JS.
 */
package com.dorrobex.uzhuaweipush;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class UzPushReceiver extends PushReceiver {
    /**
     * Static, so callbacks stored by the module instance are visible to receiver instances, which
     * the system creates per broadcast.
     */
    public static UZModuleContext mGetTokenCallBack = null;
    public static UZModuleContext mPushCallBack = null;
    public static UZModuleContext mEventCallBack = null;
    public static UZModuleContext mGetStateCallBack = null;
	
    @Override
    public void onToken(Context context, String token,Bundle extras) {
        tokenCallBack(token,extras); 
    }

    private void tokenCallBack(String token, Bundle extras) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("token", token);
            // Reply shape {status:true, token, belongId}, where belongId is copied from the extras
            // bundle.
            ret.put("belongId", extras.getString("belongId"));
            // Like the push and event paths, a token that arrives before getToken is dropped.
            if (mGetTokenCallBack != null) {
                mGetTokenCallBack.success(ret, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle extras) {
    	try {
        	// The payload bytes are decoded as UTF-8. Any failure, including null bytes, is
        	// printed and no message is forwarded.
        	String content = new String(bytes, "UTF-8");
        	pushCallBack(content);
        } catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
	}

    private void pushCallBack(String content) {
        if(mPushCallBack != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("msg", content);
                mPushCallBack.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        // Only notification-opened and button-click events are handled; every other event just
        // goes to the superclass.
        if(PushReceiver.Event.NOTIFICATION_OPENED.equals(event) ||
                PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id reads as 0 and skips the cancel, so only a notification with a real id
            // is dismissed.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager n = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                n.cancel(notifyId);
            }
            eventCallBack(extras.getString("pushMsg"));

            // 打开应用主界面
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setComponent(new ComponentName(context, EntranceActivity.class));
            // NEW_TASK is needed because a receiver's context is not an activity. SINGLE_TOP
            // reuses the entrance activity if it is already on top.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            JSONObject mapperData = new JSONObject();
            try {
                mapperData.put("type", 1);
                // If pushMsg is "abc", the extra is {"type":1,"value":"abc"}. If pushMsg is
                // absent, put with a null value leaves only {"type":1}.
                mapperData.put("value", extras.getString("pushMsg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            launchIntent.putExtra("hms_arguments", mapperData.toString());
            context.startActivity(launchIntent); // 启动主界面
        }
    }
    
    private void eventCallBack(String content) {
        if(mEventCallBack != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("msg", content);
                mEventCallBack.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        stateCallBack(pushState);
    }

    private void stateCallBack(boolean status) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            // Dropped if getState was never called, since no callback exists.
            if (mGetStateCallBack != null) {
                mGetStateCallBack.success(ret, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
