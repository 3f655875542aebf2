/*
 * Timer task that drives a slide transition on a GameCanvas. The first run prepares the target
 * canvas, chosen by gameState, and moves offset to 20 pixels short of the right edge. Later runs
 * add 4 pixels each run. Once offset passes the screen width, the task shows that canvas, sets
 * offset back to 10 and cancels the owner's timer.
 */
package unnamed;

import java.util.TimerTask;

final class TransitionTask extends TimerTask {
   private GameCanvas owner;

   TransitionTask(GameCanvas owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas canvas = this.owner;
      // Because offset ends at width-20 here, preparation happens only on the first run of a
      // transition; the assignment of width/2 is overwritten before the method returns.
      if(canvas.offset != ImageUtil.screenWidth / 2 && canvas.offset < ImageUtil.screenWidth - 20) {
         canvas.offset = ImageUtil.screenWidth / 2;
         if(GameCanvas.gameState == 1) {
            canvas.midlet.cm.prepare();
         } else if(GameCanvas.gameState == 2) {
            canvas.midlet.cg.loadImages();
         }

         canvas.offset = ImageUtil.screenWidth - 20;
      }

      if(canvas.offset >= ImageUtil.screenWidth - 20) {
         // For example, with a width of 240, offset goes up from 220 and passes 240 on the sixth
         // run, which then switches canvases in the same run.
         canvas.offset += 4;
      }

      if(canvas.offset > ImageUtil.screenWidth) {
         if(GameCanvas.gameState == 1) {
            canvas.midlet.Display_Canvas_Menu();
         } else if(GameCanvas.gameState == 2) {
            canvas.midlet.Display_Canvas_Game();
         }

         canvas.offset = 10;
         if(canvas.timer != null) {
            canvas.timer.cancel();
            canvas.timer = null;
         }
      }

   }
}
