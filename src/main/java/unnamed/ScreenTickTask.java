/*
 * Timer task that, on each run, turns on one of two timers and stops the other according to the
 * current screen. On screen 2 it also counts runs so that it can show a billboard and pause the
 * game controller at a fixed interval.
 */
package unnamed;

import java.util.TimerTask;

import main.Config;
import main.Midlet;

public final class ScreenTickTask extends TimerTask {
   private Midlet midlet;
   private Config renderer;
   private GameCanvas2 controller;
   private int tickLimit;
   private int elapsed = 0;

   public ScreenTickTask(Midlet midlet, Config renderer, GameCanvas2 controller) {
      this.midlet = midlet;
      this.renderer = renderer;
      this.controller = controller;
   }

   public final void run() {
      if(Midlet.CURRENT_SCREEN == 1) {
         this.renderer.startTimer();
         this.controller.stopTimer();
      } else if(Midlet.CURRENT_SCREEN == 2) {
         this.controller.startTimer();
         this.renderer.stopTimer();
         // Recomputed on every run, so a change to AppTimerSpeed takes effect at once; for
         // example, an AppTimerSpeed of 100 gives a limit of 600 runs.
         this.tickLimit = 60000 / Midlet.AppTimerSpeed;
         // elapsed grows by one per run while below the limit, so the pause happens on the run
         // after it reaches tickLimit, and then counting starts again from zero.
         if(this.elapsed >= this.tickLimit) {
            if(Midlet.CURRENT_SCREEN == 2 && GameCanvas2.state == 1) {
               this.midlet.showMidBillboard();
            }

            this.controller.pause();
            this.elapsed = 0;
         } else {
            ++this.elapsed;
         }
      }

   }
}
