/*
 * Builds the app at construction. Field initializers load ImageBank and create SoundPlayer first.
 * The constructor then creates the canvases, button menu and AdManager, configures AdManager, and
 * shows the splash either through AdManager.showScreen or directly on the Display.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

public class StartMidlet extends MIDlet
{			
	public Display display = Display.getDisplay(this);
	public SplashCanvas splashCanvas;
	public MenuCanvas gameCanvas;
	public ImageBank images = new ImageBank();
	ButtonMenu buttonMenu;
	SoundPlayer soundPlayer = new SoundPlayer(this);
	
	private AdManager adManager;
		
	public StartMidlet()
	{
		splashCanvas = new SplashCanvas(this);
		gameCanvas = new MenuCanvas(this);
		buttonMenu = new ButtonMenu(this);
		adManager = new AdManager(this, gameCanvas);
		
		// Must follow new SplashCanvas, whose constructor sets the static screen size read here.
		AdManager.initCanvas(SplashCanvas.screenWidth, SplashCanvas.screenHeight, 2, SplashCanvas.screenHeight);
		
		AdManager.initBanner(SplashCanvas.screenWidth, SplashCanvas.screenHeight);
		
		AdManager.setBackgroundColor(0xFC98E0);
		AdManager.setBorderColor(0xF929DA);
		AdManager.setTextColor(0x716F0);
		
		if (AdManager.isEnabled() == true)
		{
			AdManager.showScreen(splashCanvas);
		}
		else
			display.setCurrent(splashCanvas);
	}

	protected void startApp(){

	}

	public void destroyApp(boolean unconditional) {

		notifyDestroyed();
	}

	protected void pauseApp() { }
	
	public final void showAbout()
	{
		AdManager.update();
	}
	
	public static void showRemoveAds()
	{
		AdManager.start();
	}
	
	public static void showFreeApps()
	{
		AdManager.stop();
	}
}
