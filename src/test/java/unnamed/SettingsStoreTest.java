package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import main.Emulator;
import main.Midlet;

/**
 * In a JVM of its own: the high score must come from the record store, not from a round played
 * before.
 */
public class SettingsStoreTest {

	@Test
	public void valuesAndUnlockFlagsSurviveARestart() {
		Emulator.start();
		assertEquals("0", ConfigStore.getValue("highScore"));
		ConfigStore.setValue("highScore", "5");
		ConfigStore.setValue("highScore", "1000");
		ConfigStore.setValue("level_lock2", "1");
		ConfigStore.setValue("mode_lock12", "1");
		Midlet midlet = GameTest.play();
		assertArrayEquals(new int[] { 1, 0, 1 }, LockConfig.levelLocks);
		assertArrayEquals(new int[] { 1, 0, 1 }, LockConfig.modeLocks[1]);
		assertArrayEquals(new int[] { 1, 0, 0 }, LockConfig.modeLocks[2]);
		// a point below the stored high score leaves it as it is
		midlet.cg.keyPressed(-6);
		GameTest.pickUp(midlet.cg.scene);
		assertEquals("1000", ConfigStore.getValue("highScore"));
	}
}
