package unnamed;

import main.AppCanvas;

/**
 * "Kembali" on the table list: asks for the room list again.
 */
final class BackToRoomsAction implements Action {
    public final void perform() {
        // The progress view goes up before the request, covering the wait for the room list.
        AppCanvas.showProgress("Mohon Tunggu");
        RoomRequests.getInstance().requestRooms();
    }
}
