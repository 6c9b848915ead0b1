import java.io.*;

/** The stand-in server's part for the card-table club: rooms, tables, seats and the games. */
final class TableServer implements GameServer.Part {
    final GameServer server;

    TableServer(GameServer server) {
        this.server = server;
    }

    public boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        return false;
    }
}
