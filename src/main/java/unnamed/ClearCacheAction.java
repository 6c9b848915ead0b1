package unnamed;

import main.AppCanvas;

final class ClearCacheAction implements Action {
    ClearCacheAction(AccountScreen accountScreen) {
    }
	
	//xóa sổ tạm lưu trong ms
    public final void perform() {
        // Performs the same clear that onEnter does on a version mismatch.
        AppCanvas.showMessage("Cache Terhapus");
        ItemDatabase.clearCache();
    }
}
