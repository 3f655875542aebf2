/*
 * Holds the position, random roll and sprite of the falling gift that GameScene moves, draws and
 * respawns.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class GiftSprite {
   GameScene scene;
   Sprite sprite;
   int y;
   int x;
   public static int threshold;
   int roll;

   public GiftSprite(GameScene scene, Sprite sprite) {
      this.scene = scene;
      threshold = 10;
      this.sprite = sprite;
   }
}
