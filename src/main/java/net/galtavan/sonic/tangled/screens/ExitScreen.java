/*
 * Shows an exit confirmation. On show, the logo, lines image, caption and yes/no buttons slide
 * from off-screen positions into place, and changeScreen plays the same moves in reverse. Yes
 * closes the game. No, Back and Escape return to the menu screen. In each case the switch happens
 * only after the reverse animation ends. The small logo's rotation is read from the game object
 * and written back to it, so its spin carries on across screens.
 */
package net.galtavan.sonic.tangled.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import net.galtavan.sonic.tangled.Tangled;

public class ExitScreen extends AbstractScreen {
    public ExitScreen(Tangled game) {
        super(game);
    }

    private Image logoSmallImage;
    private Image bigLinesImage;
    private Image closeTextImage;
    private ImageButton buttonYes;
    private ImageButton buttonNo;
    private Group logoGroup;

    /**
     * Duration in seconds of every slide in and out; the screen switch waits for one full
     * duration.
     */
    private float animationTime = 0.5f;

    @Override
    public void show() {
        super.show();

        Image logoBigImage = new Image(game.assets.get("logo_big.png", Texture.class));
        logoSmallImage = new Image(game.assets.get("logo_small.png", Texture.class));
        logoSmallImage.setPosition(109.0f, 104.0f);
        logoSmallImage.setOrigin(150.0f, 150.0f);
        logoSmallImage.setRotation(game.logoRotation);
        // Starts from the angle saved by the previous screen and turns clockwise forever, one full
        // turn every 15 seconds, around the point (150, 150) of the image.
        logoSmallImage.addAction(Actions.forever(Actions.rotateBy(-360.0f, 15.0f)));

        logoGroup = new Group();
        logoGroup.setTransform(true);
        logoGroup.setPosition(284.0f, 701.0f);
        logoGroup.setOrigin(256.0f, 256.0f);
        logoGroup.getChildren().addAll(logoBigImage, logoSmallImage);
        // The logo rises from y 701 to 1175 and the lines image from 575 to 1050, while the
        // caption and buttons come up from below the bottom edge.
        logoGroup.addAction(Actions.moveTo(284.0f, 1175.0f, animationTime));

        bigLinesImage = new Image(game.assets.get("lines-big.png", Texture.class));
        bigLinesImage.setPosition(0.0f, 575.0f);
        bigLinesImage.addAction(Actions.moveTo(0.0f, 1050.0f, animationTime));

        closeTextImage = new Image(game.skins.getGuiSkin().getDrawable("text_close"));
        closeTextImage.setPosition(350.0f, -61.0f);
        closeTextImage.addAction(Actions.moveTo(350.0f, 825.0f, animationTime));

        Drawable buttonYesUp = game.skins.getGuiSkin().getDrawable("yes_up");
        Drawable buttonYesDown = game.skins.getGuiSkin().getDrawable("yes_down");
        buttonYes = new ImageButton(buttonYesUp, buttonYesDown);
        buttonYes.setPosition(90.0f, -651.0f);
        buttonYes.addAction(Actions.moveTo(90.0f, 260.0f, animationTime));
        buttonYes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClickSound();

                changeScreen(null);
            }
        });

        Drawable buttonNoUp = game.skins.getGuiSkin().getDrawable("no_up");
        Drawable buttonNoDown = game.skins.getGuiSkin().getDrawable("no_down");
        buttonNo = new ImageButton(buttonNoUp, buttonNoDown);
        buttonNo.setPosition(690.0f, -651.0f);
        buttonNo.addAction(Actions.moveTo(690.0f, 260.0f, animationTime));
        buttonNo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playClickSound();

                changeScreen(game.menuScreen);
            }
        });

        // Adding order is drawing order, so the caption and buttons are drawn over the lines and
        // logo.
        stage.getActors().addAll(bigLinesImage, logoGroup, closeTextImage, buttonYes, buttonNo);
    }

    // A null screen closes the game once the exit animation has finished
    private void changeScreen(final Screen newScreen) {
        // Only the yes button's move carries the follow-up run action; all five moves share
        // animationTime, so the switch fires when every element is back at its start position.
        buttonYes.addAction(Actions.sequence(Actions.moveTo(90.0f, -651.0f, animationTime),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Saved before leaving so the next screen's logo continues from this
                        // angle.
                        game.logoRotation = logoSmallImage.getRotation();
                        if (newScreen != null) {
                            game.setScreen(newScreen);
                        } else {
                            game.close();
                        }
                    }
                })));
        buttonNo.addAction(Actions.moveTo(690.0f, -651.0f, animationTime));
        closeTextImage.addAction(Actions.moveTo(350.0f, -61.0f, animationTime));
        logoGroup.addAction(Actions.moveTo(284.0f, 701.0f, animationTime));
        bigLinesImage.addAction(Actions.moveTo(0.0f, 575.0f, animationTime));
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            changeScreen(game.menuScreen);
        }
        // Returning true marks every key as handled, Back and Escape included, so it goes no
        // further.
        return true;
    }
}
