/*
 * Holds the app's shared colours, each built once from a six-digit RGB hex string.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.graphics.Color;

public class Colors {

    public static Color BACKGROUND = colorFromHex("212121");
    public static Color YELLOW = colorFromHex("f5a417");
    public static Color BLUE = colorFromHex("3098f9");

    private static Color colorFromHex(String hex) {
        // Each digit pair is read as base 16 and divided by 255, so "f5" becomes 245 and then
        // about 0.961; alpha is always fully opaque.
        return new Color(Integer.parseInt(hex.substring(0, 2), 16) / 255f,
                Integer.parseInt(hex.substring(2, 4), 16) / 255f,
                Integer.parseInt(hex.substring(4, 6), 16) / 255f,
                1f);
    }

}
