/*
 * Wraps a libGDX AssetManager that queues every texture, atlas, music track and sound the game
 * uses. loadResources only queues files, and update must then be called repeatedly, with
 * getProgress available for a loading display, until it returns true. Only after that may get be
 * called for those names, which is how the font, skin and sound holders fetch their assets.
 * dispose releases everything the manager holds.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable {
    /**
     * The single manager owns all loaded assets, so disposing it releases every asset handed out
     * through get.
     */
    private AssetManager assetManager;

    public Assets() {
        assetManager = new AssetManager();
    }

    /**
     * The name and type must match an asset that has already finished loading; otherwise the
     * manager cannot return it.
     */
    public <T> T get(String fileName, Class<T> type) {
        return assetManager.get(fileName, type);
    }

    /**
     * Loads a bit more of the queue per call and returns true once everything queued is loaded.
     */
    public boolean update() {
        return assetManager.update();
    }

    public float getProgress() {
        return assetManager.getProgress();
    }

    /**
     * Only queues the files; nothing is usable until update has reported completion.
     */
    public void loadResources() {
        //Raw resources
        TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
        // Linear filtering smooths textures when they are scaled; it applies to every plain
        // texture below that takes this parameter.
        textureParameter.magFilter = Texture.TextureFilter.Linear;
        textureParameter.minFilter = Texture.TextureFilter.Linear;

        // These three textures are the font pages that FontsAndStyles pairs with their .fnt files.
        assetManager.load("36b.png", Texture.class, textureParameter);
        assetManager.load("56b.png", Texture.class, textureParameter);
        assetManager.load("56.png", Texture.class, textureParameter);

        assetManager.load("logo_big.png", Texture.class, textureParameter);
        assetManager.load("logo_small.png", Texture.class, textureParameter);

        assetManager.load("lines-big.png", Texture.class, textureParameter);
        assetManager.load("lines-small.png", Texture.class, textureParameter);

        assetManager.load("gradient.png", Texture.class, textureParameter);

        // The atlas is queued with default parameters, so the linear filter set above does not
        // apply to it.
        assetManager.load("gui.pack", TextureAtlas.class);

        //music and sounds
        assetManager.load("music.mp3", Music.class);
        // Sound effects are loaded fully for short repeated playback, while the music above is
        // streamed as Music.
        assetManager.load("click.mp3", Sound.class);
        assetManager.load("win.mp3", Sound.class);
        assetManager.load("drag_start.mp3", Sound.class);
        assetManager.load("drag_stop.mp3", Sound.class);
    }

    @Override
    public void dispose() {
        // Disposing the manager unloads all assets queued by loadResources.
        assetManager.dispose();
    }
}
