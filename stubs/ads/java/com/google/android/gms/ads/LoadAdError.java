/* Stand-in for the ad SDK's LoadAdError, the error a failed load reports. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
