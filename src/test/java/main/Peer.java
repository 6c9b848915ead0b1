package main;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.Farm;
import unnamed.GameLogic;

/** A second player on a plain socket: speaks the protocol to the stand-in and keeps what it receives. */
class Peer {
    final Socket socket;
    final DataOutputStream out;
    /**
     * Each received packet as a type byte and a payload stream, in arrival order.
     */
    final LinkedBlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
    final String name;
    int id;

    interface Body {
        void write(DataOutputStream d) throws Exception;
    }

    /** Registers name, logs in, creates its character and waits for the town's entry (72). */
    Peer(String name) throws Exception {
        this.name = name;
        socket = new Socket("localhost", Game.GAME_PORT);
        out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        // Reads frames made of a type byte, an int length and that many payload bytes. Stops
        // quietly when the socket closes.
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte type = in.readByte();
                    byte[] payload = new byte[in.readInt()];
                    in.readFully(payload);
                    got.add(new Object[] {type, new DataInputStream(new ByteArrayInputStream(payload))});
                }
            } catch (IOException e) {
                // closed
            }
        });
        // A daemon, so the reader does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Registers (-30), then logs in (1) with a client version and 0.
        send(-30, d -> {
            d.writeUTF(name);
            d.writeUTF("Sandi1");
        });
        next(-30);
        send(1, d -> {
            d.writeUTF(name);
            d.writeUTF("Sandi1");
            d.writeUTF("2.5.0");
            d.writeInt(0);
        });
        DataInputStream login = next(1);
        // The login reply has one byte before the id.
        login.readByte();
        id = login.readInt();
        // Creates the character (2) and then waits for the town's entry (72).
        send(2, d -> {
            d.writeByte(1);
            d.writeByte(0);
        });
        next(72);
    }

    void send(int type, Body body) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The body is built first so that its length can be written ahead of it.
        body.write(new DataOutputStream(b));
        // Locked so that packets sent from several threads do not interleave.
        synchronized (out) {
            out.writeByte(type);
            out.writeInt(b.size());
            b.writeTo(out);
            out.flush();
        }
    }

    /** The payload of the next packet of this type (others are dropped). */
    DataInputStream next(int type) throws Exception {
        // Waits up to 15 s. Every packet of another type taken in the meantime is lost.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Object[] p = got.poll(200, TimeUnit.MILLISECONDS);
            if (p != null && (Byte) p[0] == (byte) type) {
                return (DataInputStream) p[1];
            }
        }
        throw new AssertionError("no packet " + type);
    }

    /** The rest of the next packet of type that starts with the MIDlet player's id. */
    DataInputStream fromMe(int type) throws Exception {
        while (true) {
            DataInputStream in = next(type);
            // The id is read off, so the returned stream starts after it. Packets from other
            // players are dropped.
            if (in.readInt() == GameMidlet.player.id) {
                return in;
            }
        }
    }

    /** True when no packet of type comes from the MIDlet's player within 5 s. */
    boolean silent(int type) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Object[] p = got.poll(200, TimeUnit.MILLISECONDS);
            // Consumes every packet it polls, whether or not it matches.
            if (p != null && (Byte) p[0] == (byte) type && ((DataInputStream) p[1]).readInt() == GameMidlet.player.id) {
                return false;
            }
        }
        return true;
    }

    /** This player as the MIDlet's town shows it. */
    Farm farm() throws Exception {
        // Waits up to 10 s for this player to appear in the MIDlet's town.
        Game.waitFor(() -> GameLogic.findFarm(id) != null);
        return GameLogic.findFarm(id);
    }
}
