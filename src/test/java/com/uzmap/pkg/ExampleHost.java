package com.uzmap.pkg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The example: does the engine's part for a script of calls given as -Dcalls=FILE, a JSON array of
 * {module: class name, method: name without jsmethod_, args: {...}}. It opens the page, creates
 * each module once for it, makes the calls in order, prints every answer that reaches the script,
 * and closes the page. Relative and widget:// paths are taken from the script's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // The default path is relative to the working directory. Making it absolute lets
        // getParent() give the script's folder.
        File script = new File(System.getProperty("calls", "example/calls.json")).getAbsoluteFile();
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        ActivityController<EntranceActivity> page = Robolectric.buildActivity(EntranceActivity.class).setup();
        UZWebView webView = page.get().getPage();
        Map<String, UZModule> modules = new HashMap<>();

        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            Class<?> type = Class.forName(call.getString("module"));
            // There is one module per class for the page, so later calls see the state left by
            // earlier ones.
            UZModule module = modules.get(type.getName());
            if (module == null) {
                // Each module class needs a public constructor taking a UZWebView.
                module = (UZModule) type.getConstructor(UZWebView.class).newInstance(webView);
                modules.put(type.getName(), module);
            }
            final String name = type.getSimpleName() + "." + call.getString("method");
            JSONObject args = call.optJSONObject("args");
            // args is optional; a call without it is printed as {}.
            System.out.println("> " + name + " " + (args == null ? "{}" : args));
            UZModuleContext context = new UZModuleContext(args, page.get(), script.getParent(),
                    new UZModuleContext.Callback() {
                        @Override
                        public void onAnswer(boolean success, JSONObject ret, JSONObject err) {
                            // On error, both ret and err are printed.
                            System.out.println("  " + name + (success ? " success " + ret : " error " + ret + " " + err));
                        }
                    });
            type.getMethod("jsmethod_" + call.getString("method"), UZModuleContext.class).invoke(module, context);
            // Settling after each call lets its answers print before the next call is announced.
            settle();
        }
        System.out.println("> close the page");
        // The page is closed in lifecycle order, and then settled so answers sent while closing
        // still print.
        page.pause().stop().destroy();
        settle();
    }

    /**
     * Lets the page's main thread, its animations and the background work run for a while.
     */
    private static void settle() throws InterruptedException {
        // 20 rounds give the main looper 1000 ms of clock time and background threads about 200 ms
        // of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
