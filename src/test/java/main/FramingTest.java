/*
 * Tests how packets are framed. From an in-memory stream, each packet's reader is limited to its
 * own bytes, and a stream that ends inside a packet throws EOFException. Over a real socket, a
 * server that closes mid-packet leaves the client offline with a notice.
 */
package main;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import unnamed.AccountScreen;
import unnamed.TownRequests;
import unnamed.Network;
import unnamed.NetworkClient;
import unnamed.Packet;

/** The framing's error paths. */
public class FramingTest {
    @Test
    public void aReaderStopsAtItsPacketsEnd() throws Exception {
        // The first packet's reader throws EOFException on an int without reaching the second
        // packet, which still reads as type 8 carrying 7. The third packet ends before its payload
        // does.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(new byte[] {
            9, 0, 0, 0, 2, 1, 2,
            8, 0, 0, 0, 1, 7,
            6, 0, 0, 0, 5, 1, 2}));
        Packet shortOne = Packet.read(in);
        try {
            shortOne.getReader().readInt();
            fail("read past the packet");
        } catch (EOFException e) {
        }
        Packet next = Packet.read(in);
        assertEquals(8, next.type);
        assertEquals(7, next.getReader().readByte());
        try {
            Packet.read(in);
            fail("a cut packet was read");
        } catch (EOFException e) {
        }
    }

    @Test
    public void aConnectionClosedMidPacketGoesOffline() throws Exception {
        Game.start();
        // Port 0 takes a free port, which the first city's only host points to. The bytes written
        // stop inside a packet, and the socket closes when its try block ends.
        try (ServerSocket server = new ServerSocket(0)) {
            GameMidlet.cityHosts = new String[][] {{"localhost"}};
            GameMidlet.cityPorts = new int[][] {{server.getLocalPort()}};
            AccountScreen.getInstance().selectedIndex = 0;
            TownRequests.getInstance().sendCommand(NetworkClient.HOTLINE, null);
            try (Socket s = server.accept()) {
                Game.waitFor(() -> Network.getInstance().isOnline());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeByte(5);
                out.writeInt(10);
                out.writeShort(1);
                out.flush();
            }
            Game.waitFor(() -> Game.dialogText() != null);
            assertEquals("Koneksi terputus.", Game.dialogText());
            assertFalse(Network.getInstance().isOnline());
        }
    }
}
