package com.dorrobex.maskview;

import android.content.Context;
import android.widget.SeekBar;

/**
 * The bar a mask shows progress with; MaskCustomView gives it its colours and removes its thumb.
 */
public class MaskSeekBarPlus extends SeekBar {
    /**
     * This is the only constructor, so the bar is made in code and not from XML.
     */
    public MaskSeekBarPlus(Context context) {
        super(context);
    }
}
