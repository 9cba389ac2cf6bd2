/*
 * Stand-in for the hybrid-app engine's utilities (the engine is not served by any registry): sizes
 * and colours as pages write them, and the external storage path.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UZUtility {
    private static final Pattern PIXEL = Pattern.compile("\\s*(-?\\d+)\\s*(px)?\\s*");
    private static final Pattern RGBA = Pattern.compile("\\s*rgba?\\(([^,]+),([^,]+),([^,)]+)(?:,([^)]+))?\\)\\s*");

    /**
     * dip times the display density, rounded.
     */
    public static int dipToPix(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * "10" or "10px" is 10 dip in pixels, "auto" is MATCH_PARENT, anything else 0.
     */
    public static int parseCssPixel(String pixel) {
        if (pixel == null) {
            return 0;
        }
        if ("auto".equals(pixel.trim())) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        Matcher m = PIXEL.matcher(pixel);
        return m.matches() ? dipToPix(Integer.parseInt(m.group(1))) : 0;
    }

    /**
     * #rgb, #rrggbb, #aarrggbb, rgb(r,g,b), rgba(r,g,b,a) with a from 0 to 1, or a colour name;
     * a colour that cannot be read is transparent.
     */
    public static int parseCssColor(String color) {
        try {
            String c = color.trim();
            Matcher m = RGBA.matcher(c);
            if (m.matches()) {
                float alpha = m.group(4) == null ? 1f : Float.parseFloat(m.group(4).trim());
                return Color.argb(Math.round(alpha * 255), Integer.parseInt(m.group(1).trim()),
                        Integer.parseInt(m.group(2).trim()), Integer.parseInt(m.group(3).trim()));
            }
            if (c.length() == 4 && c.charAt(0) == '#') {
                c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
            }
            return Color.parseColor(c);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * The external storage folder, ending in a separator.
     */
    public static String getExternaStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
