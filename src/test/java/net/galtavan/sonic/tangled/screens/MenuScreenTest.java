/*
 * Drives the menu and the exit screen of the real desktop game. One test turns music and sound
 * off, checks that no sound plays, then starts a second game on the same preferences folder to
 * check that the settings were kept, and turns both back on. The other walks between the menu and
 * the exit screen by buttons and by the Escape and Back keys, and closes the game with Yes. The
 * helpers swap in counting Ads and a counting Sound so that calls can be checked without real
 * audio or ads.
 */
package net.galtavan.sonic.tangled.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import net.galtavan.sonic.tangled.DesktopGame;
import net.galtavan.sonic.tangled.Tangled;
import net.galtavan.sonic.tangled.interfaces.Ads;
import net.galtavan.sonic.tangled.utils.Assets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.lang.reflect.Proxy;

public class MenuScreenTest {
    // Centres of the menu's and the exit screen's buttons once they have slid in.
    static final float PLAY_X = 540f, PLAY_Y = 690f;
    /**
     * Centres of the sound and music toggles, the exit button, and the exit screen's Yes and No
     * buttons.
     */
    static final float SOUND_X = 240f, MUSIC_X = 840f, TOGGLE_Y = 400f;
    static final float EXIT_X = 1000f, EXIT_Y = 1850f;
    static final float YES_X = 240f, NO_X = 840f, ANSWER_Y = 335f;

    @Rule
    public TemporaryFolder preferences = new TemporaryFolder();

    @Test
    public void togglesStopMusicSilenceSoundsAndHoldAfterRestart() {
        DesktopGame desktop = new DesktopGame(preferences.getRoot());
        try {
            Tangled game = desktop.game;
            // The counting sound is put in before any tap, so the toggles' own clicks are counted.
            int[] plays = countSounds(desktop);

            desktop.tap(MUSIC_X, TOGGLE_Y);
            desktop.tap(SOUND_X, TOGGLE_Y);
            assertFalse(desktop.call(() -> music(game).isPlaying()));
            assertEquals(2, plays[0]); // both clicks: the sound button clicks before it silences

            // With sound off, none of the four sounds plays, so the count stays at 2.
            desktop.run(() -> {
                game.sounds.playClickSound();
                game.sounds.playWinSound();
                game.sounds.playDragStart();
                game.sounds.playDragStop();
            });
            assertEquals(2, plays[0]);
        } finally {
            desktop.exit();
        }

        // A second game with the same preferences folder reads the settings the first one wrote.
        desktop = new DesktopGame(preferences.getRoot());
        try {
            Tangled game = desktop.game;
            assertFalse(game.settings.isMusicEnabled());
            assertFalse(game.settings.isSoundEnabled());
            assertFalse(desktop.call(() -> music(game).isPlaying()));

            // The new game has its own Sounds, so the counting sound is put in again.
            int[] plays = countSounds(desktop);
            desktop.tap(MUSIC_X, TOGGLE_Y);
            desktop.tap(SOUND_X, TOGGLE_Y);
            assertTrue(desktop.call(() -> music(game).isPlaying()));
            assertEquals(1, plays[0]); // only the sound button, which clicks once it is on again
        } finally {
            desktop.exit();
        }
    }

    @Test
    public void exitScreenGoesBackOnNoAndClosesOnYes() {
        DesktopGame desktop = new DesktopGame(preferences.getRoot());
        Tangled game = desktop.game;
        // The counting Ads replace the game's own before the exit button is tapped.
        int[] interstitials = countInterstitials(game);
        try {
            desktop.tap(EXIT_X, EXIT_Y);
            desktop.waitForScreen(game.exitScreen);
            // Opening the exit screen asks for one interstitial.
            assertEquals(1, interstitials[0]);
            desktop.tap(NO_X, ANSWER_Y);
            desktop.waitForScreen(game.menuScreen);

            // Escape and Back both open the exit screen from the menu, and Back also leaves it
            // again.
            desktop.key(Keys.ESCAPE);
            desktop.waitForScreen(game.exitScreen);
            desktop.key(Keys.BACK);
            desktop.waitForScreen(game.menuScreen);

            desktop.key(Keys.BACK);
            desktop.waitForScreen(game.exitScreen);
            desktop.tap(YES_X, ANSWER_Y);
            // Yes ends the game's thread by itself, so awaitClosed returns true.
            assertTrue(desktop.awaitClosed());
        } finally {
            // exit posts nothing when the thread has already ended.
            desktop.exit();
        }
    }

    /** Hands the game Ads that count the interstitials asked for. */
    static int[] countInterstitials(Tangled game) {
        // The count sits in an array so the anonymous Ads can change it and the test can read it.
        int[] interstitials = {0};
        game.setAds(new Ads() {
            @Override
            public void showBannerAd() {
            }

            @Override
            public void showInterstitialAd() {
                interstitials[0]++;
            }
        });
        return interstitials;
    }

    static Music music(Tangled game) {
        return game.assets.get("music.mp3", Music.class);
    }

    /** Hands the game's Sounds one sound that counts its plays. */
    static int[] countSounds(DesktopGame desktop) {
        // The proxy counts every call named play. It returns 0L from methods that return long, as
        // play does, because a null there could not be unboxed, and null from any other method.
        int[] plays = {0};
        Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("play")) {
                        plays[0]++;
                    }
                    return method.getReturnType() == long.class ? 0L : null;
                });
        Tangled game = desktop.game;
        desktop.run(() -> {
            Assets loaded = game.assets;
            // The loaded Assets are wrapped: every Sound request gets the counting proxy, and any
            // other type goes to the real Assets.
            game.assets = new Assets() {
                @Override
                public <T> T get(String fileName, Class<T> type) {
                    return type == Sound.class ? type.cast(sound) : loaded.get(fileName, type);
                }
            };
            // init runs again after the swap, so Sounds fetches its sounds once more, now from the
            // wrapped Assets.
            game.sounds.init();
        });
        return plays;
    }
}
