/*
 * Turns the level definitions in levels.json into point and line actors for one level. init must
 * run after the GUI skin is ready, because it takes the point and line drawables from it before
 * parsing the JSON. For a level, getPoints must be called before getLines, since the lines are
 * built from the points the last getPoints call created. getLines then records on each point the
 * lines that touch it, which lets a point find its adjacent lines.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import net.galtavan.sonic.tangled.Tangled;
import net.galtavan.sonic.tangled.actors.Line;
import net.galtavan.sonic.tangled.actors.Point;

public class LevelManager {

    private Tangled game;

    private Drawable intersected;
    private Drawable nonIntersected;
    private Drawable line;

    /**
     * Replaced with a new array on each getPoints call; getLines and fillDotsWithLines read this
     * latest set.
     */
    private Array<Point> points;
    /**
     * Cleared and refilled on each getLines call, so every call returns this same Array instance.
     */
    private Array<Line> lines = new Array<Line>();
    /**
     * Scratch list of point indices that at least one line touches, rebuilt by fillDotsWithLines.
     */
    private Array<Integer> uniquePointIndex = new Array<Integer>();

    /**
     * Stays null if parsing in init fails.
     */
    private LevelData[] levelsData;

    public LevelManager(Tangled game) {
        this.game = game;
    }

    /**
     * The drawable names must exist in the GUI skin's atlas, so Skins must be initialised first.
     */
    public void init() {
        intersected = game.skins.getGuiSkin().getDrawable("tangled");
        nonIntersected = game.skins.getGuiSkin().getDrawable("untangled");
        line = game.skins.getGuiSkin().getDrawable("line");

        try {
            Json json = new Json();
            // Parses the whole file into one array indexed by zero-based level number.
            levelsData = json.fromJson(LevelData[].class, Gdx.files.internal("levels.json").readString());
        } catch (Exception e) {
            // On a read or parse failure the trace is printed and the game is asked to close.
            e.printStackTrace();
            game.close();
        }
    }

    /**
     * Creates one Point per stored position, with the point's index equal to its position in the
     * returned array.
     */
    public Array<Point> getPoints(int level) {
        points = new Array<Point>();

        for (int i = 0; i < levelsData[level].getPoints().length; i++) {
            points.add(new Point(intersected, nonIntersected, i));
            points.get(i).setPosition(levelsData[level].getPoints()[i].x, levelsData[level].getPoints()[i].y);
        }
        return points;
    }

    /**
     * Each stored pair names two points of the current level, so this relies on getPoints having
     * just been called for the same level.
     */
    public Array<Line> getLines(int level) {
        lines.clear();

        for (int i = 0; i < levelsData[level].getLines().length; i++) {
            try {
                // The float indices are truncated to int, so a stored x of 3.0 selects
                // points.get(3).
                lines.add(new Line(points.get((int) levelsData[level].getLines()[i].x),
                        points.get((int) levelsData[level].getLines()[i].y), line));
            } catch (Exception e) {
                // A pair naming a point index past the end throws, and only that line is skipped.
                e.printStackTrace();
            }
        }

        // Must follow the line list being complete, because it scans all lines for each point.
        fillDotsWithLines();

        return lines;
    }

    //work out adjacent lines for each point
    private void fillDotsWithLines() {
        // Inside this method the loop variable named line hides the drawable field of the same
        // name.
        uniquePointIndex.clear();

        //get only indexes of points connected with lines
        for (Line line : lines) {
            // Each index is recorded once even though many lines may share an endpoint.
            if (!uniquePointIndex.contains(line.pointA.getIndex(), true)) {
                uniquePointIndex.add(line.pointA.getIndex());
            }
            if (!uniquePointIndex.contains(line.pointB.getIndex(), true)) {
                uniquePointIndex.add(line.pointB.getIndex());
            }
        }

        //for each connected point
        for (Integer index : uniquePointIndex) {
            //search for connected lines
            for (Line line : lines) {
                // points.get(index) finds the right point because getPoints stores the point with
                // index i at position i; a line with both ends at the same point would be added to
                // it once.
                if (line.pointA.getIndex() == index || line.pointB.getIndex() == index) {
                    //add connected line to the point
                    points.get(index).lines.add(line);
                }
            }
        }
    }

}
