/*
 * Shows a "Muka Biasa" menu to start or stop FaceNormalTask, followed by the shared back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class FaceNormalMenu implements Action {

  public final void perform() {
    Vector vector = new Vector();
    // The task's static flag decides which one of the two choices appears.
    if (!FaceNormalTask.running) {
      vector.addElement(new MenuItem("Aktifkan", new FaceNormalTask(true)));
    } else {
      vector.addElement(new MenuItem("Hentikan", new FaceNormalTask(false)));
    }
    vector.addElement(AppCanvas.backItem);
    AppCanvas.showMenu("Muka Biasa", vector);
  }
}
