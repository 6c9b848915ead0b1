import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * The stand-in server's part for the houses (not the real server): each account's house with its
 * district and type, its furniture (cell, rotation), floor and wallpaper, password and visitors;
 * the tile catalog and the tile sheet (a blank placeholder PNG). The furniture prices are those
 * of the client's /data/furniture.
 */
final class HouseServer implements GameServer.Part {
    // Request and reply types (the client's GameRequests constants); each reply has the type of
    // its request, AREA is sent when a player enters the housing area (enter).
    static final byte TILE_SHEET = (byte) 0xB7, ITEM_POSITION = (byte) 0xB9, DISTRICTS = (byte) 0xBD,
            VISIT = (byte) 0xBF, CATALOG = (byte) 0xD5;
    static final byte AREA = -100, BUY = -101, MOVE = -102, ROTATE = -103, SELL = -104, FLOOR = -105,
            PAY = -106, KICK = -107, PASSWORD = -108;
    /**
     * The town's (WorldServer) player arriving in and leaving the area the client is in, and the
     * steps, status and chat, which the others in the same house get.
     */
    static final byte ARRIVE = 73, LEAVE = 74, POSITION = 75, CHAT = 76, STATUS = 0x39;

    static final int DISTRICT_COUNT = 3, WIDTH = 10, HEIGHT = 8;
    static final short SHEET_VERSION = 1;
    /**
     * The tile sheet: 0..2 floor, 3..5 wallpaper (WALL_LIMIT is the first wall tile), 6 a wall the
     * cursor can't enter, 7 (the last) the door.
     */
    static final int WALL_LIMIT = 3, BLOCKED = 6, DOOR = 7, TILE_COUNT = 8;
    static final String[] TILE_NAMES = {"Lantai Kayu", "Lantai Keramik", "Lantai Karpet", "Wallpaper Krem",
            "Wallpaper Biru", "Wallpaper Bunga", "Tembok", "Pintu"};
    /** Coin and gold price of each tile; -1, -1 is not for sale. */
    static final int[][] TILE_PRICES = {{0, 0}, {200, 2}, {300, 3}, {0, 0}, {200, 2}, {300, 3}, {-1, -1}, {-1, -1}};

    static final class Piece {
        int itemId, x, y, variant;
    }

    static final class House {
        final int ownerId;
        int district;
        /** The house type picks its map; here it is its district's. */
        int type;
        short[] tiles = new short[WIDTH * HEIGHT];
        final List<Piece> pieces = new ArrayList<>();
        String password = "";
        /** New floor and wallpaper waiting for PAY, and their price. */
        short[] pending;
        int pendingCoin, pendingGold;

