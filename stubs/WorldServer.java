import java.io.*;

/** The stand-in server's part for the town: areas, the players in each, and what they do. */
final class WorldServer implements GameServer.Part {
    final GameServer server;

    WorldServer(GameServer server) {
        this.server = server;
    }

    public boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        return false;
    }
}
