/*
 * Runs the main menu. show rebuilds the logo, the line images and six buttons from loaded assets,
 * starts the buttons off-screen and slides everything into place over animationTime seconds. The
 * music and sound settings each use a pair of overlapping buttons, and processButtons shows
 * whichever one matches the current setting after every toggle. Play and exit, including the back
 * or escape key, run reverse slide-out animations. Once the exit button's move finishes, they
 * store the logo's angle in the game and switch to the level-select or exit screen.
 */
package net.galtavan.sonic.tangled.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.galtavan.sonic.tangled.Tangled;

public class MenuScreen extends AbstractScreen {

    private Image logoSmallImage;
    private Image bigLinesImage;
    private Image smallLinesImage;
    private Image gradientImage;

    private Group logoGroup;

    private ImageButton musicOnButton;
    private ImageButton musicOffButton;
    private ImageButton soundOnButton;
    private ImageButton soundOffButton;
    private ImageButton playButton;
    private ImageButton buttonExit;

    /**
     * Duration in seconds shared by every slide. The gradient sweep uses half of it in each
     * direction, so the whole transition keeps the same length.
     */
    private float animationTime = 0.5f;

    public MenuScreen(Tangled game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();

        // Ads are optional; a null game.ads skips the banner.
        if (game.ads != null) {
            game.ads.showBannerAd();
        }

        Image logoBigImage = new Image(game.assets.get("logo_big.png", Texture.class));

        logoSmallImage = new Image(game.assets.get("logo_small.png", Texture.class));
        // Inside logoGroup at (284, 701), this puts the small logo at (393, 805), the same place
        // as on the loading screen, and the stored rotation continues its spin.
        logoSmallImage.setPosition(109.0f, 104.0f);
        logoSmallImage.setOrigin(150.0f, 150.0f);
        logoSmallImage.setRotation(game.logoRotation);
        logoSmallImage.addAction(Actions.forever(Actions.rotateBy(-360.0f, 15.0f)));

        logoGroup = new Group();
        // Transform must be on for the group's scale in goToSelectLevelScreen to shrink its
        // children; the origin is the pivot for that scale.
        logoGroup.setTransform(true);
        logoGroup.setPosition(284.0f, 701.0f);
        logoGroup.setOrigin(256.0f, 256.0f);
        logoGroup.getChildren().addAll(logoBigImage, logoSmallImage);
        // Logo and big lines start where the loading screen left them and slide up by 474 and 475
        // units respectively.
        logoGroup.addAction(Actions.moveTo(284.0f, 1175.0f, animationTime));

        bigLinesImage = new Image(game.assets.get("lines-big.png", Texture.class));
        bigLinesImage.setPosition(0.0f, 575.0f);
        bigLinesImage.addAction(Actions.moveTo(0.0f, 1050.0f, animationTime));

        gradientImage = new Image(game.assets.get("gradient.png", Texture.class));
        // Parked at x=-2000; it only moves in during the transition to level select.
        gradientImage.setPosition(-2000.0f, 920.0f);

        smallLinesImage = new Image(game.assets.get("lines-small.png", Texture.class));
        smallLinesImage.setPosition(0.0f, 1510.0f);
        // Hidden until the gradient sweep swaps it in for the big lines.
        smallLinesImage.setVisible(false);

        musicOnButton = new ImageButton(game.skins.getGuiSkin().getDrawable("music-on_up"),
                game.skins.getGuiSkin().getDrawable("music-on_down"));
        // Each on/off pair shares a position and slides up 920 units from below. processButtons
        // decides which of the two is visible.
        musicOnButton.setPosition(700.0f, -660.0f);
        musicOnButton.addAction(Actions.moveTo(700.0f, 260.0f, animationTime));
        musicOnButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClickSound();
                // The new setting is saved before processButtons reads it back to swap the visible
                // button.
                game.settings.setMusicEnabled(false);
                game.sounds.stopMusic();
                processButtons();
            }
        });

        musicOffButton = new ImageButton(game.skins.getGuiSkin().getDrawable("music-off_up"),
                game.skins.getGuiSkin().getDrawable("music-off_down"));
        musicOffButton.setPosition(700.0f, -660.0f);
        musicOffButton.addAction(Actions.moveTo(700.0f, 260.0f, animationTime));
        musicOffButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClickSound();
                game.settings.setMusicEnabled(true);
                game.sounds.playMusic();
                processButtons();
            }
        });

        soundOnButton = new ImageButton(game.skins.getGuiSkin().getDrawable("sound-on_up"),
                game.skins.getGuiSkin().getDrawable("sound-on_down"));
        soundOnButton.setPosition(100.0f, -660.0f);
        soundOnButton.addAction(Actions.moveTo(100.0f, 260.0f, animationTime));
        soundOnButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClickSound();
                game.settings.setSoundEnabled(false);
                processButtons();
            }
        });

        soundOffButton = new ImageButton(game.skins.getGuiSkin().getDrawable("sound-off_up"),
                game.skins.getGuiSkin().getDrawable("sound-off_down"));
        soundOffButton.setPosition(100.0f, -660.0f);
        soundOffButton.addAction(Actions.moveTo(100.0f, 260.0f, animationTime));
        soundOffButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the sound-on listener, this enables the setting before requesting the
                // click sound.
                game.settings.setSoundEnabled(true);
                game.sounds.playClickSound();
                processButtons();
            }
        });

        buttonExit = new ImageButton(game.skins.getGuiSkin().getDrawable("close_up"),
                game.skins.getGuiSkin().getDrawable("close_down"));
        // Starts 120 units above its target and slides down.
        buttonExit.setPosition(950.0f, 1920.0f);
        buttonExit.addAction(Actions.moveTo(950.0f, 1800.0f, animationTime));
        buttonExit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClickSound();
                goToExitScreen();
            }
        });

        playButton = new ImageButton(game.skins.getGuiSkin().getDrawable("play_up"),
                game.skins.getGuiSkin().getDrawable("play_down"));
        playButton.setPosition(310.0f, -450.0f);
        playButton.addAction(Actions.moveTo(310.0f, 590.0f, animationTime));
        playButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClickSound();
                goToSelectLevelScreen();
            }
        });

        // Add order is draw order: the gradient is drawn over both line images and under the logo
        // and buttons.
        stage.getActors().addAll(bigLinesImage, smallLinesImage, gradientImage, logoGroup, soundOffButton,
                soundOnButton, musicOffButton, musicOnButton, playButton, buttonExit);

        // Must run after all four toggle buttons exist, so only one of each pair is shown from the
        // first frame.
        processButtons();

        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            // Hidden on iOS after the other buttons are set up; its listener stays attached.
            buttonExit.setVisible(false);
        }
    }

    /**
     * Reads both settings fresh on each call. It is called once in show and again after each
     * toggle.
     */
    private void processButtons() {
        musicOnButton.setVisible(game.settings.isMusicEnabled());
        musicOffButton.setVisible(!game.settings.isMusicEnabled());

        soundOnButton.setVisible(game.settings.isSoundEnabled());
        soundOffButton.setVisible(!game.settings.isSoundEnabled());
    }

    private void goToSelectLevelScreen() {

        // The screen switch rides on the exit button's sequence, so it happens only after its 0.5s
        // move, by which time the other parallel slides have also finished.
        buttonExit.addAction(Actions.sequence(Actions.moveTo(950.0f, 1920.0f, animationTime), Actions.run(new Runnable() {
            @Override
            public void run() {
                game.logoRotation = logoSmallImage.getRotation();
                game.selectLevelScreen.setBackButtonPersist(false);
                game.setScreen(game.selectLevelScreen);
            }
        })));

        playButton.addAction(Actions.moveTo(310.0f, -450.0f, animationTime));

        soundOffButton.addAction(Actions.moveTo(100.0f, -660.0f, animationTime));
        soundOnButton.addAction(Actions.moveTo(100.0f, -660.0f, animationTime));

        musicOffButton.addAction(Actions.moveTo(700.0f, -660.0f, animationTime));
        musicOnButton.addAction(Actions.moveTo(700.0f, -660.0f, animationTime));

        // The gradient crosses to x=0 in 0.25s, swaps the big lines for the small ones there, then
        // returns in 0.25s, so the swap falls at the midpoint of the 0.5s transition.
        gradientImage.addAction(Actions.sequence(Actions.moveTo(0.0f, 920.0f, animationTime / 2), Actions.run(new Runnable() {
            @Override
            public void run() {
                bigLinesImage.setVisible(false);
                smallLinesImage.setVisible(true);
            }
        }), Actions.moveTo(-2000.0f, 920.0f, animationTime / 2)));

        // Moving and halving the logo run in parallel, so both finish together with the other 0.5s
        // slides.
        logoGroup.addAction(Actions.parallel(Actions.moveTo(650.0f, 1490.0f, animationTime),
                Actions.scaleTo(0.5f, 0.5f, animationTime)));
    }

    private void goToExitScreen() {
        buttonExit.addAction(Actions.sequence(Actions.moveTo(950.0f, 1920.0f, animationTime), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (game.ads != null) {
                    // The interstitial is shown only when an ads object exists, just before the
                    // exit screen is set.
                    game.ads.showInterstitialAd();
                }
                game.logoRotation = logoSmallImage.getRotation();
                game.setScreen(game.exitScreen);
            }
        })));

        playButton.addAction(Actions.moveTo(310.0f, -450.0f, animationTime));

        soundOffButton.addAction(Actions.moveTo(100.0f, -660.0f, animationTime));
        soundOnButton.addAction(Actions.moveTo(100.0f, -660.0f, animationTime));

        musicOffButton.addAction(Actions.moveTo(700.0f, -660.0f, animationTime));
        musicOnButton.addAction(Actions.moveTo(700.0f, -660.0f, animationTime));
        // Logo and lines return to their loading-screen positions, reversing the intro slide.
        logoGroup.addAction(Actions.moveTo(284.0f, 701.0f, animationTime));
        bigLinesImage.addAction(Actions.moveTo(0.0f, 575.0f, animationTime));
    }

    @Override
    public boolean keyDown(int keycode) {
        // Android's back key and Escape both start the exit transition. Returning true reports
        // every key as handled, including all other keys.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            goToExitScreen();
        }
        return true;
    }
}
