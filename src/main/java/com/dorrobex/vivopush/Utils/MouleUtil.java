/*
 * Sends the answer to a module call back through its UZModuleContext. A success answer is a JSON
 * object built from a map, and the two-argument form adds only status true. An error answer
 * carries status false plus an error object that holds msg.
 */
package com.dorrobex.vivopush.Utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a script call of the vivoPush module.
 */
public class MouleUtil {

    /**
     * Passes true as delete, the same flag every error answer passes.
     */
    public static void succes(UZModuleContext uzModuleContext) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("status", true);
        succes(uzModuleContext, par, true);
    }

    /**
     * Answers with the map as the JSON object; a null value leaves its key out.
     */
    public static void succes(UZModuleContext uzModuleContext, HashMap<String, Object> par, boolean delete) {
        JSONObject ret = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : par.entrySet()) {
                ret.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // If put throws, the loop stops there, and whatever keys were already added are still
            // sent as the success answer.
            e.printStackTrace();
        }
        uzModuleContext.success(ret, delete);
    }

    public static void error(UZModuleContext uzModuleContext, String msg) {
        JSONObject ret = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            ret.put("status", false);
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uzModuleContext.error(ret, err, true);
    }
}
