/*
 * Stand-in game server, for running and testing the client on this machine. It is not the real
 * server: it keeps its accounts in memory while it runs and answers the requests the client sends.
 *
 *   javac -d target/stubs stubs/*.java && java -cp target/stubs GameServer [gamePort] [httpPort]
 *   (defaults 19128 and 8080)
 *
 * Game protocol, both ways: type (signed byte), payload length (int), payload (Java DataOutput).
 * The HTTP port serves the city list (/cities.txt, every server pointing at this machine) and,
 * as the proxy the emulator's JVM is pointed at (http.proxyHost/http.proxyPort), the item list
 * the client fetches from its fixed address (/js.js).
 */
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class GameServer {
    // Request types; each reply has the type of its request.
    static final byte LOGIN = 1, CREATE = 2, HOTLINE = 5, REGISTER = -30;

    /** A part of the world; each answers the request types it knows, in its own file. */
    interface Part {
        /** Answers the request of this type; false when the type isn't this part's. */
        boolean handle(Session s, byte type, DataInputStream in) throws IOException;

        /** The session's connection is gone. */
        default void leave(Session s) {
        }
    }

    final Part[] parts = {new WorldServer(this), new FarmServer(this), new HouseServer(this), new TableServer(this), new ToolServer(this)};

    static class Account {
        final int id;
        final String name;
        String password;
        int money = 5000;
        int gender;
        short[] items = new short[0];
        /** Experience won at the card tables (TableServer). */
        int exp;
        /** The second currency (emas); money is the coins. */
        int gold = 100;
        /** The town area the player is in or returns to, and where it stands there (-1 its spawn). */
        int area;
        int x = -1, y = -1, direction;
        /** The town's per-account state (WorldServer): status, condition, pet, container, friends, stats. */
        int status, condition, conditionValue;
        short pet = -1;
        int capacity = 10;
        final List<Short> container = new ArrayList<>();
        final Set<Integer> friends = new HashSet<>();
        final short[] stats = {80, 10, 10, 10, 10, 10};

        Account(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    final Map<String, Account> accounts = new HashMap<>();
    /** The connections, logged in or not. */
    final List<Session> sessions = new java.util.concurrent.CopyOnWriteArrayList<>();
    final String hotline;
    final int gamePort;

    GameServer(int gamePort, String hotline) {
        this.gamePort = gamePort;
        this.hotline = hotline;
    }

    public static void main(String[] args) throws Exception {
        int gamePort = args.length > 0 ? Integer.parseInt(args[0]) : 19128;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        GameServer server = new GameServer(gamePort, System.getProperty("hotline", "0800-1234"));
        server.serveHttp(httpPort);
        ServerSocket socket = new ServerSocket(gamePort, 50, InetAddress.getLoopbackAddress());
        System.out.println("game server on " + gamePort + ", http on " + httpPort);
        while (true) {
            Socket client = socket.accept();
            new Thread(() -> server.serve(client)).start();
        }
    }

    void serveHttp(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals("/cities.txt")) {
                body = cityList().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/js.js")) {
                body = Files.readAllBytes(Paths.get(System.getProperty("items", "stubs/js.js")));
            } else if (exchange.getRequestURI().getHost() != null) {
                // Any other page the client fetches through the proxy (the town's "Info Update").
                body = "Info Update: server percobaan.".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
    }

    /** Cities and their servers, "*" before each city and "name:host:port" lines, with CRLF. */
    String cityList() {
        StringBuilder b = new StringBuilder("Kota\r\n");
        String[] cities = {"Jakarta", "Bandung"};
        for (String city : cities) {
            b.append('*').append(city).append("\r\n");
            for (int i = 1; i <= 2; i++) {
                b.append(city).append(' ').append(i).append(":localhost:").append(gamePort).append("\r\n");
            }
        }
        return b.toString();
    }

    void serve(Socket socket) {
        Session session = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            session = new Session(out);
            sessions.add(session);
            while (true) {
                byte type = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                session.handle(type, new DataInputStream(new ByteArrayInputStream(payload)));
            }
        } catch (IOException e) {
            // connection closed
        }
        sessions.remove(session);
        for (Part part : parts) {
            if (session != null) {
                part.leave(session);
            }
        }
    }

    class Session {
        final DataOutputStream out;
        Account account;

        Session(DataOutputStream out) {
            this.out = out;
        }

        void reply(byte type, ByteArrayOutputStream payload) throws IOException {
            synchronized (out) {
                out.writeByte(type);
                out.writeInt(payload.size());
                payload.writeTo(out);
                out.flush();
            }
        }

        void handle(byte type, DataInputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream p = new DataOutputStream(bytes);
            switch (type) {
                case REGISTER: {
                    String name = in.readUTF().trim().toLowerCase();
                    String password = in.readUTF();
                    synchronized (accounts) {
                        if (name.isEmpty() || password.isEmpty()) {
                            p.writeBoolean(false);
                            p.writeUTF("Akun dan sandi harus diisi.");
                        } else if (accounts.containsKey(name)) {
                            p.writeBoolean(false);
                            p.writeUTF("Akun " + name + " sudah dipakai.");
                        } else {
                            accounts.put(name, new Account(accounts.size() + 1, name, password));
                            p.writeBoolean(true);
                            p.writeUTF("Akun " + name + " berhasil dibuat.");
                        }
                    }
                    break;
                }
                case LOGIN: {
                    String name = in.readUTF().trim().toLowerCase();
                    String password = in.readUTF();
                    in.readUTF(); // version
                    in.readInt(); // session id
                    Account a;
                    synchronized (accounts) {
                        a = accounts.get(name);
                    }
                    if (a == null || !a.password.equals(password)) {
                        p.writeByte(0);
                        p.writeUTF(a == null ? "Akun " + name + " tidak ada." : "Sandi salah.");
                    } else {
                        account = a;
                        p.writeByte(1);
                        p.writeInt(a.id);
                        p.writeUTF(a.name);
                        p.writeInt(a.money);
                        p.writeByte(a.gender);
                        p.writeByte(a.items.length);
                        for (short item : a.items) {
                            p.writeShort(item);
                        }
                    }
                    break;
                }
                case CREATE: {
                    if (account == null) {
                        p.writeBoolean(false);
                        p.writeUTF("Belum masuk.");
                    } else {
                        int gender = in.readByte();
                        short[] items = new short[in.readByte()];
                        for (int i = 0; i < items.length; i++) {
                            items[i] = in.readShort();
                        }
                        if (gender != 1 && gender != 2) {
                            p.writeBoolean(false);
                            p.writeUTF("Jenis kelamin tidak dikenal.");
                        } else {
                            account.gender = gender;
                            account.items = items;
                            p.writeBoolean(true);
                            p.writeUTF("Karakter " + account.name + " selesai.");
                        }
                    }
                    break;
                }
                case HOTLINE:
                    p.writeUTF(hotline);
                    break;
                default:
                    // Each part reads the payload from its start, whatever a part before it read.
                    in.mark(Integer.MAX_VALUE);
                    for (Part part : parts) {
                        if (part.handle(this, type, in)) {
                            return;
                        }
                        in.reset();
                    }
                    System.out.println("type " + type + " not handled");
                    return;
            }
            reply(type, bytes);
            // A login or a creation that leaves the account with a character enters its area.
            if ((type == LOGIN || type == CREATE) && bytes.toByteArray()[0] == 1 && account.gender != 0) {
                ((WorldServer) parts[0]).enterTown(this);
            }
        }
    }
}
