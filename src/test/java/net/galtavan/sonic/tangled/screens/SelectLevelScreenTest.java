/*
 * Drives the level select screen of the real desktop game. It checks that 153 level buttons are
 * laid out over the pages, and that the scroll buttons and drags change the page one at a time,
 * stop at the ends and show disabled looks there. It also checks that the page is kept when the
 * screen is left and shown again, and that on a fresh install only level 1 starts a game and
 * reports its number to Analytics. Pages are set straight through setPage and read back on the
 * game thread.
 */
package net.galtavan.sonic.tangled.screens;

import static net.galtavan.sonic.tangled.DesktopGame.actors;
import static net.galtavan.sonic.tangled.screens.MenuScreenTest.PLAY_X;
import static net.galtavan.sonic.tangled.screens.MenuScreenTest.PLAY_Y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import net.galtavan.sonic.tangled.DesktopGame;
import net.galtavan.sonic.tangled.Tangled;
import net.galtavan.sonic.tangled.actors.LevelButton;
import net.galtavan.sonic.tangled.actors.PagedScrollPane;
import net.galtavan.sonic.tangled.actors.ScrollButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelectLevelScreenTest {
    // Centres of the scroll buttons, and of the first two buttons of a page's top row.
    static final float SCROLL_X = 540f, UP_Y = 1456f, DOWN_Y = 265f;
    static final float FIRST_X = 194f, SECOND_X = 539f, TOP_ROW_Y = 1203f;

    @Rule
    public TemporaryFolder preferences = new TemporaryFolder();

    @Test
    public void levelSelectPagesThroughLevelsAndStartsOnlyOpenOnes() {
        DesktopGame desktop = new DesktopGame(preferences.getRoot());
        try {
            Tangled game = desktop.game;
            // The captured title stays null until a level is started, so a locked tap can be told
            // from an open one.
            String[] analytics = {null};
            game.setAnalytics(title -> analytics[0] = title);

            desktop.tap(PLAY_X, PLAY_Y);
            desktop.waitForScreen(game.selectLevelScreen);
            Group root = game.selectLevelScreen.stage.getRoot();
            PagedScrollPane pane = actors(root, PagedScrollPane.class).first();
            // All 153 buttons are built at once across every page, not only for the page in view.
            assertEquals(153, actors(root, LevelButton.class).size);
            // The actor named "16" holds the buttons read here, which are labelled 1 to 9 in
            // order.
            Array<LevelButton> firstPage = actors(root.findActor("16"), LevelButton.class);
            for (int i = 0; i < 9; i++) {
                assertEquals(String.valueOf(i + 1), actors(firstPage.get(i), Label.class).first().getText().toString());
            }

            Skin skin = game.skins.getGuiSkin();
            Array<ScrollButton> scrollButtons = actors(root, ScrollButton.class);
            ScrollButton up = scrollButtons.get(0);
            ScrollButton down = scrollButtons.get(1);
            // The pane opens on page 1, where the up button is disabled and a tap on it leaves the
            // page at 1.
            assertEquals(1, page(desktop, pane));
            assertSame(skin.getDrawable("scroll-up_disabled"), desktop.call(up::getDrawable));
            desktop.tap(SCROLL_X, UP_Y);
            assertEquals(1, page(desktop, pane));
            desktop.tap(SCROLL_X, DOWN_Y);
            assertEquals(2, page(desktop, pane));
            desktop.settle(); // the up button's pressed look lasts a moment after the tap
            assertSame(skin.getDrawable("scroll-up_enabled_up"), desktop.call(up::getDrawable));

            // A drag up the pane, however far, moves one page on.
            desktop.drag(SCROLL_X, 500f, SCROLL_X, 1300f);
            desktop.settle();
            assertEquals(3, page(desktop, pane));

            // At page 17 a down tap changes nothing, setPage(18) ends at 17, and the down button
            // shows its disabled look.
            desktop.run(() -> pane.setPage(17));
            desktop.tap(SCROLL_X, DOWN_Y);
            desktop.run(() -> pane.setPage(18));
            assertEquals(17, page(desktop, pane));
            assertSame(skin.getDrawable("scroll-down_disabled"), desktop.call(down::getDrawable));
            // From setPage(0), an up tap leaves the pane at page 16.
            desktop.run(() -> pane.setPage(0));
            desktop.tap(SCROLL_X, UP_Y);
            assertEquals(16, page(desktop, pane));

            desktop.key(Keys.ESCAPE);
            desktop.waitForScreen(game.menuScreen);
            desktop.tap(PLAY_X, PLAY_Y);
            desktop.waitForScreen(game.selectLevelScreen);
            PagedScrollPane reopened = actors(game.selectLevelScreen.stage.getRoot(), PagedScrollPane.class).first();
            // Going to the menu and back keeps the page the pane was on.
            assertEquals(16, page(desktop, reopened));
            desktop.run(() -> reopened.setPage(1));
            desktop.settle();

            // On a fresh install only level 1 is open.
            desktop.tap(SECOND_X, TOP_ROW_Y);
            desktop.settle();
            assertSame(game.selectLevelScreen, desktop.call(game::getScreen));
            assertNull(analytics[0]);
            desktop.tap(FIRST_X, TOP_ROW_Y);
            desktop.waitForScreen(game.gameScreen);
            // Level 1 has index 0, and Analytics gets the 1-based number as a string.
            assertEquals(0, game.level.getLevel());
            assertEquals("1", analytics[0]);
        } finally {
            desktop.exit();
        }
    }

    /**
     * The page is read on the game thread between two frames.
     */
    static int page(DesktopGame desktop, PagedScrollPane pane) {
        return desktop.call(pane::getCurrentPage);
    }
}
