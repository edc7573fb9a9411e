/*
 * Holds a zero-based level number together with its one-based display text.
 */
package net.galtavan.sonic.tangled.utils;

public class Level {
    private int level;
    private String levelString;

    public Level(int level) {
        setLevel(level);
    }

    public void setLevel(int level) {
        this.level = level;
        // The display string is rebuilt only when the level changes, so level 0 shows as "1" and
        // level 152 as "153".
        this.levelString = String.valueOf(level + 1);
    }

    public int getLevel() {
        return level;
    }

    public String getLevelString() {
        return levelString;
    }
}
