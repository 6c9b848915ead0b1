package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * The friend list: the friends the server sent (Farm records with id, name and area), and the
 * screen that lists them. The list is asked for with RoomRequests.sendRefresh(); its reply hands
 * it to onLoaded, which then does what requestState asks (1 send the friend request to the town's
 * target, 2 show the house's visitors, 3 open the list).
 */
public final class ContactRegistry extends BaseScreen {
    private static ContactRegistry instance;
    /** The friends, or null while they are not loaded. */
    public static Vector friends;
    /** What to do when the list comes: 0 nothing, 1 friend request, 2 house visitors, 3 show it. */
    public static int requestState;
    /** Set when the list changed on the server and must be fetched again. */
    public static boolean needsRefresh;
    /** The friends the screen lists. */
    public static Vector visibleFriends = new Vector();
    /** The screen to go back to. */
    public Scale parent;
    /**
     * The cursor's position in visibleFriends.
     */
    private int index;
    /**
     * The first row shown; handleInput keeps index within top to top + rows() - 1.
     */
    private int top;

    public static ContactRegistry getInstance() {
        if (instance == null) {
            instance = new ContactRegistry();
        }
        return instance;
    }

    /** The friend with this id, or null (also while the list is not loaded). */
    public static Farm findById(int id) {
        // The null check in the loop condition makes an unloaded list return null.
        for (int i = 0; friends != null && i < friends.size(); i++) {
            if (((Farm) friends.elementAt(i)).id == id) {
                return (Farm) friends.elementAt(i);
            }
        }
        return null;
    }

    /** Forgets the list; the next use loads it again. */
    public static void clear() {
        friends = null;
    }

    /** Asks the server for the list. */
    public static void reload() {
        RoomRequests.getInstance().sendRefresh();
    }

    /** The list came from the server. */
    public static void onLoaded(Vector list) {
        friends = list;
        // requestState is cleared before acting, so each request is handled by one reply only.
        int state = requestState;
        requestState = 0;
        if (state == 1) {
            AppCanvas.hideLoading();
            VisitMenuScreen.requestFriend(VisitMenuScreen.target);
        } else if (state == 2) {
            HouseEditor.getInstance().showDistrictFriends();
        } else if (state == 3) {
            AppCanvas.hideLoading();
            getInstance().showFriends(false);
        } else if (AppCanvas.currentScreen == instance) {
            visibleFriends = list;
            instance.rebuild();
        }
    }

    /**
     * Opens the list of every friend over the current screen (loading it first if needed). With
     * picking the caller sets the choice key itself.
     */
    public void showFriends(boolean picking) {
        // Not loaded: asks for it and returns; onLoaded with state 3 calls this again with picking
        // false.
        if (friends == null) {
            AppCanvas.showProgress("Mohon Tunggu");
            requestState = 3;
            reload();
            return;
        }
        show();
        // Set before rebuild, which resets the cursor and the soft keys.
        visibleFriends = friends;
        rebuild();
        if (!picking) {
            // Set after rebuild, because rebuild clears rightItem.
            rightItem = new MenuItem("Pilih", new OptionsAction());
        }
    }

    public void show() {
        // Showing it over itself keeps the first parent, so "Kembali" does not come back here.
        if (AppCanvas.currentScreen != this) {
            parent = AppCanvas.currentScreen;
        }
        super.show();
    }

    /** Lists visibleFriends again from the top. */
    public void rebuild() {
        index = 0;
        top = 0;
        leftItem = new MenuItem("Kembali", new BackAction());
        rightItem = null;
        focus = null;
    }

    /** The friend the cursor is on, or null. */
    public Farm selected() {
        // Null when the list is empty.
        return index < visibleFriends.size() ? (Farm) visibleFriends.elementAt(index) : null;
    }

    private int rowHeight() {
        // The text height plus 4 px of padding per row.
        return AppCanvas.font.textHeight() + 4;
    }

    private int rows() {
        // The rows that fit below the title row and above the soft keys, at least 1. With height
        // 320, a bar of 30 and rows of 20: (320 - 30 - 20 - 12) / 20 = 12.
        return Math.max(1, (AppCanvas.height - BaseScreen.softKeyBarHeight - rowHeight() - 12) / rowHeight());
    }

    public void update() {
    }

    public void handleInput() {
        int count = visibleFriends.size();
        if (count > 0) {
            if (AppCanvas.keys[2]) {
                // Up and down wrap: up from 0 goes to count - 1.
                index = (index + count - 1) % count;
            } else if (AppCanvas.keys[8]) {
                index = (index + 1) % count;
            } else if (AppCanvas.pointerReleased && AppCanvas.pointerY < AppCanvas.height - BaseScreen.softKeyBarHeight) {
                // Rows start at rowHeight() + 8, the same first y as paintScene.
                int row = (AppCanvas.pointerY - rowHeight() - 8) / rowHeight();
                if (row >= 0 && top + row < count) {
                    index = top + row;
                }
            }
            // Scrolls so that the cursor stays inside the visible rows.
            if (index < top) {
                top = index;
            } else if (index >= top + rows()) {
                top = index - rows() + 1;
            }
        }
        // The soft key in focus is set to rightItem each frame, before the base handling runs.
        focus = rightItem;
        super.handleInput();
    }

    public void paintScene(Graphics g) {
        Painter.drawPanel(g, 0, 0, AppCanvas.width, AppCanvas.height - BaseScreen.softKeyBarHeight);
        g.setColor(0x8C4A12);
        g.fillRect(3, 3, AppCanvas.width - 6, rowHeight());
        AppCanvas.footerFont.drawText(g, "Teman (" + visibleFriends.size() + ")", AppCanvas.centerX, 5, 2);
        int y = rowHeight() + 8;
        for (int i = top; i < visibleFriends.size() && i < top + rows(); i++) {
            Farm friend = (Farm) visibleFriends.elementAt(i);
            if (i == index) {
                Painter.drawSelection(g, 4, y, AppCanvas.width - 8, rowHeight());
            }
            AppCanvas.font.drawText(g, friend.name, 8, y + 2, 0);
            AppCanvas.font.drawText(g, "Area " + friend.area, AppCanvas.width - 8, y + 2, 1);
            y += rowHeight();
        }
        if (visibleFriends.size() == 0) {
            AppCanvas.font.drawText(g, "Belum ada teman", AppCanvas.centerX, y, 2);
        }
        super.paintScene(g);
    }

    /** "Kembali": back to the screen the list was opened from. */
    static final class BackAction implements Action {
        public void perform() {
            // Does nothing if the list never had a screen to go back to.
            Scale back = getInstance().parent;
            if (back != null) {
                back.show();
            }
        }
    }

    /** "Pilih" in the town's list: a private message or the end of the friendship. */
    static final class OptionsAction implements Action {
        public void perform() {
            Farm friend = getInstance().selected();
            if (friend == null) {
                return;
            }
            Vector items = new Vector();
            items.addElement(new MenuItem("Kirim Pesan", new MessageAction(friend)));
            items.addElement(new MenuItem("Hapus Teman", new RemoveAction(friend, false)));
            // The farm visit is offered only once Farm.unlocked is set.
            if (Farm.unlocked) {
                items.addElement(new MenuItem("Kunjungi Peternakan", new VisitFarmAction(friend)));
            }
            AppCanvas.menu.show(items, 2);
        }
    }

    static final class MessageAction implements Action {
        private final Farm friend;

        MessageAction(Farm friend) {
            this.friend = friend;
        }

        public void perform() {
            // The chat opens over the list's parent screen, not over the list.
            Scale back = getInstance().parent;
            MessageCenterScreen.getInstance().openChat(friend.id, friend.name);
            MessageCenterScreen.getInstance().openOver(back);
        }
    }

    /** A friend's farm (FarmScreen.enter lets in only friends). */
    static final class VisitFarmAction implements Action {
        private final Farm friend;

        VisitFarmAction(Farm friend) {
            this.friend = friend;
        }

        public void perform() {
            // Leaves the current screen before asking for the friend's farm.
            AppCanvas.popScreen();
            FarmActions.getInstance().requestUpdate(friend.id);
        }
    }

    /** Asks first, then ends the friendship and takes the friend off the list. */
    static final class RemoveAction implements Action {
        private final Farm friend;
        private final boolean confirmed;

        RemoveAction(Farm friend, boolean confirmed) {
            this.friend = friend;
            this.confirmed = confirmed;
        }

        public void perform() {
            // The first call only asks; the confirmation runs a copy with confirmed set to true.
            if (!confirmed) {
                AppCanvas.showConfirm("Hapus " + friend.name + " dari teman?", new RemoveAction(friend, true));
                return;
            }
            WorldRequests.getInstance().setFriend(friend.id, false);
            // friends is null after clear(), so it is checked first.
            if (friends != null) {
                friends.removeElement(friend);
            }
            visibleFriends.removeElement(friend);
            // The cursor goes back to the top, since the removed row may have been the last.
            getInstance().index = 0;
            getInstance().top = 0;
        }
    }
}
