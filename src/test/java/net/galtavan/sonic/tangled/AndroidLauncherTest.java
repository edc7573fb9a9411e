/*
 * Starts the Android launcher activity under Robolectric and checks what it gives the game: itself
 * as both Ads and Analytics, a banner that is hidden until asked for, interstitials that are
 * loaded again after a failed load and after each show, and a level choice logged as a
 * select_content event. The steps run in one order because each one uses state left by the step
 * before, above all the swapped interstitial and its load counter.
 */
package net.galtavan.sonic.tangled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Instrumenting the libGDX Android backend package lets Robolectric apply shadows to its classes,
 * so the activity's setup can run without a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    @Test
    public void launcherServesTheGameAdsAndAnalytics() {
        // setup() takes the activity through create, start and resume, so the game and the ad
        // views exist before anything is checked.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        Tangled game = (Tangled) launcher.getApplicationListener();
        assertSame(launcher, game.ads);
        assertSame(launcher, game.analytics);

        // The banner sits over the game view, hidden until the first showBannerAd.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // The layout's child 1, drawn after the game view at child 0, is the banner.
        View banner = layout.getChildAt(1);
        assertTrue(banner instanceof AdView);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        launcher.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A first load that fails, as with no network, is asked again when an ad is wanted.
        assertTrue(launcher.interstitialAd.isLoaded());
        // The count sits in an array so the anonymous subclass below can change it.
        int[] loads = {0};
        // The first loadAd call on this ad only counts and loads nothing, which stands in for a
        // load that failed; later calls count and then load for real.
        launcher.interstitialAd = new InterstitialAd(launcher) {
            @Override
            public void loadAd(AdRequest adRequest) {
                if (++loads[0] > 1) {
                    super.loadAd(adRequest);
                }
            }
        };
        launcher.interstitialAd.loadAd(new AdRequest.Builder().build());
        // The ad is not loaded at this point, so showing it is expected to call loadAd again,
        // which makes the count 2 and this time really loads.
        launcher.showInterstitialAd();
        assertEquals(2, loads[0]);
        assertTrue(launcher.interstitialAd.isLoaded());

        // Showing the loaded interstitial closes it, and the launcher loads the next one.
        launcher.showInterstitialAd();
        // After the loaded ad is shown, the launcher loads the next one, which is the third call.
        assertEquals(3, loads[0]);
        assertTrue(launcher.interstitialAd.isLoaded());

        // The level reaches the log of the FirebaseAnalytics tag as a select_content event with
        // item_id set to the same string.
        launcher.setLevel("7");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("select_content") && log.msg.contains("item_id=7")));
    }
}
