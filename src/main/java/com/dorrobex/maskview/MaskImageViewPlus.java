package com.dorrobex.maskview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import com.uzmap.pkg.uzkit.UZUtility;

/**
 * An image of the mask drawn with rounded corners, with its line in lineColor when one is given.
 * A tap on it is reported to the OnSpeakListener.
 */
public class MaskImageViewPlus extends MaskLineImageView {
    private final Path mClipPath = new Path();
    private OnSpeakListener mOnSpeakListener;

    public MaskImageViewPlus(Context context, String lineColor) {
        super(context, lineColor);
        // The same 10 dip radius serves the clip and the line, so the line follows the clipped
        // edge.
        mLineRadius = UZUtility.dipToPix(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused on every draw, so it is cleared first. The clip comes before
        // super.onDraw so the image and its line are both cut to the rounded shape.
        mClipPath.reset();
        mClipPath.addRoundRect(0, 0, getWidth(), getHeight(), mLineRadius, mLineRadius, Path.Direction.CW);
        int count = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    public void setOnSpeakListener(OnSpeakListener listener) {
        mOnSpeakListener = listener;
        // A tap reaches performClick only on a clickable view.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // super.performClick runs first so a plain OnClickListener still fires. A set listener
        // always marks the click handled.
        boolean handled = super.performClick();
        if (mOnSpeakListener != null) {
            mOnSpeakListener.onSpeakListener();
            return true;
        }
        return handled;
    }

    public interface OnSpeakListener {
        void onSpeakListener();
    }
}
