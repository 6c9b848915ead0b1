/*
 * Builds an outgoing request: beginPacket starts a fresh Packet of the given type, the write
 * methods append fields to its stream in call order, and endPacket hands it to the shared
 * NetworkClient. Calls must follow that order, since a write before any beginPacket meets a null
 * outgoing. Write errors are swallowed, so a field can go missing without notice.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds a request: beginPacket, the fields, then endPacket sends it.
 */
public abstract class RequestBase {
    /**
     * Replaced by each beginPacket. endPacket does not clear it, so a second endPacket sends the
     * same Packet again.
     */
    protected Packet outgoing;

    public void beginPacket(byte type) {
        outgoing = new Packet(type);
    }

    public void endPacket() {
        NetworkClient.getInstance().send(outgoing);
    }

    /** One byte. */
    public void writeValue(int value) {
        try {
            // writeByte keeps only the low eight bits, so 300 goes out as 44.
            outgoing.getStream().writeByte(value);
        } catch (IOException e) {
        }
    }

    public void writeShortValue(short value) {
        try {
            outgoing.getStream().writeShort(value);
        } catch (IOException e) {
        }
    }

    public void writeInt(int value) {
        try {
            outgoing.getStream().writeInt(value);
        } catch (IOException e) {
        }
    }

    public void writeString(String value) {
        try {
            outgoing.getStream().writeUTF(value);
        } catch (IOException e) {
        }
    }
}
