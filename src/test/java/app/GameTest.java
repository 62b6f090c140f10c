/*
 * Drives the game through Emulator, which launches one MIDlet per JVM, so every test shares the
 * same canvas, button menu and sound player. backToPlayScreen brings each test back to the play
 * screen with musicOn and sound on, but other fields a test changes, such as frameDelay, stay for
 * later tests. Tests touch points of the 360x640 display or buttons by label, and read or write
 * private fields by name through get and set, so renaming those fields or moving the layout breaks
 * them.
 */
package app;

import static app.Emulator.canvas;
import static app.Emulator.get;
import static app.Emulator.midlet;
import static app.Emulator.press;
import static app.Emulator.release;
import static app.Emulator.set;
import static app.Emulator.tap;
import static app.Emulator.throughAlert;
import static app.Emulator.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of the game, in one MIDlet that MicroEmulator runs, touched as its touch screen does. */
public class GameTest
{
	private static final String PLAY = "play_Screen", SETTINGS = "setting_Screen", FULL_AD = "fullAd_Screen";

	@BeforeClass
	public static void launch()
	{
		Emulator.launch(360, 640);
	}

	/** Each test starts on the play screen in free play with the sound on. */
	@Before
	public void backToPlayScreen()
	{
		waitFor("the game is shown", () -> midlet.display.getCurrent() == canvas && canvas.isShown());
		// A tap at the display's centre, 180 by 320, leaves the full-screen ad screen; Main Menu
		// leaves the settings screen.
		if(canvas.currentScreen.equals(FULL_AD))
			tap(180, 320);
		if(canvas.currentScreen.equals(SETTINGS))
			tap("Main Menu");
		canvas.musicOn = true;
		set(canvas, "soundMuted", false);
		assertEquals(PLAY, canvas.currentScreen);
	}

	/**
	 * Index 0 to 5 maps to x = 90 + 38 × index at mid-height, so index 2 is x 166, the point the
	 * free-play test presses.
	 */
	private static void touchString(int index)
	{
		tap(90 + 38 * index, 320);
	}

	/**
	 * A copy of shuffledSlots, whose values are 1 to 6, so callers subtract one to get a string
	 * index.
	 */
	private static int[] order()
	{
		return ((int[]) get(canvas, "shuffledSlots")).clone();
	}

	private static Player[] pianoPlayers()
	{
		return get(midlet.soundPlayer, "pianoPlayers");
	}

	private static void resetLevel() throws Exception
	{
		Method resetLevel = MenuCanvas.class.getDeclaredMethod("resetLevel");
		resetLevel.setAccessible(true);
		resetLevel.invoke(canvas);
	}

	@Test
	public void launchRunsTheSplashAndHandsOnToThePlayScreen()
	{
		assertTrue((Integer) get(midlet.splashCanvas, "phase") >= 7);
		assertNull(get(midlet.splashCanvas, "timer"));
		assertArrayEquals(new String[] {"Setting", "Music"}, (String[]) get(midlet.buttonMenu, "labels"));
	}

	@Test
	public void freePlayTouchStartsTheStringsNoteAndReleaseClearsTheHighlight()
	{
		press(166, 320);
		assertNotNull(pianoPlayers()[2]);
		assertTrue(((boolean[]) get(canvas, "slotRevealed"))[2]);
		release(166, 320);
		assertFalse(((boolean[]) get(canvas, "slotRevealed"))[2]);
	}

	@Test
	public void stringColumnsExcludeTheirEdges()
	{
		// x 109 reveals no slot and x 110 reveals slot 1, so string 1 starts counting at 110.
		press(109, 320);
		assertEquals("[false, false, false, false, false, false]", Arrays.toString((boolean[]) get(canvas, "slotRevealed")));
		release(109, 320);
		press(110, 320);
		assertTrue(((boolean[]) get(canvas, "slotRevealed"))[1]);
		release(110, 320);
	}

