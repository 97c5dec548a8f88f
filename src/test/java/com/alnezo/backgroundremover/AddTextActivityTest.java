/*
 * Robolectric tests for the add-text screen, reached the way the app reaches it. A 320x470 bitmap
 * is put in BitmapCache, the result screen's Text button is clicked, and the captured intent
 * builds Add_Text_Activity. The screen's controls live in a dialog, so the helpers look them up in
 * the latest dialog. The tests cover Done with and without text, the font, colour and alignment
 * pickers, the keyboard button, the menu, cropToContent's bounds and the palette.
 */
package com.alnezo.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.alnezo.backgroundremover.utils.AppConfig;
import com.alnezo.backgroundremover.utils.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    Background_Activity result;
    Intent addText;
    Add_Text_Activity activity;
    Dialog dialog;

    /** Opens the add-text screen from the result screen's Text button. */
    void openAddText() {
        BitmapCache.bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        result = Robolectric.buildActivity(Background_Activity.class).setup().get();
        result.findViewById(R.id.add_text).performClick();
        addText = shadowOf(result).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(Add_Text_Activity.class, addText).setup().get();
        // Runs queued main-thread work first, so a dialog shown from posted work exists before the
        // latest one is fetched.
        ShadowLooper.idleMainLooper();
        dialog = ShadowDialog.getLatestDialog();
    }

    EditText textInput() {
        return (EditText) dialog.findViewById(R.id.edittext);
    }

    void tap(int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void doneDrawsTheTextOntoTheResult() {
        openAddText();
        textInput().setText("Hello");
        tap(R.id.iv_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Robolectric does not deliver the result to the caller itself, so it is fed back by hand
        // with the same intent, which makes the request code ADD_TEXT match.
        shadowOf(result).receiveResult(addText, Activity.RESULT_OK, null);
        Bitmap text = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.text_image)).getDrawable()).getBitmap();
        // With no colour picked, a short single word gives a bitmap wider than tall, and some
        // pixel along its middle row is white.
        assertTrue(text.getWidth() > text.getHeight());
        boolean white = false;
        for (int x = 0; x < text.getWidth(); x++) {
            white |= text.getPixel(x, text.getHeight() / 2) == Color.WHITE;
        }
        assertTrue(white);
    }

    @Test
    public void doneOnAnEmptyFieldStays() {
        openAddText();
        tap(R.id.iv_done);
        // An empty field only gives a toast, and the screen stays open.
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fontGridSetsThePickedFont() {
        openAddText();
        tap(R.id.iv_fontstyle);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        GridView fonts = (GridView) dialog.findViewById(R.id.gvfontlist);
        // font1.ttf is monospaced: narrow and wide letters take the same room
        fonts.performItemClick(null, 0, 0);
        // Equal widths to within 0.01 px show that the field's paint now uses the picked typeface.
        assertEquals(textInput().getPaint().measureText("iiii"), textInput().getPaint().measureText("MMMM"), 0.01f);
    }

    @Test
    public void colourGridSetsThePickedColour() {
        openAddText();
        tap(R.id.iv_color);
        GridView colours = (GridView) dialog.findViewById(R.id.gvcolorlist);
        colours.performItemClick(null, 3, 3);
        // buildColorPalette is static, so the expected colour comes from a freshly built list;
        // this relies on every build giving the same order.
        assertEquals((int) Add_Text_Activity.buildColorPalette().get(3), textInput().getCurrentTextColor());
    }

    @Test
    public void alignmentCyclesRightLeftCentre() {
        openAddText();
        int[] gravities = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        // Each tap moves to the next alignment, and the button's icon changes with it; the icon is
        // told apart by the colour of its top-left pixel.
        int[] icons = {0xFFC62828, 0xFF2E7D32, 0xFF1565C0};
        for (int i = 0; i < 3; i++) {
            tap(R.id.iv_gravity);
            // Only the horizontal bits are compared, so any vertical gravity on the field is
            // ignored.
            assertEquals(gravities[i], textInput().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            ImageView button = (ImageView) dialog.findViewById(R.id.iv_gravity);
            assertEquals(icons[i], ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void keyboardButtonHidesBothPanels() {
        openAddText();
        tap(R.id.iv_color);
        tap(R.id.iv_keyboard);
        assertEquals(View.GONE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.lycolorlist).getVisibility());
        // The keyboard button also brings up the soft keyboard, as the input-method shadow
        // records.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void menuSharesOpensTheStoreAndGoesBack() {
        openAddText();
        shadowOf(activity).clickMenuItem(R.id.share_app);
        // getNextStartedActivity removes the intent it returns, so each menu item's check sees its
        // own intent.
        assertEquals(AppConfig.shareMessage + AppConfig.appUrl, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.moreapp);
        assertEquals(Uri.parse(AppConfig.moreAppsUrl), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        assertEquals(Uri.parse(AppConfig.appUrl), shadowOf(activity).getNextStartedActivity().getData());
        // The up arrow here only finishes, unlike on the crop screen, where it starts
        // Main_Activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropToContentKeepsInclusiveBoundsOrGivesNull() {
        openAddText();
        Bitmap bitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no content, so the result is null.
        assertNull(activity.cropToContent(bitmap));
        bitmap.setPixel(10, 5, Color.BLACK);
        bitmap.setPixel(29, 14, Color.BLACK);
        Bitmap cropped = activity.cropToContent(bitmap);
        // Pixels at (10,5) and (29,14) give a width of 29-10+1 = 20 and a height of 14-5+1 = 10,
        // so both ends of the bounds are kept.
        assertEquals(20, cropped.getWidth());
        assertEquals(10, cropped.getHeight());
    }

    @Test
    public void paletteEndsWithWhite() {
        ArrayList palette = Add_Text_Activity.buildColorPalette();
        // 125 colours in blocks of 19, 57, 38 and 11, the last block starting at black and ending
        // at white.
        assertEquals(19 + 57 + 38 + 11, palette.size());
        assertEquals(Color.BLACK, palette.get(palette.size() - 11));
        assertEquals(Color.WHITE, palette.get(palette.size() - 1));
    }
}
