/*
 * Represents one collectible item in a GameScene row. place puts the item above the screen at a
 * given depth. move drops it by the scene's shared energy and reseeds it once it passes 1.5 screen
 * heights or has been hit. draw positions the sprite and then paints it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Particle {
   private int screenHeight = ImageUtil.screenHeight;
   private int screenWidth = ImageUtil.screenWidth;
   private int x;
   private int y;
   private int[] frameSequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
   private GameScene scene;
   Sprite sprite;
   public boolean hit;

   public Particle(GameScene scene) {
      this.scene = scene;
      // Takes the scene's pointsSprite, so that sprite must exist before any Particle is built.
      // Particles given the same Sprite share its frame and position.
      this.sprite = scene.pointsSprite;
      this.sprite.setFrameSequence(this.frameSequence);
   }

   public final void place(int x, int depth) {
      // Moves x one pixel left and negates the depth, so the item starts above the top edge.
      --x;
      this.x = x;
      this.y = -depth;
      this.hit = false;
   }

   public final void draw(Graphics graphics) {
      this.sprite.setPosition(this.x, this.y);
      this.sprite.paint(graphics);
   }

   public final void move() {
      this.y += GameScene.energy;
      if(this.y > this.screenHeight + this.screenHeight / 2 || this.hit) {
         int[] xs = new int[this.scene.obstacleCount];
         int[] ys = new int[this.scene.obstacleCount];
         // Fills obstacleCount random pairs using reset's ranges but uses only the first pair.
         xs = ImageUtil.randomArray(xs, 0, this.screenWidth - 5);
         ys = ImageUtil.randomArray(ys, this.sprite.getHeight(), this.screenHeight + this.screenHeight / 2);
         this.place(xs[0], ys[0]);
      }

   }
}
