package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * Popup of the twelve auto-action menus, shown by the images 1 to 12 with empty labels.
 */
final class AutoActionListMenu implements Action {

  public void perform() {
    // Statuses 3, 4, 5 and 10 are the town Aksi menu's Menari, Berbaring, Melambai and Duduk
    // (VisitMenuScreen.actionStatuses); the client gives the other statuses no name.
    Vector menuItems = new Vector();
    menuItems.addElement(new ImageMenuItem("1", "", new AutoDanceMenu()));
    menuItems.addElement(new ImageMenuItem("2", "", new AutoLieDownMenu()));
    menuItems.addElement(new ImageMenuItem("3", "", new AutoWaveMenu()));
    menuItems.addElement(new ImageMenuItem("4", "", new AutoActionMenu4()));
    menuItems.addElement(new ImageMenuItem("5", "", new AutoActionMenu5()));
    menuItems.addElement(new ImageMenuItem("6", "", new AutoActionMenu6()));
    menuItems.addElement(new ImageMenuItem("7", "", new AutoActionMenu7()));
    menuItems.addElement(new ImageMenuItem("8", "", new AutoSitMenu()));
    menuItems.addElement(new ImageMenuItem("9", "", new AutoActionMenu9()));
    menuItems.addElement(new ImageMenuItem("10", "", new AutoActionMenu10()));
    menuItems.addElement(new ImageMenuItem("11", "", new AutoActionMenu11()));
    // Entry 12 drives status 2, while entries 1 to 11 drive statuses 3 to 13.
    menuItems.addElement(new ImageMenuItem("12", "", new AutoActionMenu12()));
    // Cells are one scaled tile square, placed 10 pixels above the bottom. For example, tile 16 at
    // scale 2 gives 32 by 32 at screenHeight minus 42.
    AppCanvas.menu.showAt(menuItems, AppCanvas.menuX, AppCanvas.height - (GameLogic.tileSize * Scale.factor) - 10,
        GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
  }
}