        House(int ownerId, int district) {
            this.ownerId = ownerId;
            this.district = district;
            this.type = district;
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    tiles[y * WIDTH + x] = (short) (y < 2 ? WALL_LIMIT : y == HEIGHT - 1 && (x == 4 || x == 5) ? DOOR : 0);
                }
            }
        }
    }

    final GameServer server;
    /** Houses by owner id. */
    final Map<Integer, House> houses = new HashMap<>();
    /** The house each session is in. */
    final Map<GameServer.Session, House> inside = new HashMap<>();
    /** Furniture prices by id: coin, gold. */
    final Map<Integer, int[]> furniture = new HashMap<>();
    byte[] sheet;

    HouseServer(GameServer server) {
        this.server = server;
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("furniture", "src/main/resources/data/furniture")), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split(":");
                if (f.length >= 11) {
                    furniture.put(Integer.parseInt(f[0]), new int[] {Integer.parseInt(f[6]), Integer.parseInt(f[7])});
                }
            }
        } catch (IOException e) {
            System.out.println("no furniture list: " + e);
        }
    }

    /** The server's house part, for the town's screen change (enter, leaveHouse) and friend list (districtOf). */
    static HouseServer of(GameServer server) {
        for (GameServer.Part part : server.parts) {
            if (part instanceof HouseServer) {
                return (HouseServer) part;
            }
        }
        return null;
    }

    /** The district of the account's house, -1 when it has none. */
    synchronized int districtOf(int accountId) {
        House h = houses.get(accountId);
        return h == null ? -1 : h.district;
    }

    /** The session goes into the housing area (screen 11): it leaves any house; its own house is made on the first time. */
    synchronized void enter(GameServer.Session s) throws IOException {
        leaveHouse(s);
        House own = houses.computeIfAbsent(s.account.id, id -> new House(id, 0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeByte(own.district);
        p.writeShort(SHEET_VERSION);
        p.writeByte(DISTRICT_COUNT);
        s.reply(AREA, bytes);
    }

    /** The session is no longer in the house it was in; the others there see it go. */
    synchronized void leaveHouse(GameServer.Session s) throws IOException {
        House h = inside.remove(s);
        if (h == null) {
            return;
        }
        for (GameServer.Session other : occupants(h)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeInt(s.account.id);
            other.reply(LEAVE, bytes);
        }
    }

    public void leave(GameServer.Session s) {
        try {
            leaveHouse(s);
        } catch (IOException e) {
            // the others' connections are gone too
        }
    }

    /** The others in the house the session is in (who see its steps and chat), or null when it is in none. */
    synchronized List<GameServer.Session> roommates(GameServer.Session s) {
        House h = inside.get(s);
        if (h == null) {
            return null;
        }
        List<GameServer.Session> list = occupants(h);
        list.remove(s);
        return list;
    }

    List<GameServer.Session> occupants(House h) {
        List<GameServer.Session> list = new ArrayList<>();
        for (Map.Entry<GameServer.Session, House> e : inside.entrySet()) {
            if (e.getValue() == h) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    public synchronized boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        if (s.account == null) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        House own = houses.get(s.account.id);
        switch (type) {
            case POSITION:
            case STATUS:
            case CHAT: {
                House h = inside.get(s);
                if (h == null) {
                    return false;
                }
                p.writeInt(s.account.id);
                if (type == POSITION) {
                    p.writeShort(in.readShort());
                    p.writeShort(in.readShort());
                    p.writeByte(in.readByte());
                } else if (type == STATUS) {
                    p.writeByte(in.readByte());
                } else {
                    p.writeUTF(in.readUTF());
                }
                for (GameServer.Session other : occupants(h)) {
                    if (other != s || type == CHAT) {
                        other.reply(type, bytes);
                    }
                }
                return true;
            }
            case TILE_SHEET:
                byte[] png = sheet();
                p.writeShort(WALL_LIMIT);
                p.writeInt(png.length);
                p.write(png);
                break;
            case CATALOG:
                p.writeShort(TILE_COUNT);
                for (int i = 0; i < TILE_COUNT; i++) {
                    p.writeUTF(TILE_NAMES[i]);
                    p.writeInt(TILE_PRICES[i][0]);
                    p.writeInt(TILE_PRICES[i][1]);
                }
                break;
            case DISTRICTS: {
                in.readByte();
                p.writeShort(s.account.friends.size());
                for (int id : s.account.friends) {
                    p.writeInt(id);
                    p.writeByte(districtOf(id));
                }
                break;
            }
            case VISIT: {
                int ownerId = in.readInt();
                House h = ownerId == s.account.id ? houses.computeIfAbsent(ownerId, id -> new House(id, 0)) : houses.get(ownerId);
                if (h == null) {
                    p.writeByte(0);
                    p.writeUTF("Teman ini belum punya rumah.");
                } else if (ownerId != s.account.id && !h.password.isEmpty()) {
                    p.writeByte(2);
                    p.writeInt(ownerId);
                } else {
                    enterHouse(s, h, p);
                }
                break;
            }
            case PASSWORD: {
                int ownerId = in.readInt();
                String password = in.readUTF();
                if (ownerId == s.account.id) {
                    if (own == null) {
                        return true;
                    }
                    own.password = password;
                    p.writeUTF(password.isEmpty() ? "Sandi dihapus, rumah terbuka." : "Rumah dikunci dengan sandi.");
                    break;
                }
                House h = houses.get(ownerId);
                if (h == null || !h.password.equals(password)) {
                    p.writeByte(0);
                    p.writeUTF("Sandi salah.");
                } else {
                    enterHouse(s, h, p);
                }
                s.reply(VISIT, bytes);
                return true;
            }
            case ITEM_POSITION:
            case MOVE:
            case ROTATE: {
                int itemId = in.readShort();
                int fromX = in.readByte();
                int fromY = in.readByte();
                int toX = type == ROTATE ? fromX : in.readByte();
                int toY = type == ROTATE ? fromY : in.readByte();
                int variant = in.available() > 0 ? in.readByte() : -1;
                Piece piece = own == null ? null : find(own, itemId, fromX, fromY);
                if (piece != null) {
                    piece.x = toX;
                    piece.y = toY;
                    if (variant != -1) {
                        piece.variant = variant;
                    }
                }
                // The client moves the piece itself; nothing goes back.
                return true;
            }
            case BUY: {
                int itemId = in.readShort();
                int x = in.readByte();
                int y = in.readByte();
                int currency = in.readByte();
                int[] price = furniture.get(itemId);
                String refused = own == null || inside.get(s) != own ? "Anda tidak di rumah Anda." : price == null ? "Barang ini tidak dijual."
                        : !pay(s.account, currency, price[currency == 0 ? 0 : 1]) ? (currency == 0 ? "Koin Anda tidak cukup." : "Emas Anda tidak cukup.") : null;
                if (refused != null) {
                    p.writeByte(0);
                    p.writeUTF(refused);
                    break;
                }
                Piece piece = new Piece();
                piece.itemId = itemId;
                piece.x = x;
                piece.y = y;
                own.pieces.add(piece);
                writePiece(p, piece);
                p.writeInt(s.account.money);
                p.writeInt(s.account.gold);
                break;
            }
            case SELL: {
                int itemId = in.readShort();
                int x = in.readByte();
                int y = in.readByte();
                Piece piece = own == null ? null : find(own, itemId, x, y);
                if (piece == null) {
                    p.writeByte(0);
                    p.writeUTF("Tidak ada barang disini.");
                    break;
                }
                own.pieces.remove(piece);
                int[] price = furniture.get(itemId);
                // A piece sells for half its coin price.
                s.account.money += price == null ? 0 : price[0] / 2;
                writePiece(p, piece);
                p.writeInt(s.account.money);
                p.writeInt(s.account.gold);
                break;
            }
            case FLOOR: {
                short[] tiles = new short[in.readShort()];
                for (int i = 0; i < tiles.length; i++) {
                    tiles[i] = in.readShort();
                }
                if (own == null || tiles.length != own.tiles.length) {
                    writeConfirm(p, s, 2, "Lantai dan wallpaper tidak dapat diubah.", 0, 0);
                    break;
                }
                int coin = 0;
                int gold = 0;
                boolean changed = false;
                for (int i = 0; i < tiles.length; i++) {
                    short old = own.tiles[i];
                    // The client draws the door with the tile above it; the door stays.
                    if (old == DOOR || tiles[i] == old) {
                        tiles[i] = old;
                        continue;
                    }
                    if (tiles[i] < 0 || tiles[i] >= TILE_COUNT || TILE_PRICES[tiles[i]][0] < 0 || TILE_PRICES[old][0] < 0
                            || (tiles[i] < WALL_LIMIT) != (old < WALL_LIMIT)) {
                        writeConfirm(p, s, 2, "Anda tidak dapat menaruh barang disini.", 0, 0);
                        s.reply(type, bytes);
                        return true;
                    }
                    changed = true;
                    coin += TILE_PRICES[tiles[i]][0];
                    gold += TILE_PRICES[tiles[i]][1];
                }
                if (!changed || coin == 0 && gold == 0) {
                    own.tiles = tiles;
                    own.pending = null;
                    writeConfirm(p, s, 1, changed ? "Lantai dan wallpaper sudah diganti." : "Tidak ada yang diubah.", 0, 0);
                    break;
                }
                own.pending = tiles;
                own.pendingCoin = coin;
                own.pendingGold = gold;
                writeConfirm(p, s, 0, "Biaya " + coin + " koin atau " + gold + " emas. Bayar?", coin, gold);
                break;
            }
            case PAY: {
                int currency = in.readByte();
                if (own == null || own.pending == null || currency == -1) {
                    if (own != null) {
                        own.pending = null;
                    }
                    writeConfirm(p, s, 2, "Lantai dan wallpaper tidak diubah.", 0, 0);
                    break;
                }
                if (!pay(s.account, currency, currency == 0 ? own.pendingCoin : own.pendingGold)) {
                    own.pending = null;
                    writeConfirm(p, s, 2, currency == 0 ? "Koin Anda tidak cukup." : "Emas Anda tidak cukup.", 0, 0);
                    break;
                }
                own.tiles = own.pending;
                own.pending = null;
                writeConfirm(p, s, 1, "Lantai dan wallpaper sudah diganti.", 0, 0);
                break;
            }
            case KICK: {
                int visitorId = in.readInt();
                GameServer.Session visitor = null;
                for (GameServer.Session other : occupants(own == null ? null : own)) {
                    if (other.account.id == visitorId && visitorId != s.account.id) {
                        visitor = other;
                    }
                }
                if (own == null || visitor == null) {
                    return true;
                }
                inside.remove(visitor);
                p.writeInt(visitorId);
                p.writeUTF("Anda diusir dari rumah ini.");
                visitor.reply(KICK, bytes);
                for (GameServer.Session other : occupants(own)) {
                    ByteArrayOutputStream told = new ByteArrayOutputStream();
                    DataOutputStream t = new DataOutputStream(told);
                    t.writeInt(visitorId);
                    t.writeUTF(visitor.account.name + " diusir dari rumah.");
                    other.reply(KICK, told);
                }
                return true;
            }
            default:
                return false;
        }
        s.reply(type, bytes);
        return true;
    }

    /** Takes the price off in coins (0) or gold (1); false when there isn't enough or it can't be paid so. */
    static boolean pay(GameServer.Account a, int currency, int price) {
        if (price < 0 || (currency == 0 ? a.money : a.gold) < price) {
            return false;
        }
        if (currency == 0) {
            a.money -= price;
        } else {
            a.gold -= price;
        }
        return true;
    }

    static Piece find(House h, int itemId, int x, int y) {
        for (Piece piece : h.pieces) {
            if (piece.itemId == itemId && piece.x == x && piece.y == y) {
                return piece;
            }
        }
        return null;
    }

    /** byte 1, short item, byte x, byte y, byte rotation. */
    static void writePiece(DataOutputStream p, Piece piece) throws IOException {
        p.writeByte(1);
        p.writeShort(piece.itemId);
        p.writeByte(piece.x);
        p.writeByte(piece.y);
        p.writeByte(piece.variant);
    }

    /** short kind (0 asks to pay, 1 done, 2 refused), UTF text, int coin cost, int gold cost, int money, int gold. */
    static void writeConfirm(DataOutputStream p, GameServer.Session s, int kind, String text, int coin, int gold) throws IOException {
        p.writeShort(kind);
        p.writeUTF(text);
        p.writeInt(coin);
        p.writeInt(gold);
        p.writeInt(s.account.money);
        p.writeInt(s.account.gold);
    }

    /** Puts the session in the house: the house goes to it (VISIT kind 1), it goes to the others there. */
    void enterHouse(GameServer.Session s, House h, DataOutputStream p) throws IOException {
        leaveHouse(s);
        inside.put(s, h);
        int doorX = -1;
        int doors = 0;
        for (int x = 0; x < WIDTH; x++) {
            if (h.tiles[(HEIGHT - 1) * WIDTH + x] == DOOR) {
                doorX = doorX == -1 ? x * 24 : doorX;
                doors++;
            }
        }
        int spawnX = doorX + doors * 24 / 2;
        int spawnY = HEIGHT * 24 - 30;
        p.writeByte(1);
        p.writeByte(h.type);
        p.writeInt(h.ownerId);
        p.writeByte(WIDTH);
        p.writeShort(h.tiles.length);
        for (short tile : h.tiles) {
            p.writeShort(tile);
        }
        p.writeByte(h.pieces.size());
        for (Piece piece : h.pieces) {
            p.writeShort(piece.itemId);
            p.writeShort(piece.x * 24);
            p.writeShort(piece.y * 24);
            p.writeByte(piece.variant);
        }
        List<GameServer.Session> visitors = occupants(h);
        p.writeByte(visitors.size());
        for (GameServer.Session v : visitors) {
            p.writeInt(v.account.id);
            p.writeUTF(v.account.name);
            p.writeShort(spawnX);
            p.writeShort(spawnY);
            p.writeByte(v.account.items.length);
            for (short item : v.account.items) {
                p.writeShort(item);
            }
        }
        for (GameServer.Session other : visitors) {
            if (other != s) {
                other.reply(ARRIVE, arrival(s.account, spawnX, spawnY));
            }
        }
    }

    /**
     * A player as the town's ARRIVE carries it: int id, UTF name, byte gender, short x, short y,
     * byte direction, byte status, byte n, n * short item, short pet (-1), byte condition, short value.
     */
    static ByteArrayOutputStream arrival(GameServer.Account a, int x, int y) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeInt(a.id);
        p.writeUTF(a.name);
        p.writeByte(a.gender);
        p.writeShort(x);
        p.writeShort(y);
        p.writeByte(0);
        p.writeByte(0);
        p.writeByte(a.items.length);
        for (short item : a.items) {
            p.writeShort(item);
        }
        p.writeShort(-1);
        p.writeByte(0);
        p.writeShort(0);
        return bytes;
    }

    /** The tile sheet: a blank placeholder PNG, one column of TILE_COUNT 24-px tiles. */
    byte[] sheet() throws IOException {
        if (sheet == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(24, 24 * TILE_COUNT, BufferedImage.TYPE_INT_ARGB), "png", png);
            sheet = png.toByteArray();
        }
        return sheet;
    }
}
