/*
 * Plays one level: show builds the top bar, logo and help hint, then takes the level's points and
 * lines, fades them in and makes each point draggable. Every drag step re-runs isGood, which flags
 * crossing lines. A drag that ends with no crossings counts as a win, which saves the best move
 * count, unlocks the next level and may show an interstitial ad. Leaving by button, Back or Escape
 * animates the bar, logo and pieces away, then switches to the level selection screen on the page
 * holding this level. Points live in two groups so the one being dragged is drawn above the rest.
 */
package net.galtavan.sonic.tangled.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import net.galtavan.sonic.tangled.Tangled;
import net.galtavan.sonic.tangled.actors.Line;
import net.galtavan.sonic.tangled.actors.Point;
import net.galtavan.sonic.tangled.actors.WinActor;
import net.galtavan.sonic.tangled.utils.AdsCoefficient;
import net.galtavan.sonic.tangled.utils.Colors;
import net.galtavan.sonic.tangled.utils.Constants;

public class GameScreen extends AbstractScreen {
    public GameScreen(Tangled game) {
        super(game);
    }

    private Image logoSmallImage;
    private Group logoGroup;
    private Group levelGroup;
    private Group movesGroup;
    private Group bottom;
    private Group top;
    private Image gradientImage;
    private Image shadowImage;
    private Pixmap shadowPixmap;
    private Texture shadowTexture;
    private Image helpImage;

    /**
     * Finished drags in this visit to the level; reset on each show and copied to the label every
     * frame.
     */
    private int movesCount;
    private Label movesLabel;

    /**
     * Both arrays are fetched from levelManager on each show; lines refer to points through pointA
     * and pointB.
     */
    private Array<Point> points;
    private Array<Line> lines;

    private WinActor winActor;
    /**
     * Set by win and checked when leaving, so the win actor is faded out only if it was shown.
     */
    private boolean inWinState;

    private float animationTime = 0.5f;
    /**
     * When true, the next show puts the moves and level groups straight into their final spots
     * instead of sliding them in.
     */
    private boolean topMenuPersist;

