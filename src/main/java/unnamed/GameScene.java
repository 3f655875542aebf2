/*
 * Holds the game's state and per-frame logic. reset scatters three rows of collectible items at
 * random depths above the screen. updateObjects scrolls the backgrounds and moves the gift,
 * hazard, items and player downward by the current energy, while advanceFrames steps the
 * animations. render draws everything, detects pickups and gift contact, and paints the score
 * display. Score, high score and energy are static, so Particle and other classes read the same
 * values. The sprites, backgrounds and item arrays must be assigned before reset or render runs.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.Midlet;

public final class GameScene {
   private int height;
   private int width;
   /**
    * The shorter of the screen's two sides, set in the constructor.
    */
   int unitSize;
   private static int score;
   private static int highScore;
   public static int difficulty;
   /**
    * The downward step per update for the items and, through energyBar.speed, for the gift. A
    * negative value, together with the player reaching the ad band, ends the game.
    */
   public static int energy;
   /**
    * Copied into energyTrail's scroll speed on each render.
    */
   public static int displayEnergy;
   /**
    * The value that both energies jump to when the gift touches the player.
    */
   public int resetEnergy;
   /**
    * The base for the energy limits: reset sets energy to energyStep+4, which is 10, and a pickup
    * caps it at energyStep+6, which is 12.
    */
   public int energyStep;
   public int speedLimit;
   /**
    * The player's sideways step, lowered by each level-up but never below 2.
    */
   public int horizontalSpeed;
   GameCanvas2 controller;
   public ScrollingBackground background;
   public ScrollingBackground energyTrail;
   public ScrollingBackground energyBar;
   public MovingSprite player;
   public AnimatedSprite companion;
   public GiftSprite gift;
   public FallingItem enemy;
   /**
    * Three parallel rows of obstacleCount items, each seeded separately in reset.
    */
   Particle[] obstaclesA;
   Particle[] obstaclesB;
   Particle[] obstaclesC;
   public Sprite bgSprite1;
   public Sprite bgSprite2;
   public Sprite bgSprite3;
   public Sprite pointsSprite;
   public Sprite playerSprite;
   public Sprite giftSprite;
   public Sprite powerSprite;
   public Sprite enemySprite;
   public Image hudIcon;
   public Image highScoreIcon;
   public int obstacleCount;
   Font hudFont;

   public GameScene(GameCanvas2 controller) {
      this.height = ImageUtil.screenHeight;
      this.width = ImageUtil.screenWidth;
      this.resetEnergy = 18;
      this.energyStep = 6;
      this.speedLimit = -2;
      this.obstacleCount = 7;
      this.horizontalSpeed = 5;
      highScore = Integer.parseInt(ConfigStore.getValue("highScore"));
      this.hudFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      this.controller = controller;
      if(this.width < this.height) {
         this.unitSize = this.width;
      } else {
         this.unitSize = this.height;
      }

   }

   /**
    * Starts a round: clears the counters, sets the starting energies, and resets the scrollers,
    * hazard, player and companion. Each row gets its own random x values below width-5 and random
    * depths between one sprite height and 1.5 screen heights.
    */
   public final void reset() {
      difficulty = 0;
      score = 0;
      energy = this.energyStep + 4;
      displayEnergy = this.energyStep;
      GameTickTask.idleCount = 0;
      this.background.reset();
      this.energyTrail.reset();
      this.energyBar.reset();
      this.enemy.respawn();
      int[] xSeeds = new int[this.obstacleCount];
      int[] ySeeds = new int[this.obstacleCount];
      int[] xs = ImageUtil.randomArray(xSeeds, 0, this.width - 5);
      // place negates the depth, so on a 320-pixel-high screen the items start between y = -480
      // and y = -spriteHeight.
      int[] ys = ImageUtil.randomArray(ySeeds, this.obstaclesA[0].sprite.getHeight(), this.height + this.height / 2);

      int i;
      for(i = 0; i < this.obstacleCount; ++i) {
         this.obstaclesA[i].place(xs[i], ys[i]);
      }

      xSeeds = new int[this.obstacleCount];
      ySeeds = new int[this.obstacleCount];
      xs = ImageUtil.randomArray(xSeeds, 0, this.width - 5);
      ys = ImageUtil.randomArray(ySeeds, this.obstaclesA[0].sprite.getHeight(), this.height + this.height / 2);

      for(i = 0; i < this.obstacleCount; ++i) {
         this.obstaclesB[i].place(xs[i], ys[i]);
      }

      xSeeds = new int[this.obstacleCount];
      ySeeds = new int[this.obstacleCount];
      xs = ImageUtil.randomArray(xSeeds, 0, this.width - 5);
      ys = ImageUtil.randomArray(ySeeds, this.obstaclesA[0].sprite.getHeight(), this.height + this.height / 2);

      for(i = 0; i < this.obstacleCount; ++i) {
         this.obstaclesC[i].place(xs[i], ys[i]);
      }

      this.player.reset();
      this.companion.resetFrames();
   }

   /**
    * Adds one to score on each call, saves a new high score under the key highScore, and sets the
    * canvas state to 5 on every hundredth point.
    */
   private static void addScore(int points) {
      ++score;
      if(score > highScore) {
         highScore = score;
         ConfigStore.setValue("highScore", "" + highScore);
      }

      if(score % 100 == 0 && score > 0) {
         GameCanvas2.state = 5;
      }

   }

   /**
    * Scales the image to the screen size and wraps it as a single full-screen frame. It returns
    * null if scaling or sprite creation throws, so callers must allow for null.
    */
   public final Sprite toSprite(Image image) {
      try {
         Image scaled = ImageUtil.resize(image, this.width, this.height);
         return new Sprite(scaled, this.width, this.height);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Draws one frame from back to front, and also does pickup and gift-contact detection, so those
    * checks happen only while rendering.
    */
   public final void render(Graphics graphics) {
      graphics.setFont(this.hudFont);
      // The scroll speeds follow the energies that the last update left behind.
      this.energyTrail.speed = displayEnergy;
      this.energyBar.speed = energy;
      this.background.draw(graphics);
      this.energyTrail.draw(graphics);

      for(int i = 0; i < this.obstacleCount; ++i) {
         this.obstaclesA[i].draw(graphics);
         // The collision test comes straight after this item's draw because draw is what places
         // the sprite, which Particles can share. The hit flag stops one item from scoring on
         // later frames until move reseeds it.
         if(this.obstaclesA[i].sprite.collidesWith(this.player.sprite, true) && !this.obstaclesA[i].hit) {
            this.obstaclesA[i].hit = true;
            addScore(1);
            // With energyStep 6, an energy of 3 becomes 9, with displayEnergy rising by 4. An
            // energy of 5 fails the test, so energy is set to 12 and displayEnergy to 10.
            if(energy + 6 <= this.energyStep + 4) {
               energy += 6;
               displayEnergy += 4;
            } else {
               energy = this.energyStep + 6;
               displayEnergy = this.energyStep + 4;
            }

            this.controller.midlet.sound.playSound(4);
         }

         this.obstaclesB[i].draw(graphics);
         if(this.obstaclesB[i].sprite.collidesWith(this.player.sprite, true) && !this.obstaclesB[i].hit) {
            this.obstaclesB[i].hit = true;
            addScore(1);
            if(energy + 6 <= this.energyStep + 4) {
               energy += 6;
               displayEnergy += 4;
            } else {
               energy = this.energyStep + 6;
               displayEnergy = this.energyStep + 4;
            }

            this.controller.midlet.sound.playSound(4);
         }

         this.obstaclesC[i].draw(graphics);
         if(this.obstaclesC[i].sprite.collidesWith(this.player.sprite, true) && !this.obstaclesC[i].hit) {
            this.obstaclesC[i].hit = true;
            addScore(1);
            if(energy + 6 <= this.energyStep + 4) {
               energy += 6;
               displayEnergy += 4;
            } else {
               energy = this.energyStep + 6;
               displayEnergy = this.energyStep + 4;
            }

            this.controller.midlet.sound.playSound(4);
         }
      }

      // The gift is placed from its own x and y, which updateObjects moves.
      this.gift.sprite.setPosition(this.gift.x, this.gift.y);
      this.gift.sprite.paint(graphics);
      // Touching the gift switches the companion to its second frame set and sets both energies to
      // resetEnergy, which is 18 and above the pickup cap.
      if(this.gift.sprite.collidesWith(this.player.sprite, true)) {
         this.companion.sprite.setFrameSequence(this.companion.frameSets[1]);
         energy = this.resetEnergy;
         displayEnergy = this.resetEnergy;
      }

      this.enemy.draw(graphics);
      // The companion is drawn only in player states 1 to 3. It sits at the player's position,
      // shifted down by a quarter of playerSprite's height.
      if(MovingSprite.state == 1 || MovingSprite.state == 2 || MovingSprite.state == 3) {
         this.companion.sprite.setPosition(this.player.sprite.getX(), this.player.sprite.getY() + this.playerSprite.getHeight() / 4);
         this.companion.sprite.paint(graphics);
      }

      this.player.draw(graphics);
      this.energyBar.draw(graphics);
      // Anchor 20 is TOP|LEFT, and the display sits just below the ad band, which is AdHeight
      // pixels tall.
      graphics.drawImage(this.hudIcon, 0, Midlet.AdHeight + 5, 20);
      graphics.setColor(255, 255, 255);
      graphics.drawString("SCORE:" + score, this.hudFont.charWidth('S'), Midlet.AdHeight + 7, 20);
      graphics.drawImage(this.highScoreIcon, this.width - this.highScoreIcon.getWidth(), Midlet.AdHeight + 5, 20);
      // The text starts one character width to the right of the icon's left edge; for example, a
      // width of 240, an icon of 40 and a character of 8 give x = 208.
      graphics.drawString("HighScore:" + highScore, this.width + this.hudFont.charWidth('H') - this.highScoreIcon.getWidth(), Midlet.AdHeight + 7, 20);
   }

   /**
    * Starts the player moving left, and also switches MovingSprite to fast-left mode when energy
    * is negative.
    */
   public final void startLeft() {
      this.player.startMovingLeft();
      if(energy < 0) {
         MovingSprite.startFastLeft();
      }

   }

   /**
    * The mirror of startLeft, for moving right.
    */
   public final void startRight() {
      this.player.startMovingRight();
      if(energy < 0) {
         MovingSprite.startFastRight();
      }

   }

   /**
    * Steps each item's animation, then the companion's and the hazard's. Items that share one
    * sprite have it advanced once per item.
    */
   final void advanceFrames() {
      for(int i = 0; i < this.obstacleCount; ++i) {
         Particle particle = this.obstaclesA[i];
         Sprite frameSprite = particle.sprite;
         frameSprite.nextFrame();
         particle = this.obstaclesB[i];
         frameSprite = particle.sprite;
         frameSprite.nextFrame();
         particle = this.obstaclesC[i];
         frameSprite = particle.sprite;
         frameSprite.nextFrame();
      }

      this.companion.sprite.nextFrame();
      this.enemy.animate();
   }

   /**
    * Advances the world by one step. It scrolls the three backgrounds, drops the gift by
    * energyBar.speed, and moves the hazard, items and player. It ends the game once playerSprite
    * reaches the top of the ad band while energy is negative.
    */
   final void updateObjects() {
      this.background.scroll();
      this.energyTrail.scroll();
      this.energyBar.scroll();
      GiftSprite gift = this.gift;
      gift.y += this.energyBar.speed;
      // The roll is drawn from 0 to 500. With threshold 10, only rolls 2 to 9 can respawn a gift
      // that has fallen more than two screen heights.
      gift.roll = ImageUtil.random(0, 500);
      // respawn the gift above the screen when it is caught or, by chance, once far below
      if(gift.roll > 1 && gift.roll < GiftSprite.threshold && gift.sprite.getY() > ScrollingBackground.screenHeight << 1 || gift.sprite.collidesWith(this.player.sprite, true)) {
         // The new x keeps the whole gift on screen, and the new y is up to one screen height
         // above the top edge.
         gift.x = ImageUtil.random(0, ScrollingBackground.screenWidth - gift.sprite.getWidth());
         gift.y = 0 - ImageUtil.random(0, ScrollingBackground.screenHeight);
      }

      this.enemy.update();

      for(int i = 0; i < this.obstacleCount; ++i) {
         this.obstaclesA[i].move();
         this.obstaclesB[i].move();
         this.obstaclesC[i].move();
      }

      this.player.update();
      if(this.playerSprite.getY() >= this.height - Midlet.AdHeight && energy < 0) {
         this.endGame();
      }

   }

   /**
    * Acts only in state 1 and switches to state 3, so repeated calls do nothing. It stops sound 2,
    * plays the ending sounds with vibration, and saves a higher score under the key HIGH_SCORE.
    */
   public final void endGame() {
      if(GameCanvas2.state == 1) {
         GameCanvas2.state = 3;
         this.controller.midlet.sound.stopSound(2);
         this.controller.midlet.sound.playSound(3);
         this.controller.midlet.sound.vibrate(1000);
         if(score > highScore) {
            highScore = score;
            ConfigStore.setValue("HIGH_SCORE", "" + highScore);
         }

         this.controller.midlet.sound.playSound(5);
         this.controller.midlet.sound.vibrate(200);
      }

   }
}
