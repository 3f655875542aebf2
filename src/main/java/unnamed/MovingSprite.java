package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import main.Midlet;

/**
 * Player sprite; state and bottomLimit are static, so all instances share them.
 */
public final class MovingSprite {

	public static int state = 4;
	public static int bottomLimit;
	Sprite sprite;
	/**
	 * One row of three frames per movement; frameRow picks the row and frameIndex cycles 0 to 2.
	 */
	private int[][] frameTable = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 }, { 12, 13, 14 } };

	private int posX;
	private int posY;
	private int frameRow;
	private int frameIndex;

	private GameScene game;

	public MovingSprite(GameScene game, Sprite sprite) {
		this.game = game;
		this.sprite = sprite;
	}

	/**
	 * Draws the sprite at its adjusted position.
	 */

	public final void draw(Graphics g) {
		sprite.setFrame(frameTable[frameRow][frameIndex]);
		// bottomLimit shifts the sprite up on screen as the view scrolls.
		sprite.setPosition(posX, posY - bottomLimit);
		sprite.paint(g);
	}

	/**
	 * Resets the sprite position and animation state.
	 */

	public final void reset() {
		state = 4;
		posX = ScrollingBackground.screenWidth - sprite.getWidth();
		posY = ScrollingBackground.screenHeight;
		frameIndex = 0;
		frameRow = 0;
		// Starts with the sprite just above the ad area, e.g. 50 ad plus 30 sprite gives 80.
		bottomLimit = Midlet.AdHeight + sprite.getHeight();
	}

	/**
	 * Starts moving the sprite to the left.
	 */

	public final void startMovingLeft() {
		sprite.setTransform(Sprite.TRANS_NONE);
		state = 3;
	}

	/**
	 * Starts moving to the left without resetting the transform.
	 */

	public static void startFastLeft() {
		// Static so it can be called without an instance; keeps the current transform.
		state = 7;
	}

	/**
	 * Starts moving the sprite to the right.
	 */

	public final void startMovingRight() {
		sprite.setTransform(Sprite.TRANS_NONE);
		state = 2;
	}

	/**
	 * Starts moving to the right without resetting the transform.
	 *
	 */

	public static void startFastRight() {
		state = 8;
	}

	/**
	 * Stops all movement.
	 *
	 */

	public final void stop() {
		sprite.setTransform(Sprite.TRANS_NONE);
		state = 1;
	}

	/**
	 * Updates sprite bounce-animation movement based on its state.
	 *
	 */

	public final void updateBounce() {
		// Bounce mode walks the sprite between the screen edges, turning at each side.
		frameIndex++;

		if (state == 4) {
			posX -= game.horizontalSpeed;
			frameRow = 4;
			if (posX < 0)
				state = 5;
		} else if (state == 5) {
			posX += game.horizontalSpeed;
			frameRow = 3;
			if (posX > ScrollingBackground.screenWidth - sprite.getWidth())
				state = 4;
		}

		if (frameIndex > 2)
			frameIndex = 0;
	}

	/**
	 * Updates the sprite's frame and position based on the current state and speed.
	 */

	public final void update() {
		frameIndex++;

		if (state == 3) {
			// Wraps to the opposite side once fully off screen.
			posX -= game.horizontalSpeed + 5;
			frameRow = 2;
			if (posX < 0 - sprite.getWidth())
				posX = ScrollingBackground.screenWidth + sprite.getWidth();
		} else if (state == 2) {
			posX += game.horizontalSpeed + 5;
			frameRow = 1;
			if (posX > ScrollingBackground.screenWidth)
				posX = 0 - sprite.getWidth();
		} else if (state == 6) {
			// State 6 is set by a FallingItem hit and shows the sprite rotated 180 degrees.
			sprite.setTransform(Sprite.TRANS_ROT180);
			frameRow = 0;
		} else if (state == 7) {
			posX -= game.horizontalSpeed + 5;
			frameRow = 2;
			if (posX < 0 - sprite.getWidth())
				posX = ScrollingBackground.screenWidth + sprite.getWidth();
		} else if (state == 8) {
			posX += game.horizontalSpeed + 5;
			frameRow = 1;
			if (posX > ScrollingBackground.screenWidth)
				posX = 0 - sprite.getWidth();
		} else if (state == 1) {
			frameRow = 0;
		}

		// Keeps frameIndex within the three columns of frameTable.
		if (frameIndex > 2)
			frameIndex = 0;
	}
}
