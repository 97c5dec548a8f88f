/*
 * Lets the user trace a shape over a picture and cut the picture to that shape. onCreate decodes
 * the image from the intent's URI and scales it to fit the screen. It then sizes cropLayout to the
 * bitmap and adds a CropOverlay; the rotate and reset buttons replace that overlay for the current
 * bitmap. Done shows a loaded interstitial ad or goes straight to cropImage, which also runs when
 * the ad closes. cropImage masks originalBitmap with the path in CropOverlay.points and stores the
 * result in BitmapCache.bitmap; after a one-second progress dialog it captures rootRelative to
 * Temp/temp.png and opens Erase_Acivity.
 */
package com.alnezo.backgroundremover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.alnezo.backgroundremover.utils.AppConfig;
import com.alnezo.backgroundremover.utils.BitmapCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropView extends AppCompatActivity {

    /**
     * Replaced with a new CropOverlay at start-up, on rotation and on reset; the traced points
     * live in the static CropOverlay.points, not in this field.
     */
    CropOverlay cropOverlay;
    RelativeLayout cropLayout, rootLayout;
    LinearLayout resetLayout, doneLayout, rotateLayout;
    RelativeLayout closeLayout;
    ImageView showImage, ourImage;
    /**
     * Start as the decoded size and end as the fitted size chosen in onCreate; later sizing reads
     * the bitmap's own dimensions instead.
     */
    int imageWidth;
    int imageHeight;
    /**
     * Full display size in pixels; buildMaskedBitmap makes its output this size, not the bitmap's
     * size.
     */
    int screenWidth;
    int screenHeight;
    AppConfig appConfig;
    Context context;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Built and shown by showProgressThenErase, then dismissed one second later after the save.
     */
    private AlertDialog progressDialog;
    private ExecutorService executor;

    /**
     * The working image: decoded, fitted to the screen, replaced on each rotation, and masked on
     * Done. Being static, it is one field shared by every instance.
     */
    static Bitmap originalBitmap;
    String manufacturer;
    /**
     * File URI of the last temp.png that saveBitmap wrote; set only after the PNG is written
     * without error.
     */
    Uri savedImageUri;

    /**
     * Puts the image URI in the intent's data, where onCreate reads it back with
     * getIntent().getData().
     */
    public static Intent newIntent(Activity activity, Uri imageFileUri) {
        Intent intent = new Intent(activity, CropView.class);
        intent.setData(imageFileUri);
        return intent;
    }

    /**
     * Returns a new bitmap sized to the rotated bounds, so a 400x300 source turned 90 degrees
     * comes back as 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void loadAdView() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Requests an ad only when none is loading or already loaded, so repeated calls do not stack
     * requests.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Either way the crop runs: immediately when no ad is ready, or from the listener's onAdClosed
     * once the shown ad is dismissed.
     */
    private void showInterstitialThenCrop() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            cropImage();
        }
    }

    /**
     * Nothing is masked until at least one point is traced. Any exception while masking is logged
     * and stops the chain before the progress dialog and the next screen.
     */
    private void cropImage() {
        try {
            if (CropOverlay.points.size() == 0) {
                Toast.makeText(this, "plase Crop it", Toast.LENGTH_SHORT).show();
                return;
            }
            // isKeepInside decides whether the traced area or everything outside it is kept.
            BitmapCache.bitmap = buildMaskedBitmap(CropOverlay.isKeepInside());
            showProgressThenErase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as PNG to Temp/temp.png under external storage, overwriting the previous
     * file each time. It then adds a MediaStore entry with only the type and display name. A null
     * or recycled bitmap, such as a failed capture, writes nothing.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File mediaStorage = new File(Environment.getExternalStorageDirectory() + "/Temp");
            // mkdirs returns false when the folder already exists; if the folder really is
            // missing, opening the stream below fails and the method returns early.
            mediaStorage.mkdirs();
            File mediaFile = new File(mediaStorage, "/temp.png");
            Log.d("PATHH", mediaFile.toString());
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mediaFile);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Throwable t) {
                // A file that was not written is not registered.
                t.printStackTrace();
                return;
            }
            ContentValues image = new ContentValues(3);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            image.put(MediaStore.Images.Media.DISPLAY_NAME, mediaFile.getName());
            savedImageUri = Uri.fromFile(mediaFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
    }

    /**
     * Draws the traced polygon as an opaque shape on a transparent, screen-sized canvas. It then
     * draws the bitmap over that shape with a Porter-Duff mode, so only the pixels inside or
     * outside the shape survive. The bitmap sits at the canvas origin, so the points are read as
     * pixel coordinates of the fitted bitmap. Callers must ensure points is not empty, since
     * get(0) is read; the result is also shown in ourImage.
     */
    public Bitmap buildMaskedBitmap(boolean insideMask) {
        System.out.println("ImageCrop=-=-=-=-=-");
        Bitmap bmOut = Bitmap.createBitmap(screenWidth, screenHeight, originalBitmap.getConfig());
        Canvas canvas = new Canvas(bmOut);

        Paint paint = new Paint();
        // SOLID keeps the shape fully opaque and adds a 100-pixel blurred fringe outside its edge,
        // so the cut fades out instead of ending sharply.
        paint.setMaskFilter(new BlurMaskFilter(100, BlurMaskFilter.Blur.SOLID));
        paint.setAntiAlias(true);
        Path path = new Path();
        // The trace starts at its first point; a bare lineTo would start it at the origin.
        path.moveTo(CropOverlay.points.get(0).x, CropOverlay.points.get(0).y);
        // Index 0 is drawn again, which repeats the start point. Filling the path joins the last
        // point back to the first, so no close call is needed.
        for (int i = 0; i < CropOverlay.points.size(); i++) {
            path.lineTo(CropOverlay.points.get(i).x, CropOverlay.points.get(i).y);
        }
        System.out.println("points" + CropOverlay.points.size());
        // The paint's default style is fill, so the whole enclosed area becomes the mask, not only
        // its outline.
        canvas.drawPath(path, paint);
        if (insideMask) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        // The drawn shape is the destination here: SRC_IN keeps bitmap pixels where the shape is
        // and SRC_OUT keeps them where it is not, each weighted by the shape's alpha in the
        // fringe.
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        ourImage.setImageBitmap(bmOut);
        return bmOut;
    }

    /**
     * True only when an active network exists and is connected or connecting; getActiveNetworkInfo
     * returns null when there is none.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    /**
     * Clears the shown result, resizes cropLayout to the current bitmap and adds a new overlay for
     * it; used at start-up and by the reset button.
     */
    public void resetOverlay() {
        ourImage.setImageBitmap(null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        params.height = originalBitmap.getHeight();
        params.width = originalBitmap.getWidth();
        cropLayout.setLayoutParams(params);
        cropOverlay = new CropOverlay(this, originalBitmap);
        cropLayout.addView(cropOverlay);
    }

    /**
     * Shows a non-cancelable dialog, then one second later, on the thread that created the
     * Handler, captures and saves the screen, clears ourImage, closes the dialog and starts
     * Erase_Acivity. The next screen starts even when the capture failed and nothing was saved.
     */
    public void showProgressThenErase() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call builds a fresh dialog from the shared builder with a newly inflated
        // custom_dialog view.
        dialogBuilder.setView(inflater.inflate(R.layout.custom_dialog, null));
        dialogBuilder.setCancelable(false);
        progressDialog = dialogBuilder.create();
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveBitmap(captureScreen());
                ourImage.setImageBitmap(null);
                progressDialog.dismiss();
                startActivity(new Intent(context, Erase_Acivity.class));
            }
        }, 1000);
    }

    /**
     * Renders rootRelative at its measured size into a new ARGB_8888 bitmap. If the view has not
     * been measured its size is zero, so createBitmap throws; the error is logged and null is
     * returned.
     */
    public Bitmap captureScreen() {
        RelativeLayout v;
        Bitmap bmp = null;
        try {
            v = (RelativeLayout) findViewById(R.id.rootRelative);
            // A transparent background keeps areas with no drawn content transparent in the saved
            // PNG.
            v.setBackgroundColor(Color.TRANSPARENT);
            bmp = Bitmap.createBitmap(v.getMeasuredWidth(),
                    v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            v.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity",
                    "Failed to capture screenshot because:" + e.getMessage());
        }
        return bmp;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the delayed Runnable, where this refers to the Runnable rather than the
        // activity.
        context = this;
        appConfig = new AppConfig(context);
        // Created once here and reused by showProgressThenErase for every dialog.
        dialogBuilder = new AlertDialog.Builder(this);
        setContentView(R.layout.activity_crop_view);
        manufacturer = Build.MANUFACTURER;
        System.out.println("manufacturer" + manufacturer);
        cropLayout = (RelativeLayout) findViewById(R.id.crop_it);
        resetLayout = (LinearLayout) findViewById(R.id.reset2);
        doneLayout = (LinearLayout) findViewById(R.id.done2);
        closeLayout = (RelativeLayout) findViewById(R.id.closeView);
        showImage = (ImageView) findViewById(R.id.show);
        ourImage = (ImageView) findViewById(R.id.our_image);
        rotateLayout = (LinearLayout) findViewById(R.id.rotate2);
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        // Stays hidden until the first Done tap makes it visible.
        rootLayout.setVisibility(View.INVISIBLE);

        // Created before the early return below, so onDestroy can shut it down even when the image
        // fails to open.
        executor = Executors.newSingleThreadExecutor();
        // A URI that cannot be opened leaves the stream null, and decoding it gives no bitmap.
        Uri originalFileUri = getIntent().getData();
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(originalFileUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        originalBitmap = BitmapFactory.decodeStream(inputStream);
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A URI that cannot be opened or decoded leaves no bitmap: the screen closes.
        if (originalBitmap == null) {
            Toast.makeText(this, "Unable to open this image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Build.MANUFACTURER is compared case-sensitively with these exact spellings; any other
        // spelling gets no hint.
        if (manufacturer.equals("samsung") || manufacturer.equals("Sony")) {
            Toast.makeText(this, "Check now Rotation Required or not", Toast.LENGTH_SHORT).show();
        }
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();
        System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        float scale = getResources().getDisplayMetrics().density;
        System.out.println("************" + scale);
        // Density converts dp to pixels: at density 3, 1 dp is 3 px and 60 dp is 180 px.
        int reducedScreenWidth = screenWidth - (int) (1 * scale);
        int reducedScreenHeight = screenHeight - (int) (60 * scale);

        // Fits the image to the screen area minus 1 dp of width and 60 dp of height. Small images
        // grow by 10% per step, and by at least 1 px, while the next step still fits that area.
        // Large images shrink by 10% until both dimensions fit. Example: 1080x1920 at density 3
        // gives 1077x1740; a 500x400 image grows through eight steps to 1069x854.
        try {
            if (imageWidth < reducedScreenWidth && imageHeight < reducedScreenHeight) {
                while ((int) (imageWidth * 1.1) <= reducedScreenWidth && (int) (imageHeight * 1.1) <= reducedScreenHeight) {
                    // The +1 keeps tiny sides growing when a 10% step truncates to nothing: 5 *
                    // 1.1 = 5.5 truncates to 5, so the width becomes 6. Each side is truncated on
                    // its own, so the aspect ratio can drift by a pixel per step.
                    imageWidth = Math.max(imageWidth + 1, (int) (imageWidth * 1.1));
                    imageHeight = Math.max(imageHeight + 1, (int) (imageHeight * 1.1));
                    System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
                }
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, imageWidth, imageHeight, true);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            } else {
                while (imageWidth > reducedScreenWidth || imageHeight > reducedScreenHeight) {
                    // Each step keeps 90% and truncates. Against 1077x1740, a 2000x1500 image goes
                    // 1800, 1620, 1458, 1312, 1180, 1062 wide and stops after six steps at
                    // 1062x795.
                    imageWidth = (int) (imageWidth * 0.9);
                    imageHeight = (int) (imageHeight * 0.9);
                    System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
                }
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, imageWidth, imageHeight, true);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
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


        // When a caught error skips the scaling, originalBitmap keeps its decoded size, so the
        // layout is sized from the bitmap itself rather than from imageWidth and imageHeight.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout
                .getLayoutParams();
        params.height = originalBitmap.getHeight();
        params.width = originalBitmap.getWidth();
        cropLayout.setLayoutParams(params);
        cropOverlay = new CropOverlay(this, originalBitmap);
        cropLayout.addView(cropOverlay);

        rotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the current bitmap a further 90 degrees, which swaps its width and
                // height, so the layout below is resized to the new bitmap.
                originalBitmap = rotateBitmap(originalBitmap, 90);
                ourImage.setImageBitmap(null);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout
                        .getLayoutParams();
                params.height = originalBitmap.getHeight();
                params.width = originalBitmap.getWidth();
                cropLayout.setLayoutParams(params);
                // CropView.this is needed because inside the listener, this is the listener.
                cropOverlay = new CropOverlay(CropView.this, originalBitmap);
                cropLayout.addView(cropOverlay);
            }
        });
        // These catch lists log only the named errors; any other exception still propagates out of
        // the handler.
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    resetOverlay();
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
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    closeLayout.setVisibility(View.INVISIBLE);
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
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    closeLayout.setVisibility(View.INVISIBLE);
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

        // Reveals rootRelative, then crops either now or after an interstitial is dismissed.
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rootLayout.setVisibility(View.VISIBLE);
                try {
                    showInterstitialThenCrop();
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
        // Clears ourImage and adds an overlay for the fitted bitmap, the same steps the reset
        // button runs.
        resetOverlay();

        adView = (AdView) findViewById(R.id.ad_view);

        // With no network the banner is set to GONE so it takes no layout space; errors while
        // loading it are only logged.
        if (isNetworkAvailable()) {
            try {
                loadAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), AppConfig.fontPath);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Clears the action bar's own title after setSupportActionBar, leaving the toolbar_title
        // view with the asset font as the styled title.
        getSupportActionBar().setTitle(null);
        ActionBar ab = getSupportActionBar();
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25.0f);
        }

        // Built last; its onAdClosed continues the crop that the Done button began.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                cropImage();
            }
        });
        // Requests the first interstitial now so one may be ready by the time Done is tapped.
        loadInterstitialAd();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns to Main_Activity. CLEAR_TOP removes screens above an existing Main_Activity
        // in the task, and this screen is finished too. True is returned even when starting it
        // fails.
        if (item.getItemId() == android.R.id.home) {
            try {
                Intent intent = new Intent(this, Main_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        if (item.getItemId() == R.id.share_app) {
            // Shares plain text made of the share message followed by the app URL.
            String shareBody = AppConfig.shareMessage + AppConfig.appUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            try {
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsUrl));
                startActivity(marketIntent);
            } catch (ActivityNotFoundException activityNotFound) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {
            try {
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.appUrl));
                startActivity(marketIntent);
            } catch (ActivityNotFoundException activityNotFound) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }


        // Items other than home, handled or not, still pass through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
