/*
 * Paints a filled rounded rectangle sized to a view, using a bitmask to choose which corners are
 * rounded and drawing the others square. The constructor registers a one-time pre-draw listener
 * that copies the view's measured size into width and height, which draw then reads. setRadius and
 * setEdgColor change the radius, the corner mask and the fill paint, and each requests a redraw.
 * The paint starts fully transparent, so nothing shows until setEdgColor supplies a non-zero
 * color.
 */
package com.dorrobex.maskview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

public class ShapeDrawbleZG extends Drawable {
    /**
     * Each corner flag is a single bit, so flags can be OR-ed together; CORNER_ALL has all four
     * bits set.
     */
    public static final int CORNER_ALL = 15;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;
    public static final int CORNER_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    private static final int DEFAULT_HEIGHT = 0;
    private static final int DEFAULT_WIDHT = 0;
    private int cornerRadius;
    private Paint innerp;
    private int width = 0;
    private int height = 0;
    /**
     * Only the top-left corner is marked rounded by default, but with cornerRadius still 0 no
     * corner is visibly rounded.
     */
    protected int corners = CORNER_TOP_LEFT;
    boolean hasMeasured = false;

    public ShapeDrawbleZG(View v) {
        initPaint();
        getViewWH(v);

    }

    private void initPaint() {
        this.innerp = new Paint();
        this.innerp.setColor(0);
        this.innerp.setStrokeJoin(Paint.Join.ROUND);
        this.innerp.setStrokeCap(Paint.Cap.ROUND);
        this.innerp.setStrokeWidth(3.0f);
    }

    private void getViewWH(final View v) {
        if (v != null) {
            // Size is taken once, at the first pre-draw, so later resizes of the view are ignored;
            // before that, drawing uses a 0 by 0 rect. The listener then removes itself.
            v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!hasMeasured) {
                        width = v.getMeasuredWidth();
                        height = v.getMeasuredHeight();
                        hasMeasured = true;
                        v.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // Returning true lets the current draw pass continue.
                    return true;
                }
            });
        }
    }

    public ShapeDrawbleZG setRadius(int radius, int corner) {
        this.cornerRadius = radius;
        this.corners = corner;
        invalidateSelf();
        return this;
    }

    /**
     * A color of 0 forces alpha 0. Otherwise a replaces the color's own alpha byte, because
     * setAlpha runs after setColor.
     */
    public ShapeDrawbleZG setEdgColor(int color, int a) {
        this.innerp.setColor(color);
        if (color == 0) {
            this.innerp.setAlpha(0);
        } else {
            this.innerp.setAlpha(a);
        }
        invalidateSelf();
        return this;
    }

    private void drawRect(Canvas canvas) {
        RectF mRect = new RectF(0.0f, 0.0f, this.width, this.height);
        canvas.drawRoundRect(mRect, this.cornerRadius, this.cornerRadius, this.innerp);
        // Cover the corners that should stay square with plain rectangles
        int notRoundedCorners = CORNER_ALL ^ this.corners;
        // For example, corners = 9 (top-left and bottom-right) gives 15 ^ 9 = 6, so the top-right
        // and bottom-left squares are drawn. The XOR acts as a complement only for masks from 0 to
        // 15.
        if ((notRoundedCorners & CORNER_TOP_LEFT) != 0) {
            canvas.drawRect(0.0f, 0.0f, this.cornerRadius, this.cornerRadius, this.innerp);
        }
        if ((notRoundedCorners & CORNER_TOP_RIGHT) != 0) {
            canvas.drawRect(mRect.right - this.cornerRadius, 0.0f, mRect.right, this.cornerRadius, this.innerp);
        }
        if ((notRoundedCorners & CORNER_BOTTOM_LEFT) != 0) {
            canvas.drawRect(0.0f, mRect.bottom - this.cornerRadius, this.cornerRadius, mRect.bottom, this.innerp);
        }
        if ((notRoundedCorners & CORNER_BOTTOM_RIGHT) != 0) {
            // Each patch is a radius-sized square in its corner; with a 100 by 40 rect and radius
            // 10, this one spans (90,30) to (100,40).
            canvas.drawRect(mRect.right - this.cornerRadius, mRect.bottom - this.cornerRadius, mRect.right, mRect.bottom, this.innerp);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawRect(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Translucent: the corners and the color's alpha leave areas that show what is beneath.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
