package unnamed;

final class ClearMessagesAction implements Action {
    ClearMessagesAction(ToolsMenu toolsMenu_unused) {}

    public final void perform() {
        BaseScreen.noticeTimer = 0;
        HomeScreen.getInstance().stack.removeAllElements();
        HomeScreen.getInstance().stack.addElement(HomeScreen.getInstance().log);
    }
}
