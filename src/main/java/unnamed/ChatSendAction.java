/*
 * Sends the chat text to the pending listener at most once every 2000 ms, then clears and hides
 * the dialog.
 */
package unnamed;

final class ChatSendAction implements Action {

    private ChatDialog chatDialog;

    ChatSendAction(ChatDialog instance) {
        this.chatDialog = instance;
    }

    public final void perform() {
        long now;
        if ((now = System.currentTimeMillis()) - chatDialog.lastSentTime < 2000) {
            return;
        }

        // With no listener nothing is sent and lastSentTime is not restarted.
        if (chatDialog.pendingListener != null) {
            chatDialog.pendingListener.sendChat(chatDialog.chatBox.getText());
            chatDialog.chatBox.setText("");

            ChatDialog.visible = false;
            chatDialog.chatBox.setFocused(true);

            chatDialog.lastSentTime = now;
        }
    }
}
