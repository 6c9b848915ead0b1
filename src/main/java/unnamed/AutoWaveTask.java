/*
 * Repeats VisitMenuScreen.applyStatus(5) every 500 ms on a new thread while the static running
 * flag is true.
 */
package unnamed;

final class AutoWaveTask implements Action, Runnable {

  public static boolean running = false;

  private boolean enabled;

  public AutoWaveTask(boolean flag) {
    this.enabled = flag;
  }

  public final void perform() {
    // Stopping only clears the flag, so the loop may still make one more call after its current
    // sleep.
    if (!this.enabled) {
      running = false;
      return;
    }
    if (running) {
      return;
    }
    new Thread(this).start();
  }

  public final void run() {
    running = true;
    while (running) {
      try {
        Thread.sleep(500L);
      } catch (InterruptedException e) {
      }
      VisitMenuScreen.applyStatus((byte) 5);
    }
  }
}
