/*
 * Ad display hooks; GameScreen.win calls showInterstitialAd once enough levels are solved.
 */
package net.galtavan.sonic.tangled.interfaces;

public interface Ads {
	public void showBannerAd();
	public void showInterstitialAd();
}
