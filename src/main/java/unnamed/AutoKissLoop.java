package unnamed;

import main.AppCanvas;

final class AutoKissLoop implements Action, Runnable {
    private boolean enabled;
    private boolean kissAll;
    public static boolean running = false;

    public AutoKissLoop(boolean enable, boolean affectAll) {
        this.enabled = enable;
        this.kissAll = affectAll;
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
            if (kissAll) GameLogic.focusNext();
            VisitMenuScreen.sendKiss();
        }
        AppCanvas.showMessage("Dihentikan");
    }
}
