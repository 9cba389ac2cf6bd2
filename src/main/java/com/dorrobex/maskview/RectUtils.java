/*
 * Builds a position and size from a module call's parameters: the "rect" object supplies x, y, w,
 * h and four margins as CSS pixel strings, and "fixedOn" and "fixed" (default true) are stored
 * alongside. The constructor parses everything once into public int fields. getRlpByCache later
 * turns those fields into RelativeLayout parameters, so field changes made after construction show
 * up in its next call.
 */
package com.dorrobex.maskview;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

public class RectUtils {
    public String fixedOn;
    public int bm;
    public boolean fixed;
    public int h;
    public int lm;
    public int rm;
    public int tm;
    public int w;
    public int x;
    public int y;

    /**
     * Missing rect keys fall back to "0" for positions and margins and to "auto" for w and h.
     * Without any rect object, only w and h get a default and the other strings stay null.
     */
    public RectUtils(UZModuleContext moduleContext) {
        fixedOn = moduleContext.optString("fixedOn");
        fixed = moduleContext.optBoolean("fixed", true);
        String strx = null;
        String stry = null;
        String strw = null;
        String strh = null;
        String strbm = null;
        String strtm = null;
        String strrm = null;
        String strlm = null;
        JSONObject jRect = moduleContext.optJSONObject("rect");
        if (jRect != null) {
            strx = jRect.optString("x");
            if (TextUtils.isEmpty(strx)) {
                strx = "0";
            }
            stry = jRect.optString("y");
            if (TextUtils.isEmpty(stry)) {
                stry = "0";
            }
            strw = jRect.optString("w");
            if (TextUtils.isEmpty(strw)) {
                strw = "auto";
            }
            strh = jRect.optString("h");
            if (TextUtils.isEmpty(strh)) {
                strh = "auto";
            }

            strtm = jRect.optString("marginTop");
            if (TextUtils.isEmpty(strtm)) {
                strtm = "0";
            }
            strlm = jRect.optString("marginLeft");
            if (TextUtils.isEmpty(strlm)) {
                strlm = "0";
            }
            strrm = jRect.optString("marginRight");
            if (TextUtils.isEmpty(strrm)) {
                strrm = "0";
            }
            strbm = jRect.optString("marginBottom");
            if (TextUtils.isEmpty(strbm)) {
                strbm = "0";
            }
        }
        // Repeated outside the rect block so that w and h default to "auto" even when no rect
        // object was passed.
        if (TextUtils.isEmpty(strw)) {
            strw = "auto";
        }
        if (TextUtils.isEmpty(strh)) {
            strh = "auto";
        }


        x = UZUtility.parseCssPixel(strx);
        y = UZUtility.parseCssPixel(stry);
        w = UZUtility.parseCssPixel(strw);
        h = UZUtility.parseCssPixel(strh);
        tm = UZUtility.parseCssPixel(strtm);
        lm = UZUtility.parseCssPixel(strlm);
        rm = UZUtility.parseCssPixel(strrm);
        bm = UZUtility.parseCssPixel(strbm);

        // When parseCssPixel yields 0 for a non-empty string, the text is read again as a float
        // and truncated, so "12.7" would become 12. A string that is not a number, such as "auto",
        // stays 0, and null strings skip this step.
        if (x == 0 && !TextUtils.isEmpty(strx)) {
            x = parseStringInt(strx);
        }
        if (y == 0 && !TextUtils.isEmpty(stry)) {
            y = parseStringInt(stry);
        }
        if (w == 0 && !TextUtils.isEmpty(strw)) {
            w = parseStringInt(strw);
        }
        if (h == 0 && !TextUtils.isEmpty(strh)) {
            h = parseStringInt(strh);
        }
        if (tm == 0 && !TextUtils.isEmpty(strtm)) {
            tm = parseStringInt(strtm);
        }

        if (lm == 0 && !TextUtils.isEmpty(strlm)) {
            lm = parseStringInt(strlm);
        }

        if (rm == 0 && !TextUtils.isEmpty(strrm)) {
            rm = parseStringInt(strrm);
        }

        if (bm == 0 && !TextUtils.isEmpty(strbm)) {
            bm = parseStringInt(strbm);
        }
    }

    /**
     * Each call builds new params from the current fields: the left and top margins are position
     * plus margin, while right and bottom take the margin alone. With x = 10, lm = 5, y = 20 and
     * tm = 0, the result has leftMargin 15 and topMargin 20.
     */
    public RelativeLayout.LayoutParams getRlpByCache() {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.rightMargin = 0;
        rlp.rightMargin += rm;
        rlp.bottomMargin = 0;
        rlp.bottomMargin += bm;

        rlp.leftMargin = x;
        rlp.topMargin = y;
        rlp.leftMargin += lm;
        rlp.topMargin += tm;
        return rlp;
    }

    public String getFixedOn() {
        return fixedOn;
    }

    public boolean isFixed() {
        return fixed;
    }

    /**
     * The cast truncates toward zero, so "-3.9" gives -3; any parse failure is swallowed and gives
     * 0.
     */
    private int parseStringInt(String in) {
        int i = 0;
        try {
            i = (int) Float.parseFloat(in);
        } catch (Exception e) {
        }
        return i;
    }
}
