package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize (not served by Maven Central): only the smart banner
 * size that AndroidLauncher asks for.
 */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
