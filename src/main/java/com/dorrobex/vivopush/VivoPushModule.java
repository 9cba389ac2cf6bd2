/*
 * Exposes the vivo PushClient to the web layer. The SDK is initialized each time the module is
 * constructed, before any jsmethod_ call can run. Push switching, alias binding and topic changes
 * pass a fresh MIPushActionListener, so the SDK's asynchronous state code is sent to the context
 * of that request. Topic, alias and regId lookups reply at once with values returned directly by
 * PushClient. Two setters store listener contexts in MessageReceiver's static fields, which the
 * receiver uses when registration ids arrive or notifications are clicked.
 */
package com.dorrobex.vivopush;

import android.text.TextUtils;

import com.dorrobex.vivopush.Utils.MouleUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class VivoPushModule extends UZModule {


    public VivoPushModule(UZWebView webView) {
        super(webView);

        // Runs in the constructor so every later PushClient call in this module happens after
        // initialize.
        PushClient.getInstance(context()).initialize(); //初始化pushSDK
    }

    /**
     * Replies through MouleUtil with no data, letting JS check that the module responds.
     */
    public void jsmethod_test(UZModuleContext uzModuleContext) {
        MouleUtil.succes(uzModuleContext);
    }



    /**
     * 启动push
     **/
    public void jsmethod_turnOnPush(UZModuleContext uzModuleContext) {
        PushClient.getInstance(context()).turnOnPush(new MIPushActionListener(uzModuleContext));
    }

    /**
     * 关闭push
     **/
    public void jsmethod_turnOffPush(UZModuleContext uzModuleContext) {
        PushClient.getInstance(context()).turnOffPush(new MIPushActionListener(uzModuleContext));
    }

    /**
     * 绑定别名
     **/
    public void jsmethod_bindAlias(UZModuleContext uzModuleContext) {
        String alias = uzModuleContext.optString("alias");

        // TextUtils.isEmpty is true for both null and "", so a missing alias is rejected before
        // the SDK is called.
        if (TextUtils.isEmpty(alias)) {
            MouleUtil.error(uzModuleContext, "alias is empty");
            return;
        }

        PushClient.getInstance(context()).bindAlias(alias, new MIPushActionListener(uzModuleContext));
    }

    /**
     *     解绑别名
     **/
    public void jsmethod_unBindAlias(UZModuleContext uzModuleContext) {
        String alias = uzModuleContext.optString("alias");

        if (TextUtils.isEmpty(alias)) {
            MouleUtil.error(uzModuleContext, "alias is empty");
            return;
        }

        PushClient.getInstance(context()).unBindAlias(alias, new MIPushActionListener(uzModuleContext));
    }

    /**
     * 设置客户端标签状态
     **/
    public void jsmethod_setTopic(UZModuleContext uzModuleContext) {
        String topic = uzModuleContext.optString("topic");

        // The same empty check as for aliases: a missing or blank topic returns an error and the
        // SDK is never called.
        if (TextUtils.isEmpty(topic)) {
            MouleUtil.error(uzModuleContext, "topic is empty");
            return;
        }

        PushClient.getInstance(context()).setTopic(topic, new MIPushActionListener(uzModuleContext));
    }

    /*
    删除客户端标签
     */
    public void jsmethod_delTopic(UZModuleContext uzModuleContext) {
        String topic = uzModuleContext.optString("topic");

        if (TextUtils.isEmpty(topic)) {
            MouleUtil.error(uzModuleContext, "topic is empty");
            return;
        }

        PushClient.getInstance(context()).delTopic(topic, new MIPushActionListener(uzModuleContext));
    }

    /**
     * get All Topics
     */
    public void jsmethod_getTopics(UZModuleContext uzModuleContext) {
        // The topic list is wrapped in a JSONArray so it can be sent under "topics" in the reply
        // map.
        List<String> tags = PushClient.getInstance(context()).getTopics();
        HashMap<String, Object> par = new HashMap<>();

        par.put("topics", new JSONArray(tags));
        MouleUtil.succes(uzModuleContext, par, true);
    }


    /**
     * 获取别名
     */
    public void jsmethod_getAlias(UZModuleContext uzModuleContext) {
        // Read synchronously from PushClient; unlike bindAlias, no listener is involved.
        String localAlias = PushClient.getInstance(context()).getAlias();
        HashMap<String, Object> par = new HashMap<>();
        par.put("alias", localAlias);
        MouleUtil.succes(uzModuleContext, par, true);
    }

    /**
     * 获取regId
     */
    public void jsmethod_getRegId(UZModuleContext uzModuleContext) {
        String regId = PushClient.getInstance(context()).getRegId();
        HashMap<String, Object> par = new HashMap<>();
        par.put("regId", regId);
        MouleUtil.succes(uzModuleContext, par, true);
    }

    public void jsmethod_setRegIdListener(UZModuleContext uzModuleContext) {
        // Stored for MessageReceiver.onReceiveRegId. A later call replaces the earlier listener.
        MessageReceiver.regIdListener = uzModuleContext;
    }

    public void jsmethod_notificationClickListener(UZModuleContext uzModuleContext) {
        MessageReceiver.messageClicked = uzModuleContext;
    }



    /**
     * One instance is created per request and holds that request's context, so each SDK answer
     * reaches the caller that asked for it.
     */
    class MIPushActionListener implements IPushActionListener {

        UZModuleContext uzModuleContext;

        public MIPushActionListener(UZModuleContext uzModuleContext) {
            this.uzModuleContext = uzModuleContext;
        }

        @Override
        public void onStateChanged(int state) {
            // Sends {state} with the SDK's integer code unchanged. Nothing here interprets the
            // code as success or failure.
            if (uzModuleContext != null) {
                HashMap<String, Object> par = new HashMap<>();
                par.put("state", state);
                MouleUtil.succes(uzModuleContext, par, true);
            }
        }
    }





}
