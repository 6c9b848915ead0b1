import java.io.*;

/** The stand-in server's part for the auto and VIP tools, the ID shop, trade, buy-slot, ATM and exchange. */
final class ToolServer implements GameServer.Part {
    final GameServer server;

    ToolServer(GameServer server) {
        this.server = server;
    }

    public boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        return false;
    }
}
