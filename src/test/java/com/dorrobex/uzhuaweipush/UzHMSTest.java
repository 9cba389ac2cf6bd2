/*
 * Robolectric tests of the UzHMS module, each driving its jsmethod_ entry points on a fresh
 * EntranceActivity page and reading the answers back as JSON. They cover connecting the
 * HuaweiApiClient, the token and push state, which arrive as PushReceiver broadcasts, pass-through
 * messages and notification events reaching listeners, the launcher badge call, the deep link to
 * HWPushTranslateActivity, and connection failures. Some state is static and outlives a single
 * test: UzHMS.mHuaweiApiClient and the pending callbacks in UzPushReceiver. Some tests therefore
 * clear or replace them first. Most token and state checks need init to have connected the client
 * first.
 */
package com.dorrobex.uzhuaweipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.dorrobex.Answers;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.PushReceiver;
import com.uzmap.pkg.EntranceActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UzHMSTest {
    /**
     * Rebuilt for every test by openPage, so instance state in the module does not carry between
     * tests. The statics noted above still do.
     */
    private EntranceActivity activity;
    private UzHMS module;

    @Before
    public void openPage() {
        // setup() runs the activity through create, start and resume, so the page that the module
        // is built on exists.
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new UzHMS(activity.getPage());
    }

    /**
     * Each helper below makes one call with empty arguments, waits for one answer and returns the
     * last answer received.
     */
    private JSONObject init() {
        Answers answers = new Answers();
        module.jsmethod_init(answers.call("{}"));
        answers.await(1);
        return answers.last();
    }

    private JSONObject token() {
        Answers answers = new Answers();
        module.jsmethod_getToken(answers.call("{}"));
        answers.await(1);
        return answers.last();
    }

    private boolean state() throws Exception {
        Answers answers = new Answers();
        module.jsmethod_getState(answers.call("{}"));
        answers.await(1);
        return answers.last().getBoolean("status");
    }

    /**
     * setPackage limits the broadcast to this app's own receivers. runFor then lets the receiver
     * handle it before the caller asserts.
     */
    private void deliver(Intent pushService) {
        activity.sendBroadcast(pushService.setPackage(activity.getPackageName()));
        Answers.runFor(10);
    }

    @Test
    public void initConnectsTheClient() throws Exception {
        assertTrue(init().getBoolean("status"));
        // The module keeps the connected client in a static field, which the test reads directly.
        assertTrue(UzHMS.mHuaweiApiClient.isConnected());
    }

    @Test
    public void getTokenAnswersTheTokenOnceConnected() throws Exception {
        // Before init has connected the client, a token request is answered with status false.
        assertFalse(token().getBoolean("status"));
        init();
        JSONObject ret = token();
        assertTrue(ret.getBoolean("status"));
        assertFalse(ret.getString("token").isEmpty());
        assertTrue(ret.has("belongId"));
        // A second request returns the same token, so a token is kept rather than reissued on each
        // call.
        assertEquals(ret.getString("token"), token().getString("token"));
    }

    @Test
    public void aTokenOrStateThatNobodyAskedForIsDropped() throws Exception {
        // Clearing both pending callbacks means the two broadcasts below arrive with no request
        // waiting for them.
        UzPushReceiver.mGetTokenCallBack = null;
        UzPushReceiver.mGetStateCallBack = null;
        deliver(new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "t"));
        deliver(new Intent(PushReceiver.ACTION_PUSH_STATE).putExtra(PushReceiver.EXTRA_PUSH_STATE, true));
        init();
        // Later requests must still be answered after those dropped broadcasts.
        assertTrue(token().getBoolean("status"));
        assertTrue(state());
    }

    @Test
    public void getStateFollowsTheToken() throws Exception {
        // The state is false before init and becomes true only once a token has been obtained.
        assertFalse(state());
        init();
        String token = token().getString("token");
        assertTrue(state());

        Answers answers = new Answers();
        // The arguments use an unquoted key and single quotes, which org.json's lenient parser
        // accepts.
        module.jsmethod_deleteToken(answers.call("{token:'" + token + "'}"));
        answers.await(1);
        assertTrue(answers.last().getBoolean("status"));
        assertFalse(state());
        // After deletion the state turns false, and the next request yields a token that differs
        // from the deleted one.
        assertFalse(token.equals(token().getString("token")));
    }

    @Test
    public void deleteTokenBeforeInitIsRefused() throws Exception {
        Answers answers = new Answers();
        module.jsmethod_deleteToken(answers.call("{token:'x'}"));
        // last() is read without await, so the refusal must be answered during the call itself.
        assertFalse(answers.last().getBoolean("status"));
    }

    @Test
    public void passThroughMessagesReachThePushListenerWhileEnabled() throws Exception {
        init();
        Answers listener = new Answers();
        module.jsmethod_pushListener(listener.call("{}"));
        Intent message = new Intent(PushReceiver.ACTION_MESSAGE)
                .putExtra(PushReceiver.EXTRA_MESSAGE, "你好 push".getBytes(StandardCharsets.UTF_8));
        deliver(message);
        assertEquals("你好 push", listener.last().getString("msg"));

        // With the flag false the message is withheld and the count stays at 1. With it true again
        // the next message makes 2.
        module.jsmethod_setPassByMsg(new Answers().call("{flag:false}"));
        deliver(message);
        assertEquals(1, listener.size());
        module.jsmethod_setPassByMsg(new Answers().call("{flag:true}"));
        deliver(message);
        assertEquals(2, listener.size());
    }

    @Test
    public void anOpenedNotificationIsCancelledAndStartsTheApp() throws Exception {
        Answers listener = new Answers();
        module.jsmethod_eventListener(listener.call("{}"));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 7 is posted first so the test can check below that the opened event
        // cancels it.
        manager.notify(7, new Notification.Builder(activity, "push").setContentTitle("t").build());

        // An opened event carries the notify id and the message. The module is expected to forward
        // pushMsg to the listener, cancel notification 7 and start EntranceActivity. That start
        // carries hms_arguments as JSON with type 1 and value equal to pushMsg.
        deliver(new Intent(PushReceiver.ACTION_EVENT).putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_OPENED")
                .putExtra("pushNotifyId", 7).putExtra("pushMsg", "{\"page\":2}"));
        assertEquals("{\"page\":2}", listener.last().getString("msg"));
        assertNull(shadowOf(manager).getNotification(7));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), started.getComponent().getClassName());
        JSONObject arguments = new JSONObject(started.getStringExtra("hms_arguments"));
        assertEquals(1, arguments.getInt("type"));
        assertEquals("{\"page\":2}", arguments.getString("value"));

        // A button-click event without a notify id still forwards its pushMsg to the same
        // listener.
        deliver(new Intent(PushReceiver.ACTION_EVENT).putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_CLICK_BTN")
                .putExtra("pushMsg", "button"));
        assertEquals("button", listener.last().getString("msg"));
    }

    /**
     * A provider that records the method and extras of its latest call in static fields, so the
     * test can read what the module sent. Every other operation is an inert no-op.
     */
    public static class BadgeProvider extends ContentProvider {
        static String method;
        static Bundle extras;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            BadgeProvider.method = method;
            BadgeProvider.extras = extras;
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void setBadgeCallsTheLauncher() {
        // Registering under the launcher settings authority is what routes the module's badge call
        // to this provider.
        Robolectric.buildContentProvider(BadgeProvider.class).create("com.huawei.android.launcher.settings");
        module.jsmethod_setBadge(new Answers().call("{num:3,activity:'com.app.Main'}"));
        assertEquals("change_badge", BadgeProvider.method);
        assertEquals(activity.getPackageName(), BadgeProvider.extras.getString("package"));
        assertEquals("com.app.Main", BadgeProvider.extras.getString("class"));
        assertEquals(3, BadgeProvider.extras.getInt("badgenumber"));

        // With no arguments the badge number becomes 0 and the class falls back to
        // com.uzmap.pkg.LauncherUI.
        module.jsmethod_setBadge(new Answers().call("{}"));
        assertEquals(0, BadgeProvider.extras.getInt("badgenumber"));
        assertEquals("com.uzmap.pkg.LauncherUI", BadgeProvider.extras.getString("class"));
    }

    @Test
    public void getIntentLinksToTheTranslateActivity() throws Exception {
        Answers answers = new Answers();
        module.jsmethod_getIntent(answers.call("{}"));
        // The result is an intent: URI string. Parsed back, it must carry message=what and resolve
        // to HWPushTranslateActivity.
        Intent link = Intent.parseUri(answers.last().getString("result"), Intent.URI_INTENT_SCHEME);
        assertEquals("what", link.getData().getQueryParameter("message"));
        ResolveInfo target = activity.getPackageManager().resolveActivity(link, 0);
        assertEquals(HWPushTranslateActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void translateActivityOpensWithOrWithoutALink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("demoscheme://push.example/hwpush_detail?action=open"));
        // The activity must stay open both when started with a view link and when started with no
        // intent data.
        assertFalse(Robolectric.buildActivity(HWPushTranslateActivity.class, link).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(HWPushTranslateActivity.class).setup().get().isFinishing());
    }

    @Test
    public void connectionFailureAndSuspensionReachInit() throws Exception {
        Answers failed = new Answers();
        module.jsmethod_init(failed.call("{}"));
        // The failure callback is invoked directly. The pending init is answered with status false
        // and the failure code as err.code.
        module.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED));
        assertFalse(failed.last().getBoolean("status"));
        assertEquals(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, failed.lastErr().getInt("code"));
        // The user is asked to resolve the error.
        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        // The resolution screen is started for result with request code 1001.
        assertEquals(1001, resolution.requestCode);
        Answers.runFor(10);

        Answers suspended = new Answers();
        module.jsmethod_init(suspended.call("{}"));
        module.onConnectionSuspended(1);
        // A suspension answers the pending init with err code -2.
        assertEquals(-2, suspended.lastErr().getInt("code"));
        Answers.runFor(10);
        // An error the user cannot resolve asks nothing.
        module.onConnectionFailed(new ConnectionResult(99));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The agent's connect fails.
        Answers agentFailed = new Answers();
        module.jsmethod_init(agentFailed.call("{}"));
        // connHandler is private, so reflection is used to fire the agent's connect result with
        // SERVICE_MISSING.
        Field handler = UzHMS.class.getDeclaredField("connHandler");
        handler.setAccessible(true);
        ((ConnectHandler) handler.get(module)).onConnect(ConnectionResult.SERVICE_MISSING);
        assertFalse(agentFailed.last().getBoolean("status"));
        assertEquals(ConnectionResult.SERVICE_MISSING, agentFailed.lastErr().getInt("code"));
    }

    @Test
    public void aResolvedErrorReconnects() {
        init();
        // A client that has lost its connection.
        UzHMS.mHuaweiApiClient = new HuaweiApiClient.Builder(activity).addConnectionCallbacks(module).build();
        module.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        Intent resolution = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled resolution leaves the client disconnected.
        shadowOf(activity).receiveResult(resolution, Activity.RESULT_CANCELED, new Intent());
        Answers.runFor(10);
        assertFalse(UzHMS.mHuaweiApiClient.isConnected());

        module.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        resolution = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with EXTRA_RESULT 0 makes the module connect the client again.
        shadowOf(activity).receiveResult(resolution, Activity.RESULT_OK, new Intent().putExtra(UzHMS.EXTRA_RESULT, 0));
        Answers.runFor(10);
        assertTrue(UzHMS.mHuaweiApiClient.isConnected());
    }
}
