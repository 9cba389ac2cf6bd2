/*
 * ImageView that can draw a rectangular outline over its image. The outline's color and width come
 * from the static Constans.borderColor and Constans.borderWidth. It is drawn only after
 * setStrokeColor enables it, and only while the width is nonzero. setStrokeColor triggers a
 * redraw, so toggling takes effect on the next draw pass.
 */
package com.uzmap.pkg.uzmodules.uzUISelector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.uzmap.pkg.uzkit.UZUtility;

public class ImageViewSubClass extends ImageView {
    private Paint mPaint;
    private int mStrokeColor;
    private boolean showStroke;
    public ImageViewSubClass(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mStrokeColor = UZUtility.parseCssColor("#00FFFF");
        init();
    }

    public ImageViewSubClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeColor = UZUtility.parseCssColor("#00FFFF");
        init();
    }

    public ImageViewSubClass(Context context) {
        super(context);
        mStrokeColor = UZUtility.parseCssColor("#00FFFF");
        init();
    }

    private void init() {
        mPaint = new Paint();
        // STROKE style draws only the rectangle's outline and leaves the image uncovered.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Constans.borderWidth != 0 && showStroke) {
            // The clip bounds are inset by 1 on the left and top and by 2 on the right and bottom,
            // so a 0..100 clip becomes 1..98.
            Rect rect = canvas.getClipBounds();
            rect.left += 1;
            rect.top += 1;
            rect.bottom -= 2;
            rect.right -= 2;
            mPaint.setColor(Constans.borderColor);
            mPaint.setStrokeWidth(Constans.borderWidth);
            canvas.drawRect(rect, mPaint);
        }
    }

    public void setStrokeColor(int color, boolean isShow) {
        mStrokeColor = color;
        showStroke = isShow;
        // Invalidating schedules onDraw, so the new showStroke value shows up on the next frame.
        invalidate();
    }
}
