/*
 * Gameplay tests on the game canvas and its scene, driven through key codes, taps and the scene's
 * static fields. Helpers start play, put collectibles on the player until a pickup or level change
 * registers, force game over, and hide the screen behind a form. As the assertions show, the
 * canvas state is 0 paused, 1 playing, 2 intro, 3 game over, 4 the intro walk and 5 the level
 * banner; fire is -5, the pause toggle -6, back -7, and -3 and -4 step left and right.
 */
package unnamed;

import static main.Emulator.waitFor;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.app.ui.Message;

import main.Emulator;
import main.Midlet;

public class GameTest {

	private static int width() {
		return ImageUtil.screenWidth;
	}

	private static int height() {
		return ImageUtil.screenHeight;
	}

	/**
	 * Starts a round and dismisses the intro with two keys: play.
	 */
	static Midlet play() {
		Midlet midlet = Emulator.startRound();
		midlet.cg.keyPressed(-5);
		// The second fire is held back until the player sprite has a y position, so play starts
		// with the player placed.
		waitFor("the player to be drawn", () -> midlet.cg.scene.player.sprite.getY() != 0);
		midlet.cg.keyPressed(-5);
		assertEquals(1, GameCanvas2.state);
		return midlet;
	}

	/**
	 * Puts a collectible on the player until render, which runs even while paused, picks it up.
	 */
	static void pickUp(GameScene scene) {
		// the gift stays away, or it would set the energy instead
		scene.gift.y = -height();
		// The item is placed again on every poll until the displayed energy changes, so the wait
		// ends on the first pickup.
		int before = GameScene.displayEnergy;
		Particle item = scene.obstaclesA[0];
		waitFor("a pickup", () -> {
			if (GameScene.displayEnergy != before) {
				return true;
			}
			item.place(scene.player.sprite.getX() + 1, -scene.player.sprite.getY());
			return false;
		});
	}

	/**
	 * Puts every collectible on the player; while paused, render still picks them up.
	 */
	static void dropAllOnPlayer(GameScene scene) {
		Particle[][] rows = { scene.obstaclesA, scene.obstaclesB, scene.obstaclesC };
		for (int r = 0; r < rows.length; r++) {
			for (int i = 0; i < scene.obstacleCount; i++) {
				rows[r][i].place(scene.player.sprite.getX() + 1, -scene.player.sprite.getY());
			}
		}
	}

	static void gameOver() {
		waitFor("game over", () -> {
			// Both values are forced below zero on every poll, whatever the scene sets meanwhile,
			// until state 3.
			GameScene.energy = -4;
			GameScene.displayEnergy = -4;
			return GameCanvas2.state == 3;
		});
	}

	@Test
	public void introKeyShowsThePlayerWalkingThenNextKeyPlays() {
		Midlet midlet = Emulator.startRound();
		assertEquals(2, GameCanvas2.state);
		midlet.cg.keyPressed(-5);
		assertEquals(4, GameCanvas2.state);
		// The next fire is sent only after the walk reaches state 5 at the left edge.
		waitFor("the walk to turn at the left edge", () -> MovingSprite.state == 5);
		midlet.cg.keyPressed(-5);
		assertEquals(1, GameCanvas2.state);
	}

	@Test
	public void keysAndTapsMoveThePlayerAndTheHazardKnocksIt() {
		Midlet midlet = play();
		GameScene scene = midlet.cg.scene;
		int x = scene.player.sprite.getX();
		midlet.cg.keyPressed(-4);
		waitFor("a step right", () -> scene.player.sprite.getX() != x);
		midlet.cg.keyReleased(-4);
		assertEquals(1, MovingSprite.state);
		// A press at the left edge sets the player's state 3, and its release returns it to 1 as a
		// key release does.
		midlet.cg.pointerPressed(1, height() / 2);
		assertEquals(3, MovingSprite.state);
		midlet.cg.pointerReleased(1, height() / 2);
		assertEquals(1, MovingSprite.state);
		// steer under the hazard until it falls on the player
		waitFor("the hazard", () -> {
			if (MovingSprite.state == 6) {
				return true;
			}
			// Energy is topped up on every poll while the player is steered toward the hazard's x;
			// the hit then leaves both values at -2.
			GameScene.energy = 10;
			midlet.cg.keyPressed(scene.enemySprite.getX() < scene.player.sprite.getX() ? -3 : -4);
			return false;
		});
		assertEquals(-2, GameScene.energy);
		assertEquals(-2, GameScene.displayEnergy);
	}

	@Test
	public void aCollectibleAddsEnergyUpToTheCap() {
		Midlet midlet = play();
		GameScene scene = midlet.cg.scene;
		// Play is paused first; the first pickup takes energy from 2 to 8 and the displayed value
		// from 0 to 4, the second from 8 to 12 and from 4 to 10.
		midlet.cg.keyPressed(-6);
		GameScene.energy = 2;
		GameScene.displayEnergy = 0;
		pickUp(scene);
		assertEquals(8, GameScene.energy);
		assertEquals(4, GameScene.displayEnergy);
		pickUp(scene);
		assertEquals(12, GameScene.energy);
		assertEquals(10, GameScene.displayEnergy);
	}

