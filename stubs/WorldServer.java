import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * The stand-in server's part for the town (not the real server): areas 0, 1 and 2 and the club (10), each in
 * instances of up to SLOT_SIZE players, with the players and the NPCs in each; it relays what a
 * player does to the others of its instance (position, status and face, chat, flower, kiss and
 * gift), and keeps friends, details, worn items and the container, the NPCs' shops and lists,
 * the top ten and the daily quest. Coins are Account.money, the second currency (emas) is
 * Account.gold. The items are those of the client's catalog (/data/items), the food of the item
 * list (js.js).
 */
final class WorldServer implements GameServer.Part {
    // Request and reply types (the client's WorldRequests, TownRequests, ItemManager and Shop
    // constants). Each reply has the type of its request; ARRIVE, LEAVE and CONDITION are sent
    // to the others of an instance, MESSAGE is a message and the coins after it (-1 unchanged).
    static final byte AREA = 70, WARP = 71, SCREEN = 72, ARRIVE = 73, LEAVE = 74, POSITION = 75, CHAT = 76,
            PRIVATE = 77, CONFIRM = 78, PICKUP = 79, FRIEND_ADD = 81, FRIEND_ANSWER = 82, DETAILS = 83,
            PROFILE = 84, MOVE_ITEM = 85, DELETE_ITEM = 86, UPGRADE = 87, QUEST_ACTION = 88, REQUEST = 89,
            OPEN_QUEST = 90, CHOICE = 91, FOOD = 92, TRADE = 93, CONTAINER = 94, HOME_VISIT = 95, USE = 96,
            CALL = 97, CONDITION = 98, MESSAGE = 99;
    static final byte STATUS = 0x39, FRIENDS = (byte) 0xEE;

    /** The town's areas 0..AREAS-1, and the club (area 10, warp place 10) where the tables open. */
    static final int AREAS = 3, CLUB = 10, SLOT_SIZE = 20, SLOTS = 3, TILE = 24;
    /** Each area's spawn point (pixels): the walkable tile of its map nearest to (120, 144). */
    final int[][] SPAWN = new int[CLUB + 1][];
    /** Flower (0) and gift (102) cost coins; the kiss (101) is free. */
    static final int FLOWER_PRICE = 10000, GIFT_PRICE = 2000;
    static final int UPGRADE_PRICE = 5000, UPGRADE_STEP = 5, CONTAINER_MAX = 40;
    static final int NPC = 2000000000;
    /** The NPCs: id, name, area, x, y, and the entries of their menus (option id, title). */
    static final Object[][] NPCS = {
            {2000000104, "Toko Ikan", 0, 72, 96, new Object[][]{{11, "Beli Baju"}, {12, "Beli Celana"}}},
            {2000000069, "Toko Hewan", 0, 168, 96, new Object[][]{{13, "Beli Rambut"}, {14, "Beli Wajah"}}},
            {2000000039, "Roda Keberuntungan", 1, 96, 96, new Object[][]{{15, "Undian"}}},
            {2000000107, "Pengemis", 1, 168, 120, new Object[][]{{16, "Beri Uang"}}},
            {2000000125, "Makelar Rumah", 2, 120, 96, new Object[][]{{17, "Info Rumah"}}}};
    /**
     * The catalog item type each option lists; 0 for the options that aren't shops. Options 1..8
     * are the town's shops the client asks for after "Toko" (VisitMenuScreen.pendingAction: 1
     * shop, 2 salon, 3 gift, 6..8 the same in the VIP zone); 11..17 the NPCs' options. Option 5,
     * the mystery shop (ItemManager.LUCKY_DRAW), answers category 0 and no ids: the client then lists
     * each item of that shop category that has a price in the catalog, and so does the stand-in.
     */
    static final int[] OPTION_TYPE = {0, 20, 50, 60, 0, 0, 20, 50, 60, 0, 0, 20, 10, 50, 30, 20, 0, 0};
    /** The lists the choices answer: option lists are 1..17, the top tens 101..103, the quest 200. */
    static final int MYSTERY = 5, LOTTERY = 15, BEGGAR = 16, BROKER = 17, TOP_TEN = 100, QUEST = 200;
    static final int LOTTERY_CATEGORY = 99;
    static final int[] BEGGAR_GIFTS = {100, 1000};
    static final String[] QUEST_STEPS = {"Berikan bunga", "Cium", "Kirim hadiah"};
    static final int QUEST_REWARD = 1000;

    final GameServer server;
    /** Where each session in the town is: area and instance. */
    final Map<GameServer.Session, int[]> where = new HashMap<>();
    /** Friend requests: the asked account id to the ids that asked it. */
    final Map<Integer, Set<Integer>> asked = new HashMap<>();
    /** The quest steps done and rewarded, by account id. */
    final Map<Integer, boolean[]> done = new HashMap<>();
    final Map<Integer, boolean[]> rewarded = new HashMap<>();
    /** The catalog: id to {type, coin price, gold price, shop category (-1 without a catalog price)} and name. */
    final Map<Integer, int[]> catalog = new TreeMap<>();
    final Map<Integer, String> names = new HashMap<>();
    /** The crops of the item list (js.js): id to coin price. */
    final Map<Integer, Integer> crops = new HashMap<>();

