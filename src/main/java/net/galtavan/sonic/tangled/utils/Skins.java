/*
 * Builds the GUI Skin from the loaded gui.pack atlas so other classes can look up drawables by
 * region name.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import net.galtavan.sonic.tangled.Tangled;

public class Skins extends Resource {
    private Tangled game;

    private Skin guiSkin;

    public Skins(Tangled game) {
        this.game = game;
    }

    public void init() {
        // Needs gui.pack loaded in Assets first; region names such as "tangled" and "line" become
        // drawable names.
        guiSkin = new Skin(game.assets.get("gui.pack", TextureAtlas.class));
        initialized = true;
    }

    public Skin getGuiSkin() {
        return guiSkin;
    }

    @Override
    public void dispose() {
        // Releases the skin once the screens using its drawables are done with it.
        guiSkin.dispose();
    }
}
