/*
 * Shared numeric constants; LEVELS_COUNT sizes the per-level progress array in Settings.
 */
package net.galtavan.sonic.tangled.utils;

public class Constants {
    public static final float DOT_SIZE = 100f;
    public static final int LEVELS_COUNT = 153;
}
