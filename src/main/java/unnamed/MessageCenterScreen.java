package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * The message centre: pages of messages (the public chat log, private chats, friend requests,
 * info), one shown at a time. 4 and 6 change the page, 2 and 8 scroll. The left key runs the
 * page's own item, or "Tulis" on a private chat; the right key the page's own item, or "Kembali",
 * which goes back through the pages shown and then to the screen it was opened from.
 */
public final class MessageCenterScreen extends BaseScreen {
    private static MessageCenterScreen instance;
    /**
     * stack is this same Vector, so a page removed through either name leaves both.
     */
    public Vector pages = new Vector();
    /** The same list of pages, under the name "Bersihkan Pesan" (ClearMessagesAction) uses. */
    public Vector stack = pages;
    public int pageIndex;
    /** The pages shown, the last on top; "Kembali" takes them off. */
    public Vector shown = new Vector();
    /** The public chat log, the first page. */
    public ChatPage log = new ChatPage("Obrolan", -2, null, null, false);
    /**
     * This is null until openOver is called from another screen; until then "Kembali" resets the
     * pages but shows nothing.
     */
    private Scale returnScreen;
    /** The first line shown; a refresh shows the newest lines. */
    private int scroll;
    private String[] lines = new String[0];
    private int shownCount;

    public static MessageCenterScreen getInstance() {
        if (instance == null) {
            instance = new MessageCenterScreen();
        }
        return instance;
    }

    private MessageCenterScreen() {
        // The log starts as the first page and the only one shown.
        addPage(log);
        shown.addElement(log);
    }

    public void addPage(ChatPage page) {
        // A page already listed keeps its place and is not added twice.
        if (pages.indexOf(page) < 0) {
            pages.addElement(page);
        }
    }

    public ChatPage getPage(int index) {
        // An index out of range falls back to the log, so an emptied list still draws.
        return index >= 0 && index < pages.size() ? (ChatPage) pages.elementAt(index) : log;
    }

    /** Adds the page if it is new and shows it. */
    public void showPage(ChatPage page) {
        addPage(page);
        pageIndex = pages.indexOf(page);
        // The page is moved to the top of shown, so it appears there only once.
        shown.removeElement(page);
        shown.addElement(page);
        refresh();
    }

    /** The private chat page with this player, made when there is none, shown. */
    public ChatPage openChat(int id, String name) {
        ChatPage page = null;
        // If two pages have the id, the later one is taken.
        for (int i = 0; i < pages.size(); i++) {
            if (((ChatPage) pages.elementAt(i)).contactId == id) {
                page = (ChatPage) pages.elementAt(i);
            }
        }
        if (page == null) {
            // A new page is listed only by showPage, below.
            page = new ChatPage(name, id, null, null, true);
        }
        showPage(page);
        return page;
    }

    /** Opens the message centre over s; "Kembali" returns to s. */
    public void openOver(Scale s) {
        // Reopening from the centre itself keeps the screen it was first opened over.
        if (s != this) {
            returnScreen = s;
        }
        refresh();
        show();
    }

    /** Rewraps the shown page and sets the soft keys for it. */
    public void refresh() {
        // Pages may have been removed, so an index past the end goes back to the first page.
        if (pageIndex >= pages.size()) {
            pageIndex = 0;
        }
        ChatPage page = getPage(pageIndex);
        page.highlighted = false;
        // The count is kept so update can tell that new messages came.
        shownCount = page.received;
        Vector wrapped = new Vector();
        for (int i = 0; i < page.messages.size(); i++) {
            // Lines wrap to the width less 16, which leaves the 8-pixel margin paintScene uses on
            // each side.
            String[] parts = AppCanvas.font.wrap((String) page.messages.elementAt(i), AppCanvas.width - 16);
            for (int j = 0; j < parts.length; j++) {
                wrapped.addElement(parts[j]);
            }
        }
        lines = new String[wrapped.size()];
        wrapped.copyInto(lines);
        // The newest lines are shown: 30 lines with 10 visible gives scroll 20.
        scroll = Math.max(0, lines.length - visibleLines());
        // The page's own key comes first, then "Tulis" on a page that can be written to, otherwise
        // none.
        leftItem = page.leftItem != null ? page.leftItem : page.writable ? new MenuItem("Tulis", new WriteAction(page)) : null;
        rightItem = page.rightItem != null ? page.rightItem : new MenuItem("Kembali", new BackAction());
        focus = leftItem;
        BaseScreen.noticeTimer = 0;
    }

