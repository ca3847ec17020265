/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ads are not rebuilt: it
 * holds only the members this app calls, and no ad ever fills.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
