/*
 * Builds levels with both generators, without a game, and checks that each result is untangled.
 * The check takes every pair of lines that share no end point and requires that Line.intersects
 * report no crossing for it.
 */
package net.galtavan.sonic.tangled.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import net.galtavan.sonic.tangled.actors.Line;
import net.galtavan.sonic.tangled.actors.Point;

import org.junit.Test;

public class GeneratorTest {
    @Test
    public void generatorsJoinGridPointsWithLinesThatNeverCross() {
        // The constructor's three arguments are null; generating 12 points works without them.
        Generator generator = new Generator(null, null, null);
        generator.generate(12);
        assertUntangled(generator.getPoints(), generator.getLines(), 12);

        Generator10on14 cornerGenerator = new Generator10on14(null, null, null);
        cornerGenerator.generate(12);
        assertUntangled(cornerGenerator.getPoints(), cornerGenerator.getLines(), 12);
    }

    private static void assertUntangled(Array<Point> points, Array<Line> lines, int generated) {
        // A generator may keep fewer points than it was asked for, but always more than one.
        assertTrue(points.size > 1 && points.size <= generated);
        assertFalse(lines.isEmpty());
        for (int i = 0; i < lines.size; i++) {
            for (int j = 0; j < lines.size; j++) {
                Line first = lines.get(i);
                Line second = lines.get(j);
                // Pairs that share an end point are skipped; this also covers a line paired with
                // itself when i equals j.
                boolean joined = first.pointA == second.pointA || first.pointA == second.pointB
                        || first.pointB == second.pointA || first.pointB == second.pointB;
                assertTrue(joined || !Line.intersects(first, second));
            }
        }
    }
}
