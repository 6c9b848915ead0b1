package unnamed;

/**
 * Account requests: register (-30), ATM (-23), hotline (5).
 */
public final class FarmManager extends RequestBase {
    private static FarmManager instance;

    public static FarmManager getInstance() {
        if (instance == null) {
            instance = new FarmManager();
        }
        return instance;
    }

    /** A request of the given type whose payload is the bytes given, or none. */
    public void sendCommand(byte type, byte[] payload) {
        beginPacket(type);
        try {
            if (payload != null) {
                outgoing.getStream().write(payload, 0, payload.length);
            }
        } catch (java.io.IOException e) {
        }
        endPacket();
    }
}