    @Override
    public void show() {
        super.show();

        movesCount = 0;
        inWinState = false;

        Image gameTopImage = new Image(game.skins.getGuiSkin().getDrawable("game_top"));

        // Shows the stored best for the level, or "-" when it is 0 or below; win treats 0 as
        // unlocked but unsolved and raises a negative value to 0 to unlock.
        Label lbMovesBest = new Label((game.settings.getLevelMoves(game.level.getLevel()) > 0 ?
                String.valueOf(game.settings.getLevelMoves(game.level.getLevel())) : "-"), game.fontsAndStyles.getLabelStyleBestMoves());
        lbMovesBest.setAlignment(Align.center);
        lbMovesBest.setBounds(367.0f, 30.0f, 100.0f, 50.0f);

        movesLabel = new Label(String.valueOf(movesCount), game.fontsAndStyles.getLabelStyleMoves());
        movesLabel.setAlignment(Align.center);
        movesLabel.setBounds(110.0f, 30.0f, 100.0f, 50.0f);

        movesGroup = new Group();

        Image levelImage = new Image(game.skins.getGuiSkin().getDrawable("level"));
        levelImage.setPosition(0.0f, 45.0f);

        Label levelLabel = new Label(game.level.getLevelString(), game.fontsAndStyles.getLabelStyleGameLevel());
        levelLabel.setAlignment(Align.center);
        levelLabel.setBounds(10.0f, 0.0f, 100.0f, 30.0f);

        levelGroup = new Group();
        levelGroup.getChildren().addAll(levelImage, levelLabel);

        // Otherwise the moves group slides in from x 1080 at the right and the level group drops
        // from y 1920 above.
        if (topMenuPersist) {
            movesGroup.setPosition(406.0f, 1765.0f);
            levelGroup.setPosition(210.0f, 1790.0f);
        } else {
            movesGroup.setPosition(1080.0f, 1765.0f);
            movesGroup.addAction(Actions.moveTo(406.0f, 1765.0f, animationTime));

            levelGroup.setPosition(210.0f, 1920.0f);
            levelGroup.addAction(Actions.moveTo(210.0f, 1790.0f, animationTime));
        }

        movesGroup.getChildren().addAll(gameTopImage, movesLabel, lbMovesBest);

        // A 1x1 pixel in the background color, stretched to 200x160. It is added after the lines
        // image and before the logo, so it masks the lines behind the small logo. The pair from
        // the last show is released first.
        if (shadowTexture != null) {
            shadowPixmap.dispose();
            shadowTexture.dispose();
        }
        shadowPixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
        shadowPixmap.setColor(Colors.BACKGROUND);
        shadowPixmap.drawPixel(0, 0);
        shadowTexture = new Texture(shadowPixmap);
        shadowImage = new Image(shadowTexture);
        shadowImage.setSize(200.0f, 160.0f);
        shadowImage.setPosition(965.0f, 1750.0f);

        Image logoBigImage = new Image(game.assets.get("logo_big.png", Texture.class));
        logoSmallImage = new Image(game.assets.get("logo_small.png", Texture.class));
        logoSmallImage.setPosition(109.0f, 104.0f);
        logoSmallImage.setOrigin(150.0f, 150.0f);
        logoSmallImage.setRotation(game.logoRotation);
        logoSmallImage.addAction(Actions.forever(Actions.rotateBy(-360.0f, 15.0f)));

        logoGroup = new Group();
        logoGroup.setTransform(true);
        logoGroup.setPosition(720.0f, 1570.0f);
        logoGroup.setOrigin(256.0f, 256.0f);
        logoGroup.getChildren().addAll(logoBigImage, logoSmallImage);
        // Transform is on so this scale reaches the children; the logo sits at 0.24 of its size
        // here, and leaving grows it to 0.5.
        logoGroup.setScale(0.24f);

        gradientImage = new Image(game.assets.get("gradient.png", Texture.class));
        gradientImage.setPosition(0.0f, 920.0f);

        Image linesSmallImage = new Image(game.assets.get("lines-small.png", Texture.class));
        linesSmallImage.setPosition(0.0f, 1510.0f);

        Drawable buttonBackUp = game.skins.getGuiSkin().getDrawable("back_up");
        Drawable buttonBackDown = game.skins.getGuiSkin().getDrawable("back_down");
        ImageButton buttonBack = new ImageButton(buttonBackUp, buttonBackDown);
        buttonBack.setPosition(30.0f, 1775.0f);
        buttonBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClickSound();

                goToSelectLevelScreen();
            }
        });

        helpImage = new Image(game.skins.getGuiSkin().getDrawable("help"));
        helpImage.setPosition(633.0f, 438.0f);
        // The hint is drawn only on level 0 and ignores touches, so points under it can still be
        // dragged.
        helpImage.setTouchable(Touchable.disabled);
        helpImage.setVisible((game.level.getLevel() == 0));

        // Adding order is drawing order: the shadow lies between the lines image and the logo, and
        // the point groups are added after all of these.
        stage.getActors().addAll(linesSmallImage, gradientImage, movesGroup, buttonBack, shadowImage, logoGroup, levelGroup, helpImage);

        // Points rest in bottom; a dragged point moves to top, which is added after bottom, so it
        // is drawn above the others.
        bottom = new Group();
        top = new Group();

        points = game.levelManager.getPoints(game.level.getLevel());
        lines = game.levelManager.getLines(game.level.getLevel());
        for(Line line : lines) {
            // Each piece starts fully transparent and fades in over animationTime.
            line.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.fadeIn(animationTime)));
            stage.addActor(line);
        }
        for(Point point : points) {
            point.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.fadeIn(animationTime)));

            point.setSize(Constants.DOT_SIZE, Constants.DOT_SIZE);
            point.addListener(new DragListener() {
                                  @Override
                                  public void dragStart(InputEvent event, float x, float y, int pointer) {
                                      super.dragStart(event, x, y, pointer);

                                      bottom.removeActor(event.getListenerActor());
                                      top.addActor(event.getListenerActor());

                                      game.sounds.playDragStart();
                                  }

                                  @Override
                                  public void drag(InputEvent event, float x, float y, int pointer) {
                                      // Keep the point inside the playing field
                                      float dx = x;
                                      float dy = y;
                                      // x and y are local to the point, so x minus the touch-down
                                      // x is how far it should move. An axis whose new position
                                      // would leave 5..985 horizontally or 200..1650 vertically
                                      // gets no movement, while the other axis still moves.
                                      // Example: with the point at X 970, touch-down x 20 and x
                                      // 40, the new X is 990, past 985, so dx becomes 20 and the X
                                      // move is 0.
                                      if (event.getListenerActor().getX() + (x - getTouchDownX()) < 5.0f ||
                                                      event.getListenerActor().getX() + (x - getTouchDownX()) > 985.0f) {
                                          dx = getTouchDownX();
                                      }
                                      if (event.getListenerActor().getY() + (y - getTouchDownY()) < 200.0f ||
                                                      event.getListenerActor().getY() + (y - getTouchDownY()) > 1650.0f) {
                                          dy = getTouchDownY();
                                      }

                                      // The move is applied as an action when the stage next acts.
                                      event.getListenerActor().addAction(Actions.moveBy(dx - getTouchDownX(), dy - getTouchDownY()));

                                      // Re-checked on each step so crossings are flagged while
                                      // dragging; the result only counts when the drag stops.
                                      isGood();
                                  }

                                  @Override
                                  public void dragStop(InputEvent event, float x, float y, int pointer) {
                                      game.sounds.playDragStop();

                                      top.removeActor(event.getListenerActor());
                                      bottom.addActor(event.getListenerActor());

                                      // Only a finished drag counts as a move, however far the
                                      // point travelled.
                                      movesCount++;

                                      if (isGood()) {
                                          win();
                                      }
                                  }
                              }

            );

            bottom.addActor(point);
        }

        // Kept hidden and transparent until win makes it visible and fades it in.
        winActor = new WinActor(game, logoSmallImage);
        winActor.setVisible(false);
        winActor.addAction(Actions.alpha(0.0f));

        stage.getActors().addAll(bottom, top, winActor);

        // Flags crossings in the starting layout before any drag.
        isGood();
    }

    /**
     * Runs once the level is solved: records the best move count, unlocks the next level, may show
     * an ad, then hides the board and fades in the win actor.
     */
    private void win() {
        // Adds the coefficient for the one-based level number. Once the sum passes 4, it resets to
        // 0 and an interstitial is shown if an ads implementation is set.
        game.adsCoefficient += AdsCoefficient.getCoefficientForLevel(game.level.getLevel() + 1);

        game.sounds.playWinSound();

        // A stored 0 means no best yet, so any count is stored; otherwise only a lower count
        // replaces it. Example: stored 0 with 7 moves stores 7, a later 5 stores 5, and a later 9
        // leaves 5.
        if (game.settings.getLevelMoves(game.level.getLevel()) == 0) {
            game.settings.setLevelMoves(game.level.getLevel(), movesCount);
        } else {
            if (game.settings.getLevelMoves(game.level.getLevel()) > movesCount) {
                game.settings.setLevelMoves(game.level.getLevel(), movesCount);
            }
        }

        // Unlock the next level
        if (game.level.getLevel() < 152) {
            // Only a negative value is raised to 0, so an existing best for the next level is
            // kept; the bound keeps level + 1 at most 152.
            if (game.settings.getLevelMoves(game.level.getLevel() + 1) < 0) {
                game.settings.setLevelMoves(game.level.getLevel() + 1, 0);
            }
        }

        if (game.adsCoefficient > 4.0f) {
            game.adsCoefficient = 0.0f;
            if (game.ads != null) {
                game.ads.showInterstitialAd();
            }
        }

        inWinState = true;
        // With half of animationTime, the lines fade in a quarter of that while the points fly off
        // over the whole half.
        hideLines(animationTime / 2.0f);
        helpImage.addAction(Actions.fadeOut(animationTime / 2.0f));
        winActor.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(animationTime / 2.0f)));
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Keeps the label in step with movesCount, which the drag handlers change.
        movesLabel.setText(String.valueOf(movesCount));
    }

    // Marks crossing lines and returns true when no two lines cross
    private boolean isGood() {
        // Clears every line's flag before recomputing.
        for (int i = 0; i < lines.size; i++) {
            for (int j = 0; j < lines.size; j++) {
                lines.get(i).intersected = false;
                lines.get(j).intersected = false;
            }
        }

        boolean result = true;
        int j;
        // Tests each unordered pair once, with j running from i + 1.
        for (int i = 0; i < lines.size - 1; i++) {
            j = i + 1;
            while (j <= lines.size - 1) {
                // Pairs that share an endpoint, compared by coordinates, are skipped, so lines
                // meeting at a common point never count as crossing. Example: A-B and B-C never
                // flag each other, while A-B and C-D do if Line.intersects reports them.
                if ((lines.get(i).pointA.getX() != lines.get(j).pointA.getX() ||
                        lines.get(i).pointA.getY() != lines.get(j).pointA.getY()) &&
                        (lines.get(i).pointB.getX() != lines.get(j).pointA.getX() ||
                                lines.get(i).pointB.getY() != lines.get(j).pointA.getY()) &&
                        (lines.get(i).pointA.getX() != lines.get(j).pointB.getX() ||
                                lines.get(i).pointA.getY() != lines.get(j).pointB.getY()) &&
                        (lines.get(i).pointB.getX() != lines.get(j).pointB.getX() ||
                                lines.get(i).pointB.getY() != lines.get(j).pointB.getY()) &&
                        (Line.intersects(lines.get(i), lines.get(j)))) {

                    lines.get(i).intersected = true;
                    lines.get(j).intersected = true;
                    result = false;
                }
                j++;
            }
        }

        // True when no pair crosses, which includes levels with zero or one line.
        return result;
    }

    /**
     * Maps the zero-based level to its page of nine, counted from 1: levels 0-8 give page 1 and
     * 9-17 page 2. Example: for level 9, page 1 gives 10-9=1 and page 2 gives 10-18=-8, so 2.
     * Levels past 152 fall back to page 1.
     */
    private int currentLevelToPageNumber() {

        for (int i = 1; i <= 17; i++) {
            if (game.level.getLevel() + 1 - i * 9 <= 0) {
                return i;
            }
        }

        return 1;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            goToSelectLevelScreen();
        }
        // Returning true stops every key here.
        return true;
    }

    /**
     * Everything finishes within one animationTime. The top groups leave in the first half, the
     * logo, gradient and shadow change in the second half, and the screen switches at the end.
     */
    private void goToSelectLevelScreen() {
        game.selectLevelScreen.currentPage = currentLevelToPageNumber();

        levelGroup.addAction(Actions.moveTo(210.0f, 1920.0f, animationTime));
        // The moves group's sequence carries the switch: half the time to slide out, half waiting,
        // then the run.
        movesGroup.addAction(Actions.sequence(Actions.moveTo(1080.0f, 1765.0f, animationTime / 2.0f),
                Actions.delay(animationTime / 2.0f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Saved so the next screen's small logo keeps the same angle.
                        game.logoRotation = logoSmallImage.getRotation();
                        game.selectLevelScreen.setBackButtonPersist(true);
                        game.setScreen(game.selectLevelScreen);
                    }
                })));

        gradientImage.addAction(Actions.sequence(Actions.delay(animationTime / 2.0f), Actions.moveTo(-2000.0f, 920.0f, animationTime / 2.0f)));
        logoGroup.addAction(Actions.sequence(Actions.delay(animationTime / 2.0f),
                Actions.parallel(Actions.moveTo(650.0f, 1490.0f, animationTime / 2.0f), Actions.scaleTo(0.5f, 0.5f, animationTime / 2.0f))));
        // Alpha 0 with no duration hides the shadow at once after the delay.
        shadowImage.addAction(Actions.sequence(Actions.delay(animationTime / 2.0f), Actions.alpha(0.0f)));

        hideLines(animationTime);
        helpImage.addAction(Actions.fadeOut(animationTime / 2.0f));

        if (inWinState) {
            winActor.addAction(Actions.fadeOut(animationTime));
        }
    }

    private void hideLines(float duration) {
        for(Line line : lines) {
            // Drops any running action, such as the fade-in, so it does not work against the
            // fade-out.
            line.getActions().clear();
            line.addAction(Actions.fadeOut(duration / 4.0f));
        }
        for(Point point : points) {
            // Each point heads for one of four off-screen corners, x -100 or 1180 and y -100 or
            // 2020, each with equal chance, fading out as it goes.
            float randomX = -100.0f;
            if (!MathUtils.randomBoolean()) randomX = 1180.0f;
            float randomY = -100.0f;
            if (!MathUtils.randomBoolean()) randomY = 2020.0f;

            point.addAction(Actions.parallel(Actions.fadeOut(duration),
                    Actions.moveTo(randomX, randomY, duration)));
        }
    }

    @Override
    public void dispose() {
        super.dispose();

        // The shadow pixmap and texture belong to this screen, so they are released here as well
        // as the stage.
        shadowPixmap.dispose();
        shadowTexture.dispose();
    }

    /**
     * Read by the next show to choose between sliding the top groups in or placing them directly.
     */
    public void setTopMenuPersist(boolean topMenuPersist) {
        this.topMenuPersist = topMenuPersist;
    }
}
