/*
 * Receives vivo push SDK callbacks for notification clicks and registration ids. Each callback is
 * logged and, if VivoPushModule has stored a JS listener in the matching static field, forwarded
 * to that listener through MouleUtil. Without a listener, the event is only logged. Both fields
 * are static, so the module instance and receiver instances created by the SDK share them.
 */
package com.dorrobex.vivopush;

import android.content.Context;

import com.dorrobex.vivopush.Utils.LogUtil;
import com.dorrobex.vivopush.Utils.MouleUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收状态的类MessageReceiver继承了OpenClientPushMessageReceiver类，并实现了相应的回调函数。
 */
public class MessageReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = MessageReceiver.class.getSimpleName();


    public static UZModuleContext regIdListener;
    public static UZModuleContext messageClicked;

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        String customContentString = upsNotificationMessage.getSkipContent();
        String notifyString = "通知点击 msgId " + upsNotificationMessage.getMsgId() + " ;customContent=" + customContentString;
        LogUtil.logi(notifyString);

        // The click payload has title, content, msgId and msgSt. msgSt holds the message's full
        // toString. A JSON failure is printed, and the partly filled object is still sent, wrapped
        // under "message".
        if (messageClicked != null) {
            JSONObject message = new JSONObject();
            try {
                message.put("title", upsNotificationMessage.getTitle());
                message.put("content", upsNotificationMessage.getContent());
                message.put("msgId", upsNotificationMessage.getMsgId());
                message.put("msgSt", upsNotificationMessage.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            HashMap<String, Object> par = new HashMap<>();
            par.put("message", message);
            MouleUtil.succes(messageClicked, par, true);
        }
    }


    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        LogUtil.logi(responseString);

        // The id is sent as {regId}. Each call to jsmethod_setRegIdListener replaces the stored
        // listener.
        if (regIdListener != null) {
            HashMap<String, Object> par = new HashMap<>();
            par.put("regId", regId);
            MouleUtil.succes(regIdListener, par, true);
        }
    }

}