	@Test
	public void memoryGameInTheRightOrderCompletesLevelsFasterEveryFifth()
	{
		// Music off selects the memory game; frameDelay 5 and levelCounter 0 give a known start,
		// and the assert at the end expects 5 after levels 1 to 4 and 4 after levels 5 to 10.
		canvas.musicOn = false;
		canvas.frameDelay = 5;
		set(canvas, "levelCounter", 0);
		for(int level = 1; level <= 10; level++)
		{
			int[] order = order();
			for(int k = 0; k < order.length; k++)
				touchString(order[k] - 1);
			// pendingEvent holds the same string literal the test names, so it is compared by
			// identity.
			assertSame("Level Complete", canvas.pendingEvent);
			if(level == 1)
			{
				assertNotNull(((Player[]) get(midlet.soundPlayer, "guitarPlayers"))[order[0] - 1]);
				// The rest run muted: the emulator's sound lines take seconds to open.
				set(canvas, "soundMuted", true);
			}

			// A tap near the left edge after Level Complete starts the next level, where stepIndex
			// -1 means no string of the new sequence has been touched.
			tap(20, 320);
			waitFor("the next level", () -> canvas.pendingEvent == "Null");
			assertEquals(-1, (int) (Integer) get(canvas, "stepIndex"));
			assertEquals(level < 5 ? 5 : 4, canvas.frameDelay);
		}
	}

	@Test
	public void memoryGameWrongStringFailsThenAsksForTheAdAndStartsANewLevel()
	{
		canvas.musicOn = false;
		// Touches a string that can't be first: if the first number is 1 it touches index 1,
		// otherwise index 0, whose number 1 is then not first.
		touchString(order()[0] == 1 ? 1 : 0);
		assertSame("Level Failed", canvas.pendingEvent);

		throughAlert(() -> tap(20, 320));
		tap(180, 320);
		waitFor("a new level", () -> canvas.pendingEvent == "Null");
		assertEquals(-1, (int) (Integer) get(canvas, "stepIndex"));
	}

	@Test
	public void settingsShowSevenButtonsAndMainMenuStartsANewLevel()
	{
		canvas.musicOn = false;
		// A correct first touch moves stepIndex from -1 to 0, so Main Menu's reset back to -1 can
		// be seen.
		touchString(order()[0] - 1);
		assertEquals(0, (int) (Integer) get(canvas, "stepIndex"));

		tap("Setting");
		assertEquals(SETTINGS, canvas.currentScreen);
		assertArrayEquals(new String[] {"Main Menu", "Music", "Sound", "About", "Exit", "Free Apps", "Remove Ads"},
				(String[]) get(midlet.buttonMenu, "labels"));

		tap("Main Menu");
		assertEquals(PLAY, canvas.currentScreen);
		assertEquals(-1, (int) (Integer) get(canvas, "stepIndex"));
	}

	@Test
	public void musicSwitchesTheGameOnThePlayScreenAndOnlyTheIconInSettings()
	{
		// On the play screen Music brings an ad Alert and then the full-screen ad screen; in
		// settings it only switches musicOn, with no Alert, so the test syncs and checks the
		// canvas stayed current and button 1's icon became soundSelectedImage.
		throughAlert(() -> tap("Music"));
		assertFalse(canvas.musicOn);
		assertEquals(FULL_AD, canvas.currentScreen);
		tap(180, 320);

		tap("Setting");
		tap("Music");
		Emulator.sync();
		assertTrue(canvas.musicOn);
		assertSame(canvas, midlet.display.getCurrent());
		assertEquals(SETTINGS, canvas.currentScreen);
		assertSame(midlet.images.soundSelectedImage, ((Object[]) get(midlet.buttonMenu, "normalImages"))[1]);
	}

	@Test
	public void soundMuteReleasesThePlayersAndStopsTheNotes()
	{
		// One touch makes a piano player; muting Sound empties all six, touches while muted make
		// none, and a second Sound tap lets a touch make one again.
		touchString(0);
		tap("Setting");
		tap("Sound");
		assertEquals("[null, null, null, null, null, null]", Arrays.toString(pianoPlayers()));
		tap("Main Menu");
		touchString(0);
		assertNull(pianoPlayers()[0]);

		tap("Setting");
		tap("Sound");
		tap("Main Menu");
		touchString(0);
		assertNotNull(pianoPlayers()[0]);
	}