    private int visibleLines() {
        // Height less the key bar, the title row and 16, in lines of text height + 1: (320 - 40 -
        // 14 - 16) / 15 = 16, and never below 1.
        return Math.max(1, (AppCanvas.height - BaseScreen.softKeyBarHeight - AppCanvas.font.textHeight() - 16) / (AppCanvas.font.textHeight() + 1));
    }

    /** Messages that came while the page is shown are wrapped in. */
    public void update() {
        if (getPage(pageIndex).received != shownCount) {
            refresh();
        }
    }

    public void handleInput() {
        if (AppCanvas.keys[4] || AppCanvas.keys[6]) {
            // Adding size - 1 steps back one page without a negative remainder: with 3 pages, 0
            // goes to 2.
            pageIndex = (pageIndex + (AppCanvas.keys[6] ? 1 : pages.size() - 1)) % pages.size();
            refresh();
            // A page change returns before the scroll and soft keys are read this frame.
            return;
        }
        int last = Math.max(0, lines.length - visibleLines());
        if (AppCanvas.keys[2] && scroll > 0) {
            scroll--;
        }
        if (AppCanvas.keys[8] && scroll < last) {
            scroll++;
        }
        super.handleInput();
    }

    public void paintScene(Graphics g) {
        int top = AppCanvas.font.textHeight() + 8;
        Painter.drawPanel(g, 0, 0, AppCanvas.width, AppCanvas.height - BaseScreen.softKeyBarHeight);
        ChatPage page = getPage(pageIndex);
        g.setColor(0x8C4A12);
        g.fillRect(3, 3, AppCanvas.width - 6, top - 4);
        AppCanvas.footerFont.drawText(g, "< " + page.title + " (" + (pageIndex + 1) + "/" + pages.size() + ") >", AppCanvas.centerX, 5, 2);
        int y = top;
        // Only the lines from scroll on that fit are drawn.
        for (int i = scroll; i < lines.length && i < scroll + visibleLines(); i++) {
            AppCanvas.font.drawText(g, lines[i], 8, y, 0);
            y += AppCanvas.font.textHeight() + 1;
        }
        super.paintScene(g);
    }

    /** "Kembali": the page shown before, or the screen the centre was opened from. */
    final class BackAction implements Action {
        public void perform() {
            // A page reached with 4/6 is not among those shown, nor is one that "Bersihkan Pesan"
            // took away: "Kembali" there leaves the centre.
            if (shown.removeElement(getPage(pageIndex)) && shown.size() > 0 && pages.contains(shown.lastElement())) {
                ChatPage previous = (ChatPage) shown.lastElement();
                pageIndex = pages.indexOf(previous);
                refresh();
                return;
            }
            // shown is reset to the log alone, so the next opening starts from it.
            shown.removeAllElements();
            shown.addElement(log);
            pageIndex = 0;
            if (returnScreen != null) {
                returnScreen.show();
            }
        }
    }

    /** "Tulis": asks for a message and sends it to the page's player. */
    static final class WriteAction implements Action {
        private final ChatPage page;

        WriteAction(ChatPage page) {
            this.page = page;
        }

        public void perform() {
            AppCanvas.inputDialog.show("Pesan untuk " + page.title, new SendAction(page), 3);
            // The open box takes the keys, so the map does not walk the player meanwhile.
            AppCanvas.activeInput = AppCanvas.inputDialog;
        }
    }

    static final class SendAction implements Action {
        private final ChatPage page;

        SendAction(ChatPage page) {
            this.page = page;
        }

        public void perform() {
            String text = AppCanvas.inputDialog.textField.getText();
            // Blank messages are neither sent nor added to the page.
            if (text.trim().length() == 0) {
                return;
            }
            TownRequests.getInstance().sendText(page.contactId, text);
            // The own line is stored with "Anda: " in front.
            page.addMessage("Anda: " + text);
            // The page is rewrapped so the new line shows at once.
            MessageCenterScreen.getInstance().refresh();
        }
    }
}
