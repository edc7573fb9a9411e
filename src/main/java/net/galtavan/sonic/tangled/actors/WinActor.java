/*
 * Window shown after a level is won. It is a 1080 by 1430 group holding a logo, a level-complete
 * or winner image, the level number, and retry and next buttons. Both buttons play the click
 * sound, ask the game screen to keep its top menu, store the logo's rotation in the game and
 * switch to the game screen; next first raises the level by one. At level 152 the winner image is
 * used, next and the label are hidden, and retry moves to the middle.
 */
package net.galtavan.sonic.tangled.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.galtavan.sonic.tangled.Tangled;

public class WinActor extends Group
{
	public WinActor(final Tangled game, final Image logoImage)
	{
		// getX and getY are still zero here, so the child positions below are fixed offsets inside
		// the group.
		setBounds(getX(), getY(), 1080f, 1430f);

		Image windowLogo = new Image(game.assets.get("logo_big.png", Texture.class));
		windowLogo.setPosition(getX() + 284f, getY() + 850f);

		Image levelCompleteImage = new Image(game.skins.getGuiSkin().getDrawable(game.level.getLevel() == 152 ? "winner" : "level_complete"));

		Label label = new Label(game.level.getLevelString(), game.fontsAndStyles.getLabelStyleGameLevelComplete());
		label.setAlignment(Align.center);
		label.setBounds(getX() + 493f, getY() + 1073f, 100f, 50f);

		ImageButton retryButton = new ImageButton(
				game.skins.getGuiSkin().getDrawable("retry_up"),
				game.skins.getGuiSkin().getDrawable("retry_down"));

		retryButton.setPosition(getX() + 139f, getY() + 350f);

		retryButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				game.sounds.playClickSound();

				game.gameScreen.setTopMenuPersist(true);
				game.logoRotation = logoImage.getRotation();
				// The level is unchanged, so the game screen plays the same level again.
				game.setScreen(game.gameScreen);
			}
		});

		ImageButton nextButton = new ImageButton(
				game.skins.getGuiSkin().getDrawable("next_up"),
				game.skins.getGuiSkin().getDrawable("next_down"));

		nextButton.setPosition(getX() + 640f, getY() + 350f);
		nextButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				game.sounds.playClickSound();

				// The level is raised before the screen switch, so the game screen has the new
				// value when it is shown.
				game.level.setLevel(game.level.getLevel() + 1);
				game.gameScreen.setTopMenuPersist(true);
				game.logoRotation = logoImage.getRotation();
				game.setScreen(game.gameScreen);
			}
		});

		if (game.level.getLevel() == 152)
		{
			levelCompleteImage.setPosition(getX() + 417f, getY() + 1083f);
			nextButton.setVisible(false);
			label.setVisible(false);
			retryButton.setPosition(getX() + 390f, getY() + 350f);
		}
		else
		{
			levelCompleteImage.setPosition(getX() + 425f, getY() + 1030f);
		}

		// Children draw in this order, so the buttons are drawn over the logo, the image and the
		// label.
		getChildren().addAll(windowLogo, levelCompleteImage, label, nextButton, retryButton);
	}
}
