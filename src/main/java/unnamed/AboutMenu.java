package unnamed;

import main.AppCanvas;
import main.GameMidlet;

/**
 * "Tentang": the game's name and version, as the application descriptor gives them.
 */
final class AboutMenu implements Action {
    /**
     * A missing property prints as "null". The version goes on its own line after "Versi ".
     */
    public final void perform() {
        AppCanvas.showMessage(new StringBuffer(String.valueOf(GameMidlet.instance.getAppProperty("MIDlet-Name"))).append("\nVersi ")
                .append(GameMidlet.instance.getAppProperty("MIDlet-Version")).toString());
    }
}
