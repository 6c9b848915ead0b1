import java.io.*;

/** The stand-in server's part for the houses: districts, furniture, floor, wallpaper, password, visitors. */
final class HouseServer implements GameServer.Part {
    final GameServer server;

    HouseServer(GameServer server) {
        this.server = server;
    }

    public boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        return false;
    }
}
