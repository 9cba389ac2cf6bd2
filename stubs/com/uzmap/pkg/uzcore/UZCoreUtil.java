/*
 * Stand-in for the hybrid-app engine's core utilities (the engine is not served by any registry);
 * the same work as UZUtility under the engine's other names.
 */
package com.uzmap.pkg.uzcore;

import com.uzmap.pkg.uzkit.UZUtility;

public class UZCoreUtil {

    public static int dipToPix(int dip) {
        return UZUtility.dipToPix(dip);
    }

    public static int parseColor(String color) {
        return UZUtility.parseCssColor(color);
    }
}
