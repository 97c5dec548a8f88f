/*
 * Shows the picture held in BitmapCache.bitmap in result_image, and puts the text bitmap made on
 * the add-text screen in a second ImageView, text_image. The Text button starts Add_Text_Activity
 * for a result with request code ADD_TEXT. That screen hands its bitmap over through the static
 * addTextBitmap before it returns. onActivityResult sets text_image only when the code matches and
 * the result is RESULT_OK.
 */
package com.alnezo.backgroundremover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.alnezo.backgroundremover.utils.BitmapCache;

/**
 * Shows the result, with the text added on the add-text screen over it.
 */
public class Background_Activity extends AppCompatActivity {

    static final int ADD_TEXT = 1;
    /**
     * Static, so it outlives any one instance: a bitmap from an earlier visit stays here until
     * addTextBitmap replaces it, and that is what a later RESULT_OK shows.
     */
    private static Bitmap textBitmap;
    ImageView textImage;

    /**
     * Called by the add-text screen before it finishes; the text shows over the result once that
     * screen returns RESULT_OK.
     */
    public static void addTextBitmap(Bitmap bitmap) {
        textBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        ((ImageView) findViewById(R.id.result_image)).setImageBitmap(BitmapCache.bitmap);
        textImage = (ImageView) findViewById(R.id.text_image);
        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Background_Activity.this, Add_Text_Activity.class), ADD_TEXT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add-text screen, or any other request code, leaves text_image as it was.
        if (requestCode == ADD_TEXT && resultCode == RESULT_OK) {
            textImage.setImageBitmap(textBitmap);
        }
    }
}
