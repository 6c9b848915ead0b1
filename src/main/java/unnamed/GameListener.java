package unnamed;

/**
 * A screen that sends what the chat box holds.
 */
public interface GameListener {
    void sendChat(String text);
}
