/*
 * One static slot, null until a screen sets it; each writer replaces the last.
 */
package com.alnezo.backgroundremover.utils;

import android.graphics.Bitmap;

/**
 * Hands the picture being edited from one screen to the next.
 */
public class BitmapCache {
    public static Bitmap bitmap;
}
