/*
 * Shows an "Auto Sedih" menu to start or stop AutoSadTask, followed by the shared back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoSadMenu implements Action {

  public final void perform() {
    Vector vector = new Vector();
    // The task's static flag decides which one of the two choices appears.
    if (!AutoSadTask.running) {
      vector.addElement(new MenuItem("Aktifkan", new AutoSadTask(true)));
    } else {
      vector.addElement(new MenuItem("Hentikan", new AutoSadTask(false)));
    }
    vector.addElement(AppCanvas.backItem);
    AppCanvas.showMenu("Auto Sedih", vector);
  }
}
