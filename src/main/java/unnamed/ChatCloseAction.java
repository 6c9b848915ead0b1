/*
 * Closing the chat dialog empties its text box, hides it, and keeps the box focused.
 */
package unnamed;

final class ChatCloseAction implements Action {

	private ChatDialog chatDialog;

	ChatCloseAction(ChatDialog instance) {
		this.chatDialog = instance;
	}

	public final void perform() {
		chatDialog.chatBox.setText("");
		ChatDialog.visible = false;
		chatDialog.chatBox.setFocused(true);
	}
}
