/*
 * Robolectric tests for the OppoPush module. A register call's context, kept in registered, goes
 * on to receive later events: unregister results, push-state reports and notification status. The
 * other calls answer on their own fresh Answers, or not at all. Most tests register first, then
 * check what arrives on registered using await, because those answers come asynchronously.
 */
package com.dorrobex.oppopush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dorrobex.Answers;
import com.uzmap.pkg.EntranceActivity;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OppoPushTest {
    private EntranceActivity activity;
    private OppoPush module;
    private Answers registered;

    @Before
    public void openPage() {
        // A new activity and module before each test, so registration does not carry over from one
        // test to another.
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new OppoPush(activity.getPage());
        registered = new Answers();
    }

    /**
     * Waits for the first answer, which comes asynchronously, and returns it.
     */
    private JSONObject register() throws Exception {
        module.jsmethod_register(registered.call("{appKey:'key',appSecret:'secret'}"));
        registered.await(1);
        return registered.last();
    }

    /**
     * getPushState answers on the register context, not on its own, so the wait is for one answer
     * more than registered already has.
     */
    private String pushState() throws Exception {
        int count = registered.size();
        module.jsmethod_getPushState(new Answers().call("{}"));
        registered.await(count + 1);
        assertEquals("onPushState", registered.last().getString("eventType"));
        return registered.last().getString("pushState");
    }

    @Test
    public void isSupportPush() throws Exception {
        Answers answers = new Answers();
        module.jsmethod_isSupportPush(answers.call("{}"));
        assertTrue(answers.last().getBoolean("isSupport"));
    }

    @Test
    public void registerGivesTheRegIdThatGetRegisterIDReturns() throws Exception {
        JSONObject ret = register();
        assertEquals("onRegister", ret.getString("eventType"));
        assertEquals(0, ret.getInt("responseCode"));
        String regId = ret.getString("regId");
        assertFalse(regId.isEmpty());

        Answers answers = new Answers();
        module.jsmethod_getRegisterID(answers.call("{}"));
        // getRegisterID answers synchronously with the regId from the register answer.
        assertEquals(regId, answers.last().getString("regId"));
    }

    @Test
    public void unRegisterDropsTheRegId() throws Exception {
        register();
        module.jsmethod_unRegister(new Answers().call("{}"));
        // The unRegister result arrives on the register context as its second answer.
        registered.await(2);
        assertEquals("onUnRegister", registered.last().getString("eventType"));
        assertEquals(0, registered.last().getInt("responseCode"));
        // The answer leaves regId out when there is none.
        assertFalse(registered.last().has("regId"));

        Answers answers = new Answers();
        module.jsmethod_getRegisterID(answers.call("{}"));
        // With no regId, getRegisterID answers with an empty JSON object.
        assertEquals(0, answers.last().length());
    }

    @Test
    public void pauseResumeAndStopAreReportedAsPushState() throws Exception {
        register();
        // After register the state is start. pausePush and resumePush switch it between pause and
        // start, and unRegister gives stop.
        assertEquals("start", pushState());
        module.jsmethod_pausePush(new Answers().call("{}"));
        assertEquals("pause", pushState());
        module.jsmethod_resumePush(new Answers().call("{}"));
        assertEquals("start", pushState());
        module.jsmethod_unRegister(new Answers().call("{}"));
        assertEquals("stop", pushState());
    }

    @Test
    public void getSDKVersion() throws Exception {
        Answers answers = new Answers();
        module.jsmethod_getSDKVersion(answers.call("{}"));
        assertFalse(answers.last().getString("version").isEmpty());
    }

    @Test
    public void setPushTimeTakesTheWeekDaysAsNumbers() throws Exception {
        register();
        module.jsmethod_setPushTime(new Answers().call("{weekDays:[1,2,7],startHour:8,startMin:30,endHour:22,endMin:0}"));
        // The clock run lets any answer arrive, so the check that follows can show none was sent.
        Answers.runFor(100);
        // The module sends no answer of its own for the push time.
        assertEquals(1, registered.size());
        // A non-numeric entry becomes 0 in place, so [1,'x',3] gives 1, 0, 3.
        assertArrayEquals(new Integer[]{1, 0, 3},
                module.toIntArray(new JSONArray("[1,'x',3]")).toArray(new Integer[0]));
        // Without weekDays the window is still set, for no day.
        module.jsmethod_setPushTime(new Answers().call("{startHour:8,endHour:22}"));
        // A null array gives an empty list, not an exception.
        assertTrue(module.toIntArray(null).isEmpty());
    }

    @Test
    public void setAppKeySecretServesALaterRegister() throws Exception {
        // setAppKeySecret with no keys, followed by register with no keys, gives a non-zero
        // responseCode and no regId.
        module.jsmethod_setAppKeySecret(new Answers().call("{}"));
        module.jsmethod_register(registered.call("{}"));
        registered.await(1);
        assertFalse(registered.last().getInt("responseCode") == 0);
        assertFalse(registered.last().has("regId"));

        // setAppKeySecret reads the secret from the key "secret", whereas register takes
        // "appSecret". The stored pair then serves a register call that passes no keys.
        module.jsmethod_setAppKeySecret(new Answers().call("{appKey:'k2',secret:'s2'}"));
        module.jsmethod_register(registered.call("{}"));
        registered.await(2);
        assertEquals(0, registered.last().getInt("responseCode"));
        assertTrue(registered.last().has("regId"));
    }

    @Test
    public void notificationPermissionSettingsStatusAndClearing() throws Exception {
        register();
        module.jsmethod_requestNotificationPermission(new Answers().call("{}"));
        // The request asks for POST_NOTIFICATIONS.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.POST_NOTIFICATIONS"));

        module.jsmethod_openNotificationSetting(new Answers().call("{}"));
        // openNotificationSetting starts the app-notification settings screen for this package.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        module.jsmethod_getNotificationStatus(new Answers().call("{}"));
        registered.await(2);
        assertEquals("onNotificationStatus", registered.last().getString("eventType"));
        // Status 0 means notifications are enabled, and 1 means they have been turned off.
        assertEquals(0, registered.last().getInt("status"));
        shadowOf(manager).setNotificationsEnabled(false);
        module.jsmethod_getNotificationStatus(new Answers().call("{}"));
        registered.await(3);
        assertEquals(1, registered.last().getInt("status"));

        // One notification is posted so that clearNotifications has something to remove.
        manager.notify(5, new Notification.Builder(activity, "push").setContentTitle("t").build());
        module.jsmethod_clearNotifications(new Answers().call("{}"));
        assertEquals(0, shadowOf(manager).size());
    }
}
