/*
 * Draws the photo at the view's top-left corner at its own pixel size, then the traced line in
 * yellow over it. Every touch event appends its point to the static points list and redraws, so
 * the line runs through all of them in order. Lifting the finger asks whether to keep the inside
 * or the outside, and the answer is stored in the static keepInside. Each constructor resets both
 * statics, so code reading them through the class sees only the newest overlay's trace.
 */
package com.alnezo.backgroundremover;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo and the line the finger traces round the part to keep.
 */
public class CropOverlay extends View {

    /**
     * The traced points in order, in this view's pixels, which are the photo's pixels. Each new
     * overlay starts an empty trace.
     */
    public static List<Point> points = new ArrayList<>();
    // inside until the user is asked
    private static boolean keepInside = true;
    private Bitmap bitmap;
    private Paint tracePaint = new Paint();

    public CropOverlay(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // A new list rather than clear(), so a reference to an earlier overlay's list keeps its
        // points.
        points = new ArrayList<>();
        keepInside = true;
        tracePaint.setColor(Color.YELLOW);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(4);
        tracePaint.setAntiAlias(true);
    }

    public static boolean isKeepInside() {
        return keepInside;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        Path path = new Path();
        // The path is left open: the first point starts it and each later point adds a straight
        // segment, so with no points nothing is drawn.
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(path, tracePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Points are added for every action, down, move and up alike, so the lift point belongs to
        // the trace; only the event's current position is read, not its batched history.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        // The dialog comes up on every lift, so tracing again asks again; an answer only sets
        // keepInside and neither clears nor closes the trace, and dismissing the dialog keeps the
        // previous value.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            new AlertDialog.Builder(getContext())
                    .setMessage("Keep the part inside the line or outside it?")
                    .setPositiveButton("Inside", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            keepInside = true;
                        }
                    })
                    .setNegativeButton("Outside", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            keepInside = false;
                        }
                    })
                    .show();
        }
        // Returning true claims the gesture from ACTION_DOWN on, so the move and up events keep
        // coming to this view.
        return true;
    }
}
