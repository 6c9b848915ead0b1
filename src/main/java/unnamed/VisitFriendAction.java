package unnamed;

/**
 * "Berkunjung ke Rumah Teman": the friends whose house is in the district.
 */
final class VisitFriendAction implements Action {
    private final HouseEditor editor;

    VisitFriendAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // Throws if the action was built with a null editor, since the call is direct.
        editor.showDistrictFriends();
    }
}
