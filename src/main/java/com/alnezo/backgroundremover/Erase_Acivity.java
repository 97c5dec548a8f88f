/*
 * Lets the user rub out parts of the cut-out by hand. It copies BitmapCache.bitmap into a mutable
 * bitmap shown in erase_image and wraps that copy in a Canvas. Every touch on the BrushView moves
 * its marker and clears a circle of brushView.circleRadius in the copy. Done stores the copy in
 * BitmapCache.bitmap and opens Background_Activity, which reads it from there.
 */
package com.alnezo.backgroundremover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnezo.backgroundremover.utils.BitmapCache;

/**
 * Erases what is left over of the cut-out under the BrushView marker.
 */
public class Erase_Acivity extends AppCompatActivity {

    Bitmap bitmap;
    ImageView eraseImage;
    BrushView brushView;
    private Canvas eraseCanvas;
    private Paint erasePaint = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // A mutable copy, so the cut-out handed over stays as it was until Done
        bitmap = BitmapCache.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraseImage = (ImageView) findViewById(R.id.erase_image);
        eraseImage.setImageBitmap(bitmap);
        eraseCanvas = new Canvas(bitmap);
        // CLEAR makes every covered pixel fully transparent whatever the paint's colour, so
        // erasePaint needs no colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setAntiAlias(true);
        brushView = (BrushView) findViewById(R.id.brush_view);
        brushView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down and move feed the stroke; every event, up included, still moves the
                // marker and clears one circle.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    brushView.startStroke(event.getX(), event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    brushView.extendStroke(event.getX(), event.getY());
                }
                brushView.centerX = event.getX();
                brushView.centerY = event.getY();
                brushView.invalidate();
                // The ring is drawn yOffset above the finger, and the pixels inside it are erased
                eraseCanvas.drawCircle(event.getX(), event.getY() - brushView.yOffset, brushView.circleRadius, erasePaint);
                eraseImage.invalidate();
                return true;
            }
        });
        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy itself is handed on, not a further copy, so Background_Activity shows
                // this exact bitmap; this activity is not finished and stays behind it.
                BitmapCache.bitmap = bitmap;
                startActivity(new Intent(Erase_Acivity.this, Background_Activity.class));
            }
        });
    }
}
