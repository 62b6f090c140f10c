package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Scheduled by SplashCanvas once a second. Each run repaints the splash, and each paint advances
 * its phase.
 */
final class SplashTimerTask extends TimerTask
{
	private Canvas canvas;
	
	public SplashTimerTask(Canvas canvas)
	{
		this.canvas = canvas;
	}
	
	public final void run()
	{
		canvas.repaint();
	}
}
