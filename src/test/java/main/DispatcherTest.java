/*
 * Feeds hand-built packets to the world dispatcher and checks that an unknown type, a truncated
 * area entry and an empty message change nothing. A well-formed message sent after them must still
 * show its dialog.
 */
package main;

import static org.junit.Assert.*;

import java.io.*;

import org.junit.Test;

import unnamed.Packet;
import unnamed.PlayerSession;
import unnamed.VisitMenuScreen;

/** The world dispatcher (PlayerSession) reads on past packets it doesn't know or that end early. */
public class DispatcherTest {
    private static Packet packet(int type, byte[] payload) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        // Frames the packet as a type byte, the payload length as an int and the payload, the
        // layout Packet.read then parses.
        d.writeByte(type);
        d.writeInt(payload.length);
        d.write(payload);
        return Packet.read(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
    }

    @Test
    public void unknownAndShortPacketsLeaveTheReaderGoing() throws Exception {
        Game.start();
        PlayerSession session = PlayerSession.getInstance();
        session.handlePacket(packet(120, new byte[] {1, 2, 3}));
        // An area entry cut after its first byte enters nothing.
        session.handlePacket(packet(72, new byte[] {0}));
        session.handlePacket(packet(99, new byte[0]));
        // None of the malformed packets may have moved the game to the visit menu.
        assertNotSame(VisitMenuScreen.getInstance(), AppCanvas.currentScreen);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Both streams write into b in turn, giving the UTF text and then the int -1 that a
        // message carries after it.
        new DataOutputStream(b).writeUTF("Halo");
        new DataOutputStream(b).writeInt(-1);
        session.handlePacket(packet(99, b.toByteArray()));
        Game.waitFor(() -> "Halo".equals(Game.dialogText()));
    }
}
