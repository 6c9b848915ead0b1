/*
 * Shows a row of twelve image items, a1 to a12, each opening a face menu or a start/stop toggle
 * for one repeating avatar expression.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoExpressionAction implements Action {
	public void perform() {
		Vector items = new Vector ();
		
		items.addElement(new ImageMenuItem("a1", "", new FaceNormalMenu ()));
		items.addElement(new ImageMenuItem("a2", "", new AutoSmileMenu ()));
		items.addElement(new ImageMenuItem("a3", "", new AutoSadMenu ()));
		items.addElement(new ImageMenuItem("a4", "", new AutoAngerAction ()));
		items.addElement(new ImageMenuItem("a5", "", new AutoLaughAction ()));
		items.addElement(new ImageMenuItem("a6", "", new AutoCryAction ()));
		items.addElement(new ImageMenuItem("a7", "", new AutoBlinkAction ()));
		items.addElement(new ImageMenuItem("a8", "", new AutoMeltAction () ));
		items.addElement(new ImageMenuItem("a9", "", new AutoRedFaceAction () ));
		items.addElement(new ImageMenuItem("a10", "", new SlendermanOneAction() ));
		items.addElement(new ImageMenuItem("a11", "", new SlendermanTwoAction() ));
		items.addElement(new ImageMenuItem("a12", "", new AutoGreenEyesAction() ));
		
		// Passes menuX and a y of screen height minus one scaled tile minus 10, with the scaled
		// tile for both remaining arguments; for example, tileSize 16, factor 2 and height 320
		// give y 278 and 32.
		AppCanvas.menu.showAt(items, AppCanvas.menuX, AppCanvas.height - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
		
	}
}
