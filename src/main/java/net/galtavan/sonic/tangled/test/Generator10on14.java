/*
 * Picks toGenerate distinct spots at random from a 10 by 15 grid and joins every pair of points
 * once. It then removes lines until no two lines without a shared endpoint cross. It prints the
 * grid and each removal every time. Points use their spot without offset, and points whose lines
 * are all removed are kept, so indexes stay in creation order.
 */
package net.galtavan.sonic.tangled.test;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import net.galtavan.sonic.tangled.actors.Line;
import net.galtavan.sonic.tangled.actors.Point;

public class Generator10on14 {

	private Array<Line> lines;
	private Array<Point> points;

	private Drawable intersected;
	private Drawable nonIntersected;
	private Drawable line;

	public Generator10on14(Drawable intersected, Drawable nonIntersected,
			Drawable line) {
		this.intersected = intersected;
		this.nonIntersected = nonIntersected;
		this.line = line;
	}

	public void generate(int toGenerate) {

		points = new Array<Point>();
		lines = new Array<Line>();

		Array<Coordinate> dots = new Array<Coordinate>();

		// x 40 to 940 and y 200 to 1600 give 150 spots, so toGenerate must be at most 150.
		for (float i = 40f; i <= 940f; i = i + 100f) {
			for (float j = 200f; j <= 1600f; j = j + 100f) {
				Coordinate c = new Coordinate(i, j);
				dots.add(c);
			}
		}

		for (Coordinate coordinate : dots) {
			System.out.println("x: " + coordinate.getPosX() + ", y: "
					+ coordinate.getPosY());
		}

		for (int i = 0; i < toGenerate; i++) {
			// MathUtils.random with two ints includes both ends. Removing the chosen spot
			// afterwards keeps any two points off the same spot.
			Coordinate c = dots.get(MathUtils.random(0, dots.size - 1));
			Point point = new Point(intersected, nonIntersected, i);
			point.setPosition(c.getPosX(), c.getPosY());
			dots.removeValue(c, true);
			points.add(point);
		}

		// set all lines. Each point establishes one line to each of the other
		// points
		for (int i = 0; i < points.size; i++) {
			// First makes n(n-1) ordered lines. The loop below drops each reversed copy, leaving
			// n(n-1)/2, so 5 points end with 10 lines.
			for (int j = 0; j < points.size; j++) {
				if (points.get(i).getIndex() != points.get(j).getIndex()) {
					Line line = new Line(points.get(i), points.get(j), this.line);
					lines.add(line);
				}
			}
		}

		boolean isDone;
		while (true) { // remove SAME lines (point1 == point2, point2 == point1)
			isDone = true;

			for (int i = 0; i < lines.size; i++) {
				for (int j = 0; j < lines.size; j++) {
					if (i != j) {
						if (linesAreSame(lines.get(i), lines.get(j))) {
							lines.removeIndex(j);
							isDone = false;
							break;
						}
					}
					if (!isDone)
						break;
				}
			}

			if (isDone)
				break;
		}

		// Runs on the deduplicated lines. Points whose lines all get removed stay in points.
		removeIntersectedLines();
	}

	private boolean linesAreSame(Line line1, Line line2) {
		if (line1.pointA == line2.pointB && (line1.pointB == line2.pointA)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean linesHasJointPoint(Line line1, Line line2) {
		if (line1.pointA == line2.pointA || line1.pointA == line2.pointB
				|| line1.pointB == line2.pointA
				|| line1.pointB == line2.pointB) {
			return true;
		} else {
			return false;
		}
	}

	public void removeIntersectedLines() {

		boolean isDone;
		while (true) {
			isDone = true;

			for (int i = 0; i < lines.size; i++) {
				for (int j = 0; j < lines.size; j++) {
					// Pairs sharing an endpoint, including a line with itself, are skipped. Of a
					// crossing pair the line at j is dropped, and the loop repeats until a full
					// pass finds none.
					if(!(linesHasJointPoint(lines.get(i), lines.get(j)))){
						if (Line.intersects(lines.get(i), lines.get(j))) {
							System.out.println("Intersection of (" + i + ") and (" + j + "), removing index: " + j);
							lines.removeIndex(j);
							isDone = false;
							break;
						}
					}
					if (!isDone)
						break;
				}

			}

			if (isDone)
				break;
		}

	}

	public Array<Point> getPoints() {
		return points;

	}

	public Array<Line> getLines() {
		return lines;
	}

	private class Coordinate {
		private float posX;
		private float posY;

		public Coordinate(float posX, float posY) {
			this.posX = posX;
			this.posY = posY;
		}

		public float getPosX() {
			return posX;
		}

		public float getPosY() {
			return posY;
		}
	}

}
