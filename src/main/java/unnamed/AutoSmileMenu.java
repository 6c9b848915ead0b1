/*
 * Shows an "Auto Senyum" menu to start or stop AutoSmileTask, followed by the shared back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoSmileMenu implements Action {

  public final void perform() {
    Vector vector = new Vector();
    // The task's static flag decides which one of the two choices appears.
    if (!AutoSmileTask.running) {
      vector.addElement(new MenuItem("Aktifkan", new AutoSmileTask(true)));
    } else {
      vector.addElement(new MenuItem("Hentikan", new AutoSmileTask(false)));
    }
    vector.addElement(AppCanvas.backItem);
    AppCanvas.showMenu("Auto Senyum", vector);
  }
}
