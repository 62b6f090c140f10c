/*
 * Plays one short WAV sample per slot for two instruments, loading each player lazily from a
 * bundled resource and caching it in a per-instrument array. Before starting its own player,
 * playGuitar releases every piano player and playPiano releases every guitar player. playPiano
 * also keeps two counters that trigger releaseAll, which frees every piano player at once. Each
 * new player goes through createPlayer, setLoopCount(1), realize and prefetch before start.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Keeps at most six guitar and six piano players, one per slot index from 0 to 5. Playing either
 * instrument releases players of the other.
 */
final class SoundPlayer implements PlayerListener{

	/**
	 * The index is the slot number; null means nothing is loaded for that slot.
	 */
	private Player pianoPlayers[]=new Player[6];
	private Player guitarPlayers[]=new Player[6];
	/**
	 * Raised when playPiano creates a player, lowered by releasePiano and reset by releaseAll; at
	 * 2 or more it triggers a full piano release.
	 */
	private int loadedPianoCount;
	/**
	 * Raised on every piano start and reset only by releaseAll; at 4 or more it triggers a full
	 * piano release.
	 */
	private int startedPianoCount;
	
	public SoundPlayer(StartMidlet startMidlet)
	{
		loadedPianoCount = 0;
		startedPianoCount = 0;
	}

	public final void playerUpdate(Player player, String event, Object data)
	{

	}
	
	/**
	 * slotNo must be 0 to 5. A larger value throws on the array, and the outer catch prints it.
	 */
	public final void playGuitar(int IndexOfString,int slotNo)
	{
		System.gc();
		System.out.println("background sound played :"+slotNo);
		try
		{
			// Only guitar players still playing are released; one that has reached its end stays
			// cached and is started again without reloading.
			for(int i=0;i<guitarPlayers.length;i++)
			{
				
				if(guitarPlayers[i] != null)
				{
					if(guitarPlayers[i].getState() == Player.STARTED)
					{
						
						releaseGuitar(i);
					}
				}
			}	
			for(int i=0;i<pianoPlayers.length;i++)
			{
				
				if(pianoPlayers[i] != null)
				{
					releasePiano(i);
				}
			}
						
			// A slot loads only when empty, so a cached guitar player is restarted as it is.
			if(guitarPlayers[slotNo]==null)
			{
				// A load failure is printed and the player dropped, so nothing half-loaded is
				// started or kept.
				try
				{
					String type = "audio/x-wav";
					
					if(slotNo == 0)
						guitarPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/(1)75074__sound-author__guitar-acs-b2-76.wav"), type);
					else if(slotNo == 1)
						guitarPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/(2)75074__sound-author__guitar-acs-b2-76.wav"), type);
					else if(slotNo ==  2)
						guitarPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/(3)75074__sound-author__guitar-acs-b2-76.wav"), type);
					else if(slotNo == 3)
						guitarPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/(4)75074__sound-author__guitar-acs-b2-76.wav"), type);
					else if(slotNo == 4)
						guitarPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/(5)75074__sound-author__guitar-acs-b2-76.wav"), type);
					else if(slotNo == 5)
						guitarPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/(6)75074__sound-author__guitar-acs-b2-76.wav"), type);
					
					if(guitarPlayers[slotNo] != null)
					{
						guitarPlayers[slotNo].setLoopCount(1);
						guitarPlayers[slotNo].realize();
						guitarPlayers[slotNo].prefetch();
					
					}
				}
				catch(Exception ex) { ex.printStackTrace(); guitarPlayers[slotNo] = null; return; }
			}
			System.out.println("actual background  sound played is :"+slotNo+"......."+guitarPlayers[slotNo]);
			// Reached only with a loaded player; a failure in start goes to the outer catch and is
			// printed.
			guitarPlayers[slotNo].start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public final void playPiano(int slotNo,int IndexOfString)
	{
		System.gc();
		try
		{
			
			// The counter checks run only for non-null slots. Example: slots 0 and 1 loaded and
			// finished make loadedPianoCount 2, so the next call frees every piano player and the
			// requested slot loads anew.
			for(int i=0;i<pianoPlayers.length;i++)
			{
				if(pianoPlayers[i] != null)
				{
					if(pianoPlayers[i].getState() == Player.STARTED)
					{
						releasePiano(i);
					}
					if(loadedPianoCount >= 2)
					{
						releaseAll();
					}
					if(startedPianoCount >= 4)
					{
						releaseAll();
					}
				}
			}
			for(int i=0;i<guitarPlayers.length;i++)
			{
				if(guitarPlayers[i] != null)
				{
					releaseGuitar(i);	
				}
			}	
			
			if(pianoPlayers[slotNo]==null)
			{
				try
				{
					String type = "audio/x-wav";					
					if(slotNo == 0)
						pianoPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/1_154032__sample-artist__psalterium-g-2-plucked-non-vibrato1.wav"), type);
					else if(slotNo == 1)
						pianoPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/2_154036__sample-artist__psalterium-c-3-plucked-non-vibrato.wav"), type);
					else if(slotNo ==  2)
						pianoPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/3_154039__sample-artist__psalterium-f-3-plucked-non-vibrato.wav"), type);
					else if(slotNo == 3)
						pianoPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/4_154043__sample-artist__psalterium-c-4-plucked-non-vibrato.wav"), type);
					else if(slotNo == 4)
						pianoPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/5_154046__sample-artist__psalterium-f-4-plucked-non-vibrato.wav"), type);
					else if(slotNo == 5)
						pianoPlayers[slotNo] = Manager.createPlayer(this.getClass().getResourceAsStream("/6_154049__sample-artist__psalterium-a-4-plucked-non-vibrato.wav"), type);

						// The count rises as soon as a player is created, before realize and
						// prefetch run.
						loadedPianoCount++;											
					if(pianoPlayers[slotNo] != null)
					{
						pianoPlayers[slotNo].setLoopCount(1);
						pianoPlayers[slotNo].realize();
						pianoPlayers[slotNo].prefetch();
					}
				}
				catch(Exception ex) { ex.printStackTrace(); pianoPlayers[slotNo] = null; return; }
			}
	
			startedPianoCount++;			
			pianoPlayers[slotNo].start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void releaseAll()
	{
		startedPianoCount = 0;
		loadedPianoCount = 0;
		for(int i = 0; i < pianoPlayers.length; i++)
		{
			if(pianoPlayers[i] != null)
			{
				try {
					// A failed stop is printed, but the player is still deallocated and its slot
					// cleared.
					pianoPlayers[i].stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
				pianoPlayers[i].deallocate();
				pianoPlayers[i] = null;
			}
		}
	}
	
	public final void releasePiano(int index)
	{
		try
		{
			// The count drops before the null check, so releasing an empty slot lowers it too.
			loadedPianoCount--;
			if(pianoPlayers[index] == null)
				return;
			
			pianoPlayers[index].stop();
			pianoPlayers[index].deallocate();
			pianoPlayers[index] = null;
		}
		catch (MediaException e)
		{
			e.printStackTrace();
		}
	}
	public final void releaseGuitar(int index)
	{
		try
		{
			if(guitarPlayers[index] == null)
				return;
			
			// If stop throws, deallocate and the null assignment are skipped and the player stays
			// in its slot.
			guitarPlayers[index].stop();
			guitarPlayers[index].deallocate();
			guitarPlayers[index] = null;
		}
		catch (MediaException e)
		{
			e.printStackTrace();
		}
	}
}
