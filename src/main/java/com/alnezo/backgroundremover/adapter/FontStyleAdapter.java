/*
 * Backs a grid of font choices in which each position maps to one asset file name. getView shows
 * the sample "Abc" in white, 24 sp and centred, in that file's typeface. Loaded typefaces go into
 * an array parallel to fontFiles and are kept for the adapter's life.
 */
package com.alnezo.backgroundremover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One cell per font asset, each a sample drawn in that font.
 */
public class FontStyleAdapter extends BaseAdapter {

    private Context context;
    private String[] fontFiles;
    // each font is read from the assets once, when its cell is first shown
    private Typeface[] typefaces;

    public FontStyleAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
        this.typefaces = new Typeface[fontFiles.length];
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the asset file name and the id is the position itself.
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they come, and every property is set again, so a view from
        // another position keeps nothing of its old font.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setText("Abc");
        textView.setTextSize(24);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontFiles[position]);
        }
        textView.setTypeface(typefaces[position]);
        return textView;
    }
}
