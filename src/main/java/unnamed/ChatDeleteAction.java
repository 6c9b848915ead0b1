/*
 * Calls clear on the chat box, then hides the dialog only if that leaves the box empty, keeping
 * focus.
 */
package unnamed;

final class ChatDeleteAction implements Action {

	private ChatDialog chatDialog;

	ChatDeleteAction(ChatDialog instance) {
		this.chatDialog = instance;
	}

	public final void perform() {
		chatDialog.chatBox.clear();
		if (chatDialog.chatBox.getText().equals("")) {
			ChatDialog.visible = false;
			chatDialog.chatBox.setFocused(true);
		}
	}
}
