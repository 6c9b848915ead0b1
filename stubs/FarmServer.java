import java.io.*;

/** The stand-in server's part for the farms: plots, crops, animals, warehouse. */
final class FarmServer implements GameServer.Part {
    final GameServer server;

    FarmServer(GameServer server) {
        this.server = server;
    }

    public boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        return false;
    }
}
