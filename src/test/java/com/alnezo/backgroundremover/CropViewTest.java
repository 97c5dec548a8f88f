/*
 * Robolectric tests for the crop screen, entered through the launcher the way a user would. A
 * solid blue PNG of a chosen size is written to the cache dir and returned from the launcher's
 * image pick, and the resulting intent builds CropView. Helpers send touches to the overlay and
 * answer its inside-or-outside dialog. The tests cover scaling the photo to the 320x470 screen, an
 * unreadable file, cutting out the inside or outside of a traced square, Done with no trace,
 * rotate and reset, the hint, the banner and the menu.
 */
package com.alnezo.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.alnezo.backgroundremover.utils.AppConfig;
import com.alnezo.backgroundremover.utils.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CropViewTest {

    /** Picks a w x h photo on the launcher, as the system picker would, and opens the crop screen. */
    static CropView openPhoto(int w, int h) throws Exception {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Solid blue, so any kept pixel reads back exactly as Color.BLUE and any cut pixel has
        // alpha 0.
        photo.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour survives being written and read back.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropView.class.getName(), crop.getComponent().getClassName());
        return Robolectric.buildActivity(CropView.class, crop).setup().get();
    }

    static void touch(View view, int action, float x, float y) {
        // Down and event times are 0 and meta state is 0; the overlay reads only the action and
        // the coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Traces the square (200,150)-(280,230) and answers the dialog. */
    static void trace(CropView crop, boolean keepInside) {
        touch(crop.cropOverlay, MotionEvent.ACTION_DOWN, 200, 150);
        touch(crop.cropOverlay, MotionEvent.ACTION_MOVE, 280, 150);
        touch(crop.cropOverlay, MotionEvent.ACTION_MOVE, 280, 230);
        // The up event adds the fourth corner, (200,230), and brings up the dialog.
        touch(crop.cropOverlay, MotionEvent.ACTION_UP, 200, 230);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Positive is Inside and negative is Outside, as in CropOverlay's dialog.
        ask.getButton(keepInside ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // An alert dialog delivers button clicks through a handler message, so the looper is idled
        // before keepInside is set.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickedPhotoGrowsOrShrinksToFitTheScreen() throws Exception {
        // the screen is 320x470 at density 1: the photo fits in 319x410
        openPhoto(100, 80);
        // Growing a small photo ends a little short of the 319 limit, with the shape close to 5:4:
        // 100x80 becomes 309x242.
        assertEquals(309, CropView.originalBitmap.getWidth());
        assertEquals(242, CropView.originalBitmap.getHeight());
        openPhoto(1000, 800);
        // A larger photo of the same shape, shrunk, ends at a different size, 312x248, so both
        // paths are checked.
        assertEquals(312, CropView.originalBitmap.getWidth());
        assertEquals(248, CropView.originalBitmap.getHeight());
        // a tall photo stops growing before its height passes 410, not after
        openPhoto(100, 300);
        assertEquals(133, CropView.originalBitmap.getWidth());
        assertEquals(399, CropView.originalBitmap.getHeight());
        // a few pixels grow by at least one each step, so the loop ends
        openPhoto(8, 8);
        // Only the width is checked for the 8x8 photo.
        assertEquals(312, CropView.originalBitmap.getWidth());
    }

    @Test
    public void unreadablePhotoClosesTheScreen() {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        CropView crop = Robolectric.buildActivity(CropView.class,
                CropView.newIntent(Robolectric.setupActivity(Main_Activity.class), Uri.fromFile(missing))).setup().get();
        // A file URI that points to nothing makes the screen show a toast and finish.
        assertTrue(crop.isFinishing());
        assertEquals("Unable to open this image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneKeepsTheInsideOfTheTraceAndOpensTheEraser() throws Exception {
        CropView crop = openPhoto(1000, 800);
        trace(crop, true);
        crop.doneLayout.performClick();
        // A dialog is up right after the tap, so the cut runs afterwards; idling a second of
        // looper time lets it finish.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the 100 px soft edge has faded out 200 px away
        assertEquals(Color.BLUE, BitmapCache.bitmap.getPixel(240, 190));
        assertEquals(0, Color.alpha(BitmapCache.bitmap.getPixel(30, 20)));
        // The cut-out is also written to Temp/temp.png under external storage and gets one
        // MediaStore row with that display name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp/temp.png").length() > 0);
        try (Cursor saved = crop.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DISPLAY_NAME + " = ?", new String[]{"temp.png"}, null)) {
            assertEquals(1, saved.getCount());
        }
        assertEquals(Erase_Acivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneCanKeepTheOutsideOfTheTrace() throws Exception {
        CropView crop = openPhoto(1000, 800);
        trace(crop, false);
        crop.doneLayout.performClick();
        // Keeping the outside reverses the previous test: the square's centre is cleared and the
        // far corner kept.
        assertEquals(0, Color.alpha(BitmapCache.bitmap.getPixel(240, 190)));
        assertEquals(Color.BLUE, BitmapCache.bitmap.getPixel(30, 20));
    }

    @Test
    public void doneWithNoTraceOnlyAsksForOne() throws Exception {
        CropView crop = openPhoto(100, 80);
        // Cleared first, so the null check below proves Done stored nothing.
        BitmapCache.bitmap = null;
        crop.doneLayout.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The exact toast text as the screen spells it.
        assertEquals("plase Crop it", ShadowToast.getTextOfLatestToast());
        assertNull(BitmapCache.bitmap);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void rotateAndResetStartANewTrace() throws Exception {
        CropView crop = openPhoto(1000, 800);
        trace(crop, true);
        crop.rotateLayout.performClick();
        // A quarter turn swaps width and height, 312x248 to 248x312, and the crop layout's width
        // follows the new bitmap.
        assertEquals(248, CropView.originalBitmap.getWidth());
        assertEquals(312, CropView.originalBitmap.getHeight());
        assertEquals(248, crop.cropLayout.getLayoutParams().width);
        // a second tap turns the photo upside down, back to its own width
        crop.rotateLayout.performClick();
        assertEquals(312, CropView.originalBitmap.getWidth());
        // The trace made before rotating is gone.
        assertEquals(0, CropOverlay.points.size());
        trace(crop, true);
        crop.resetLayout.performClick();
        assertEquals(0, CropOverlay.points.size());
        // After reset the overlay is the last child, so it is drawn on top and is the first child
        // offered touches.
        assertEquals(crop.cropOverlay, crop.cropLayout.getChildAt(crop.cropLayout.getChildCount() - 1));
    }

    @Test
    public void hintClosesOnATap() throws Exception {
        CropView crop = openPhoto(100, 80);
        crop.closeLayout.performClick();
        // INVISIBLE rather than GONE, so the hint keeps its space in the layout.
        assertEquals(View.INVISIBLE, crop.closeLayout.getVisibility());
    }

    @Test
    public void bannerIsHiddenOffline() throws Exception {
        // The network check is made when the screen opens, so a second photo is opened after the
        // active network is removed.
        assertEquals(View.VISIBLE, openPhoto(100, 80).findViewById(R.id.ad_view).getVisibility());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, openPhoto(100, 80).findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void menuGoesUpSharesAndOpensTheStore() throws Exception {
        CropView crop = openPhoto(100, 80);
        shadowOf(crop).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppConfig.shareMessage + AppConfig.appUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(crop).clickMenuItem(R.id.moreapp);
        assertEquals(Uri.parse(AppConfig.moreAppsUrl), shadowOf(crop).getNextStartedActivity().getData());
        // From here on startActivity throws for intents that no activity resolves, so the rate
        // item's market intent fails and its fallback toast shows, leading space included.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(crop).clickMenuItem(R.id.rate_us);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        shadowOf(crop).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(crop).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), up.getComponent().getClassName());
        // Up starts Main_Activity with only FLAG_ACTIVITY_CLEAR_TOP set and finishes this screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags());
        assertTrue(crop.isFinishing());
    }
}
