package unnamed;

import main.AppCanvas;

final class DogBiteAction implements Action {
    DogBiteAction(DogSprite instance) {
    }

    @Override
    public final void perform() {
        // Leaves the farm and closes the screen. The DogSprite passed to the constructor is not
        // kept.
        FarmScreen.getInstance().onExit();
        AppCanvas.popScreen();
    }
}
