/*
 * Shows and hides the shared progress notice through AppCanvas; show is static, while close is
 * called on the single lazily made instance.
 */
package unnamed;

import main.AppCanvas;

/**
 * The wait notice shown while the next scene loads.
 */
public final class SceneLoadingNotice {
    private static SceneLoadingNotice instance;

    public static SceneLoadingNotice getInstance() {
        if (instance == null) {
            instance = new SceneLoadingNotice();
        }
        return instance;
    }

    public static void show() {
        AppCanvas.showProgress("Mohon tunggu");
    }

    /**
     * Hides the loading notice that AppCanvas is showing.
     */
    public void close() {
        AppCanvas.hideLoading();
    }
}
