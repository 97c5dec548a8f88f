// Stand-in for the ads SDK's banner view, which is not served: an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * In this stub nothing loads, while the ads SDK's AdView requests and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