	/**
	 * Pauses and scores until the level banner shows, then waits for play to go on.
	 */
	static void scoreToNextLevel(Midlet midlet) {
		// Paused play still picks up items, so every collectible is dropped on each poll until the
		// banner, state 5, shows.
		midlet.cg.keyPressed(-6);
		waitFor("the level banner", () -> {
			if (GameCanvas2.state != 5) {
				dropAllOnPlayer(midlet.cg.scene);
			}
			return GameCanvas2.state == 5;
		});
		waitFor("play to go on", () -> GameCanvas2.state == 1);
	}

	@Test
	public void everyHundredPointsTheLevelBannerShowsThenTheLevelRises() {
		Midlet midlet = play();
		int threshold = GiftSprite.threshold;
		scoreToNextLevel(midlet);
		// One level leaves the speed at 4 and the gift threshold one lower.
		assertEquals(4, midlet.cg.scene.horizontalSpeed);
		assertEquals(threshold - 1, GiftSprite.threshold);
		// the player's speed never falls below 2
		midlet.cg.scene.horizontalSpeed = 2;
		scoreToNextLevel(midlet);
		assertEquals(2, midlet.cg.scene.horizontalSpeed);
	}

	/**
	 * Shows another screen, then the game again.
	 */
	static void hideAndShow(Midlet midlet) {
		Display display = Display.getDisplay(midlet);
		display.setCurrent(new Form(""));
		waitFor("another screen", () -> !midlet.cg.isShown());
		display.setCurrent(midlet.cg);
		waitFor("the game screen", () -> midlet.cg.isShown());
	}

	@Test
	public void gameOverThenFireOrATapStartsANewRound() {
		Midlet midlet = play();
		gameOver();
		// hidden, it stays over: fire restarts and does not resume
		hideAndShow(midlet);
		midlet.cg.keyPressed(-5);
		assertEquals(2, GameCanvas2.state);
		// From the intro, two fires start play again, ready for a second game over.
		midlet.cg.keyPressed(-5);
		midlet.cg.keyPressed(-5);
		gameOver();
		midlet.cg.pointerPressed(width() / 2, height() / 2);
		midlet.cg.pointerReleased(width() / 2, height() / 2);
		assertEquals(2, GameCanvas2.state);
	}

	@Test
	public void softKeyAndPauseIconPauseAndFireOrATapResumes() {
		Midlet midlet = play();
		midlet.cg.keyPressed(-6);
		assertEquals(0, GameCanvas2.state);
		midlet.cg.keyPressed(-6);
		assertEquals(1, GameCanvas2.state);
		// A tap in the bottom-left corner pauses, a tap mid-screen resumes, and after -6 fire
		// resumes too; hiding the screen during play leaves it paused.
		midlet.cg.pointerPressed(1, height() - 1);
		midlet.cg.pointerReleased(1, height() - 1);
		assertEquals(0, GameCanvas2.state);
		midlet.cg.pointerPressed(width() / 2, height() / 2);
		midlet.cg.pointerReleased(width() / 2, height() / 2);
		assertEquals(1, GameCanvas2.state);
		midlet.cg.keyPressed(-6);
		midlet.cg.keyPressed(-5);
		assertEquals(1, GameCanvas2.state);
		hideAndShow(midlet);
		assertEquals(0, GameCanvas2.state);
	}

	@Test
	public void rightSoftKeyAndBackButtonReturnToTheMenu() {
		Midlet midlet = play();
		midlet.cg.keyPressed(-7);
		Emulator.waitForMenu(midlet);
		midlet.cm.keyPressed(-5);
		Emulator.waitForGame(midlet);
		midlet.cg.keyPressed(-5);
		midlet.cg.keyPressed(-5);
		// A tap in the bottom-right corner goes back to the menu like -7.
		midlet.cg.pointerPressed(width() - 1, height() - 1);
		Emulator.waitForMenu(midlet);
	}

	@Test
	public void selectionWrapsOverTheStripsAndFireOnAStripOpensTheAd() {
		Vector urls = new Vector();
		// The emulator reports a URL request as a message, so its text is collected here.
		Message.addListener((level, title, text, throwable) -> urls.add(text));
		Midlet midlet = play();
		// Up from play moves the selection onto the strips and pauses; one more Up and two Downs
		// bring it back to the game area.
		midlet.cg.keyPressed(-1);
		assertEquals(0, GameCanvas2.state);
		midlet.cg.keyPressed(-1);
		midlet.cg.keyPressed(-2);
		midlet.cg.keyPressed(-2);
		assertEquals("back on the game area", 1, GameCanvas2.state);
		// A tap on the top row opens the ad link and pauses.
		midlet.cg.pointerPressed(width() / 2, 1);
		assertEquals(0, GameCanvas2.state);
		waitFor("the ad's link", () -> urls.contains("MIDlet requests that the device handle the following URL: http://www.example.com/"));
	}

	@Test
	public void anotherScreenSizeStopsInputUntilTheOriginalReturns() {
		Midlet midlet = play();
		// Any other width pauses and ignores -6 until the original size returns.
		midlet.cg.sizeChanged(width() + 10, height());
		assertEquals(0, GameCanvas2.state);
		midlet.cg.keyPressed(-6);
		assertEquals(0, GameCanvas2.state);
		midlet.cg.sizeChanged(width(), height());
		midlet.cg.keyPressed(-6);
		assertEquals(1, GameCanvas2.state);
	}
}
