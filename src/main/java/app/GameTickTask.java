package app;

import java.util.TimerTask;

import unnamed.AdManager;

final class GameTickTask extends TimerTask
{
	private MenuCanvas canvas;
	
	private int ticks = 0;
	
	public GameTickTask(MenuCanvas canvas)
	{
		this.canvas = canvas;
	}
	
	public final void run()
	{
		// The body runs only when tickRunning is clear; the flag is set for the duration of the
		// body and cleared at its end.
		if(!canvas.tickRunning)
		{
			canvas.tickRunning = true;
			
			if(AdManager.isEnabled())
			{
				++ticks;
				// While ads are enabled, onTick fires on every tenth run.
				if(ticks >= 10)
				{
					ticks = 0;
					canvas.onTick();
				}
				
				if(canvas.currentScreen == canvas.screenNames[2])
				{
					// On the third screen, continueCount cycles 1, 2, 3, 0.
					++canvas.continueCount;
					if(canvas.continueCount > 3)
					{	
						canvas.continueCount = 0;
					}
				}
			}	
			
			if(!canvas.musicOn)
			{
				if((canvas.currentScreen == canvas.screenNames[0]))
				{
					if((canvas.pendingEvent !="Null")&& canvas.resultState>=0)
					{
						canvas.resultState++;
					}
					else if(canvas.tick < canvas.tickLimit)
					{
						++canvas.frameCount;
						// advanceTick runs once every frameDelay runs, only while tick is below
						// tickLimit.
						if(canvas.frameCount >= canvas.frameDelay)
						{
							canvas.frameCount = 0;
							canvas.advanceTick();
						}
					}
					canvas.repaint();
				}
			}
			
			
			canvas.tickRunning = false;
		}
	}
}
