package unnamed;

import java.util.Vector;

/**
 * A page of the message centre (MessageCenterScreen): a title, the messages, and the two soft-key items it
 * offers (a friend request's "Setuju" and "Menolak"; null for the defaults). contactId is the
 * player a private chat goes to, -2 for pages that are not a chat. A highlighted page has news.
 */
public final class ChatPage {
    public String title;
    public int contactId;
    public MenuItem leftItem;
    public MenuItem rightItem;
    public boolean highlighted;
    public Vector messages = new Vector();
    /** Whether the player can write on this page ("Tulis"). */
    public boolean writable;
    /** How many messages came, including the ones dropped. */
    public int received;

    public ChatPage(String title, int contactId, MenuItem leftItem, MenuItem rightItem, boolean writable) {
        this.title = title;
        this.contactId = contactId;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.writable = writable;
    }

    /**
     * Removes every message, yet received still goes up by one.
     */
    public void clear() {
        messages.removeAllElements();
        received++;
    }

    /** Adds a message; each line of it ("\n") is kept apart. Only the last 50 are kept. */
    public void addMessage(String text) {
        int start = 0;
        int end;
        // Splits on each newline: "a\nb\n" adds "a", "b" and a trailing empty line.
        while ((end = text.indexOf('\n', start)) >= 0) {
            messages.addElement(text.substring(start, end));
            start = end + 1;
        }
        messages.addElement(text.substring(start));
        // The oldest lines go first; the cap of 50 counts lines, not messages.
        while (messages.size() > 50) {
            messages.removeElementAt(0);
        }
        received++;
        highlighted = true;
    }
}
