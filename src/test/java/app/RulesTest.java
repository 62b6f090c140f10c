/*
 * Builds its own ButtonMenu and SoundPlayer on the launched MIDlet, so the game's own menu and
 * sound are left as they are.
 */
package app;

import static app.Emulator.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules under the jobs: ButtonMenu's hit box and SoundPlayer's release rules. */
public class RulesTest
{
	@BeforeClass
	public static void launch()
	{
		Emulator.launch(360, 640);
	}

	@Test
	public void buttonHitBoxExcludesEdgesLastAddedWinsAMissKeepsTheSelectionAndAnEmptiedMenuHasNone()
	{
		// With a 100x40 image the asserts show a box strictly within 50 of the given x and 20 of
		// the given y: A covers x 131 to 229, so x 130 and y 80 are misses that keep the last
		// selection. B overlaps A from x 151 and, added later, wins there, as at 200; 140 lies
		// only in A.
		Image image = Image.createImage(100, 40);
		ButtonMenu menu = new ButtonMenu(Emulator.midlet);
		menu.addButton("A", image, image, null, 180, 100);
		menu.addButton("B", image, image, null, 200, 100);
		menu.buildArrays();

		menu.updateTouch(130, 100);
		assertEquals("N/A", menu.getSelectedLabel());
		menu.updateTouch(131, 100);
		assertEquals("A", menu.getSelectedLabel());
		menu.updateTouch(180, 80);
		assertEquals("A", menu.getSelectedLabel());
		menu.updateTouch(200, 100);
		assertEquals("B", menu.getSelectedLabel());
		menu.updateTouch(249, 119);
		assertEquals("B", menu.getSelectedLabel());
		menu.updateTouch(140, 100);
		assertEquals("A", menu.getSelectedLabel());

		menu.clearButtons();
		menu.buildArrays();
		menu.reset();
		menu.updateTouch(180, 100);
		assertEquals("N/A", menu.getSelectedLabel());
	}

	@Test
	public void playingOneInstrumentReleasesTheOther()
	{
		SoundPlayer sound = new SoundPlayer(Emulator.midlet);
		Player[] piano = get(sound, "pianoPlayers");
		Player[] guitar = get(sound, "guitarPlayers");

		// Starting one instrument releases the other's players: a guitar start empties the piano
		// slot, and a piano start empties every guitar slot.
		sound.playPiano(0, 1);
		assertNotNull(piano[0]);
		sound.playGuitar(1, 2);
		assertNull(piano[0]);
		assertNotNull(guitar[2]);
		sound.playPiano(3, 1);
		assertEquals("[null, null, null, null, null, null]", Arrays.toString(guitar));
		assertNotNull(piano[3]);
	}

	@Test
	public void pianoStartDropsEveryPianoPlayerAtTwoLoadsOrFourStarts()
	{
		SoundPlayer sound = new SoundPlayer(Emulator.midlet);
		Player[] piano = get(sound, "pianoPlayers");

		// Traced from the asserts: the third load drops both earlier players, and on one index the
		// same player serves four starts, its loading start included, before the fifth start gets
		// a new one.
		sound.playPiano(0, 1);
		sound.playPiano(1, 1);
		sound.playPiano(2, 1);
		assertNull(piano[0]);
		assertNull(piano[1]);
		Player first = piano[2];
		assertNotNull(first);

		sound.playPiano(2, 1);
		sound.playPiano(2, 1);
		sound.playPiano(2, 1);
		assertSame(first, piano[2]);
		sound.playPiano(2, 1);
		assertNotSame(first, piano[2]);
	}
}
