/*
 * Stand-in for the ad service's AdManager, which can't be had here. It serves no ads: it keeps the
 * banner settings and colours, shows the splash, hands on to the game once the splash ends, and
 * answers About, Free Apps and Remove Ads with plain Alerts. Remove Ads answers not purchased, so
 * the ads stay on.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

import app.MenuCanvas;
import app.StartMidlet;

public final class AdManager
{
	static StartMidlet midlet;
	static MenuCanvas menu;
	
	static int backgroundColor;
	static int borderColor;
	static int textColor;
	
	private static boolean splashFinished = false;
	
	public AdManager(StartMidlet midlet, MenuCanvas menu)
	{
		AdManager.midlet = midlet;
		AdManager.menu = menu;
	}
	
	public static void initCanvas(int width, int height, int top, int bottom)
	{
		AdXDController.setBannerArea(width, height, top, bottom);
	}
	
	/** The largest banner the service would serve; the game caps its height. */
	public static void initBanner(int width, int height)
	{
		AdXDController.setTopBannerSize(width, height);
		AdXDController.setBottomBannerSize(width, height);
	}
	
	public static void setBackgroundColor(int color)
	{
		backgroundColor = color;
	}
	
	public static void setBorderColor(int color)
	{
		borderColor = color;
	}
	
	public static void setTextColor(int color)
	{
		textColor = color;
	}
	
	/** Ads are on: the free, unpaid state. */
	public static boolean isEnabled()
	{
		return AdXDController.isEnabled();
	}
	
	public static void showScreen(Displayable displayable)
	{
		midlet.display.setCurrent(displayable);
	}
	
	public static void onSplashFinished()
	{
		if(!splashFinished)
		{
			splashFinished = true;
			menu.start();
		}
	}
	
	/** The About button. */
	public static void update()
	{
		AdXDController.showAlert("About", "Guitar: play the strings, or turn Music off and repeat the numbers.", null);
	}
	
	/** The Free Apps button. */
	public static void stop()
	{
		AdXDController.showAlert("Free Apps", "No free apps are offered here.", null);
	}
	
	/** The Remove Ads button: nothing is purchased, so the ads stay on. */
	public static void start()
	{
		AdXDController.showAlert("Remove Ads", "Not purchased: the ads stay on.", null);
	}
}
