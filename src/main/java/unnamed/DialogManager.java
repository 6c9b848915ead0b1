package unnamed;

import main.AppCanvas;

/**
 * The wait notice shown while the next scene loads.
 */
public final class DialogManager {
    private static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public static void show() {
        AppCanvas.showProgress("Mohon tunggu");
    }

    public void close() {
        AppCanvas.hideLoading();
    }
}
