package com.dorrobex.maskview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A one-line text that keeps scrolling by itself (marquee), without needing the focus.
 */
public class MaskMarqueeTextView extends TextView {
    public MaskMarqueeTextView(Context context) {
        super(context);
        // A marquee only runs on a single line.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A TextView runs its marquee only while focused, so this one always reports focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
