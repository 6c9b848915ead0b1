package unnamed;

/**
 * World requests: moving, chat, actions, friends, shops and area changes.
 */
public final class EmoteSender extends RequestBase {
    static EmoteSender instance;

    public static EmoteSender getInstance() {
        if (instance == null) {
            instance = new EmoteSender();
        }
        return instance;
    }
}
