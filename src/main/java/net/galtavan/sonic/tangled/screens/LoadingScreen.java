/*
 * Shows a splash while game assets load in the background. show starts the asset load and builds
 * its own logo, line and dot images from textures it creates itself. Each render frame eases a
 * displayed progress value toward the loader's progress and shows one dot per tenth. Once loading
 * reports done and the eased value has caught up, the loading text fades out and the game's sound,
 * skin, font and level subsystems are initialised. The spinning logo's angle is then stored in the
 * game, the menu screen takes over, and this screen frees its textures.
 */
package net.galtavan.sonic.tangled.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.galtavan.sonic.tangled.Tangled;

public class LoadingScreen extends AbstractScreen {

    private Texture loadingDotTexture;
    private Texture loadingTextTexture;
    private Texture logoSmallTexture;
    private Texture logoBigTexture;
    private Texture linesTexture;

    private Image loadingTextImage;
    private Image logoBigImage;
    private Image logoSmallImage;
    private Image linesImage;

    private Image[] loadingPoints;

    /**
     * Eased copy of the loader's progress, moved toward it each frame so the dots fill smoothly
     * rather than in jumps.
     */
    private float progress = 0.0f;

    /**
     * Set once the exit sequence is scheduled; without it, every frame during the two-second fade
     * would queue another sequence and repeat the initialisation.
     */
    private boolean loaded;

    public LoadingScreen(Tangled game) {
        super(game);

        loadingPoints = new Image[10];
    }

    @Override
    public void show() {
        super.show();

        // The asset load starts before the images are built. The textures below are created
        // directly rather than taken from game.assets, so this screen owns and disposes them.
        game.assets.loadResources();

        loadingDotTexture = new Texture(Gdx.files.internal("load_point.png"));
        loadingTextTexture = new Texture(Gdx.files.internal("load_text.png"));
        logoSmallTexture = new Texture(Gdx.files.internal("logo_small.png"));
        logoBigTexture = new Texture(Gdx.files.internal("logo_big.png"));
        linesTexture = new Texture(Gdx.files.internal("lines-big.png"));

        logoBigImage = new Image(logoBigTexture);
        logoBigImage.setPosition(284.0f, 701.0f);

        logoSmallImage = new Image(logoSmallTexture);
        logoSmallImage.setPosition(393.0f, 805.0f);
        logoSmallImage.setOrigin(150.0f, 150.0f);
        // Same origin and 15-second turn as the menu's copy, so storing the angle on exit lets the
        // menu continue the spin without a jump.
        logoSmallImage.addAction(Actions.forever(Actions.rotateBy(-360.0f, 15.0f)));

        loadingTextImage = new Image(loadingTextTexture);
        loadingTextImage.setPosition(380.0f, 350.0f);

        linesImage = new Image(linesTexture);
        linesImage.setPosition(0.0f, 575.0f);

        for (int i = 0; i < 10; i++) {
            loadingPoints[i] = new Image(loadingDotTexture);
            // Dots are 31 units apart, running from x=390 for dot 0 to x=669 for dot 9.
            loadingPoints[i].setPosition(390 + i * 31, 290.0f);
        }

        stage.getActors().addAll(linesImage, logoBigImage, logoSmallImage, loadingTextImage);

        for (Image point : loadingPoints) {
            stage.addActor(point);
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Each frame closes 10% of the gap. With a target of 0.5 it goes 0, then 0.05, then 0.095,
        // so it approaches the target without ever reaching it exactly.
        progress = MathUtils.lerp(progress, game.assets.getProgress(), 0.1f);

        updateLoadingPoints(progress);

        // The 0.001 tolerance is needed because the lerp above never lands exactly on the target,
        // so an exact comparison would never pass.
        if (game.assets.update() && (progress >= game.assets.getProgress() - 0.001f) && !loaded) {
            loaded = true;

            // After a 1s pause and a 1s fade, the runnable initialises the subsystems that depend
            // on loaded assets and then switches screens.
            loadingTextImage.addAction(Actions.sequence(Actions.delay(1.0f), Actions.fadeOut(1.0f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.sounds.init();
                    game.skins.init();
                    game.fontsAndStyles.init();
                    game.sounds.playMusic();
                    game.levelManager.init();

                    game.logoRotation = logoSmallImage.getRotation();

                    game.setScreen(game.menuScreen);

                    // Frees only the textures this screen created; the menu builds its images from
                    // game.assets instead.
                    dispose();
                }
            })));
        }

    }

    /**
     * Dot i appears at progress 0.09 + 0.1·i. For example, 0.35 shows dots 0 to 2, and dot 9 needs
     * 0.99.
     */
    private void updateLoadingPoints(float progress) {
        loadingPoints[0].setVisible(progress >= 0.09f);
        loadingPoints[1].setVisible(progress >= 0.19f);
        loadingPoints[2].setVisible(progress >= 0.29f);
        loadingPoints[3].setVisible(progress >= 0.39f);
        loadingPoints[4].setVisible(progress >= 0.49f);
        loadingPoints[5].setVisible(progress >= 0.59f);
        loadingPoints[6].setVisible(progress >= 0.69f);
        loadingPoints[7].setVisible(progress >= 0.79f);
        loadingPoints[8].setVisible(progress >= 0.89f);
        loadingPoints[9].setVisible(progress >= 0.99f);
    }

    @Override
    public void dispose() {
        super.dispose();

        loadingDotTexture.dispose();
        loadingTextTexture.dispose();
        logoSmallTexture.dispose();
        logoBigTexture.dispose();
        linesTexture.dispose();
    }
}