    WorldServer(GameServer server) {
        this.server = server;
        readCatalog();
        for (int area : new int[]{0, 1, 2, CLUB}) {
            SPAWN[area] = walkable(area, 120, 144);
        }
        for (Object[] n : NPCS) {
            int[] at = walkable((Integer) n[2], (Integer) n[3], (Integer) n[4]);
            n[3] = at[0];
            n[4] = at[1];
        }
    }

    /**
     * The centre of the walkable tile (walk codes 0, 21, 39) of the area's map (the client's
     * /map/area: byte width, byte height, a byte per tile) nearest to pixel (x, y); (x, y) itself
     * when there is no map.
     */
    static int[] walkable(int area, int x, int y) {
        byte[] map;
        try {
            map = Files.readAllBytes(Paths.get(System.getProperty("maps", "src/main/resources/map"), String.valueOf(area)));
        } catch (IOException e) {
            return new int[]{x, y};
        }
        int width = map[0] & 0xFF;
        int height = map[1] & 0xFF;
        int best = -1;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < width * height && 2 + i < map.length; i++) {
            int code = map[2 + i] & 0xFF;
            int dx = (i % width) * TILE + TILE / 2 - x;
            int dy = (i / width) * TILE + TILE / 2 - y;
            if ((code == 0 || code == 21 || code == 39) && (long) dx * dx + (long) dy * dy < bestDistance) {
                best = i;
                bestDistance = (long) dx * dx + (long) dy * dy;
            }
        }
        return best == -1 ? new int[]{x, y} : new int[]{(best % width) * TILE + TILE / 2, (best / width) * TILE + TILE / 2};
    }

    /** Lines "id:type:gender:status:name" of the catalog and "id:price:kind:name" of the item list. */
    void readCatalog() {
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("catalog", "src/main/resources/data/items")), StandardCharsets.UTF_8)) {
                String[] f = line.split(":");
                if (f.length >= 5) {
                    int id = Integer.parseInt(f[0].trim());
                    int type = Integer.parseInt(f[1].trim());
                    // The catalog's prices (fields 6 and 7 of its long lines), else one from the
                    // item's type: shirts and hair 2000 coins, the others 1000; emas a hundredth.
                    int coin = type >= 20 && type != 30 ? 2000 : 1000;
                    int gold = coin / 100;
                    int category = -1;
                    if (f.length >= 11 && Integer.parseInt(f[6].trim()) + Integer.parseInt(f[7].trim()) > 0) {
                        coin = Integer.parseInt(f[6].trim());
                        gold = Integer.parseInt(f[7].trim());
                        category = Integer.parseInt(f[5].trim());
                    }
                    catalog.put(id, new int[]{type, coin, gold, category});
                    names.put(id, f[4].trim());
                }
            }
            for (String line : Files.readAllLines(Paths.get(System.getProperty("items", "stubs/js.js")), StandardCharsets.UTF_8)) {
                String[] f = line.split(":");
                if (f.length >= 4) {
                    crops.put(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()));
                }
            }
        } catch (IOException | NumberFormatException e) {
            System.out.println("catalog: " + e);
        }
    }

    public synchronized boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        GameServer.Account a = s.account;
        if (a == null) {
            return false;
        }
        in.mark(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        switch (type) {
            case AREA: {
                int area = in.readByte();
                int[] w = where.get(s);
                enter(s, area == CLUB ? CLUB : Math.floorMod(area, AREAS), w != null && w[0] == area ? w[1] + 1 : 0, AREA, -1, -1);
                return true;
            }
            case WARP: {
                int place = in.readInt();
                in.readInt();
                enter(s, place == CLUB ? CLUB : Math.floorMod(place, AREAS), 0, WARP, -1, -1);
                return true;
            }
            case SCREEN: {
                int screen = in.readByte();
                HouseServer houses = HouseServer.of(server);
                if (screen == 8 || screen == 9) {
                    if (houses != null) {
                        houses.leaveHouse(s);
                    }
                    enter(s, a.area, 0, SCREEN, a.x, a.y);
                    return true;
                }
                // The houses and the farm answer the other screens; the town sees the player go.
                leaveTown(s);
                if (screen == 11 && houses != null) {
                    houses.enter(s);
                    return true;
                }
                in.reset();
                return false;
            }
            case POSITION: {
                if (!where.containsKey(s)) {
                    in.reset();
                    return false;
                }
                a.x = in.readShort();
                a.y = in.readShort();
                a.direction = in.readByte();
                p.writeInt(a.id);
                p.writeShort(a.x);
                p.writeShort(a.y);
                p.writeByte(a.direction);
                toOthers(s, POSITION, bytes);
                return true;
            }
            case STATUS: {
                if (!where.containsKey(s)) {
                    in.reset();
                    return false;
                }
                int value = in.readByte();
                if (value < 100) {
                    a.status = value;
                }
                p.writeInt(a.id);
                p.writeByte(value);
                toOthers(s, STATUS, bytes);
                return true;
            }
            case CHAT: {
                if (!where.containsKey(s)) {
                    in.reset();
                    return false;
                }
                p.writeInt(a.id);
                p.writeUTF(in.readUTF());
                toAll(s, CHAT, bytes);
                return true;
            }
            case PRIVATE: {
                int to = in.readInt();
                String text = in.readUTF();
                GameServer.Session other = online(to);
                if (other == null) {
                    message(s, "Pemain tidak online.", -1);
                    return true;
                }
                p.writeInt(a.id);
                p.writeUTF(a.name);
                p.writeUTF(text);
                other.reply(PRIVATE, bytes);
                return true;
            }
            case CONFIRM:
                confirm(s, in.readInt(), in.readByte());
                return true;
            case PICKUP:
                // The stand-in throws no objects on the ground, so there is never one to pick up.
                in.readInt();
                message(s, "Barang sudah tidak ada.", -1);
                return true;
            case FRIEND_ADD:
                friendRequest(s, in.readInt());
                return true;
            case FRIEND_ANSWER:
                friendAnswer(s, in.readInt(), in.readByte() != 0);
                return true;
            case FRIENDS: {
                List<GameServer.Account> friends = new ArrayList<>();
                for (int id : a.friends) {
                    GameServer.Account f = account(id);
                    if (f != null) {
                        friends.add(f);
                    }
                }
                p.writeShort(friends.size());
                for (GameServer.Account f : friends) {
                    p.writeInt(f.id);
                    p.writeUTF(f.name);
                    // The district of the friend's house.
                    p.writeByte(HouseServer.of(server) != null ? HouseServer.of(server).districtOf(f.id) : -1);
                }
                s.reply(FRIENDS, bytes);
                return true;
            }
            case DETAILS: {
                GameServer.Account t = account(in.readInt());
                if (t == null) {
                    message(s, "Pemain tidak ada.", -1);
                    return true;
                }
                details(s, t);
                return true;
            }
            case PROFILE:
                in.readInt();
                profile(s, a);
                return true;
            case MOVE_ITEM:
                moveItem(s, (short) in.readInt(), in.readByte());
                return true;
            case DELETE_ITEM: {
                short item = (short) in.readInt();
                int from = in.readByte();
                if (from == 1) {
                    a.container.remove((Short) item);
                } else if (removeWorn(a, item)) {
                    p.writeInt(a.id);
                    p.writeInt(item);
                    toOthers(s, DELETE_ITEM, bytes);
                }
                return true;
            }
            case UPGRADE:
                in.readByte();
                if (a.capacity >= CONTAINER_MAX) {
                    reply(s, UPGRADE, "Kontainer sudah paling besar (" + a.capacity + ").", -1);
                } else if (a.money < UPGRADE_PRICE) {
                    reply(s, UPGRADE, "Uang tidak cukup: Upgrade Kontainer " + UPGRADE_PRICE + " Koin.", -1);
                } else {
                    a.money -= UPGRADE_PRICE;
                    a.capacity += UPGRADE_STEP;
                    profile(s, a);
                    reply(s, UPGRADE, "Kontainer sekarang " + a.capacity + " barang.", a.money);
                }
                return true;
            case QUEST_ACTION: {
                int entry = in.readInt();
                in.readInt();
                if (entry != QUEST) {
                    message(s, "Menu tidak dikenal.", -1);
                    return true;
                }
                boolean[] d = done.computeIfAbsent(a.id, k -> new boolean[QUEST_STEPS.length]);
                boolean[] r = rewarded.computeIfAbsent(a.id, k -> new boolean[QUEST_STEPS.length]);
                String[] options = new String[QUEST_STEPS.length];
                for (int i = 0; i < options.length; i++) {
                    options[i] = QUEST_STEPS[i] + (r[i] ? " (selesai)" : d[i] ? " (ambil hadiah)" : " (belum)");
                }
                writeChoices(p, QUEST, 0, "Misi Harian", options);
                s.reply(QUEST_ACTION, bytes);
                return true;
            }
            case REQUEST:
                request(s, in.readInt(), p);
                s.reply(REQUEST, bytes);
                return true;
            case OPEN_QUEST: {
                int option = in.readInt();
                in.readInt();
                openOption(s, option, p);
                s.reply(OPEN_QUEST, bytes);
                return true;
            }
            case CHOICE:
                choice(s, in.readInt(), in.readInt(), in.readByte());
                return true;
            case FOOD: {
                int crop = in.readInt();
                Integer price = crops.get(crop);
                if (price == null) {
                    message(s, "Makanan tidak ada.", -1);
                } else if (a.money < price) {
                    message(s, "Uang tidak cukup", -1);
                } else {
                    a.money -= price;
                    p.writeShort(crop);
                    p.writeInt(a.money);
                    s.reply(FOOD, bytes);
                }
                return true;
            }
            case TRADE:
                trade(s, in.readInt(), in.readInt(), in.readByte());
                return true;
            case CONTAINER: {
                int npc = in.readInt();
                // The NPC offers the first item of its first shop.
                Object[] n = npc(npc);
                Integer item = n == null ? null : firstOfType(OPTION_TYPE[(Integer) ((Object[][]) n[5])[0][0]]);
                if (item == null) {
                    message(s, "Tidak ada barang untuk ditukar.", -1);
                    return true;
                }
                p.writeInt(item);
                s.reply(CONTAINER, bytes);
                return true;
            }
            case HOME_VISIT: {
                // Kind 0 invites the player owner to this one's house, who is asked (kind 0, this
                // one's id); kind 1 goes to owner's house.
                int kind = in.readByte();
                int owner = in.readInt();
                GameServer.Session other = kind == 0 ? online(owner) : s;
                p.writeByte(kind);
                p.writeInt(kind == 0 ? a.id : owner);
                if (other != null) {
                    other.reply(HOME_VISIT, bytes);
                }
                return true;
            }
            case USE: {
                short item = (short) in.readInt();
                int[] c = catalog.get((int) item);
                if (c == null) {
                    message(s, "Barang tidak ada.", -1);
                } else if (a.money < c[1]) {
                    message(s, "Uang tidak cukup", -1);
                } else {
                    a.money -= c[1];
                    wear(a, item);
                    details(s, a);
                    p.writeInt(a.id);
                    p.writeShort(item);
                    toAll(s, USE, bytes);
                }
                return true;
            }
            case CALL: {
                in.readInt();
                String name = in.readUTF();
                Integer item = null;
                for (Map.Entry<Integer, String> e : names.entrySet()) {
                    if (e.getValue().equals(name) && catalog.get(e.getKey())[0] == OPTION_TYPE[LOTTERY]) {
                        item = e.getKey();
                    }
                }
                if (item == null) {
                    reply(s, CALL, "Barang " + name + " tidak ada di undian.", -1);
                } else {
                    buyToContainer(s, CALL, item);
                }
                return true;
            }
            default:
                return false;
        }
    }

    public synchronized void leave(GameServer.Session s) {
        try {
            leaveTown(s);
        } catch (IOException e) {
            // the others' connections are gone too
        }
    }

    /** The login's entry: the account's area, where it stood. */
    synchronized void enterTown(GameServer.Session s) throws IOException {
        enter(s, s.account.area, 0, SCREEN, s.account.x, s.account.y);
        details(s, s.account);
    }

    /**
     * Puts the session in the first instance of area from slot on with room, and answers with the
     * area: byte area, byte slot (-1 full), short x, short y, short n, n * (byte 0, player), then
     * the settings entries and the main-menu entries (byte n, n * (int id, UTF title, short icon,
     * short image)).
     */
    void enter(GameServer.Session s, int area, int slot, byte type, int x, int y) throws IOException {
        GameServer.Account a = s.account;
        int found = -1;
        for (int i = 0; i < SLOTS && found == -1; i++) {
            int candidate = (slot + i) % SLOTS;
            int[] w = where.get(s);
            if (w != null && w[0] == area && w[1] == candidate || players(area, candidate).size() < SLOT_SIZE) {
                found = candidate;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        if (found == -1) {
            p.writeByte(area);
            p.writeByte(-1);
            p.writeShort(0);
            p.writeShort(0);
            p.writeShort(0);
            p.writeByte(0);
            p.writeByte(0);
            s.reply(type, bytes);
            return;
        }
        leaveTown(s);
        a.area = area;
        if (x < 0 || y < 0) {
            x = SPAWN[area][0];
            y = SPAWN[area][1];
        }
        a.x = x;
        a.y = y;
        where.put(s, new int[]{area, found});
        List<GameServer.Session> others = players(area, found);
        others.remove(s);
        p.writeByte(area);
        p.writeByte(found);
        p.writeShort(x);
        p.writeShort(y);
        int npcs = 0;
        for (Object[] n : NPCS) {
            npcs += (Integer) n[2] == area ? 1 : 0;
        }
        p.writeShort(1 + others.size() + npcs);
        p.writeByte(0);
        writePlayer(p, a);
        for (GameServer.Session o : others) {
            p.writeByte(0);
            writePlayer(p, o.account);
        }
        for (Object[] n : NPCS) {
            if ((Integer) n[2] == area) {
                p.writeByte(0);
                writeNpc(p, n);
            }
        }
        // No settings entries; one main-menu entry, the daily quest.
        p.writeByte(0);
        p.writeByte(1);
        p.writeInt(QUEST);
        p.writeUTF("Misi Harian");
        p.writeShort(16);
        p.writeShort(0);
        s.reply(type, bytes);
        ByteArrayOutputStream arrival = new ByteArrayOutputStream();
        writePlayer(new DataOutputStream(arrival), a);
        toOthers(s, ARRIVE, arrival);
    }

    /** The session leaves the town's instance it is in; the others there see it go. */
    void leaveTown(GameServer.Session s) throws IOException {
        if (!where.containsKey(s)) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeInt(s.account.id);
        toOthers(s, LEAVE, bytes);
        where.remove(s);
    }

    /**
     * A player: int id, UTF name, byte gender, short x, short y, byte direction, byte status,
     * byte n, n * short item, short pet (-1), byte condition, short condition value.
     */
    static void writePlayer(DataOutputStream p, GameServer.Account a) throws IOException {
        p.writeInt(a.id);
        p.writeUTF(a.name);
        p.writeByte(a.gender);
        p.writeShort(a.x);
        p.writeShort(a.y);
        p.writeByte(a.direction);
        p.writeByte(a.status);
        p.writeByte(a.items.length);
        for (short item : a.items) {
            p.writeShort(item);
        }
        p.writeShort(a.pet);
        p.writeByte(a.condition);
        p.writeShort(a.conditionValue);
    }

    static void writeNpc(DataOutputStream p, Object[] n) throws IOException {
        p.writeInt((Integer) n[0]);
        p.writeUTF((String) n[1]);
        p.writeByte(1);
        p.writeShort((Integer) n[3]);
        p.writeShort((Integer) n[4]);
        p.writeByte(0);
        p.writeByte(0);
        p.writeByte(0);
        p.writeShort(-1);
        p.writeByte(0);
        p.writeShort(0);
    }

    /** The sessions in instance slot of area. */
    List<GameServer.Session> players(int area, int slot) {
        List<GameServer.Session> list = new ArrayList<>();
        for (Map.Entry<GameServer.Session, int[]> e : where.entrySet()) {
            if (e.getValue()[0] == area && e.getValue()[1] == slot) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /** The sessions in s's instance, s too. */
    List<GameServer.Session> together(GameServer.Session s) {
        int[] w = where.get(s);
        return w == null ? new ArrayList<>(List.of(s)) : players(w[0], w[1]);
    }

    void toAll(GameServer.Session s, byte type, ByteArrayOutputStream bytes) throws IOException {
        for (GameServer.Session o : together(s)) {
            send(o, s, type, bytes);
        }
    }

    void toOthers(GameServer.Session s, byte type, ByteArrayOutputStream bytes) throws IOException {
        for (GameServer.Session o : together(s)) {
            if (o != s) {
                send(o, s, type, bytes);
            }
        }
    }

    /** A reply to o for s's doing: a connection of another that is going doesn't end s's. */
    static void send(GameServer.Session o, GameServer.Session s, byte type, ByteArrayOutputStream bytes) throws IOException {
        try {
            o.reply(type, bytes);
        } catch (IOException e) {
            if (o == s) {
                throw e;
            }
        }
    }

    GameServer.Session online(int id) {
        for (GameServer.Session o : server.sessions) {
            if (o.account != null && o.account.id == id) {
                return o;
            }
        }
        return null;
    }

    GameServer.Account account(int id) {
        synchronized (server.accounts) {
            for (GameServer.Account a : server.accounts.values()) {
                if (a.id == id) {
                    return a;
                }
            }
        }
        return null;
    }

    static Object[] npc(int id) {
        for (Object[] n : NPCS) {
            if ((Integer) n[0] == id) {
                return n;
            }
        }
        return null;
    }

    /** MESSAGE: UTF text, int coins (-1 unchanged). */
    static void message(GameServer.Session s, String text, int coins) throws IOException {
        reply(s, MESSAGE, text, coins);
    }

    static void reply(GameServer.Session s, byte type, String text, int coins) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeUTF(text);
        p.writeInt(coins);
        s.reply(type, bytes);
    }

    /** DETAILS: int id, int coins, int gold, 6 * short stats. */
    static void details(GameServer.Session s, GameServer.Account t) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeInt(t.id);
        p.writeInt(t.money);
        p.writeInt(t.gold);
        for (short stat : t.stats) {
            p.writeShort(stat);
        }
        s.reply(DETAILS, bytes);
    }

    /** A list to choose from: int list, int category, UTF title, byte n, n * UTF. */
    static void writeChoices(DataOutputStream p, int list, int category, String title, String[] options) throws IOException {
        p.writeInt(list);
        p.writeInt(category);
        p.writeUTF(title);
        p.writeByte(options.length);
        for (String option : options) {
            p.writeUTF(option);
        }
    }

    /**
     * Flower (0), hit (100), kiss (101) or gift (102) from s to the player to; the instance sees it: int
     * sender, int receiver, int code (-1 refused), UTF text, int value (-1).
     */
    void confirm(GameServer.Session s, int to, int code) throws IOException {
        GameServer.Account a = s.account;
        GameServer.Session other = online(to);
        int price = code == 0 ? FLOWER_PRICE : code == 102 ? GIFT_PRICE : 0;
        String refusal = null;
        // An NPC of this area takes a hit or a kiss too, as the auto tools give them to everyone.
        Object[] npc = code == 100 || code == 101 ? npc(to) : null;
        boolean here = npc != null ? where.get(s) != null && (Integer) npc[2] == where.get(s)[0]
                : other != null && Arrays.equals(where.get(other), where.get(s)) && other != s;
        if (!here) {
            refusal = "Pemain tidak ada di sini.";
        } else if (code != 0 && code != 100 && code != 101 && code != 102) {
            refusal = "Aksi tidak dikenal.";
        } else if (a.money < price) {
            refusal = "Uang tidak cukup";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeInt(a.id);
        p.writeInt(to);
        p.writeInt(refusal == null ? code : -1);
        p.writeUTF(refusal == null ? "" : refusal);
        p.writeInt(-1);
        if (refusal != null) {
            s.reply(CONFIRM, bytes);
            return;
        }
        a.money -= price;
        toAll(s, CONFIRM, bytes);
        if (price > 0) {
            details(s, a);
        }
        // The quest counts what was done; the receiver's value counts the flowers and gifts it got.
        if (code == 100) {
            return;
        }
        done.computeIfAbsent(a.id, k -> new boolean[QUEST_STEPS.length])[code == 0 ? 0 : code == 101 ? 1 : 2] = true;
        if (code != 101) {
            GameServer.Account r = other.account;
            r.condition = code == 0 ? 1 : 2;
            r.conditionValue++;
            ByteArrayOutputStream c = new ByteArrayOutputStream();
            DataOutputStream q = new DataOutputStream(c);
            q.writeInt(r.id);
            q.writeByte(r.condition);
            q.writeShort(r.conditionValue);
            toAll(s, CONDITION, c);
        }
    }

    void friendRequest(GameServer.Session s, int to) throws IOException {
        GameServer.Account a = s.account;
        GameServer.Session other = online(to);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        if (a.friends.contains(to)) {
            p.writeBoolean(false);
            p.writeUTF("Orang ini sudah menjadi teman Anda.");
            s.reply(FRIEND_ANSWER, bytes);
        } else if (other == null || to == a.id) {
            p.writeBoolean(false);
            p.writeUTF("Pemain tidak online.");
            s.reply(FRIEND_ANSWER, bytes);
        } else {
            asked.computeIfAbsent(to, k -> new HashSet<>()).add(a.id);
            p.writeInt(a.id);
            p.writeUTF(a.name);
            p.writeUTF(a.name + " ingin menjadi teman Anda.");
            other.reply(FRIEND_ADD, bytes);
        }
    }

    /** Accepts or declines a friend request of id, or, without one, ends the friendship with id. */
    void friendAnswer(GameServer.Session s, int id, boolean accept) throws IOException {
        GameServer.Account a = s.account;
        GameServer.Account other = account(id);
        if (other == null) {
            return;
        }
        Set<Integer> askers = asked.getOrDefault(a.id, Collections.emptySet());
        GameServer.Session os = online(id);
        if (askers.remove(id)) {
            if (accept) {
                a.friends.add(id);
                other.friends.add(a.id);
                answer(s, true, "Tambah Teman dengan " + other.name + ".");
            }
            if (os != null) {
                answer(os, accept, a.name + (accept ? " menerima" : " menolak") + " permintaan teman Anda.");
            }
        } else if (!accept && a.friends.remove(id)) {
            other.friends.remove(a.id);
            answer(s, true, other.name + " dihapus dari teman.");
            if (os != null) {
                answer(os, true, a.name + " menghapus Anda dari teman.");
            }
        }
    }

    static void answer(GameServer.Session s, boolean ok, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeBoolean(ok);
        p.writeUTF(text);
        s.reply(FRIEND_ANSWER, bytes);
    }

    /** Worn (to 0) into the container, or out of it (to 1) onto the body; the instance sees it. */
    void moveItem(GameServer.Session s, short item, int to) throws IOException {
        GameServer.Account a = s.account;
        if (to == 0) {
            if (a.container.size() >= a.capacity) {
                message(s, "Kontainer penuh.", -1);
                return;
            }
            if (item == a.pet) {
                a.pet = -1;
            } else if (!removeWorn(a, item)) {
                message(s, "Barang tidak dipakai.", -1);
                return;
            }
            a.container.add(item);
        } else {
            if (!a.container.remove((Short) item)) {
                message(s, "Barang tidak ada di Kontainer.", -1);
                return;
            }
            wear(a, item);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeInt(a.id);
        p.writeShort(item);
        toAll(s, MOVE_ITEM, bytes);
        profile(s, a);
    }

    /** The player's own details and container (the open profile is rebuilt from them). */
    static void profile(GameServer.Session s, GameServer.Account a) throws IOException {
        details(s, a);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeByte(a.container.size());
        for (short item : a.container) {
            p.writeShort(item);
            p.writeByte(0);
        }
        s.reply(PROFILE, bytes);
    }

    static boolean removeWorn(GameServer.Account a, short item) {
        for (int i = 0; i < a.items.length; i++) {
            if (a.items[i] == item) {
                short[] items = new short[a.items.length - 1];
                System.arraycopy(a.items, 0, items, 0, i);
                System.arraycopy(a.items, i + 1, items, i, items.length - i);
                a.items = items;
                return true;
            }
        }
        return false;
    }

    static void wear(GameServer.Account a, short item) {
        short[] items = Arrays.copyOf(a.items, a.items.length + 1);
        items[a.items.length] = item;
        a.items = items;
    }

    Integer firstOfType(int type) {
        for (Map.Entry<Integer, int[]> e : catalog.entrySet()) {
            if (e.getValue()[0] == type) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The top tens (1 club: coins, 2 fishing: emas, 3 farm: friends) or an NPC's menu. */
    void request(GameServer.Session s, int id, DataOutputStream p) throws IOException {
        if (id >= 1 && id <= 3) {
            List<GameServer.Account> ranked = ranking(id);
            String[] options = new String[Math.min(10, ranked.size())];
            for (int i = 0; i < options.length; i++) {
                options[i] = (i + 1) + ". " + ranked.get(i).name + " - " + score(ranked.get(i), id);
            }
            p.writeByte(0);
            writeChoices(p, TOP_TEN + id, 0, "TopTen " + new String[]{"Klub", "Mancing", "Peternakan"}[id - 1], options);
            return;
        }
        Object[] n = npc(id);
        Object[][] entries = n == null ? new Object[0][] : (Object[][]) n[5];
        p.writeByte(1);
        p.writeByte(entries.length);
        for (Object[] e : entries) {
            p.writeInt((Integer) e[0]);
            p.writeUTF((String) e[1]);
            p.writeShort(0);
            p.writeShort(0);
        }
    }

    List<GameServer.Account> ranking(int list) {
        List<GameServer.Account> ranked;
        synchronized (server.accounts) {
            ranked = new ArrayList<>(server.accounts.values());
        }
        ranked.removeIf(a -> a.gender == 0);
        ranked.sort((x, y) -> score(y, list) - score(x, list));
        return ranked;
    }

    static int score(GameServer.Account a, int list) {
        return list == 1 ? a.money : list == 2 ? a.gold : a.friends.size();
    }

    /**
     * An option of an NPC's menu: byte type (0 items, 1 texts), int category, UTF label, short n,
     * n * short id, int list, byte n, n * UTF text, byte n, n * UTF confirm.
     */
    void openOption(GameServer.Session s, int option, DataOutputStream p) throws IOException {
        if (option == BEGGAR || option == BROKER) {
            String[] texts;
            String[] confirms;
            if (option == BEGGAR) {
                texts = new String[]{"Beri " + BEGGAR_GIFTS[0] + " Koin", "Beri " + BEGGAR_GIFTS[1] + " Koin"};
                confirms = new String[]{"Beri " + BEGGAR_GIFTS[0] + " Koin ?", "Beri " + BEGGAR_GIFTS[1] + " Koin ?"};
            } else {
                texts = new String[]{"Harga Rumah", "Pemilik Rumah"};
                confirms = new String[]{"Lihat harga rumah ?", "Lihat jumlah pemilik rumah ?"};
            }
            p.writeByte(1);
            p.writeInt(0);
            p.writeUTF(option == BEGGAR ? "Pengemis" : "Makelar Rumah");
            p.writeShort(texts.length);
            for (int i = 0; i < texts.length; i++) {
                p.writeShort(0);
            }
            p.writeInt(option);
            writeStrings(p, texts);
            writeStrings(p, confirms);
            return;
        }
        int type = option > 0 && option < OPTION_TYPE.length ? OPTION_TYPE[option] : -1;
        List<Integer> ids = shopItems(option, type);
        String[] confirms = new String[ids.size()];
        for (int i = 0; i < confirms.length; i++) {
            confirms[i] = "Beli " + names.get(ids.get(i)) + " " + catalog.get(ids.get(i))[1] + " Koin ?";
        }
        p.writeByte(0);
        p.writeInt(option == LOTTERY ? LOTTERY_CATEGORY : type);
        p.writeUTF(option == LOTTERY ? "Undian" : "Toko");
        List<Integer> sent = option == MYSTERY ? new ArrayList<>() : ids;
        p.writeShort(sent.size());
        for (int id : sent) {
            p.writeShort(id);
        }
        p.writeInt(option);
        writeStrings(p, confirms);
        writeStrings(p, new String[0]);
    }

    /** The items a shop option lists, in id order as the client lists them; the mystery shop's by category. */
    List<Integer> shopItems(int option, int category) {
        int type = option > 0 && option < OPTION_TYPE.length ? OPTION_TYPE[option] : -1;
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : catalog.entrySet()) {
            if (option == MYSTERY ? e.getValue()[3] == category : e.getValue()[0] == type && type != 0) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    static void writeStrings(DataOutputStream p, String[] strings) throws IOException {
        p.writeByte(strings.length);
        for (String string : strings) {
            p.writeUTF(string);
        }
    }

    /** The choice index of list: a shop's item, the beggar's gift, the broker's info, a top ten's player, a quest step. */
    void choice(GameServer.Session s, int list, int category, int index) throws IOException {
        GameServer.Account a = s.account;
        if (list > TOP_TEN && list <= TOP_TEN + 3) {
            List<GameServer.Account> ranked = ranking(list - TOP_TEN);
            if (index >= 0 && index < ranked.size()) {
                GameServer.Account t = ranked.get(index);
                reply(s, CHOICE, "Nama: " + t.name + "\nID Akun: " + t.id + "\nNilai: " + score(t, list - TOP_TEN), -1);
            }
        } else if (list == QUEST) {
            boolean[] d = done.computeIfAbsent(a.id, k -> new boolean[QUEST_STEPS.length]);
            boolean[] r = rewarded.computeIfAbsent(a.id, k -> new boolean[QUEST_STEPS.length]);
            if (index < 0 || index >= d.length) {
                return;
            }
            if (r[index]) {
                reply(s, CHOICE, "Hadiah sudah diambil.", -1);
            } else if (!d[index]) {
                reply(s, CHOICE, QUEST_STEPS[index] + " dulu, lalu ambil hadiahnya.", -1);
            } else {
                r[index] = true;
                a.money += QUEST_REWARD;
                reply(s, CHOICE, "Hadiah " + QUEST_REWARD + " Koin.", a.money);
            }
        } else if (list == BEGGAR) {
            int gift = BEGGAR_GIFTS[Math.floorMod(index, BEGGAR_GIFTS.length)];
            if (a.money < gift) {
                reply(s, CHOICE, "Uang tidak cukup", -1);
            } else {
                a.money -= gift;
                a.stats[2]++;
                reply(s, CHOICE, "Terima kasih, " + a.name + ".", a.money);
            }
        } else if (list == BROKER) {
            int owners = 0;
            synchronized (server.accounts) {
                for (GameServer.Account o : server.accounts.values()) {
                    owners += o.gender != 0 ? 1 : 0;
                }
            }
            reply(s, CHOICE, index == 0 ? "Rumah pertama gratis." : "Pemilik rumah: " + owners + ".", -1);
        } else if (list > 0 && list < OPTION_TYPE.length && (OPTION_TYPE[list] != 0 || list == MYSTERY)) {
            List<Integer> ids = shopItems(list, category);
            if (index >= 0 && index < ids.size()) {
                buyToContainer(s, CHOICE, ids.get(index));
            }
        }
    }

    /** Buys a catalog item into the container; the reply is a message of type. */
    void buyToContainer(GameServer.Session s, byte type, int item) throws IOException {
        GameServer.Account a = s.account;
        int price = catalog.get(item)[1];
        if (a.money < price) {
            reply(s, type, "Uang tidak cukup", -1);
        } else if (a.container.size() >= a.capacity) {
            reply(s, type, "Kontainer penuh.", -1);
        } else {
            a.money -= price;
            a.container.add((short) item);
            reply(s, type, names.get(item) + " masuk Kontainer.", a.money);
        }
    }

    /**
     * Buys item for the player to (an NPC: for oneself), paid in currency 1 (coins) or 2 (emas);
     * the instance sees it: int buyer, int receiver, int item (-1 refused), UTF text, int balance
     * after it, byte currency.
     */
    void trade(GameServer.Session s, int to, int item, int currency) throws IOException {
        GameServer.Account a = s.account;
        int[] c = catalog.get(item);
        GameServer.Session other = to >= NPC ? s : online(to);
        String refusal = null;
        if (c == null) {
            refusal = "Barang tidak ada.";
        } else if (other == null || !Arrays.equals(where.get(other), where.get(s))) {
            refusal = "Pemain tidak ada di sini.";
        } else if ((currency == 1 ? a.money : a.gold) < c[currency == 1 ? 1 : 2]) {
            refusal = "Uang tidak cukup";
        } else if (to >= NPC && a.container.size() >= a.capacity) {
            refusal = "Kontainer penuh.";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.writeInt(a.id);
        p.writeInt(to);
        if (refusal != null) {
            p.writeInt(-1);
            p.writeUTF(refusal);
            p.writeInt(-1);
            p.writeByte(currency);
            s.reply(TRADE, bytes);
            return;
        }
        if (currency == 1) {
            a.money -= c[1];
        } else {
            a.gold -= c[2];
        }
        if (to >= NPC) {
            a.container.add((short) item);
        } else {
            wear(other.account, (short) item);
        }
        p.writeInt(item);
        p.writeUTF("");
        p.writeInt(currency == 1 ? a.money : a.gold);
        p.writeByte(currency);
        toAll(s, TRADE, bytes);
    }
}
