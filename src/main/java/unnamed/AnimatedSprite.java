/*
 * Wraps a sprite with two three-frame sequences and, when constructed, sets the sprite to the
 * first one, frames 0 to 2.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

//Animation component

public final class AnimatedSprite {
	
	GameScene game;
	Sprite sprite;

	int[][] frameSets ={
		{0,1,2},
		{3,4,5},
	};
	
	public AnimatedSprite(GameScene game ,Sprite sprite) {
		this.game = game;
		this.sprite = sprite;
		resetFrames();
	}
	

	public final void resetFrames() {
		sprite.setFrameSequence(frameSets[0]);
	}
}
