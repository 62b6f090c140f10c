/*
 * Walks the exit screen both ways in one test: Back returns to the game on the settings screen,
 * and Exit then ends the MIDlet, which is why Back has to be tried first. The screen is the first
 * Form the display shows after the Exit button, and its commands are fired through fire, not by
 * key presses.
 */
package app;

import static app.Emulator.canvas;
import static app.Emulator.midlet;
import static app.Emulator.tap;
import static app.Emulator.waitFor;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so it runs in a JVM of its own. */
public class ExitTest
{
	/** Fires the screen's command of this type, as the emulator's soft key does. */
	private static void fire(Displayable screen, int type) throws Exception
	{
		// Displayable's command list is read by reflection, and the first command of the asked
		// type goes to the emulator's command dispatch.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		for(Object command : (Vector<?>) getCommands.invoke(screen))
		{
			if(((Command) command).getCommandType() == type)
			{
				Emulator.access().commandAction((Command) command, screen);
				return;
			}
		}
		throw new AssertionError("no command of type " + type);
	}

	@Test
	public void exitScreenGoesBackOrEndsTheMidlet() throws Exception
	{
		Emulator.launch(360, 640);
		tap("Setting");
		tap("Exit");
		waitFor("the exit screen", () -> midlet.display.getCurrent() instanceof Form);

		fire(midlet.display.getCurrent(), Command.BACK);
		waitFor("the game comes back", () -> midlet.display.getCurrent() == canvas && canvas.isShown());
		assertEquals("setting_Screen", canvas.currentScreen);

		tap("Exit");
		waitFor("the exit screen", () -> midlet.display.getCurrent() instanceof Form);
		fire(midlet.display.getCurrent(), Command.EXIT);
		waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
