package net.galtavan.sonic.tangled;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop entry point: runs the game in a portrait window. It sets no Ads or Analytics, which the
 * game treats as none.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Tangled");
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new Tangled(), config);
	}
}
