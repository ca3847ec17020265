/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ads are not rebuilt: it
 * holds only the members this app calls, and no ad ever fills.
 */
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        /**
         * Ignores the flag, unlike the SDK, which keeps it for video ads.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
