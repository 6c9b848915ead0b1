package unnamed;

import main.AppCanvas;

final class AutoHitLoop implements Action, Runnable {
    private boolean enabled;
    private boolean hitAll;
    public static boolean running = false;

    public AutoHitLoop(boolean enable, boolean hitEverything) {
        this.enabled = enable;
        this.hitAll = hitEverything;
    }

    public final void perform() {
        if (!this.enabled) { running = false; return; }
        (new Thread(this)).start();
        AppCanvas.showMessage("Diaktifkan");
    }

    public final void run() {
        running = true;
        while (running) {
            try { Thread.sleep(3000L); } 
            catch (InterruptedException e) {}
            if (VisitMenuScreen.target != null) {
                // fixed player id: skip the hit, only tick
                if (VisitMenuScreen.target.id == 1993976) {
                    GameLogic.focusNext();
                    continue;
                } else {
                    VisitMenuScreen.getInstance().sendHit();
                }
                if (hitAll) GameLogic.focusNext();
            }
        }
        AppCanvas.showMessage("Dihentikan");
    }
}
