package main;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's Headless host, as the README's start command does in a window.
 */
public final class Emulator {

	private static boolean booted;

	/**
	 * Starts the MIDlet, or starts a new instance of it on the same record store.
	 */
	public static Midlet start() {
		if (booted) {
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		} else {
			booted = true;
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "main.Midlet" });
		}
		return (Midlet) MIDletBridge.getCurrentMIDlet();
	}

	public static Displayable current(Midlet midlet) {
		return Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * Waits, at most 20 seconds, for a state the game reaches.
	 */
	public static void waitFor(String what, BooleanSupplier reached) {
		long end = System.currentTimeMillis() + 20000;
		while (!reached.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				Assert.fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Waits for the loading screen's slide to end on the menu.
	 */
	public static void waitForMenu(Midlet midlet) {
		waitFor("the menu", () -> current(midlet) == midlet.cm && Midlet.CURRENT_SCREEN == 1 && midlet.loading.timer == null);
	}

	public static void waitForGame(Midlet midlet) {
		waitFor("the game", () -> current(midlet) == midlet.cg && Midlet.CURRENT_SCREEN == 2 && midlet.loading.timer == null);
	}

	/**
	 * Starts the MIDlet and chooses Play in its menu: the game shows its intro.
	 */
	public static Midlet startRound() {
		Midlet midlet = start();
		waitForMenu(midlet);
		midlet.cm.keyPressed(-5);
		waitForGame(midlet);
		return midlet;
	}
}
