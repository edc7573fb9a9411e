/*
 * Central game object. create builds the shared settings, assets, fonts, sounds, skins, screens
 * and level manager, and each screen or helper receives this instance so it can reach the others
 * through its public fields. It starts at level 0, with a 1080 by 1920 camera inside a
 * FitViewport, and hands control to a loading screen. Ads and analytics come in from the platform
 * layer through the setters; nothing here creates them.
 */
package net.galtavan.sonic.tangled;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.FitViewport;

import net.galtavan.sonic.tangled.interfaces.Ads;
import net.galtavan.sonic.tangled.interfaces.Analytics;
import net.galtavan.sonic.tangled.screens.AbstractScreen;
import net.galtavan.sonic.tangled.screens.ExitScreen;
import net.galtavan.sonic.tangled.screens.GameScreen;
import net.galtavan.sonic.tangled.screens.LoadingScreen;
import net.galtavan.sonic.tangled.screens.MenuScreen;
import net.galtavan.sonic.tangled.screens.SelectLevelScreen;
import net.galtavan.sonic.tangled.utils.Assets;
import net.galtavan.sonic.tangled.utils.FontsAndStyles;
import net.galtavan.sonic.tangled.utils.Level;
import net.galtavan.sonic.tangled.utils.LevelManager;
import net.galtavan.sonic.tangled.utils.Settings;
import net.galtavan.sonic.tangled.utils.Skins;
import net.galtavan.sonic.tangled.utils.Sounds;

public class Tangled extends Game
{
	public Settings settings;
	public Assets assets;
	public FontsAndStyles fontsAndStyles;
	public Skins skins;
	public Level level;
	public Sounds sounds;
	public LevelManager levelManager;
	public FitViewport fitViewport;

	public GameScreen gameScreen;
	public AbstractScreen menuScreen;
	public AbstractScreen exitScreen;
	public SelectLevelScreen selectLevelScreen;

	public Ads ads;
	public Analytics analytics;
	public float adsCoefficient = 0f;
	public static final boolean GENERATOR_MODE = false;
	public static final boolean DEBUG_MODE = false;
	/**
	 * WinActor stores the logo image's rotation here just before it switches to the game screen.
	 */
	public float logoRotation;

	@Override
	public void create()
	{
		settings = new Settings();
		fontsAndStyles = new FontsAndStyles(this);
		assets = new Assets();
		sounds = new Sounds(this);
		skins = new Skins(this);
		gameScreen = new GameScreen(this);
		menuScreen = new MenuScreen(this);
		exitScreen = new ExitScreen(this);
		selectLevelScreen = new SelectLevelScreen(this);
		levelManager = new LevelManager(this);

		// Level 0 is the starting value; WinActor's next button advances it one at a time.
		level = new Level(0);

		// The camera's 1080 by 1920 size becomes the viewport's virtual size; FitViewport keeps
		// that aspect ratio and letterboxes other screen shapes.
		OrthographicCamera camera = new OrthographicCamera(1080f, 1920f);
		fitViewport = new FitViewport(camera.viewportWidth, camera.viewportHeight, camera);

		// The loading screen is created fresh here rather than kept in a field like the other
		// screens.
		setScreen(new LoadingScreen(this));
	}


	@Override
	public void dispose()
	{
		// Game.dispose hides the current screen first; the shared resources are released after
		// that.
		super.dispose();

		assets.dispose();

		// Only parts that report being initialized are disposed, so ones that were never set up
		// are skipped.
		if (skins.isInitialized())
		{
			skins.dispose();
		}

		if (sounds.isInitialized())
		{
			sounds.dispose();
		}

		if (gameScreen.isInitialized())
		{
			gameScreen.dispose();
		}

		if (fontsAndStyles.isInitialized())
		{
			fontsAndStyles.dispose();
		}

		if (selectLevelScreen.isInitialized())
		{
			selectLevelScreen.dispose();
		}
	}

	public void setAds(Ads ads)
	{
		this.ads = ads;
	}

	public void setAnalytics(Analytics analytics)
	{
		this.analytics = analytics;
	}

	public void close()
	{
		// Music is stopped before exit is requested, because Gdx.app.exit only schedules the
		// shutdown.
		sounds.stopMusic();
		Gdx.app.exit();
	}
}
