/*
 * Maps a level number to a fixed float factor by stepping through ascending level thresholds.
 */
package net.galtavan.sonic.tangled.utils;

public class AdsCoefficient {

    public static float getCoefficientForLevel(int level) {
        // The first bound the level falls below decides the result, so level 10 gives 0.65, level
        // 35 gives 0.6 and level 80 or more gives 0.9.
        return level < 7 ? 0.58f :
                level < 14 ? 0.65f :
                level < 22 ? 0.5f :
                level < 34 ? 0.35f :
                level < 40 ? 0.6f :
                level < 55 ? 0.25f :
                level < 80 ? 0.75f : 0.9f;
    }

}