	@Test
	public void aboutFreeAppsAndRemoveAdsReturnToTheSettingsScreen()
	{
		tap("Setting");
		for(String label : new String[] {"About", "Free Apps", "Remove Ads"})
		{
			throughAlert(() -> tap(label));
			assertEquals(label, SETTINGS, canvas.currentScreen);
		}
		// After the three Alerts both banner heights are 640/12, that is 53 pixels.
		assertEquals(640/12, (int) (Integer) get(canvas, "topAdHeight"));
		assertEquals(640/12, (int) (Integer) get(canvas, "bottomAdHeight"));
	}

	@Test
	public void fullScreenAdLeadsToTapToContinueWithCyclingDots()
	{
		throughAlert(() -> tap("Music"));
		assertEquals(FULL_AD, canvas.currentScreen);
		Set<Integer> dots = new HashSet<Integer>();
		// Each poll adds continueCount to the set, and the wait ends once four different values
		// have been seen, within waitFor's 15 seconds.
		waitFor("the dots cycle", () -> dots.add(canvas.continueCount) && dots.size() == 4);

		tap(180, 320);
		assertEquals(PLAY, canvas.currentScreen);
	}

	@Test
	public void bannersAreCappedAndATouchOnOneSkipsTapToContinue()
	{
		assertEquals(640/12, (int) (Integer) get(canvas, "topAdHeight"));
		assertEquals(640/12, (int) (Integer) get(canvas, "bottomAdHeight"));

		canvas.musicOn = false;
		touchString(order()[0] == 1 ? 1 : 0);
		assertSame("Level Failed", canvas.pendingEvent);
		// A touch at 180 by 20 hits the top banner; after Level Failed it leads back to the play
		// screen, not to the full-screen ad.
		throughAlert(() -> tap(180, 20));
		assertEquals(PLAY, canvas.currentScreen);
		waitFor("a new level", () -> canvas.pendingEvent == "Null");
	}

	@Test
	public void hidingReleasesPlayersAndStopsTheTimerUnlessAnAdIsActive()
	{
		// Hiding the canvas behind the banner's Alert releases all six piano players and a new
		// timer runs when the game shows again, while behind the full-screen ad's Alert the same
		// timer stays.
		touchString(0);
		Timer timer = get(canvas, "timer");
		throughAlert(() -> tap(180, 20));
		assertEquals("[null, null, null, null, null, null]", Arrays.toString(pianoPlayers()));
		Timer restarted = get(canvas, "timer");
		assertNotNull(restarted);
		assertNotSame(timer, restarted);

		throughAlert(() -> tap("Music"));
		assertSame(restarted, get(canvas, "timer"));
	}

	@Test
	public void shuffleIsAlwaysAPermutationOfOneToSix() throws Exception
	{
		for(int n = 0; n < 200; n++)
		{
			resetLevel();
			int[] order = order();
			Arrays.sort(order);
			assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(order));
		}
	}

	@Test
	public void aNewLevelDoesNotRepeatTheLastSequence() throws Exception
	{
		// History is emptied and nextInt follows this table, so the first level draws 0 to 5 and
		// gives 1 to 6; the next six draws are the same, and the test expects that repeat to be
		// skipped and the last six, 5 down to 0, to give 6 down to 1.
		int[] draws = {0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1, 0};
		set(canvas, "history", new Vector());
		set(canvas, "random", new Random()
		{
			int next;

			public int nextInt(int bound)
			{
				// Draws past the table fall back to real random numbers.
				return next < draws.length ? draws[next++] : super.nextInt(bound);
			}
		});
		resetLevel();
		assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(order()));
		resetLevel();
		assertEquals("[6, 5, 4, 3, 2, 1]", Arrays.toString(order()));
		set(canvas, "random", new Random());
	}
}
