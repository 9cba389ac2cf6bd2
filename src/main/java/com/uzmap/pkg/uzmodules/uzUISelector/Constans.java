package com.uzmap.pkg.uzmodules.uzUISelector;

/**
 * The selector's border, shared by all its ImageViewSubClass views; a width of 0 draws none.
 */
public class Constans {
    /**
     * These fields are static, so one setting applies to every selector in the process until it is
     * changed.
     */
    public static int borderWidth;
    public static int borderColor;
}
