/*
 * Plays levels through the real desktop game with drags and taps. The tests cover how level 1
 * marks its crossing lines, how drags move points and are clamped to the field, how a solve keeps
 * the lowest move count, unlocks the next level and counts toward an interstitial, how the last
 * level ends, and that each of the 153 levels loads tangled. Coordinates are in the 1080x1920
 * world, taken at the centres of buttons once they have slid in, and settle waits for each slide
 * to end before the next step.
 */
package net.galtavan.sonic.tangled.screens;

import static net.galtavan.sonic.tangled.DesktopGame.actors;
import static net.galtavan.sonic.tangled.screens.MenuScreenTest.PLAY_X;
import static net.galtavan.sonic.tangled.screens.MenuScreenTest.PLAY_Y;
import static net.galtavan.sonic.tangled.screens.SelectLevelScreenTest.FIRST_X;
import static net.galtavan.sonic.tangled.screens.SelectLevelScreenTest.TOP_ROW_Y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import net.galtavan.sonic.tangled.DesktopGame;
import net.galtavan.sonic.tangled.Tangled;
import net.galtavan.sonic.tangled.actors.Line;
import net.galtavan.sonic.tangled.actors.PagedScrollPane;
import net.galtavan.sonic.tangled.actors.Point;
import net.galtavan.sonic.tangled.actors.WinActor;
import net.galtavan.sonic.tangled.utils.Colors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GameScreenTest {
    /**
     * Centres of the back button and of the retry and next buttons on the win panel.
     */
    static final float BACK_X = 90f, BACK_Y = 1835f;
    static final float RETRY_X = 289f, NEXT_X = 790f, WIN_BUTTON_Y = 425f;
    // Level 1 is a square drawn as a bowtie; its point 1 starts at 745,675, so its centre is here.
    static final float POINT_X = 795f, POINT_Y = 725f;

    @Rule
    public TemporaryFolder preferences = new TemporaryFolder();

    @Test
    public void levelOneShowsItsCrossingAndDragsMovePointsInsideTheField() {
        DesktopGame desktop = new DesktopGame(preferences.getRoot());
        try {
            Tangled game = desktop.game;
            openFirstLevel(desktop);
            Group root = game.gameScreen.stage.getRoot();
            Array<Point> points = actors(root, Point.class);
            Array<Line> lines = actors(root, Line.class);
            // Level 1 has four points, joined by four lines in a closed square.
            assertEquals(4, points.size);
            assertEquals(4, lines.size);

            Skin skin = game.skins.getGuiSkin();
            for (Line line : lines) {
                // Only the diagonals 0-1 and 2-3 cross.
                boolean crossed = (line.pointA.getIndex() + line.pointB.getIndex()) % 4 == 1;
                assertEquals(crossed, line.intersected);
                // The red channel alone is enough to tell the yellow of a crossed line from the
                // blue of a free one.
                assertEquals(crossed ? Colors.YELLOW.r : Colors.BLUE.r, line.getColor().r, 0.001f);
            }
            for (Point point : points) {
                assertSame(skin.getDrawable("tangled"), point.getDrawable());
            }
            assertTrue(image(root, skin, "help").isVisible());
            // Labels are found by their style, so the moves label and the best moves label can be
            // told apart without names.
            assertEquals("0", label(root, game.fontsAndStyles.getLabelStyleMoves()));
            // The best moves show a dash while the level has not been solved.
            assertEquals("-", label(root, game.fontsAndStyles.getLabelStyleBestMoves()));

            Point point = points.get(1);
            // The drag moves the point by the same offset as the pointer: 795,725 to 750,750 is
            // -45,+25, so the point goes from 745,675 to 700,700.
            desktop.drag(POINT_X, POINT_Y, 750f, 750f);
            assertEquals(700f, point.getX(), 2f);
            assertEquals(700f, point.getY(), 2f);
            assertEquals("1", desktop.call(() -> label(root, game.fontsAndStyles.getLabelStyleMoves())));

            // Past the right, the top or the bottom edge a move is dropped on that axis.
            desktop.drag(750f, 750f, 1500f, 750f);
            desktop.drag(750f, 750f, 750f, 1900f);
            desktop.drag(750f, 750f, 850f, 150f);
            assertEquals(800f, point.getX(), 2f);
            assertEquals(700f, point.getY(), 2f);
            assertEquals("4", desktop.call(() -> label(root, game.fontsAndStyles.getLabelStyleMoves())));
            // Four moves with the crossing still there leave the win panel hidden.
            assertFalse(actors(root, WinActor.class).first().isVisible());
        } finally {
            desktop.exit();
        }
    }

    @Test
    public void solvingKeepsTheLowestMovesUnlocksTheNextLevelAndAsksForAnAd() {
        DesktopGame desktop = new DesktopGame(preferences.getRoot());
        try {
            Tangled game = desktop.game;
            int[] interstitials = MenuScreenTest.countInterstitials(game);
            openFirstLevel(desktop);

            // Two moves: a step aside, then point 1 up to 745,1400 unties the square.
            desktop.drag(POINT_X, POINT_Y, 750f, 750f);
            desktop.drag(750f, 750f, 795f, 1450f);
            desktop.settle();
            assertTrue(actors(game.gameScreen.stage.getRoot(), WinActor.class).first().isVisible());
            // Level index 0 keeps its 2 moves, and level index 1 goes from locked to open at 0.
            assertEquals(2, game.settings.getLevelMoves(0));
            assertEquals(0, game.settings.getLevelMoves(1));
            // A single win with the game's starting count asks for no ad.
            assertEquals(0, interstitials[0]);

            // After enough wins an interstitial is asked for, and the count starts again.
            desktop.run(() -> game.adsCoefficient = 3.9f);
            desktop.tap(RETRY_X, WIN_BUTTON_Y);
            desktop.settle();
            // One drag of +0,+725 from the point's centre puts it at 745,1400, a solve in one
            // move.
            desktop.drag(POINT_X, POINT_Y, 795f, 1450f);
            desktop.settle();
            // The lower count of 1 replaces the stored 2.
            assertEquals(1, game.settings.getLevelMoves(0));
            assertEquals(1, interstitials[0]);
            assertEquals(0f, game.adsCoefficient, 0f);

            desktop.tap(RETRY_X, WIN_BUTTON_Y);
            desktop.settle();
            desktop.drag(POINT_X, POINT_Y, 750f, 750f);
            desktop.drag(750f, 750f, 795f, 1450f);
            desktop.settle();
            // A later solve in 2 moves leaves the stored best at 1, since only a lower count is
            // kept.
            assertEquals(1, game.settings.getLevelMoves(0));

            desktop.tap(NEXT_X, WIN_BUTTON_Y);
            desktop.settle();
            // Next goes to level index 1, which has five points.
            assertEquals(1, game.level.getLevel());
            assertEquals(5, actors(game.gameScreen.stage.getRoot(), Point.class).size);
        } finally {
            desktop.exit();
        }
    }

    @Test
    public void lastLevelShowsWinnerAndBackReturnsToItsPage() {
        DesktopGame desktop = new DesktopGame(preferences.getRoot());
        try {
            Tangled game = desktop.game;
            // Storing 0 moves for level index 152 opens level 153, so its button can be started.
            desktop.run(() -> game.settings.setLevelMoves(152, 0));
            desktop.tap(PLAY_X, PLAY_Y);
            desktop.waitForScreen(game.selectLevelScreen);
            PagedScrollPane pane = actors(game.selectLevelScreen.stage.getRoot(), PagedScrollPane.class).first();
            // The pane is moved straight to page 17 instead of scrolling there.
            desktop.run(() -> pane.setPage(17));
            desktop.settle();
            // Level 153 ends the bottom row of the last page.
            desktop.tap(884f, 515f);
            desktop.waitForScreen(game.gameScreen);
            assertEquals(152, game.level.getLevel());

            // With every point on one spot no two lines cross, so the next drag wins.
            Group root = game.gameScreen.stage.getRoot();
            // All points are put at one spot, so no two lines cross.
            desktop.run(() -> actors(root, Point.class).forEach(point -> point.setPosition(500f, 900f)));
            // 550,950 is the centre of a point placed at 500,900, the same 50 offset as POINT_X
            // and POINT_Y, so this drag grabs a point and the move ends the level.
            desktop.drag(550f, 950f, 550f, 1150f);
            desktop.settle();
            Skin skin = game.skins.getGuiSkin();
            WinActor win = actors(root, WinActor.class).first();
            assertTrue(win.isVisible());
            // The call fails the test unless the win panel holds a winner image.
            image(win, skin, "winner");
            // The next button is found by its up drawable, and on the last level it is hidden.
            for (ImageButton button : actors(win, ImageButton.class)) {
                if (button.getStyle().imageUp == skin.getDrawable("next_up")) {
                    assertFalse(button.isVisible());
                }
            }
            assertEquals(1, game.settings.getLevelMoves(152));

            desktop.tap(BACK_X, BACK_Y);
            desktop.waitForScreen(game.selectLevelScreen);
            PagedScrollPane reopened = actors(game.selectLevelScreen.stage.getRoot(), PagedScrollPane.class).first();
            // Leaving the level brings back level select on the page the level was started from.
            assertEquals(17, SelectLevelScreenTest.page(desktop, reopened));

            // Escape leaves a level the same way.
            desktop.tap(884f, 515f);
            desktop.waitForScreen(game.gameScreen);
            desktop.key(Keys.ESCAPE);
            desktop.waitForScreen(game.selectLevelScreen);
        } finally {
            desktop.exit();
        }
    }

    @Test
    public void everyLevelLoadsInsideTheFieldAndStartsTangled() {
        DesktopGame desktop = new DesktopGame(preferences.getRoot());
        try {
            Tangled game = desktop.game;
            // Each of the 153 level indexes is loaded in turn on the game thread, with no slides
            // to wait for.
            for (int level = 0; level < 153; level++) {
                int shown = level;
                String fault = desktop.call(() -> {
                    game.level.setLevel(shown);
                    game.setScreen(game.gameScreen);
                    Group root = game.gameScreen.stage.getRoot();
                    for (Point point : actors(root, Point.class)) {
                        // Every point must have at least one line and lie in the range 5 to 985 on
                        // x and 200 to 1650 on y; the first point that fails is named in the
                        // result.
                        if (point.lines.isEmpty() || point.getX() < 5f || point.getX() > 985f
                                || point.getY() < 200f || point.getY() > 1650f) {
                            return "point " + point.getIndex();
                        }
                    }
                    for (Line line : actors(root, Line.class)) {
                        if (line.intersected) {
                            // The first crossed line is enough: a null result means the level
                            // starts tangled.
                            return null;
                        }
                    }
                    return "no crossing";
                });
                // A non-null fault fails the test, with the 1-based level number in its message.
                assertEquals("level " + (level + 1), null, fault);
            }
        } finally {
            desktop.exit();
        }
    }

    /** Opens level 1 the way a player does: Play, then its button on the first page. */
    static void openFirstLevel(DesktopGame desktop) {
        Tangled game = desktop.game;
        desktop.tap(PLAY_X, PLAY_Y);
        desktop.waitForScreen(game.selectLevelScreen);
        desktop.tap(FIRST_X, TOP_ROW_Y);
        desktop.waitForScreen(game.gameScreen);
    }

    /**
     * Drawables are compared by identity with the one the skin holds; with no match the test
     * fails.
     */
    static Image image(Group root, Skin skin, String region) {
        for (Image image : actors(root, Image.class)) {
            if (image.getDrawable() == skin.getDrawable(region)) {
                return image;
            }
        }
        throw new AssertionError("no image " + region);
    }

    /**
     * The text of the first label with exactly this style is returned; with none, the test fails.
     */
    static String label(Group root, Label.LabelStyle style) {
        for (Label label : actors(root, Label.class)) {
            if (label.getStyle() == style) {
                return label.getText().toString();
            }
        }
        throw new AssertionError("no label");
    }
}
