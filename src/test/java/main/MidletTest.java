/*
 * Drives the whole MIDlet in the emulator: startup through the loading screen to the menu, menu
 * keys and taps, the image release and reload around screen changes, the billboard's pause, and
 * sounds without audio.
 */
package main;

import static main.Emulator.current;
import static main.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.GameCanvas;
import unnamed.GameCanvas2;
import unnamed.ImageUtil;

public class MidletTest {

	@Test
	public void startShowsTheLoadingScreenThenSlidesToTheMenu() {
		Midlet midlet = Emulator.start();
		waitFor("the loading screen", () -> current(midlet) instanceof GameCanvas);
		Emulator.waitForMenu(midlet);
		assertNotNull("the game screen is prepared", midlet.cg.scene.player);
	}

	@Test
	public void menuKeysChooseAndFirePlays() {
		Midlet midlet = Emulator.start();
		Emulator.waitForMenu(midlet);
		// Down then Up leaves Play selected, so fire starts the game in its intro state 2.
		midlet.cm.keyPressed(-2);
		midlet.cm.keyPressed(-1);
		midlet.cm.keyPressed(-5);
		Emulator.waitForGame(midlet);
		assertEquals(2, GameCanvas2.state);
	}

	@Test
	public void tapOnExitEndsTheMidlet() {
		Midlet midlet = Emulator.start();
		Emulator.waitForMenu(midlet);
		// The second row's top is exactly the screen's middle, so two pixels below it lands on
		// Exit.
		midlet.cm.pointerPressed(ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2 + 2);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	@Test
	public void screenChangeFreesTheGameAndPreparesTheTarget() {
		Midlet midlet = Emulator.startRound();
		midlet.Display_Canvas_MemoryCleaner(1);
		// Checked straight away: the images are released before the loading screen takes over.
		assertNull(midlet.cg.scene.player);
		waitFor("the loading screen", () -> current(midlet) instanceof GameCanvas);
		Emulator.waitForMenu(midlet);
		midlet.Display_Canvas_MemoryCleaner(2);
		Emulator.waitForGame(midlet);
		assertNotNull(midlet.cg.scene.player);
	}

	@Test
	public void billboardComesOnceAMinuteOfPlayAndPauses() {
		Midlet midlet = Emulator.startRound();
		midlet.cg.keyPressed(-5);
		midlet.cg.keyPressed(-5);
		assertEquals(1, GameCanvas2.state);
		// A minute of ScreenTickTask runs is ten runs at this speed.
		Midlet.AppTimerSpeed = 6000;
		try {
			waitFor("the billboard's pause", () -> GameCanvas2.state == 0);
		} finally {
			// The speed is static, so it is reset even when the wait fails, for the tests that
			// follow.
			Midlet.AppTimerSpeed = 100;
		}
	}

	@Test
	public void soundsAndVibrationFailQuietlyWithoutAnAudioDevice() {
		Midlet midlet = Emulator.start();
		for (int n = 1; n <= 5; n++) {
			midlet.sound.playSound(n);
			midlet.sound.stopSound(n);
		}
		midlet.sound.playClick(20);
		midlet.sound.vibrate(200);
		// The MIDlet staying current shows none of these calls ended it.
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
