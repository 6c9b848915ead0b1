/*
 * Base for entries in AppCanvas.screens. Subclasses provide update and paint, and dismiss takes
 * the screen off that list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

public abstract class Screen {
  public boolean visible = false;
  public abstract void update();

  public abstract void paint(Graphics g);

  public void dismiss() {
    AppCanvas.screens.removeElement(this);
  }
}
