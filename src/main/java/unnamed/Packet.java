package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One message of the game protocol, in either direction. On the wire it is the type (one signed
 * byte), the payload's length (an int) and the payload.
 */
public final class Packet {
    public int type;
    private byte[] payload;
    private ByteArrayOutputStream bytes;
    private DataOutputStream stream;
    private DataInputStream reader;

    /** A packet to fill through getStream(). */
    public Packet(byte type) {
        this.type = type;
        bytes = new ByteArrayOutputStream();
        stream = new DataOutputStream(bytes);
    }

    /**
     * A received packet. It has only a payload and no write stream, so only packets from the
     * public constructor can be written.
     */
    private Packet(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }

    public DataOutputStream getStream() {
        return stream;
    }

    /** Reads this packet's payload and nothing past it. */
    public DataInputStream getReader() {
        if (reader == null) {
            // For a packet being built, this reads what was written so far. The reader is made
            // once, so later writes are not seen.
            reader = new DataInputStream(new ByteArrayInputStream(payload != null ? payload : bytes.toByteArray()));
        }
        return reader;
    }

    public void write(DataOutputStream out) throws IOException {
        byte[] data = bytes.toByteArray();
        // Only the low 8 bits of type are sent.
        out.writeByte(type);
        // For example, a 6-byte payload takes 1 + 4 + 6 = 11 bytes on the wire.
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    /** The next packet of in; EOFException when the stream ends, even inside a packet. */
    public static Packet read(DataInputStream in) throws IOException {
        // Signed, so negative types such as REGISTER (-30) come back as sent.
        int type = in.readByte();
        int length = in.readInt();
        // A negative length is refused before the array is made. readFully then waits for all
        // length bytes.
        if (length < 0) {
            throw new IOException("bad length " + length);
        }
        byte[] payload = new byte[length];
        in.readFully(payload);
        return new Packet(type, payload);
    }
}
