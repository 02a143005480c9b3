/*
 * Stand-in for the ad SDK's MobileAds (the real SDK can't be had in this build, and the ad service
 * is not rebuilt): only what VideoPlayerActivity calls. initialize reports completion on the main
 * looper, as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }
}
