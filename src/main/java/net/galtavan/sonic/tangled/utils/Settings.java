/*
 * Keeps the sound and music switches and a stored number per level in libGDX Preferences. Every
 * value is read once at construction into fields, and the getters return those cached copies. Each
 * setter updates the field, writes the key and flushes immediately.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
    private Preferences settings;
    private boolean soundEnabled;
    private boolean musicEnabled;
    /**
     * One entry per level, addressed by zero-based level number.
     */
    private int[] levelStatus = new int[Constants.LEVELS_COUNT];

    public Settings() {
        // Opens, or creates, the named preferences store.
        settings = Gdx.app.getPreferences("net.galtavan.sonic.tangled_lines.xml");
        readValues();
    }

    private void readValues() {
        // The first level defaults to 0 when no value has been saved.
        levelStatus[0] = settings.getInteger("levelStatus_" + String.valueOf(0), 0);

        for (int i = 1; i < Constants.LEVELS_COUNT; i++) {
            // Every level after the first defaults to -1, for example key "levelStatus_5" for
            // level 5.
            levelStatus[i] = settings.getInteger("levelStatus_" + String.valueOf(i), -1);
        }

        // Both switches default to on when no value has been saved.
        soundEnabled = settings.getBoolean("soundEnabled", true);
        musicEnabled = settings.getBoolean("musicEnabled", true);
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        settings.putBoolean("soundEnabled", soundEnabled);
        settings.flush();
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
        settings.putBoolean("musicEnabled", musicEnabled);
        settings.flush();
    }

    /**
     * The level must be between 0 and LEVELS_COUNT - 1, or the array access throws.
     */
    public int getLevelMoves(int level) {
        return levelStatus[level];
    }

    public void setLevelMoves(int level, int moves) {
        levelStatus[level] = moves;
        // Uses the same key pattern readValues reads, so the value survives a restart.
        settings.putInteger("levelStatus_" + String.valueOf(level), moves);
        settings.flush();
    }
}
