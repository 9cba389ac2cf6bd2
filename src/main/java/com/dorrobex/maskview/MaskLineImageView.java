package com.dorrobex.maskview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.uzmap.pkg.uzkit.UZUtility;

/**
 * An image of the mask with a one-dip line round its edge in lineColor; without a lineColor no line
 * is drawn.
 */
public class MaskLineImageView extends ImageView {
    private Paint mLinePaint;
    private final RectF mLineRect = new RectF();
    /**
     * Corner radius of the line in pixels, 0 for a square edge.
     */
    protected float mLineRadius = 0;

    public MaskLineImageView(Context context, String lineColor) {
        super(context);
        // The paint exists only when a lineColor is given; onDraw checks for it before drawing a
        // line.
        if (!TextUtils.isEmpty(lineColor)) {
            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setStyle(Paint.Style.STROKE);
            // The stroke is one dip wide; for example, a 2 px stroke gives an inset of 1 px in
            // onDraw.
            mLinePaint.setStrokeWidth(UZUtility.dipToPix(1));
            mLinePaint.setColor(UZUtility.parseCssColor(lineColor));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the line lies on top of it.
        super.onDraw(canvas);
        if (mLinePaint != null) {
            // Inset by half the stroke so the whole line lies inside the view.
            float inset = mLinePaint.getStrokeWidth() / 2;
            mLineRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawRoundRect(mLineRect, mLineRadius, mLineRadius, mLinePaint);
        }
    }
}
