package unnamed;

final class ResetToHome implements Action {
    ResetToHome(ToolsMenu toolsMenu_unused) {}

    public final void perform() {
        BaseScreen.noticeTimer = 0;
        MessageCenterScreen.getInstance().stack.removeAllElements();
        MessageCenterScreen.getInstance().stack.addElement(MessageCenterScreen.getInstance().log);
    }
}
