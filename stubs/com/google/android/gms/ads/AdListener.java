// Stand-in for the ads SDK's AdListener, which is not served: the app overrides onAdClosed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
