/*
 * Full-screen splash that advances one phase per paint call. Phases 0 and 1 show the logo centred
 * on black with a line of text below it, and phases 2 to 5 show the splash image. From phase 6 on
 * it calls AdManager.onSplashFinished and stops its timer, which has a one-second period and runs
 * while the canvas is shown.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class SplashCanvas extends Canvas
{
	private StartMidlet midlet;	
	private Font font;
	Font secondaryFont;
	private int phase=0;
	
	
	/**
	 * Set to 360 by 640 in the constructor; they are static, so StartMidlet reads them only after
	 * creating this canvas.
	 */
	public static int screenWidth=0;
	public static int screenHeight=0;
	
	private Timer timer;
		
	public SplashCanvas(StartMidlet midlet)
	{
		setFullScreenMode(true);
		
		this.midlet = midlet;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		secondaryFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		
		screenWidth=360;
		screenHeight=640;

	}	
	
	private void stopTimer()
	{
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
	
	protected final void showNotify()
	{
		// Only one timer runs at a time; hideNotify cancels it and clears the field, so showing
		// the canvas again starts a fresh one.
		if(timer == null)
		{
			timer = new Timer();
			timer.schedule(new SplashTimerTask(this), 0, 1000);
		}
	}

	protected final void hideNotify()
	{
		stopTimer();
	}
	
	protected final void paint(Graphics graphics)
	{
		graphics.setFont(font);
		
		if(phase< 2)
		{
			graphics.setColor(0X000000);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
					
			graphics.drawImage(midlet.images.logoImage,SplashCanvas.screenWidth/2 , SplashCanvas.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
			
			graphics.setColor(255, 255, 255);
			graphics.drawString("www.gamestudio.example", screenWidth/2 - font.stringWidth("www.gamestudio.example")/2,  screenHeight- 100 - font.getHeight()/2, 0);
			
		}
		else if(phase>=2 && phase < 6)
		{
			graphics.drawImage(midlet.images.splashImage,SplashCanvas.screenWidth/2 , SplashCanvas.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
		}
		else
		{
			
			AdManager.onSplashFinished();
			
			stopTimer();
		}
		phase++;
		
	}
}
