package app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, once per test JVM, and touches it through the
 * emulator's display, as the emulator's touch screen does.
 */
final class Emulator
{
	static StartMidlet midlet;
	static MenuCanvas canvas;

	static void launch(int width, int height)
	{
		if(midlet == null)
		{
			Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "" + width, "" + height, "app.StartMidlet"});
			waitFor("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() instanceof StartMidlet);
			midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
			canvas = midlet.gameCanvas;
			waitFor("the splash shows", () -> midlet.display.getCurrent() == midlet.splashCanvas);
			waitFor("the game shows", () -> midlet.display.getCurrent() == canvas && canvas.isShown());
		}
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 15000;
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** Waits until the emulator's event queue has handled everything put on it before. */
	static void sync()
	{
		CountDownLatch done = new CountDownLatch(1);
		midlet.display.callSerially(done::countDown);
		try { assertTrue(done.await(10, TimeUnit.SECONDS)); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	static DisplayAccess access()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void press(int x, int y)
	{
		access().pointerPressed(x, y);
		sync();
	}

	static void release(int x, int y)
	{
		access().pointerReleased(x, y);
		sync();
	}

	static void tap(int x, int y)
	{
		press(x, y);
		release(x, y);
	}

	/**
	 * Touches, then waits until an Alert of the ad service has shown and the game is back. A watcher
	 * looks for the Alert, since a touch can keep the emulator's event thread busy while it shows.
	 */
	static void throughAlert(Runnable touch)
	{
		AtomicBoolean seen = new AtomicBoolean();
		Timer watcher = new Timer(true);
		watcher.schedule(new TimerTask()
		{
			public void run()
			{
				if(midlet.display.getCurrent() instanceof Alert)
					seen.set(true);
			}
		}, 0, 5);
		touch.run();
		waitFor("an Alert of the ad service", seen::get);
		watcher.cancel();
		waitFor("the game comes back", () -> midlet.display.getCurrent() == canvas && canvas.isShown());
	}

	/** Taps the button that ButtonMenu holds under this label. */
	static void tap(String label)
	{
		String[] labels = get(midlet.buttonMenu, "labels");
		int[] xs = get(midlet.buttonMenu, "xs");
		int[] ys = get(midlet.buttonMenu, "ys");
		for(int i = 0; i < labels.length; i++)
		{
			if(labels[i].equals(label))
			{
				tap(xs[i], ys[i]);
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void set(Object owner, String name, Object value)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
