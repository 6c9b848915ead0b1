/*
 * Shows an "Auto Aksi" menu to start or stop AutoDanceTask, followed by the shared back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoDanceMenu implements Action {

  public final void perform() {
    Vector vector = new Vector();
    // The task's static flag decides which one of the two choices appears.
    if (!AutoDanceTask.running) {
      vector.addElement(new MenuItem("Aktifkan", new AutoDanceTask(true)));
    } else {
      vector.addElement(new MenuItem("Hentikan", new AutoDanceTask(false)));
    }
    vector.addElement(AppCanvas.backItem);
    AppCanvas.showMenu("Auto Aksi", vector);
  }
}
