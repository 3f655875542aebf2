/*
 * Moves one obstacle sprite down by the energy bar's speed each update and restarts it above the
 * screen at a random column; touching the player plays sound 5, restarts it, sets both energy
 * values to -2 and puts the player in state 6.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FallingItem {

	private GameScene game;
	private Sprite sprite;

	private int posY;
	private static int randomValue;
	private static int spawnThreshold = 40;
	public static int spawnLimit = 60;
	private int posX;

	private int[] frames = { 0, 1, 2, 3 };

	public FallingItem(GameScene game, Sprite sprite) {

		this.game = game;
		this.sprite = sprite;
	}

	public final void respawn() {
		sprite.setFrameSequence(frames);

		posX = ImageUtil.random(0, ScrollingBackground.screenWidth - sprite.getWidth());
		posY = 0-ImageUtil.random(0, ScrollingBackground.screenHeight);
	}

	public final void draw(Graphics g) {
		sprite.setPosition(posX, posY);
		sprite.paint(g);
	}

	public final void update() {
		posY += game.energyBar.speed;

		randomValue = ImageUtil.random(0, 100);
		// Only draws strictly between 40 and 60 allow a respawn once the sprite is below the
		// screen, so raising spawnLimit widens that chance.
		if (randomValue > spawnThreshold && randomValue < spawnLimit) {
			if (sprite.getY() > ScrollingBackground.screenHeight){
				respawn();
			}
		}

		if (sprite.collidesWith(game.player.sprite, true)) {
			game.controller.midlet.sound.playSound(5);
			respawn();

			GameScene.displayEnergy = -2;
			GameScene.energy = -2;
			MovingSprite.state = 6;
		}
	}

	public final void animate() {
		sprite.nextFrame();
	}
}
