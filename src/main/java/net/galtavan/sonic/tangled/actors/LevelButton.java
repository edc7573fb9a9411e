package net.galtavan.sonic.tangled.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import net.galtavan.sonic.tangled.Tangled;

/**
 * Level select button showing the 1-based level number. Its look follows the stored moves:
 * locked (below 0), open (0) or solved (above 0).
 */
public class LevelButton extends Group
{
	public LevelButton(Tangled game, int levelID)
	{
		setSize(300f, 300f);

		int moves = game.settings.getLevelMoves(levelID);
		Image background = new Image(game.skins.getGuiSkin().getDrawable(
				moves < 0 ? "level_locked" : moves == 0 ? "level_open" : "level_solved"));
		background.setSize(getWidth(), getHeight());

		// The bold style has no font color of its own, so its white glyphs suit the dark solved look.
		Label label = new Label(String.valueOf(levelID + 1), moves > 0 ?
				game.fontsAndStyles.getLabelStyleSelectLevelBold() : game.fontsAndStyles.getLabelStyleSelectLevel());
		label.setAlignment(Align.center);
		label.setBounds(0f, 0f, getWidth(), getHeight());

		// addActor sets the parent, so a tap on either child reaches this button's listener and the
		// scroll pane above it.
		addActor(background);
		addActor(label);
	}
}
