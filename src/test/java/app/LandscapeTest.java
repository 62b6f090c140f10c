/*
 * Paints one frame of the game on a 640x360 display into an offscreen image and checks that every
 * pixel is a grey, with red, green and blue alike, and that some are pure white.
 */
package app;

import static app.Emulator.canvas;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** A 640x360 display is landscape; it runs in a JVM of its own. */
public class LandscapeTest
{
	@Test
	public void landscapeDisplayShowsTheNoticeInsteadOfTheGame()
	{
		Emulator.launch(640, 360);
		Image frame = Image.createImage(640, 360);
		canvas.paint(frame.getGraphics());

		int[] pixels = new int[640 * 360];
		frame.getRGB(pixels, 0, 640, 0, 0, 640, 360);
		int white = 0;
		for(int pixel : pixels)
		{
			int red = (pixel >> 16) & 0xff, green = (pixel >> 8) & 0xff, blue = pixel & 0xff;
			assertTrue("only the notice's white text on black", red == green && green == blue);
			if(red == 0xff)
				white++;
		}
		assertTrue(white > 0);
	}
}
