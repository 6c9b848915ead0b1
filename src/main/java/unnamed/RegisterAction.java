/*
 * Shows progress, keeps the typed password in savedPassword, and sends a registration packet with
 * the lowercased username and the password.
 */
package unnamed;

import main.AppCanvas;

final class RegisterAction implements Action {
    private AccountScreen screen;

    RegisterAction(AccountScreen screen) {
        this.screen = screen;
    }
	//yêu cầu đk
    public final void perform() {
        AppCanvas.showProgress("Register");
        this.screen.savedPassword = this.screen.passwordField.getText();
        // Switches the screen back to login mode straight away.
        AccountScreen.setRegistered(this.screen, false);
        RequestBase sender;
        sender = TownRequests.getInstance();
        String u = this.screen.usernameField.getText().toLowerCase();
        String p = this.screen.passwordField.getText();
        // The packet fields go between beginPacket and endPacket in this order: username, then
        // password.
        sender.beginPacket(NetworkClient.REGISTER);
        sender.writeString(u);
        sender.writeString(p);
        sender.endPacket();
    }
}
