package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AwayMessageLoop implements Action, Runnable {
    private static Vector messages = AwayLineSplitter.split("Away From Keypad\nLoading------\n-Loading-----\n--Loading----\n---Loading---\n----Loading--\n-----Loading-\n------Loading\n-----Loading-\n----Loading--\n---Loading---\n--Loading----\n-Loading-----\nAvatar Mod U.S.A\nVisit: http://modsite.example");
    private boolean enabled;
    private int index = 0;
    public static boolean running = false;

    public static void setMessages(String messageText) { if (messageText != null) messages = AwayLineSplitter.split(messageText); }

    public AwayMessageLoop(boolean enable) { this.enabled = enable; }

    public final void perform() {
        if (!this.enabled) { running = false; return; }
        if (running) return;
        (new Thread(this)).start();
        AppCanvas.showMessage("Diaktifkan");
    }

    public final void run() {
        running = true;
        while (running) {
            try { Thread.sleep(4000L); } 
            catch (InterruptedException e) {}
            // the list may have been replaced by a shorter or empty one
            if (messages.isEmpty()) continue;
            if (index >= messages.size()) index = 0;
            WorldRequests.getInstance().sendEmote((String) messages.elementAt(index));
            index++;
            if (index >= messages.size()) index = 0;
        }
        AppCanvas.showMessage("Dihentikan");
    }
}
