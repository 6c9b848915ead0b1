package unnamed;

final class ClearMessagesAction implements Action {
    ClearMessagesAction(ToolsMenu toolsMenu) {}

    public final void perform() {
        BaseScreen.noticeTimer = 0;
        HomeScreen.getInstance().stack.removeAllElements();
        HomeScreen.getInstance().stack.addElement(HomeScreen.getInstance().log);
    }
}
