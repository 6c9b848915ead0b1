package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * Offers Aktifkan while the task is idle or Hentikan while it runs, plus back.
 */
final class AutoActionMenu3 implements Action {

  public final void perform() {
    Vector vector = new Vector();
    if (!AutoActionTask5.running) {
      vector.addElement(new MenuItem("Aktifkan", new AutoActionTask5(true)));
    } else {
      vector.addElement(new MenuItem("Hentikan", new AutoActionTask5(false)));
    }
    vector.addElement(AppCanvas.backItem);
    AppCanvas.showMenu("Auto Aksi", vector);
  }
}
