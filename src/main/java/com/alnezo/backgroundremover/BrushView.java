/*
 * Draws a touch marker over the displayed image. A red dot sits at the point (centerX, centerY),
 * and above it, lifted by a vertical offset, the mode draws a yellow ring, a red crosshair or a
 * yellow stroke path. Other code sets the public position and size fields and the mode, and builds
 * the path by calling startStroke and then extendStroke. onDraw reads that shared state on each
 * redraw. All sizes are fixed multiples of the screen density truncated to an int, and the listed
 * errors raised while drawing are printed and swallowed.
 */
package com.alnezo.backgroundremover;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class BrushView extends ImageView {
    /**
     * Mode value that selects the ring. mode starts equal to it, so a new view shows the ring
     * until setMode is called.
     */
    private int circleMode = 1;
    private int mode = circleMode;

    /**
     * Touch point where the red dot is drawn; the ring and crosshairs are drawn above it.
     */
    public float centerY;
    public float centerX;
    public float circleRadius;
    public Path path;
    public float crossSize;
    /**
     * Upward lift for the path, the ring and the mode 3 crosshair. While it is above zero, the dot
     * is drawn in every nonzero mode.
     */
    public float yOffset;
    public float dotRadius;
    /**
     * Alpha out of 255 for the ring, path and crosshairs; the dot is always fully opaque.
     */
    int alpha = 200;
    /**
     * Read during field initialisation, which runs after the superclass constructor, so the
     * resources are available.
     */
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    /**
     * The cast truncates, so a density of 2.75 becomes 2 and any density below 1 becomes 0, which
     * makes every size zero.
     */
    int density;
    /**
     * Smaller lift used only by the mode 2 crosshair.
     */
    public final float altYOffset;

    // density is assigned first, since every size below is computed from it
    public BrushView(Context context) {
        super(context);
        // With a density of 3 the values are: centerX 498, centerY 600, ring radius 99, yOffset
        // 300, cross arm 99, dot radius 9 and altYOffset 198.
        density = (int) metrics.density;
        centerX = 166 * density;
        centerY = 200 * density;
        circleRadius = 33 * density;
        yOffset = 100 * density;
        crossSize = 33 * density;
        dotRadius = 3 * density;
        path = new Path();
        altYOffset = 66 * density;
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from layout XML.
     */
    public BrushView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        density = (int) metrics.density;
        centerX = 166 * density;
        centerY = 200 * density;
        circleRadius = 33 * density;
        yOffset = 100 * density;
        crossSize = 33 * density;
        dotRadius = 3 * density;
        path = new Path();
        altYOffset = 66 * density;
    }

    /**
     * Discards any earlier path and starts a new one at the touch point shifted up by yOffset, so
     * the stroke lines up with the lifted marker; for example, a touch at y 900 with yOffset 300
     * starts at y 600.
     */
    public void startStroke(float x, float y) {
        this.path.reset();
        this.path.moveTo(x, y - this.yOffset);
    }

    /**
     * Adds a straight segment with the same upward shift. Without a prior startStroke, the first
     * segment starts from the path origin.
     */
    public void extendStroke(float x, float y) {
        this.path.lineTo(x, y - this.yOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so every marker lands on top of it.
        super.onDraw(canvas);
        try {
            canvas.save();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Mode 0 draws no marker and falls through to drawColor at the end.
            if (this.mode != 0) {
                // The mode 3 path is drawn before the dot and the crosshair, so those stay on top
                // of it.
                if (this.mode == 3) {
                    try {
                        Paint paint = new Paint();
                        paint.setColor(Color.argb(this.alpha, 255, 255, 0));
                        paint.setStrokeWidth(3 * density);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawPath(path, paint);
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
                // The dot marks the unshifted touch point. Mode 2 draws it even when yOffset is
                // zero.
                if (this.yOffset > 0.0f || this.mode == 2) {
                    try {
                        Paint paint = new Paint();
                        paint.setColor(Color.argb(255, 255, 0, 0));
                        paint.setAntiAlias(true);
                        canvas.drawCircle(this.centerX, this.centerY, this.dotRadius, paint);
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
                // a successful draw returns here; only a failed one reaches drawColor below
                if (this.mode == this.circleMode) {
                    try {
                        Paint paint = new Paint();
                        paint.setColor(Color.argb(this.alpha, 255, 255, 0));
                        paint.setAntiAlias(true);
                        paint.setStrokeWidth(3 * density);
                        paint.setStyle(Paint.Style.STROKE);
                        // Ring centred yOffset above the touch point, so the finger does not hide
                        // it.
                        canvas.drawCircle(this.centerX, this.centerY - this.yOffset, this.circleRadius, paint);
                        return;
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
                } else if (this.mode == 3) {
                    try {
                        Paint paint = new Paint();
                        paint.setColor(Color.argb(this.alpha, 255, 0, 0));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4 * density);
                        paint.setAntiAlias(true);
                        // This call replaces the width set two lines above, so the cross lines are
                        // density pixels wide.
                        paint.setStrokeWidth(density);
                        // Horizontal arm, then vertical arm, each 2 × crossSize long, crossing at
                        // the point lifted by yOffset.
                        canvas.drawLine(this.centerX - this.crossSize, this.centerY - this.yOffset, this.centerX + this.crossSize, this.centerY - this.yOffset, paint);
                        canvas.drawLine(this.centerX, (this.centerY - this.crossSize) - this.yOffset, this.centerX, (this.centerY + this.crossSize) - this.yOffset, paint);
                        return;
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
                } else if (this.mode == 2) {
                    try {
                        Paint paint = new Paint();
                        paint.setColor(Color.argb(this.alpha, 255, 0, 0));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4 * density);
                        paint.setAntiAlias(true);
                        paint.setStrokeWidth(density);
                        // Same crosshair as mode 3, but lifted by altYOffset instead of yOffset,
                        // and no path is drawn in this mode.
                        canvas.drawLine(this.centerX - this.crossSize, this.centerY - this.altYOffset, this.centerX + this.crossSize, this.centerY - this.altYOffset, paint);
                        canvas.drawLine(this.centerX, (this.centerY - this.crossSize) - this.altYOffset, this.centerX, (this.centerY + this.crossSize) - this.altYOffset, paint);
                        return;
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
                } else {
                    // Any mode other than 0 to 3 stops here, after the dot if one was drawn.
                    return;
                }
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
        }
        // Reached only in mode 0 or after an error was caught in one of the marker blocks.
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * Only stores the value and does not request a redraw, so the new mode shows at the view's
     * next onDraw.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
