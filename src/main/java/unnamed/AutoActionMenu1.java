package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * Offers Aktifkan while the task is idle or Hentikan while it runs, plus back.
 */
final class AutoActionMenu1 implements Action {

  public final void perform() {
    Vector vector = new Vector();
    if (!AutoActionTask3.running) {
      vector.addElement(new MenuItem("Aktifkan", new AutoActionTask3(true)));
    } else {
      vector.addElement(new MenuItem("Hentikan", new AutoActionTask3(false)));
    }
    vector.addElement(AppCanvas.backItem);
    AppCanvas.showMenu("Auto Aksi", vector);
  }
}
