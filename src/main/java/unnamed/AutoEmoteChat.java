package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoEmoteChat implements Action, Runnable {
    private static Vector messages = LineSplitter.split(":love:\n:atas:\n:bawah:\n:kiri:\n:kanan:\n:poop:\n:D\n:P\n:3\n:v\n:)\n(y)\n:o\n:(\n:*\n:/\nxD\n-.-\no.O\n(n)\n:,(\n!)\nx(\n8)\nx)\nO.o\n3:)\nBI\nO:)\n:-)\n:-D\n:-(\n:S\n:-P\n!-)\n:-O\n(H)\n!,(\n:z\n:I\n(L)\n(U)\n(K)\n(F)\n+o(\n|-)\n(?)\n/please\n/emm\n/frozen\n/smile\n/grin\n/wink\n/joyful\n/sweat\n/laugh\n/frown\n/chuckle\n/tension\n/hungry\n/grimace\n/sob\n/shy\n/drool\n/chill\n/surprised\n/slight\n/smug\n/cry\n/sleep\n/drowsy\n/cool\n/strive\n/shutup\n/puke\n/awkward\n/pout\n/panic\n/scream\n/scowl\n/scold\n/doubt\n/shhh\n/dizzy\n/crazy\n/badluck\n/skull\n/hammer\n/wave\n/relief\n/dignose\n/clap\n/shame\n/trick\n/bahleft\n/bahright\n/yawn\n/lookdown\n/wronged\n/sly\n/kiss\n/uh-oh\n/whimper\n/soccer\n/basketball\n/coffee\n/rice\n/rose\n/wilt\n/lips\n/heart\n/brokenheart\n/cake\n/lightning\n/bomb\n/dagger\n/cleaver\n/poop\n/moon\n/sun\n/gift\n/hug");
    private boolean enabled;
    private int index = 0;
    public static boolean running = false;

    public static void setMessages(String messageText) { if (messageText != null) messages = LineSplitter.split(messageText); }

    public AutoEmoteChat(boolean enable) { this.enabled = enable; }

    public final void perform() {
        if (!this.enabled) { running = false; return; }
        if (running) return;
        (new Thread(this)).start();
        AppCanvas.showMessage("Diaktifkan");
    }

    public final void run() {
        running = true;
        while (running) {
            try { Thread.sleep(2000L); } 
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
