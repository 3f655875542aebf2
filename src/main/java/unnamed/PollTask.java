/*
 * Timer task that calls the ad manager's reload once every 120 runs and resets its counter each
 * time.
 */
package unnamed;

import java.util.TimerTask;

public final class PollTask extends TimerTask {
   private AdManager ticker;
   private int period;
   private int counter = 0;

   PollTask(AdManager ticker) {
      this.ticker = ticker;
      this.period = 120;
   }

   public final void run() {
      ++this.counter;
      if(this.counter >= this.period) {
         this.counter = 0;
         this.ticker.reload();
      }

   }
}
