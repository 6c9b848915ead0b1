package unnamed;

import main.AppCanvas;
import main.GameMidlet;

final class HotlineAction implements Action {
    private AccountScreen screen;

    HotlineAction(AccountScreen screen) {
        this.screen = screen;
    }
	
	//gọi hotline, nếu không có thì yêu cầu thông tin hỗ trợ từ máy chủ
    public final void perform() {
        // A known hotline is dialled directly. Only when it is empty is it requested from the
        // server.
        if (!this.screen.hotline.equals("")) {
            GameMidlet.openUrl("tel:" + this.screen.hotline);
            return;
        }
        // Shows connecting progress while offline, otherwise hides loading, then sends the
        // request.
        if (!Network.getInstance().isOnline()) {
            AppCanvas.showProgress("Menghubungkan");
        } else {
            AppCanvas.hideLoading();
        }
        TownRequests.getInstance().sendCommand(NetworkClient.HOTLINE, null);
    }
}
