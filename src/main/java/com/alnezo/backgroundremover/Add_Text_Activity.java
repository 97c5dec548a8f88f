/*
 * Builds a full-screen dialog where the user types text and picks a font, colour and alignment,
 * then renders that text into a cropped bitmap and hands it to Background_Activity before the
 * activity finishes. onCreate sets the layout and opens the dialog, then sets up the toolbar and
 * starts loading an interstitial ad. showTextDialog wires the dialog's controls. The chosen
 * typeface, colour and alignment are kept in instance fields that the done button reads. The
 * rendered bitmap passes through the static captureView and cropToContent methods and ends up in
 * the static textBitmap. The options menu offers up navigation, sharing and two store links.
 */
package com.alnezo.backgroundremover;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alnezo.backgroundremover.adapter.FontStyleAdapter;
import com.alnezo.backgroundremover.utils.AppConfig;

import java.util.ArrayList;

/**
 * activity for add text
 */
public class Add_Text_Activity extends AppCompatActivity {

    // size of one color swatch in the color grid
    private static int swatchSize = 80;
    // bitmap from text view converted
    public static Bitmap textBitmap;
    /**
     * Scratch bitmap and canvas that captureView replaces on every call. Because they are static,
     * all instances share them and they hold only the latest capture.
     */
    public static Bitmap drawingBitmap;
    public static Canvas drawingCanvas;
    /**
     * Asset font names, used both by FontStyleAdapter and by the font click listener, so a grid
     * position maps to the same file in both. Names must match the asset files exactly, including
     * the mixed-case extensions.
     */
    String[] fontFiles = new String[]{
            "font1.ttf", "font2.ttf", "font3.ttf", "font5.ttf", "font7.ttf", "font8.ttf", "font13.otf",
            "font14.ttf", "font15.ttf", "font16.ttf", "a.ttf", "b.ttf", "d.TTF", "e.TTF",
            "g.TTF", "h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF", "m.TTF"};
    /**
     * Set in showTextDialog and used again by the done button to hide the keyboard.
     */
    InputMethodManager inputMethodManager;
    GridView fontGrid, colorGrid;
    ImageView keyboardButton, fontStyleButton, colorButton, doneButton;
    /**
     * Stays null until a font cell is tapped, and whatever it holds is applied to the rendered
     * text.
     */
    private Typeface selectedTypeface;
    private EditText textInput;
    private ImageView gravityButton;
    /**
     * Opaque white stays the text colour until a swatch is picked.
     */
    private int textColor = Color.WHITE;
    /**
     * Alignment cycle state: 1 after right is applied, 2 after left, and 0 after center. 0 is also
     * the starting value, so the first tap selects right.
     */
    private int gravityState = 0;
    private LinearLayout colorPanel, fontPanel;
    /**
     * Created in onCreate after the dialog is built. Its listener sends ad closing to
     * onInterstitialDone.
     */
    private InterstitialAd interstitialAd;

    /**
     * Hue is in degrees, and saturation and value run from 0 to 1. Alpha is fixed at 255, so every
     * result is opaque; for example, (120, 1, 1) gives pure green 0xFF00FF00.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }


    /*
    method to capture view and convert to bitmap
     */
    public static Bitmap captureView(View view) {
        // A view that was never measured, such as the fresh ImageView from the done button, is
        // measured and laid out at the origin so it has a size to draw at. Otherwise its current
        // size and position are reused. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            drawingBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawingCanvas = new Canvas(drawingBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            drawingBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            drawingCanvas = new Canvas(drawingBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        // The ARGB_8888 bitmap starts fully transparent, so areas the view does not paint stay
        // transparent for cropToContent. The next call replaces the static field but not the
        // bitmap already returned.
        view.draw(drawingCanvas);
        return drawingBitmap;
    }

