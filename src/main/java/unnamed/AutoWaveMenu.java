/*
 * Shows an "Auto Aksi" menu to start or stop AutoWaveTask, followed by the shared back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoWaveMenu implements Action {

  public final void perform() {
    Vector vector = new Vector();
    // The task's static flag decides which one of the two choices appears.
    if (!AutoWaveTask.running) {
      vector.addElement(new MenuItem("Aktifkan", new AutoWaveTask(true)));
    } else {
      vector.addElement(new MenuItem("Hentikan", new AutoWaveTask(false)));
    }
    vector.addElement(AppCanvas.backItem);
    AppCanvas.showMenu("Auto Aksi", vector);
  }
}
