/*
 * Robolectric tests of VivoPushModule and its LogUtil and PermissionsChecker helpers, run against
 * a fresh EntranceActivity page. The answer helper wraps one jsmethod call, waits for an answer
 * and returns the last one. This keeps each check to a single expression. Alias and topic calls
 * run after turnOn, and the regId only exists once push is on. Empty or missing alias and topic
 * arguments are refused with a fixed message and no waiting.
 */
package com.dorrobex.vivopush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrobex.Answers;
import com.dorrobex.vivopush.Utils.LogUtil;
import com.dorrobex.vivopush.Utils.PermissionsChecker;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzkit.UZUtility;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoPushModuleTest {
    private EntranceActivity activity;
    private VivoPushModule module;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new VivoPushModule(activity.getPage());
    }

    /**
     * Lets a lambda pass the module call to answer, which owns creating and waiting on the
     * Answers.
     */
    private interface Call {
        void run(Answers answers);
    }

    private static JSONObject answer(Call call) {
        Answers answers = new Answers();
        call.run(answers);
        answers.await(1);
        return answers.last();
    }

    private JSONObject turnOn() {
        return answer(a -> module.jsmethod_turnOnPush(a.call("{}")));
    }

    @Test
    public void test() throws Exception {
        assertTrue(answer(a -> module.jsmethod_test(a.call("{}"))).getBoolean("status"));
    }

    @Test
    public void turnOnAndOffAnswerTheirState() throws Exception {
        // Both turning push on and turning it off answer with state 0.
        assertEquals(0, turnOn().getInt("state"));
        assertEquals(0, answer(a -> module.jsmethod_turnOffPush(a.call("{}"))).getInt("state"));
    }

    @Test
    public void bindAndUnBindAlias() throws Exception {
        turnOn();
        assertEquals(0, answer(a -> module.jsmethod_bindAlias(a.call("{alias:'tom'}"))).getInt("state"));
        assertEquals("tom", answer(a -> module.jsmethod_getAlias(a.call("{}"))).getString("alias"));
        assertEquals(0, answer(a -> module.jsmethod_unBindAlias(a.call("{alias:'tom'}"))).getInt("state"));
        // After unbinding, getAlias answers without an alias key at all, not with an empty string.
        assertFalse(answer(a -> module.jsmethod_getAlias(a.call("{}"))).has("alias"));

        Answers empty = new Answers();
        // An empty alias and a missing alias are both refused. No await is needed, so each refusal
        // is answered during the call. Both land in the one Answers, which gives the size 2 and
        // two err entries.
        module.jsmethod_bindAlias(empty.call("{alias:''}"));
        module.jsmethod_unBindAlias(empty.call("{}"));
        assertEquals(2, empty.size());
        assertEquals("alias is empty", empty.errs.get(0).getString("msg"));
        assertEquals("alias is empty", empty.errs.get(1).getString("msg"));
        assertFalse(empty.last().getBoolean("status"));
    }

    @Test
    public void setAndDelTopics() throws Exception {
        turnOn();
        answer(a -> module.jsmethod_setTopic(a.call("{topic:'news'}")));
        answer(a -> module.jsmethod_setTopic(a.call("{topic:'sport'}")));
        // Topics come back in the order they were set, as a JSON array.
        assertEquals("[\"news\",\"sport\"]", answer(a -> module.jsmethod_getTopics(a.call("{}"))).getJSONArray("topics").toString());
        answer(a -> module.jsmethod_delTopic(a.call("{topic:'news'}")));
        assertEquals("[\"sport\"]", answer(a -> module.jsmethod_getTopics(a.call("{}"))).getJSONArray("topics").toString());

        Answers empty = new Answers();
        // A missing topic and an empty topic are both refused with the same message.
        module.jsmethod_setTopic(empty.call("{}"));
        module.jsmethod_delTopic(empty.call("{topic:''}"));
        assertEquals("topic is empty", empty.errs.get(0).getString("msg"));
        assertEquals("topic is empty", empty.errs.get(1).getString("msg"));
    }

    @Test
    public void regIdComesWithPushTurnedOn() throws Exception {
        // Before push is turned on, getRegId answers without a regId key.
        assertFalse(answer(a -> module.jsmethod_getRegId(a.call("{}"))).has("regId"));
        Answers listener = new Answers();
        // The listener is set before turnOn, so the id it receives is the one turnOn produces.
        // getRegId must then return that same id.
        module.jsmethod_setRegIdListener(listener.call("{}"));
        turnOn();
        listener.await(1);
        String regId = listener.last().getString("regId");
        assertFalse(regId.isEmpty());
        assertEquals(regId, answer(a -> module.jsmethod_getRegId(a.call("{}"))).getString("regId"));
    }

    @Test
    public void aClickedNotificationReachesTheListener() throws Exception {
        Answers listener = new Answers();
        module.jsmethod_notificationClickListener(listener.call("{}"));
        // A click broadcast carries the clicked method and message extras. The listener gets them
        // nested under message, and msgSt must include the title.
        Intent click = new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_METHOD, OpenClientPushMessageReceiver.METHOD_CLICKED)
                .putExtra("msgId", 42L).putExtra("title", "Hello").putExtra("content", "World")
                .putExtra("skipContent", "page");
        activity.sendBroadcast(click);
        listener.await(1);
        JSONObject message = listener.last().getJSONObject("message");
        assertEquals("Hello", message.getString("title"));
        assertEquals("World", message.getString("content"));
        assertEquals(42L, message.getLong("msgId"));
        assertTrue(message.getString("msgSt").contains("Hello"));
    }

    @Test
    public void writeToFileAppendsTimedLines() throws Exception {
        File log = new File(UZUtility.getExternaStoragePath() + ".timer/info.log");
        // The log is deleted first, so the file holds only the two lines written here.
        log.delete();
        LogUtil.writeToFile("first");
        LogUtil.writeToFile("second");
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        // Each line is a date, a space, three two-digit fields joined by hyphens, a colon, and
        // then the text.
        assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d:first"));
        assertTrue(lines.get(1).endsWith(":second"));
    }

    @Test
    public void permissionsCheckerSeesDeniedPermissionsAndRequestsThem() {
        PermissionsChecker checker = new PermissionsChecker(activity);
        // Granting only PERMISSIONS[0] still leaves the full array lacking, yet that single
        // permission alone is no longer lacking. An empty argument list lacks nothing.
        assertTrue(checker.lacksPermissions(PermissionsChecker.PERMISSIONS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsChecker.PERMISSIONS[0]);
        assertTrue(checker.lacksPermissions(PermissionsChecker.PERMISSIONS));
        assertFalse(checker.lacksPermissions(PermissionsChecker.PERMISSIONS[0]));
        assertFalse(checker.lacksPermissions());

        checker.requestPermissions(activity, PermissionsChecker.PERMISSIONS);
        // requestPermissions asks for the whole array, so its second entry sits at index 1 of the
        // recorded request.
        assertEquals(PermissionsChecker.PERMISSIONS[1],
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
    }
}
