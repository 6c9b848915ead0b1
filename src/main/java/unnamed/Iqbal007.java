package unnamed;

import main.AppCanvas;

/**
 * "baobabeo": asks for the activation code of the VIP tools. This build holds no code, so every
 * answer is refused and Farm.unlocked stays as it is.
 */
final class Iqbal007 implements Action {
    private boolean asked;

    public final void perform() {
        // The first call opens the box with this action as its answer; the next call handles the
        // typed code.
        if (!asked) {
            asked = true;
            AppCanvas.inputDialog.show("Kode Aktivasi", this, 3);
            AppCanvas.activeInput = AppCanvas.inputDialog;
            return;
        }
        // Reset so the next use asks for a code again.
        asked = false;
        AppCanvas.showMessage("Kode salah");
    }
}
