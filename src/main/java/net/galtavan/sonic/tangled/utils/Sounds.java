/*
 * Plays the game's sound effects and background music after Assets has loaded them. init fetches
 * the clips and sets the music to loop at 70% volume. Each play method checks the current Settings
 * switch at call time, so a toggle takes effect on the next call.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import net.galtavan.sonic.tangled.Tangled;

public class Sounds extends Resource {
    private Tangled game;

    private Sound click;
    private Sound win;
    private Sound dragStart;
    private Sound dragStop;

    /**
     * Music is streamed, unlike the Sound clips above it.
     */
    private Music music;

    public Sounds(Tangled game) {
        this.game = game;
    }

    /**
     * Must run after Assets.update has returned true, since it fetches the clips by name.
     */
    public void init() {
        click = game.assets.get("click.mp3", Sound.class);
        win = game.assets.get("win.mp3", Sound.class);
        dragStart = game.assets.get("drag_start.mp3", Sound.class);
        dragStop = game.assets.get("drag_stop.mp3", Sound.class);

        music = game.assets.get("music.mp3", Music.class);
        // Looping and volume are set once here and kept for every later play.
        music.setLooping(true);
        music.setVolume(0.7f);

        initialized = true;
    }

    public void playClickSound() {
        // The switch is checked on every call rather than cached, so turning sound off silences
        // the next effect.
        if (game.settings.isSoundEnabled()) {
            click.play();
        }
    }

    public void playWinSound() {
        if (game.settings.isSoundEnabled()) {
            win.play();
        }
    }

    public void playDragStart() {
        if (game.settings.isSoundEnabled()) {
            dragStart.play();
        }
    }

    public void playDragStop() {
        if (game.settings.isSoundEnabled()) {
            dragStop.play();
        }
    }

    /**
     * Music only starts when the switch is on; turning it off later does not stop a track already
     * playing unless stopMusic is called.
     */
    public void playMusic() {
        if (game.settings.isMusicEnabled()) {
            music.play();
        }
    }

    public void stopMusic() {
        // Stops regardless of the setting, so it also works after music has been switched off.
        music.stop();
    }

    @Override
    public void dispose() {
        // Releases each clip and the music track.
        click.dispose();
        win.dispose();
        dragStart.dispose();
        dragStop.dispose();
        music.dispose();
    }
}
