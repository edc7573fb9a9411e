/*
 * Starts a real game in a fresh preferences folder and checks the state it has reached once the
 * menu is shown: skins, fonts and sounds initialized, the music playing and level 1 chosen.
 */
package net.galtavan.sonic.tangled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TangledTest {
    @Rule
    public TemporaryFolder preferences = new TemporaryFolder();

    @Test
    public void startLoadsEverythingThenPlaysMusicInTheMenu() {
        DesktopGame desktop = new DesktopGame(preferences.getRoot());
        try {
            Tangled game = desktop.game;
            assertSame(game.menuScreen, desktop.call(game::getScreen));
            assertTrue(game.skins.isInitialized() && game.fontsAndStyles.isInitialized() && game.sounds.isInitialized());
            // The music is asked on the game's own thread through call, between two frames.
            assertTrue(desktop.call(() -> game.assets.get("music.mp3", Music.class).isPlaying()));
            // Level 1 is chosen at start, before any level is set.
            assertEquals("1", game.level.getLevelString());
        } finally {
            desktop.exit();
        }
    }
}
