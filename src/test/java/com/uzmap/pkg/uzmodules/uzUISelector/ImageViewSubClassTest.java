/*
 * Checks with native graphics that ImageViewSubClass draws no border until setStrokeColor is
 * called with true. The border then takes its width and colour from the static Constans fields.
 */
package com.uzmap.pkg.uzmodules.uzUISelector;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewSubClassTest {

    /**
     * Exact 40-by-40 measuring and layout give the view a fixed size to paint into the bitmap.
     */
    private static Bitmap draw(ImageViewSubClass view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsTheSharedBorderOnceShown() {
        Constans.borderWidth = 4;
        Constans.borderColor = Color.RED;
        ImageViewSubClass view = new ImageViewSubClass(RuntimeEnvironment.getApplication());
        assertEquals(0, draw(view).getPixel(2, 20));

        // Although BLUE is passed, the pixels are RED, because the drawn colour comes from
        // Constans.borderColor.
        view.setStrokeColor(Color.BLUE, true);
        Bitmap bitmap = draw(view);
        assertEquals(Color.RED, bitmap.getPixel(2, 20));
        assertEquals(Color.RED, bitmap.getPixel(20, 2));
        assertEquals(0, bitmap.getPixel(20, 20));
        // The stroke is 4 wide round the inset edge, so it ends before the sixth pixel.
        assertEquals(0, bitmap.getPixel(6, 20));

        // Constans is shared, so a width of 0 removes the border from a view already shown.
        Constans.borderWidth = 0;
        assertEquals(0, draw(view).getPixel(2, 20));
    }
}
