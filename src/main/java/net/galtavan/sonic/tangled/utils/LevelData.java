/*
 * Holds one level's layout as read from JSON: point positions and the pairs of point indices that
 * lines join.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.math.Vector2;

public class LevelData {
    /**
     * Filled from JSON with the other fields but never read back through this class.
     */
    private Integer index;
    private Vector2[] points;
    /**
     * Each Vector2 stores two point indices in x and y rather than a position.
     */
    private Vector2[] lines;

    /**
     * libGDX Json needs a no-argument constructor to create instances reflectively.
     */
    public LevelData() {
    }

    public LevelData(Integer index, Vector2[] points, Vector2[] lines) {
        this.index = index;
        this.points = points;
        this.lines = lines;
    }

    public Vector2[] getPoints() {
        return points;
    }

    public Vector2[] getLines() {
        return lines;
    }
}
