package com.dorrobex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The script's side of the calls in a test: makes each call's context and keeps every answer.
 */
public class Answers implements UZModuleContext.Callback {
    public final List<JSONObject> rets = new ArrayList<>();
    public final List<JSONObject> errs = new ArrayList<>();

    @Override
    public synchronized void onAnswer(boolean success, JSONObject ret, JSONObject err) {
        // Both lists always grow together, so errs.get(i) belongs to rets.get(i). A success stores
        // a null error.
        rets.add(ret);
        errs.add(success ? null : err);
    }

    public UZModuleContext call(String args) {
        try {
            // Args that are not JSON fail the test at once, with the args in the message.
            return new UZModuleContext(new JSONObject(args), RuntimeEnvironment.getApplication(), null, this);
        } catch (JSONException e) {
            throw new IllegalArgumentException(args, e);
        }
    }

    public synchronized JSONObject last() {
        return rets.isEmpty() ? null : rets.get(rets.size() - 1);
    }

    public synchronized JSONObject lastErr() {
        return errs.isEmpty() ? null : errs.get(errs.size() - 1);
    }

    public synchronized int size() {
        return rets.size();
    }

    /**
     * Runs the main thread, for up to five seconds, until count answers have come.
     */
    public void await(int count) {
        // After five seconds the wait ends even when answers are missing, so the caller's asserts
        // report the shortfall.
        long end = System.currentTimeMillis() + 5000;
        while (size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last pass runs any work posted along with the final answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread's clock run, for animations and delayed work.
     */
    public static void runFor(long millis) {
        // Advances the main looper's clock and runs the tasks that fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
