package net.galtavan.sonic.tangled;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputEventQueue;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs a real Tangled in libGDX's desktop backend on its own thread, with its
 * preferences in the given folder, and drives it with touches and keys from the desktop input's
 * event queue. Points are given in the 1080x1920 world.
 */
public class DesktopGame {
    public final Tangled game = new Tangled();
    private final Thread thread;

    public DesktopGame(File preferences) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(540, 960);
        config.setPreferencesConfig(preferences.getAbsolutePath(), Files.FileType.Absolute);
        thread = new Thread(() -> new Lwjgl3Application(game, config));
        thread.start();
        long end = System.currentTimeMillis() + 30000;
        while (game.menuScreen == null || game.getScreen() != game.menuScreen) {
            if (System.currentTimeMillis() > end || !thread.isAlive()) {
                throw new AssertionError("the game did not reach the menu");
            }
            sleep(50);
        }
        settle();
    }

    /** Runs the task in the game's thread, between two frames, and returns its result. */
    public <T> T call(Callable<T> task) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    public void tap(float x, float y) {
        touch(x, y, true);
        touch(x, y, false);
    }

    /** Presses at one point, moves to another in the next frame and lets go in the frame after. */
    public void drag(float fromX, float fromY, float toX, float toY) {
        touch(fromX, fromY, true);
        run(() -> {
            Vector2 screen = toScreen(toX, toY);
            events().touchDragged((int) screen.x, (int) screen.y, 0, System.nanoTime());
        });
        touch(toX, toY, false);
    }

    public void key(int keycode) {
        run(() -> events().keyDown(keycode, System.nanoTime()));
    }

    /** Waits for a screen to be shown and its actors to slide in. */
    public void waitForScreen(Object screen) {
        long end = System.currentTimeMillis() + 10000;
        while (call(game::getScreen) != screen) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + screen);
            }
            sleep(50);
        }
        settle();
    }

    /** Lets every slide and fade of 0.5 s end. */
    public void settle() {
        sleep(800);
    }

    /** Waits for the game to close by itself; true if it did. */
    public boolean awaitClosed() {
        try {
            thread.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return !thread.isAlive();
    }

    public void exit() {
        if (thread.isAlive()) {
            Gdx.app.postRunnable(() -> Gdx.app.exit());
            awaitClosed();
        }
    }

    /** Every actor of the given type under root, in drawing order. */
    public static <T extends Actor> Array<T> actors(Group root, Class<T> type) {
        Array<T> found = new Array<>();
        for (Actor actor : root.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                found.addAll(actors((Group) actor, type));
            }
        }
        return found;
    }

    private void touch(float x, float y, boolean down) {
        run(() -> {
            Vector2 screen = toScreen(x, y);
            if (down) {
                events().touchDown((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT, System.nanoTime());
            } else {
                events().touchUp((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT, System.nanoTime());
            }
        });
    }

    /**
     * The desktop input's own event queue: what is put there reaches the game in this frame, with
     * its time, as a mouse or key event does.
     */
    private static InputEventQueue events() {
        try {
            Field queue = DefaultLwjgl3Input.class.getDeclaredField("eventQueue");
            queue.setAccessible(true);
            return (InputEventQueue) queue.get(Gdx.input);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Vector2 toScreen(float x, float y) {
        Vector2 screen = game.fitViewport.project(new Vector2(x, y));
        screen.y = Gdx.graphics.getHeight() - screen.y;
        return screen;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
