/*
 * Builds the three bitmap fonts and the label styles that use them, after Assets has finished
 * loading the font textures. init pairs each loaded texture with its .fnt description file and
 * then assigns fonts and colours from Colors to six LabelStyle objects. The getters hand out those
 * same style objects, so they only return non-null values after init has run. dispose releases the
 * fonts and their textures.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.galtavan.sonic.tangled.Tangled;

public class FontsAndStyles extends Resource {
    /**
     * Gives access to the shared Assets instance the font textures are taken from.
     */
    private Tangled game;

    private BitmapFont font56b;
    private Texture font56bTexture;

    private BitmapFont font56;
    private Texture font56Texture;

    private BitmapFont font36b;
    private Texture font36bTexture;

    private Label.LabelStyle labelStyleLevelBold;
    private Label.LabelStyle labelStyleLevel;
    private Label.LabelStyle labelStyleBestMoves;
    private Label.LabelStyle labelStyleMoves;
    private Label.LabelStyle labelStyleGameLevelComplete;
    private Label.LabelStyle labelStyleGameLevel;

    public FontsAndStyles(Tangled game) {
        this.game = game;
    }

    /**
     * Must run only after Assets.update has returned true, since it fetches the font textures by
     * name.
     */
    public void init() {
        font56bTexture = game.assets.get("56b.png", Texture.class);
        // The .fnt file supplies glyph metrics and the loaded texture supplies the glyph image;
        // false keeps the glyphs unflipped.
        font56b = new BitmapFont(Gdx.files.internal("56b.fnt"), new TextureRegion(font56bTexture), false);

        font56Texture = game.assets.get("56.png", Texture.class);
        font56 = new BitmapFont(Gdx.files.internal("56.fnt"), new TextureRegion(font56Texture), false);

        font36bTexture = game.assets.get("36b.png", Texture.class);
        font36b = new BitmapFont(Gdx.files.internal("36b.fnt"), new TextureRegion(font36bTexture), false);

        // Unlike every other style here, this one sets no fontColor.
        labelStyleLevelBold = new Label.LabelStyle();
        labelStyleLevelBold.font = font56b;

        labelStyleLevel = new Label.LabelStyle();
        labelStyleLevel.font = font56;
        // Two styles can share one font and differ only in colour, for example labelStyleBestMoves
        // and labelStyleMoves both use font36b.
        labelStyleLevel.fontColor = Color.BLACK;

        labelStyleBestMoves = new Label.LabelStyle();
        labelStyleBestMoves.font = font36b;
        labelStyleBestMoves.fontColor = Colors.BLUE;

        labelStyleMoves = new Label.LabelStyle();
        labelStyleMoves.font = font36b;
        labelStyleMoves.fontColor = Colors.YELLOW;

        labelStyleGameLevelComplete = new Label.LabelStyle();
        labelStyleGameLevelComplete.font = font56b;
        labelStyleGameLevelComplete.fontColor = Colors.YELLOW;

        labelStyleGameLevel = new Label.LabelStyle();
        labelStyleGameLevel.font = font36b;
        labelStyleGameLevel.fontColor = Colors.BLUE;

        // Marks the holder ready so callers can check isInitialized before asking for styles.
        initialized = true;
    }

    /**
     * Every label given this style shares the same object, so changing a field on it affects all
     * of them.
     */
    public Label.LabelStyle getLabelStyleSelectLevelBold() {
        return labelStyleLevelBold;
    }

    public Label.LabelStyle getLabelStyleSelectLevel() {
        return labelStyleLevel;
    }

    public Label.LabelStyle getLabelStyleBestMoves() {
        return labelStyleBestMoves;
    }

    public Label.LabelStyle getLabelStyleMoves() {
        return labelStyleMoves;
    }

    public Label.LabelStyle getLabelStyleGameLevelComplete() {
        return labelStyleGameLevelComplete;
    }

    public Label.LabelStyle getLabelStyleGameLevel() {
        return labelStyleGameLevel;
    }

    @Override
    public void dispose() {
        // Releases each texture and the font built on it, for all three fonts.
        font56bTexture.dispose();
        font56b.dispose();
        font56Texture.dispose();
        font56.dispose();
        font36bTexture.dispose();
        font36b.dispose();
    }
}