    /**
     * Each loop steps hue through 0, 20, ..., 360, which is 19 values. The list therefore holds 19
     * full colours, 57 tints, 38 shades and 11 grays, 125 entries in that order. Colour grid
     * positions index straight into this order.
     */
    public static ArrayList<Integer> buildColorPalette() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int hue = 0; hue <= 360; hue += 20) {
            list.add(hsvToColor(hue, 1.0f, 1.0f));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            // Lower saturation at full value moves each hue toward white, giving three tints per
            // hue.
            list.add(hsvToColor(hue, 0.25f, 1.0f));
            list.add(hsvToColor(hue, 0.5f, 1.0f));
            list.add(hsvToColor(hue, 0.75f, 1.0f));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            // Full saturation at reduced value darkens each hue, giving two shades per hue.
            list.add(hsvToColor(hue, 1.0f, 0.5f));
            list.add(hsvToColor(hue, 1.0f, 0.75f));
        }
        // Grays from black to white in eleven steps. The value is counted in tenths, so no float
        // rounding can drop pure white.
        for (int tenths = 0; tenths <= 10; tenths++) {
            list.add(hsvToColor(0.0f, 0.0f, tenths / 10.0f));
        }
        return list;
    }

    /**
     * Called once from onCreate. The guard means a second call does nothing while a request is
     * pending or an ad is waiting.
     */
    private void loadInterstitialAd() {
        // A request is made only when both isLoading() and isLoaded() report false.
        if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitialAd() {
        // With no ad object, or when isLoaded() is false, the done callback runs straight away
        // instead of showing anything.
        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
            onInterstitialDone();
            return;
        }
        // After the ad is dismissed, the onAdClosed listener set in onCreate calls
        // onInterstitialDone. That callback therefore runs whether or not an ad appears.
        this.interstitialAd.show();
    }

    /**
     * Reached from showInterstitialAd when nothing can be shown, and from onAdClosed.
     */
    private void onInterstitialDone() {
    }

    // crops the bitmap to the bounds of its non-transparent pixels
    Bitmap cropToContent(Bitmap bitmap) {
        // The bounds start inverted, with left and top past the last index and right and bottom at
        // -1, so the first visible pixel sets all four.
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Shifting right by 24 and masking keeps the alpha byte. Any nonzero alpha counts
                // as content, even 0x01000000.
                if ((bitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        // If no pixel had alpha, right is still -1 and below left, so a fully transparent bitmap
        // yields null.
        if (right < left || bottom < top) {
            return null;
        }
        // The bounds are inclusive, hence the +1. For example, in a 100x40 bitmap with content
        // spanning x 10..59 and y 5..24, the crop starts at (10, 5) and is 50x20.
        return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    // showing text dialog
    protected void showTextDialog() {
        // The dialog inflates the same layout resource that onCreate gives the activity.
        final Dialog dialog = new Dialog(this);
        // A window feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_add_text);
        // A transparent window background leaves only the layout's own content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the dialog is built.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Receives the same typeface, colour and alignment as the input field whenever one of them
        // changes.
        final TextView previewText = new TextView(this);
        this.textInput = (EditText) dialog.findViewById(R.id.edittext);
        // Focus goes to the input so the keyboard forced open above types into it.
        this.textInput.requestFocus();
        this.fontPanel = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        // Both panels start hidden, and the three toolbar buttons below keep at most one of them
        // visible.
        this.fontPanel.setVisibility(View.GONE);
        this.fontGrid = (GridView) dialog.findViewById(R.id.gvfontlist);
        this.fontGrid.setAdapter(new FontStyleAdapter(this, this.fontFiles));
        this.fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Add_Text_Activity.this.selectedTypeface= Typeface.createFromAsset(Add_Text_Activity.this.getAssets(), Add_Text_Activity.this.fontFiles[position]);
                Add_Text_Activity.this.textInput.setTypeface(Add_Text_Activity.this.selectedTypeface);
                previewText.setTypeface(Add_Text_Activity.this.selectedTypeface);
            }
        });
        this.colorPanel = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
        this.colorPanel.setVisibility(View.GONE);
        this.colorGrid = (GridView) dialog.findViewById(R.id.gvcolorlist);
        // Built once. The adapter paints swatches from this list, and the click handler reads the
        // same entries back through getItemAtPosition.
        final ArrayList<Integer> list = buildColorPalette();
        this.colorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base ArrayAdapter returns a simple_list_item_1 TextView, reusing convertView
                // when there is one. It has already written each Integer's toString, so the text
                // is cleared to leave only the coloured background.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setBackgroundColor(list.get(position));
                textView.setText("");
                // The MATCH_PARENT params are set first so the cast to AbsListView.LayoutParams
                // succeeds. Their width and height are then fixed to swatchSize, which is raw
                // pixels.
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) textView.getLayoutParams();
                layoutParams.width = Add_Text_Activity.swatchSize;
                layoutParams.height = Add_Text_Activity.swatchSize;
                textView.setLayoutParams(layoutParams);
                textView.requestLayout();
                return textView;
            }
        });
        this.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The Integer is unboxed to an ARGB int. The done button later applies this
                    // value to the rendered text.
                    Add_Text_Activity.this.textColor = (Integer) parent.getItemAtPosition(position);
                    Add_Text_Activity.this.textInput.setTextColor(Add_Text_Activity.this.textColor);
                    previewText.setTextColor(Add_Text_Activity.this.textColor);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        this.keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        this.keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tapping the keyboard button also tries to show the interstitial. With none
                    // loaded, onInterstitialDone runs at once and the keyboard still opens.
                    Add_Text_Activity.this.showInterstitialAd();
                    ((InputMethodManager) Add_Text_Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(Add_Text_Activity.this.textInput, InputMethodManager.SHOW_FORCED);
                    Add_Text_Activity.this.fontPanel.setVisibility(View.GONE);
                    Add_Text_Activity.this.colorPanel.setVisibility(View.GONE);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        this.fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
        this.fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The font panel is shown, the colour panel hidden and the keyboard closed.
                    // The colour button does the mirror image.
                    Add_Text_Activity.this.fontPanel.setVisibility(View.VISIBLE);
                    Add_Text_Activity.this.colorPanel.setVisibility(View.GONE);
                    ((InputMethodManager) Add_Text_Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Add_Text_Activity.this.textInput.getWindowToken(), 0);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }
        });
        this.colorButton = (ImageView) dialog.findViewById(R.id.iv_color);
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((InputMethodManager) Add_Text_Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Add_Text_Activity.this.textInput.getWindowToken(), 0);
                    Add_Text_Activity.this.colorPanel.setVisibility(View.VISIBLE);
                    Add_Text_Activity.this.fontPanel.setVisibility(View.GONE);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }
        });
        this.gravityButton = (ImageView) dialog.findViewById(R.id.iv_gravity);
        this.gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves to the next alignment: state 0 goes to right, 1 to left and 2
                // back to center. The button image shows the alignment just applied.
                if (Add_Text_Activity.this.gravityState == 0) {
                    try {
                        Add_Text_Activity.this.gravityState = 1;
                        Add_Text_Activity.this.gravityButton.setImageDrawable(Add_Text_Activity.this.getResources().getDrawable(R.drawable.alignright));
                        Add_Text_Activity.this.textInput.setGravity(Gravity.RIGHT);
                        previewText.setGravity(Gravity.RIGHT);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                } else if (Add_Text_Activity.this.gravityState == 1) {
                    try {
                        Add_Text_Activity.this.gravityButton.setImageDrawable(Add_Text_Activity.this.getResources().getDrawable(R.drawable.alignleft));
                        Add_Text_Activity.this.textInput.setGravity(Gravity.LEFT);
                        previewText.setGravity(Gravity.LEFT);
                        // In this branch the state advances only after the drawable and gravity
                        // calls, so a caught exception leaves it at 1. The other two branches set
                        // the state first.
                        Add_Text_Activity.this.gravityState = 2;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                } else if (Add_Text_Activity.this.gravityState == 2) {
                    try {
                        Add_Text_Activity.this.gravityState = 0;
                        Add_Text_Activity.this.gravityButton.setImageDrawable(Add_Text_Activity.this.getResources().getDrawable(R.drawable.aligncenter));
                        Add_Text_Activity.this.textInput.setGravity(Gravity.CENTER);
                        previewText.setGravity(Gravity.CENTER);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.doneButton = (ImageView) dialog.findViewById(R.id.iv_done);
        // This view's drawing cache is what becomes the text bitmap. Caching is enabled here so
        // the cache is available when done is tapped.
        final TextView enteredTextView = (TextView) dialog.findViewById(R.id.txtEnteredText);
        enteredTextView.setDrawingCacheEnabled(true);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked button's window token is used, which belongs to the dialog window.
                Add_Text_Activity.this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String text = Add_Text_Activity.this.textInput.getText().toString();
                // nothing entered
                if (text.isEmpty()) {
                    // Only an empty string is rejected, so whitespace counts as text. The dialog
                    // stays open for another try.
                    Toast.makeText(Add_Text_Activity.this, "text empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // display on text view
                    enteredTextView.setText(text);
                    enteredTextView.setTypeface(Add_Text_Activity.this.selectedTypeface);
                    enteredTextView.setTextColor(Add_Text_Activity.this.textColor);
                    // The rendered text is always centred, whatever gravityState is; the alignment
                    // choice affects only the input field and the preview.
                    enteredTextView.setGravity(Gravity.CENTER);
                    // convert it to bitmap
                    ImageView imageView = new ImageView(Add_Text_Activity.this);
                    // The cache bitmap is wrapped in a new ImageView. Because that view was never
                    // measured, captureView takes its measure-and-layout branch.
                    enteredTextView.buildDrawingCache();
                    imageView.setImageBitmap(enteredTextView.getDrawingCache());
                    Add_Text_Activity.textBitmap = Add_Text_Activity.captureView(imageView);
                    // If the rendered text has no visible pixels, the crop returns null, and that
                    // null is what is passed on below.
                    Add_Text_Activity.textBitmap = Add_Text_Activity.this.cropToContent(Add_Text_Activity.textBitmap);
                    enteredTextView.setDrawingCacheEnabled(false);
                    ((InputMethodManager) Add_Text_Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Add_Text_Activity.this.textInput.getWindowToken(), 0);
                    // The steps run in order: dismiss, set the result, hand over the bitmap,
                    // finish. A caught exception before this point leaves the dialog open and the
                    // activity running.
                    dialog.dismiss();
                    // The bitmap itself is handed over through Background_Activity, not through a
                    // result Intent.
                    Add_Text_Activity.this.setResult(RESULT_OK);
                    Background_Activity.addTextBitmap(Add_Text_Activity.textBitmap);
                    Add_Text_Activity.this.finish();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        // Sizing is applied only once the dialog is showing.
        dialog.show();
        // The size is applied after show() and copied from the current attributes, so only width
        // and height change. MATCH_PARENT fills the screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back sets no result, so the caller gets RESULT_CANCELED unless the done
        // button ran first.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created right after the layout, before the toolbar is set up, and appears
        // over the activity.
        setContentView(R.layout.activity_add_text);
        showTextDialog();
        // The toolbar's own title is cleared below, and the custom toolbar_title TextView shows
        // the title in the font from AppConfig.fontPath.
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), AppConfig.fontPath));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        ActionBar supportActionBar = getSupportActionBar();
        assert supportActionBar != null;
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Elevation is set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar.setElevation(25.0f);
        }
        // The listener is attached before the first load request, so a close is never missed.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // The listener's onAdClosed() routes to the same done callback used when no ad is shown.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Add_Text_Activity.this.onInterstitialDone();
            }
        });
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share, more-apps and rate items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button.
        if (item.getItemId() == android.R.id.home) {
            try {
                // Returning true here keeps the up tap from reaching the superclass.
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            Intent intent;
            if (item.getItemId() == R.id.share_app) {
                // The shared text is shareMessage with appUrl appended directly, with no separator
                // added here.
                String shareBody = AppConfig.shareMessage + AppConfig.appUrl;
                // A plain-text ACTION_SEND intent lets the user pick any app that accepts shared
                // text.
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(intent);
            } else if (item.getItemId() == R.id.moreapp) {
                // If no app can open the more-apps link, a toast is shown instead.
                Uri uri = Uri.parse(AppConfig.moreAppsUrl);
                try {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            } else if (item.getItemId() == R.id.rate_us) {
                try {
                    // The rate item opens the same appUrl that the share text ends with.
                    Uri uri = Uri.parse(AppConfig.appUrl);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        }
        // The share, more-apps and rate items and any unmatched item all end here and return the
        // superclass result.
        return super.onOptionsItemSelected(item);
    }
}
