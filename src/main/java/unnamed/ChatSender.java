package unnamed;

/**
 * A screen that sends what the chat box holds.
 */
public interface ChatSender {
    /**
     * Called with the chat box's text; the implementing screen sends it.
     */
    void sendChat(String text);
}
