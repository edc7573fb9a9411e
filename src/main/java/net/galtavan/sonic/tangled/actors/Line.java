/*
 * Draws a connection between two Point actors as a stretched, rotated image 12 units high. Its
 * placement is recomputed from the points every frame, so it follows them as they move. A static
 * test reports whether two lines cross, and the intersected flag, set by callers, picks yellow or
 * blue.
 */
package net.galtavan.sonic.tangled.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import net.galtavan.sonic.tangled.utils.Colors;

public class Line extends Image
{
	public Point pointA, pointB;

	private float angle = 0f;
	public boolean intersected;

	// Segments intersect when the endpoints of each lie on opposite sides of (or on) the other
	public static boolean intersects(Line line1, Line line2)
	{
		double x1 = line1.pointA.getX();
		double y1 = line1.pointA.getY();
		double x2 = line1.pointB.getX();
		double y2 = line1.pointB.getY();

		double x3 = line2.pointA.getX();
		double y3 = line2.pointA.getY();
		double x4 = line2.pointB.getX();
		double y4 = line2.pointB.getY();

		double dx34 = x4 - x3;
		double dy34 = y4 - y3;
		double side1 = (y1 - y3) * dx34 - (x1 - x3) * dy34;
		double side2 = dx34 * (y2 - y3) - dy34 * (x2 - x3);

		double dx12 = x2 - x1;
		double dy12 = y2 - y1;

		// Example: (0,0)-(2,2) against (0,2)-(2,0) gives side1 = -4 and side2 = 4 (product -16),
		// and the second test also gives 4 times -4, so the result is true. Because the checks use
		// <= 0, lines that share an endpoint also return true.
		return side1 * side2 <= 0 && ((y3 - y1) * dx12 - (x3 - x1) * dy12) * (dx12 * (y4 - y1) - dy12 * (x4 - x1)) <= 0;
	}

	private float length(float x1, float y1, float x2, float y2)
	{
		return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}

	public Line(Point a, Point b, Drawable lineCompleted)
	{
		super(lineCompleted);
		pointA = a;
		pointB = b;

		setHeight(12f);
		// Lines take no touches: after a win they fly off with their points and would otherwise
		// cover the back button.
		setTouchable(Touchable.disabled);
		// The origin is the vertical middle of the left end, so rotation pivots around pointA's
		// attachment spot.
		setOrigin(0f, 6f);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		// The point's position is offset by 50 on each axis; on Y, half the line's height is also
		// subtracted so the bar is centered on that spot.
		setX(pointA.getX() + 50f);
		setY(pointA.getY() + 50f - getHeight() / 2);
		// Example: A at (0,0) and B at (300,400) give width 500 and rotation atan2(400, 300),
		// about 53.13 degrees.
		setWidth(length(pointA.getX(), pointA.getY(), pointB.getX(), pointB.getY()));

		angle = MathUtils.atan2(pointB.getY() - pointA.getY(), pointB.getX() - pointA.getX());
		setRotation(angle * MathUtils.radiansToDegrees);

		if (intersected)
		{
			// Only RGB is changed; the current alpha is kept, so fade actions on the line still
			// apply.
			setColor(Colors.YELLOW.r, Colors.YELLOW.g, Colors.YELLOW.b, getColor().a);
		}
		else
		{
			setColor(Colors.BLUE.r, Colors.BLUE.g, Colors.BLUE.b, getColor().a);
		}
	}
}
