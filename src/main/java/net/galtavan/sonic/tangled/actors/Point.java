/*
 * Circle actor at the end of one or more lines. Each frame it shows the intersected drawable when
 * any attached line is flagged, and the plain one otherwise. The index is kept for callers.
 */
package net.galtavan.sonic.tangled.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

public class Point extends Image
{
	private Drawable intersected;
	private Drawable nonIntersected;
	private int index;

	public Array<Line> lines = new Array<>();

	public Point(Drawable circleIntersected, Drawable circleNonIntersected, int index)
	{
		super(circleNonIntersected);
		intersected = circleIntersected;
		nonIntersected = circleNonIntersected;
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		// With an empty lines array the loop does nothing, and the drawable stays as it was.
		for (Line line : lines)
		{
			if (line.intersected)
			{
				setDrawable(intersected);
				break;
			}
			else
			{
				setDrawable(nonIntersected);
			}
		}
	}
}
