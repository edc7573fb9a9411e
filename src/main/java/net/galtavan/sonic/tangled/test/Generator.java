/*
 * Builds a random set of points and the lines between them. It places toGenerate points on
 * shuffled grid spots and joins every pair once. It then drops lines until no two lines without a
 * shared endpoint cross, and discards points left with no line. Results are read through getPoints
 * and getLines after generate, and each generate call replaces both arrays. Some output prints
 * only with debug on, some always.
 */
package net.galtavan.sonic.tangled.test;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import net.galtavan.sonic.tangled.actors.Line;
import net.galtavan.sonic.tangled.actors.Point;

public class Generator {

	private Array<Line> lines;
	private Array<Point> points;
	/**
	 * Distinct indexes of points that are still on at least one line, rebuilt by
	 * fillDotsWithLines.
	 */
	private Array<Integer>  uniquePointIndex = new Array<Integer>();

	private Drawable intersected;
	private Drawable nonIntersected;
	private Drawable lineDrawable;
	
	private boolean debug;
	
	public Generator(Drawable intersected, Drawable nonIntersected,
			Drawable line) {
		this.intersected = intersected;
		this.nonIntersected = nonIntersected;
		this.lineDrawable = line;
	}
	
	public void setDebug(boolean isDebug){
		this.debug = isDebug;
	}

	public void generate(int toGenerate) {

		points = new Array<Point>();
		lines = new Array<Line>();

		Array<Coordinate> dots = new Array<Coordinate>(toGenerate);

		// The grid has 10 columns (x 40 to 940) and 14 rows (y 300 to 1600), 140 spots in all. A
		// toGenerate above 140 makes dots.get fail below.
		for (float i = 40f ; i <= 940f; i = i + 100f) {
			for (float j = 300f; j <= 1600f; j = j + 100f) {
				Coordinate c = new Coordinate(i, j);
				dots.add(c);
			}
		}
		if(debug){
			for (Coordinate coordinate : dots) {
				System.out.println("x: " + coordinate.getPosX() + ", y: "
						+ coordinate.getPosY());
			}
		}
		// Shuffling and then taking the first toGenerate spots gives distinct random positions.
		dots.shuffle();

		for (int i = 0; i < toGenerate; i++) {
			Coordinate c = dots.get(i);
			Point point = new Point(intersected, nonIntersected, i);
			// Offsets the spot by 50 on both axes, so spot (40, 300) puts the point at (90, 350).
			point.setPosition(c.getPosX() + 50, c.getPosY() + 50);
			points.add(point);
		}

		// set all lines. Each point establishes one line to each of the other
		// points
		for (int i = 0; i < points.size; i++) {
			for (int j = 0; j < points.size; j++) {
				if (points.get(i).getIndex() != points.get(j).getIndex()) {
					Line line = new Line(points.get(i), points.get(j), lineDrawable);
					lines.add(line);
				}
			}
		}
		if(debug){
			System.out.println("Remove SAME lines");
		}
		boolean isDone;
		// Keeps sweeping until a full pass removes nothing. Each removal drops a reversed copy, so
		// 4 points end with 6 lines.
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
		if(debug){
			System.out.println("Finished removing SAME lines");
		
		for (Line line : lines) {
			System.out.println("Lines: " + line.pointA.getIndex() + ", "
					+ line.pointB.getIndex());
		}
		}
		// Runs after deduplication, so each pair of points is tested through a single line.
		removeIntersectedLines();
		System.out.println("Lines size: " + lines.size);

		removeOrphanPoints();

	}

	/**
	 * Relies on each point's index still equalling its position in points, which fillDotsWithLines
	 * uses to reach the points.
	 */
	private void removeOrphanPoints() {
		int counter = -1;
		fillDotsWithLines();
		
		// Repeats sweeps until the point count matches the count of points still on some line. It
		// gives up after uniquePointIndex.size + 50 extra passes.
		while (points.size != uniquePointIndex.size) {
			counter++;
			for (Point point : points) {

				if (point.lines.size == 0) {
					points.removeValue(point, true);
				}
			}
			if (counter > uniquePointIndex.size + 50) {
				System.out.println("Counter is to big!");
				break;
			}
		}

		for (Point point : points) {
			System.out.print(point.getIndex() + "_");
		}
		System.out.println();

		// Renumbers the survivors 0 to size-1 by position, so if point 2 of 0..4 is dropped, old 3
		// and 4 become 2 and 3.
		for (Point p : points) {
			p.setIndex(points.indexOf(p, true));
		}
		
		for (Point point : points) {
			System.out.print(point.getIndex() + "_");
		}
		System.out.println();

		System.out.println("Points size: " + points.size);
	}

	private void fillDotsWithLines() {

		uniquePointIndex.clear();
		for (Line line : lines) {
			// Passing false makes contains compare with equals, because boxed Integer values
			// beyond the small cache are separate objects.
			if(!uniquePointIndex.contains(line.pointA.getIndex(), false))
					uniquePointIndex.add(line.pointA.getIndex());
			if(!uniquePointIndex.contains(line.pointB.getIndex(), false))
				uniquePointIndex.add(line.pointB.getIndex());
		}
		System.out.println("Unique points count " + uniquePointIndex.size);
		for (Integer point : uniquePointIndex) {
			for (Line line : lines) {
				if (line.pointA.getIndex() == point ||
						line.pointB.getIndex() == point) {
					// Appends each line to the lists of both its endpoints. Looking the point up
					// by index as position is only valid before the renumbering.
					points.get(point).lines.add(line);
				}
			}
			
		}
		System.out.println("dots filled with lines");
	}

	/**
	 * Matches only the reversed pair. Same-order duplicates are not matched, but generate never
	 * creates them.
	 */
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
					// Lines that share an endpoint, including a line paired with itself, never
					// count as crossing.
					if(!(linesHasJointPoint(lines.get(i), lines.get(j)))){
						if (Line.intersects(lines.get(i), lines.get(j))) {
							if(debug){System.out.println("Intersection of (" + i + ") and (" + j + "), removing index: " + j);}
							// Of a crossing pair, the line at j is removed and the line at i is
							// kept. The while loop repeats until a pass finds no crossing.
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
