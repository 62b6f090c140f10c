/*
 * Stand-in for the ad service's AdXDController, which can't be had here. It serves no ads: the
 * banners are plain rectangles that count their refreshes, a touched banner and the full-screen ad
 * are plain Alerts, and the exit screen is a plain Form. Every screen hands back to the game.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public final class AdXDController
{
	private static final int ALERT_TIMEOUT = 2000;
	
	private static int areaWidth, areaTop, areaBottom;
	private static int topWidth, topHeight, bottomWidth, bottomHeight;
	private static int refreshCount = 0;
	private static boolean adActive = false;
	private static Form exitScreen;
	
	public static boolean isEnabled()
	{
		return true;
	}
	
	public static boolean isRemoveAdsEnabled()
	{
		return true;
	}
	
	public static boolean isFreeAppsEnabled()
	{
		return true;
	}
	
	public static void setBannerArea(int width, int height, int top, int bottom)
	{
		areaWidth = width;
		areaTop = top;
		areaBottom = bottom;
	}
	
	public static void setTopBannerSize(int width, int height)
	{
		topWidth = width;
		topHeight = height;
	}
	
	public static void setBottomBannerSize(int width, int height)
	{
		bottomWidth = width;
		bottomHeight = height;
	}
	
	public static int getTopBannerWidth()
	{
		return topWidth;
	}
	
	public static int getTopBannerHeight()
	{
		return topHeight;
	}
	
	public static int getBottomBannerWidth()
	{
		return bottomWidth;
	}
	
	public static int getBottomBannerHeight()
	{
		return bottomHeight;
	}
	
	public static void drawTopBanner(Graphics g)
	{
		drawBanner(g, areaTop, topWidth, topHeight);
	}
	
	public static void drawBottomBanner(Graphics g)
	{
		drawBanner(g, areaBottom - bottomHeight, bottomWidth, bottomHeight);
	}
	
	private static void drawBanner(Graphics g, int y, int width, int height)
	{
		int x = (areaWidth - width)/2;
		g.setColor(AdManager.backgroundColor);
		g.fillRect(x, y, width, height);
		g.setColor(AdManager.borderColor);
		g.drawRect(x, y, width - 1, height - 1);
		g.setColor(AdManager.textColor);
		g.drawString("Banner, refreshed " + refreshCount + " times", areaWidth/2, y + 2, Graphics.HCENTER | Graphics.TOP);
	}
	
	/** In onTicks of the game. */
	public static int getRefreshInterval()
	{
		return 3;
	}
	
	public static void refreshBanners(boolean paused)
	{
		if(!paused)
			refreshCount++;
	}
	
	public static void openTopBanner()
	{
		showAlert("Top banner", "This banner serves no ad.", AdManager.menu);
	}
	
	public static void openBottomBanner()
	{
		showAlert("Bottom banner", "This banner serves no ad.", AdManager.menu);
	}
	
	public static void requestFullAd(Canvas canvas)
	{
		adActive = true;
		showAlert("Ad", "A full-screen ad.", canvas);
	}
	
	public static boolean isAdActive()
	{
		return adActive;
	}
	
	public static Displayable getExitScreen()
	{
		if(exitScreen == null)
		{
			exitScreen = new Form("Exit");
			exitScreen.append("Exit the game?");
			exitScreen.addCommand(new Command("Exit", Command.EXIT, 1));
			exitScreen.addCommand(new Command("Back", Command.BACK, 1));
			exitScreen.setCommandListener(new CommandListener()
			{
				public void commandAction(Command command, Displayable displayable)
				{
					if(command.getCommandType() == Command.EXIT)
						AdManager.midlet.destroyApp(true);
					else
						AdManager.menu.start();
				}
			});
		}
		return exitScreen;
	}
	
	public static void showExitScreen(Displayable displayable)
	{
		AdManager.midlet.display.setCurrent(displayable);
	}
	
	/**
	 * Shows a plain Alert until Done or its timeout, then shows next, or the game's pending screen
	 * through MenuCanvas.start when next is null.
	 */
	static void showAlert(String title, String text, final Displayable next)
	{
		Alert alert = new Alert(title, text, null, AlertType.INFO);
		alert.setTimeout(ALERT_TIMEOUT);
		alert.setCommandListener(new CommandListener()
		{
			public void commandAction(Command command, Displayable displayable)
			{
				adActive = false;
				if(next == null)
					AdManager.menu.start();
				else
					AdManager.midlet.display.setCurrent(next);
			}
		});
		AdManager.midlet.display.setCurrent(alert);
	}
}
