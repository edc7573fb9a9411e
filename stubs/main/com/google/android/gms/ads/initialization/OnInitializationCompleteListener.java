package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialization listener (not served by Maven Central), the type
 * of AndroidLauncher's lambda.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object status);
}
