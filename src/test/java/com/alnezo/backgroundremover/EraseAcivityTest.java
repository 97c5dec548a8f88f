/*
 * Robolectric tests for the eraser screen and its BrushView. The first drags the marker over a
 * solid red picture, checks which pixels were cleared in the screen's copy and checks that Done
 * hands that copy on. The second draws a bare BrushView to check where its ring and dot sit.
 */
package com.alnezo.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.alnezo.backgroundremover.utils.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EraseAcivityTest {

    @Test
    public void markerErasesTheCutOutAboveTheFinger() {
        BitmapCache.bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        BitmapCache.bitmap.eraseColor(Color.RED);
        Erase_Acivity erase = Robolectric.buildActivity(Erase_Acivity.class).setup().get();
        erase.brushView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 300, 0));
        erase.brushView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 300, 0));
        // The marker's centre follows the latest event.
        assertEquals(200, erase.brushView.centerX, 0);
        // density 1: the ring of radius 33 is centred 100 px above the finger
        assertEquals(0, Color.alpha(erase.bitmap.getPixel(150, 200)));
        assertEquals(0, Color.alpha(erase.bitmap.getPixel(200, 230)));
        assertEquals(Color.RED, erase.bitmap.getPixel(200, 300));
        assertEquals(Color.RED, erase.bitmap.getPixel(200, 240));
        // The cached picture stays red while erasing; only the screen's copy changes.
        assertEquals(Color.RED, BitmapCache.bitmap.getPixel(150, 200));

        erase.findViewById(R.id.erase_done).performClick();
        // Done stores the very same bitmap object, not a copy.
        assertEquals(erase.bitmap, BitmapCache.bitmap);
        assertEquals(Background_Activity.class.getName(), shadowOf(erase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brushDrawsItsRingAboveTheDot() {
        BrushView brush = new BrushView(RuntimeEnvironment.getApplication());
        brush.layout(0, 0, 320, 470);
        Bitmap drawn = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        brush.draw(new Canvas(drawn));
        // centre (166, 200): the dot there, the ring at y 100 with radius 33
        assertEquals(Color.RED, drawn.getPixel(166, 200));
        // The ring is semi-transparent yellow with alpha 200, and the space inside it stays empty.
        assertEquals(Color.argb(200, 255, 255, 0), drawn.getPixel(166 + 33, 100));
        assertEquals(0, drawn.getPixel(166, 100));
    }
}
