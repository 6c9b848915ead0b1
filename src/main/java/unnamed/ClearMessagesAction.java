package unnamed;

final class ClearMessagesAction implements Action {
    ClearMessagesAction(ToolsMenu toolsMenu) {}

    public final void perform() {
        BaseScreen.noticeTimer = 0;
        // Empties the page stack, leaving the log as its only entry.
        MessageCenterScreen.getInstance().stack.removeAllElements();
        MessageCenterScreen.getInstance().stack.addElement(MessageCenterScreen.getInstance().log);
    }
}
