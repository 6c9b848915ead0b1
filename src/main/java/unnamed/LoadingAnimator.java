/*
 * Sends a cycle of text frames as emotes through WorldRequests, one about every 100 ms, on its own
 * thread while the static running flag is true. By default the frames are twelve lines of a
 * bouncing "Loading" bar, and setFrames can replace them. perform(true) starts the loop,
 * perform(false) clears the flag, and the loop reports "Dihentikan" when it exits.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class LoadingAnimator implements Action, Runnable {

  private static Vector frames;

  public static boolean running = false;

  /**
   * Each instance has its own position in the shared static frame list.
   */
  private int frameIndex;

  private boolean enabled;

  static {
    frames =
        StringSplitter
            .splitLines("Loading------\n-Loading-----\n--Loading----\n---Loading---\n----Loading--\n-----Loading-\n------Loading\n-----Loading-\n----Loading--\n---Loading---\n--Loading----\n-Loading-----");
  }

  {
    frameIndex = 0;
  }

  public LoadingAnimator(boolean enabled) {
    this.enabled = enabled;
  }

  public static void setFrames(String text) {
    if (text != null) {
      // Null text keeps the current frames. Empty lines are dropped, so text made only of newlines
      // leaves an empty list, and the loop then sends nothing.
      frames = StringSplitter.splitLines(text);
    }
  }

  public final void perform() {
    if (!enabled) {
      running = false;
      return;
    }
    if (running) {
      return;
    }
    new Thread(this).start();
    AppCanvas.showMessage("Diaktifkan");
  }

  public final void run() {
    running = true;
    while (running) {
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
      }
      // Each frame is sent after the sleep, so the first one goes out about 100 ms after start.
      // setFrames may have put in a shorter or empty list meanwhile.
      if (frames.isEmpty()) {
        continue;
      }
      if (frameIndex >= frames.size()) {
        frameIndex = 0;
      }
      WorldRequests.getInstance().sendEmote((String) frames.elementAt(frameIndex));
      frameIndex++;
      // With the twelve default frames, the index runs from 0 to 11 and then wraps back to 0.
      if (frameIndex >= frames.size()) {
        frameIndex = 0;
      }
    }
    AppCanvas.showMessage("Dihentikan");
  }
}
