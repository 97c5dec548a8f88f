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

    public FontStyleAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int i) {
        return fontFiles[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = view == null ? new TextView(context) : (TextView) view;
        textView.setText("Abc");
        textView.setTextSize(24);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[i]));
        return textView;
    }
}
