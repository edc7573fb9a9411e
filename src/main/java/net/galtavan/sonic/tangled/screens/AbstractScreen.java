package net.galtavan.sonic.tangled.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

import net.galtavan.sonic.tangled.Tangled;
import net.galtavan.sonic.tangled.utils.Colors;

/**
 * Base screen: each show() builds a fresh stage in place of the last one, and keys the stage
 * leaves unhandled reach this screen's keyDown.
 */
public abstract class AbstractScreen extends InputAdapter implements Screen {
    protected Stage stage;
    private boolean initialized = false;
    protected Tangled game;

    public AbstractScreen(Tangled game) {
        this.game = game;
    }

    @Override
    public void show() {
        //always start every screen with new stage; the one from the last show is released first
        if (stage != null) {
            stage.dispose();
        }
        stage = new Stage(game.fitViewport);

        //Android back key
        Gdx.input.setCatchBackKey(true);

        // Stage comes first in the multiplexer, so actors get input before this screen does.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));

        initialized = true;
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Requires show() to have run; stage is null until then.
        stage.dispose();
    }

    @Override
    public void render(float delta) {
        stage.act();

        // Alpha is fixed at 1, whatever alpha the background color holds.
        Gdx.gl.glClearColor(Colors.BACKGROUND.r, Colors.BACKGROUND.g, Colors.BACKGROUND.b, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();
    }

    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }

    public boolean isInitialized() {
        return this.initialized;
    }
}
