/*
 * Image that works as a three-state button, choosing its drawable each frame from the enabled flag
 * and its own click listener's pressed state.
 */
package net.galtavan.sonic.tangled.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ScrollButton extends Image
{
	private boolean enabled = true;
	private Drawable enabledDrawable, disabledDrawable, pressedDrawable;
	private ClickListener clickListener;

	public ScrollButton(Drawable buttonUp, Drawable buttonDisabled, Drawable buttonDown)
	{
		super(buttonUp);
		setOrigin(177f, 35.5f);

		enabledDrawable = buttonUp;
		disabledDrawable = buttonDisabled;
		pressedDrawable = buttonDown;

		clickListener = new ClickListener();
		addListener(clickListener);
	}

	/**
	 * Only changes which drawable act picks; the listener stays attached and keeps tracking
	 * presses.
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// The pressed look also requires enabled, so a disabled button never shows as pressed.
		if (enabled && clickListener.isVisualPressed())
		{
			setDrawable(pressedDrawable);
		}
		else if (enabled)
		{
			setDrawable(enabledDrawable);
		}
		else
		{
			setDrawable(disabledDrawable);
		}
	}
}
