package unnamed;

import java.util.TimerTask;

import main.Midlet;

final class GameTickTask extends TimerTask {

	private GameCanvas2 game;

	// Tick periods and counters
	private int frameCounter = 0; // Frame counter
	private int soundCounter = 0; // Sound timer
	private int scrollCounter = 0; // Animation step counter
	private int scrollPeriod; // Frame counter period
	private int idleLimit; // Tick limit for the half-speed scroll
	public static int idleCount; // Tick counter, cleared every tick
	private int soundPeriod; // Sound period
	private int scrollThreshold; // Animation step threshold
	private static int resetInterval; // Tick interval for speed changes
	private static int resetCounter; // Speed change tick counter
	private int levelPeriod; // Level update period
	private int levelCounter; // Level tick counter

	GameTickTask(GameCanvas2 canvas) {
		this.game = canvas;
		// Periods are in ticks: with a 100 ms refreshInterval this is 25 ticks, scrollPeriod 5,
		// soundPeriod 7, scrollThreshold 3.
		resetInterval = 2500 / game.refreshInterval;
		idleLimit = 25;
		idleCount = 0;
		levelCounter = 0;
		levelPeriod = 10;
		scrollPeriod = 500 / game.refreshInterval;
		soundPeriod = 750 / game.refreshInterval;
		scrollThreshold = 300 / game.refreshInterval;
		resetCounter = 0;
	}

	/**
	 * Executes game logic on each tick: - Handles movement, scrolling, sound, and
	 * level progression based on game state.
	 */

	public final void run() {
		// Paints synchronously before the logic runs, so each frame shows the previous tick's
		// state.
		game.repaint();
		game.serviceRepaints();

		if (GameCanvas2.state == 1) {
			frameCounter++;
			resetCounter++;
			idleCount++;

			// Frame counter reset
			if (frameCounter == scrollPeriod) {
				frameCounter = 0;
			}

			// Periodic speed change
			if (resetCounter == resetInterval) {
				game.scene.enemy.respawn(); // FallingItem respawn
				GameScene.displayEnergy -= 2;
				GameScene.energy -= 2;

				// Speeds never stay at 0; from 2 they step down to -1.
				if (GameScene.displayEnergy == 0) {
					GameScene.displayEnergy--;
					GameScene.energy--;
				}

				resetCounter = 0;
			}

			// idleCount was incremented just above and is cleared right after, so it is 1 here and
			// this test always passes while idleLimit exceeds 1.
			if (idleCount < idleLimit
					&& game.scene.playerSprite.getY() > 3 * ScrollingBackground.screenHeight / 4 - Midlet.AdHeight) {
				MovingSprite.bottomLimit += GameScene.displayEnergy / 2;
			}
			idleCount = 0;

			// Scrolls the view by the full speed once energy has reached speedLimit and the
			// player is still above the screen bottom.
			if (GameScene.energy <= game.scene.speedLimit && game.scene.playerSprite.getY() < ScrollingBackground.screenHeight) {
				MovingSprite.bottomLimit += GameScene.displayEnergy;
			}

			game.scene.updateObjects(); // Game scene logic

			// Steps by 5 per tick, so animate runs whenever 5 meets scrollThreshold, every tick
			// with the 100 ms example.
			scrollCounter += 5;
			if (scrollCounter >= scrollThreshold) {
				scrollCounter = 0;
				game.scene.advanceFrames();
			}
		}

		// Level-based updates
		if (GameCanvas2.state == 5) {
			levelCounter++;
			// Every levelPeriod ticks the game gets harder; spacing is never lowered below 2.
			if (levelCounter == levelPeriod) {
				levelCounter = 0;
				GameScene scene = game.scene;
				GameScene.difficulty += 2;
				GiftSprite.threshold--;
				FallingItem.spawnLimit++;
				if (scene.horizontalSpeed >= 3)
					scene.horizontalSpeed--;
				game.scene.controller.updateLevel();
			}
		}

		if (GameCanvas2.state == 4) {
			frameCounter++;
			if (frameCounter == scrollPeriod) {
				frameCounter = 0;
			}

			GameScene scene = game.scene;
			scene.player.updateBounce();

			scrollCounter += 5;
			if (scrollCounter >= scrollThreshold) {
				scrollCounter = 0;
				game.scene.advanceFrames();
			}
		}

		// Sound tick logic
		if (GameCanvas2.state == 3) {
			soundCounter++;
			// Plays cue 2 every soundPeriod ticks while in state 3.
			if (soundPeriod == soundCounter) {
				soundCounter = 0;
				game.scene.controller.midlet.sound.playSound(2);
			}
		}
	}
}
