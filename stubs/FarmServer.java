import java.io.*;
import java.util.*;

/**
 * The stand-in server's part for the farms (it is not the real server): each account's plots,
 * crops, animals, warehouse and farm account, kept in memory while it runs. Crops grow with
 * time (slower while dry), weeds and pests come, animals get hungry, sick and tired and give
 * produce. Every reply begins with a byte: 1 done, 0 refused with a UTF reason.
 */
final class FarmServer implements GameServer.Part {
    // Request types (FarmActions on the client); each reply has the type of its request.
    static final byte ENTER = 100, PLANT = 101, USE_ITEM = 102, HARVEST = 103, COLLECT = 104, LAND_PRICE = 105,
            BUY_LAND = 106, BUY = 107, BUY_ANIMAL = 108, SELL_ANIMAL = 109, SELL = 110, GUARD_DOG = 112;
    /** TownRequests.changeScreen: screen 10 is one's own farm. */
    static final byte SCREEN = 72;
    /** Currencies, as the client's balances indexes: the farm account and gold (GameServer.Account.gold). */
    static final int COIN = 1, GOLD = 2;
    static final int FIRST_PLOTS = 6, MAX_PLOTS = 48, LAND_COINS = 500, LAND_GOLD = 5;
    static final int WATER = 100;
    /** Seconds a watering lasts; an animal's meal; a step of its tiredness. */
    static final int WET_SECONDS = 240, MEAL_SECONDS = 300, TIRE_SECONDS = 300;
    /** A produce minute in milliseconds (a test may shorten it with -Dfarm.minute). */
    static final long MINUTE = Long.getLong("farm.minute", 60000L);
    /** How long a meal lasts in milliseconds (a test may shorten it with -Dfarm.meal). */
    static final long MEAL = Long.getLong("farm.meal", MEAL_SECONDS * 1000L);

    /** Crops: id, name, seed coins, seed gold, grow minutes, wither minutes, sale price of one. */
    static final Object[][] CROPS = {
            {0, "Jagung", 20, 1, 3, 10, 12},
            {1, "Tomat", 30, 1, 5, 10, 18},
            {2, "Wortel", 40, 2, 8, 15, 25},
            {3, "Padi", 50, 2, 10, 20, 30},
            {4, "Cabai", 80, 3, 15, 20, 50},
            {5, "Semangka", 120, 5, 20, 30, 80},
    };
    /** Animals: kind, name, category (1 pen, 2 trough, 3 guard dog, 4 pond), produce minutes, produce icon (-1 none), coins, gold, produce price. */
    static final Object[][] ANIMALS = {
            {50, "Ayam", 1, 5, 50, 200, 5, 15},
            {51, "Sapi", 2, 10, 51, 800, 20, 40},
            {52, "Kambing", 2, 8, 52, 500, 12, 30},
            {53, "Anjing", 3, 0, -1, 600, 15, 0},
            {54, "Ikan", 4, 0, -1, 100, 3, 0},
    };
    /** Farm items: id, label, kind (0 plots, 1/2/4 animals of that category, 101 all), group (5 feed, else the swing), coins, gold, sold, image. */
    static final Object[][] ITEMS = {
            {100, "Air", 0, 1, 0, 0, false, 100},
            {111, "Pupuk Kandang", 0, 2, 30, 1, true, 111},
            {112, "Pupuk Kompos", 0, 2, 50, 2, true, 112},
            {113, "Pupuk Urea", 0, 2, 80, 3, true, 113},
            {114, "Pupuk NPK", 0, 2, 120, 4, true, 114},
            {115, "Pupuk Super", 0, 2, 200, 6, true, 115},
            {116, "Pakan Ikan", 4, 5, 10, 1, true, 116},
            {117, "Pakan Ayam", 1, 5, 10, 1, true, 117},
            {118, "Rumput", 2, 5, 15, 1, true, 118},
            {120, "Obat Flu", 101, 4, 40, 2, true, 120},
            {121, "Obat Diare", 101, 4, 40, 2, true, 121},
            {122, "Suplemen", 101, 4, 60, 3, true, 122},
            {123, "Herbisida", 0, 3, 25, 1, true, 123},
            {124, "Pestisida", 0, 3, 25, 1, true, 124},
    };

    final GameServer server;
    /** Farms by owner account id. */
    final Map<Integer, Farm> farms = new HashMap<>();
    /** Sessions that have the tables already. */
    final Set<GameServer.Session> informed = new HashSet<>();
    /** Thefts of a session on the farm it looks at, since it came. */
    final Map<GameServer.Session, int[]> visits = new HashMap<>();
    final Random random = new Random();

    FarmServer(GameServer server) {
        this.server = server;
    }

    static final class Plot {
        int crop = -1;
        /** Seconds grown; water makes a second count as one, dry ground as half. */
        double grown;
        long wetUntil;
        boolean weeds, pests, harvested;
        int health = 100;
        /** Visitors who took from this crop. */
        final Set<Integer> thieves = new HashSet<>();
    }

    static final class Beast {
        int id, kind, vitality = 100, produce;
        boolean diarrhoea, flu;
        long fedAt, producedAt, tiredAt;

        /** Only the kinds that the client's Auto Ternak feeds (FeedAction: 50, 52 and 54) get hungry. */
        boolean hungry(long now) {
            return (kind == 50 || kind == 52 || kind == 54) && now - fedAt > MEAL;
        }
    }

    final class Farm {
        final int owner;
        int coins = 1000;
        long updatedAt = System.currentTimeMillis();
        final List<Plot> plots = new ArrayList<>();
        final List<Beast> animals = new ArrayList<>();
        /** Seeds, goods (crops and produce), farm items, by id; counts. */
        final Map<Integer, Integer> seeds = new TreeMap<>(), goods = new TreeMap<>(), items = new TreeMap<>();

        Farm(int owner) {
            this.owner = owner;
            for (int i = 0; i < FIRST_PLOTS; i++) {
                plots.add(new Plot());
            }
            seeds.put(0, 10);
            seeds.put(1, 5);
            items.put(117, 5);
            items.put(116, 5);
            long now = System.currentTimeMillis();
            animals.add(newBeast(50, now));
            animals.add(newBeast(50, now));
            animals.add(newBeast(51, now));
            animals.add(newBeast(54, now));
            animals.add(newBeast(54, now));
        }

        /** Time passes: crops grow, water dries, weeds and pests come, animals hunger and produce. */
        void update(long now) {
            double seconds = (now - updatedAt) / 1000.0;
            if (seconds <= 0) {
                return;
            }
            for (Plot p : plots) {
                if (p.crop == -1 || p.harvested) {
                    continue;
                }
                double wet = Math.max(0, Math.min(seconds, (p.wetUntil - updatedAt) / 1000.0));
                p.grown += wet + (seconds - wet) / 2;
                // About once in five minutes each of weeds and pests; each costs health while it stays.
                if (!p.weeds && random.nextDouble() < seconds / 300) {
                    p.weeds = true;
                }
                if (!p.pests && random.nextDouble() < seconds / 300) {
                    p.pests = true;
                }
                int harm = (int) (seconds / 60) * ((p.weeds ? 5 : 0) + (p.pests ? 5 : 0));
                p.health = Math.max(10, p.health - harm);
            }
            for (Beast b : animals) {
                int produceMinutes = (int) animal(b.kind)[3];
                boolean hungry = b.hungry(now);
                if (hungry && now - b.tiredAt > TIRE_SECONDS * 1000L) {
                    b.tiredAt = now;
                    b.vitality = Math.max(0, b.vitality - 20);
                    // A hungry animal may fall ill.
                    if (random.nextInt(3) == 0) {
                        if (random.nextBoolean()) {
                            b.diarrhoea = true;
                        } else {
                            b.flu = true;
                        }
                    }
                }
                if (produceMinutes > 0) {
                    if (hungry || b.diarrhoea || b.flu || b.produce >= 3) {
                        b.producedAt = Math.max(b.producedAt, now - produceMinutes * MINUTE + 1);
                    } else {
                        while (now - b.producedAt >= produceMinutes * MINUTE && b.produce < 3) {
                            b.producedAt += produceMinutes * MINUTE;
                            b.produce++;
                        }
                    }
                }
            }
            updatedAt = now;
        }

        boolean hasDog() {
            for (Beast b : animals) {
                if ((int) animal(b.kind)[2] == 3) {
                    return true;
                }
            }
            return false;
        }

        Beast beast(int id) {
            for (Beast b : animals) {
                if (b.id == id) {
                    return b;
                }
            }
            return null;
        }
    }

    int nextBeastId = 1000;

    Beast newBeast(int kind, long now) {
        Beast b = new Beast();
        b.id = nextBeastId++;
        b.kind = kind;
        b.fedAt = now;
        b.producedAt = now;
        b.tiredAt = now;
        return b;
    }

    static Object[] crop(int id) {
        for (Object[] c : CROPS) {
            if ((int) c[0] == id) {
                return c;
            }
        }
        return null;
    }

    static Object[] animal(int kind) {
        for (Object[] a : ANIMALS) {
            if ((int) a[0] == kind) {
                return a;
            }
        }
        return null;
    }

    static Object[] item(int id) {
        for (Object[] i : ITEMS) {
            if ((int) i[0] == id) {
                return i;
            }
        }
        return null;
    }

    /** The farm of this account, made on its first visit; null when there is no such account. */
    Farm farm(int owner) {
        Farm f = farms.get(owner);
        if (f == null) {
            boolean known;
            synchronized (server.accounts) {
                known = server.accounts.values().stream().anyMatch(a -> a.id == owner);
            }
            if (!known) {
                return null;
            }
            f = new Farm(owner);
            farms.put(owner, f);
        }
        f.update(System.currentTimeMillis());
        return f;
    }

    int balance(GameServer.Session s, Farm own, int currency) {
        return currency == GOLD ? s.account.gold : own.coins;
    }

    /** Takes the price off; false when the money is short. */
    boolean pay(GameServer.Session s, Farm own, int currency, int price) {
        if (price <= 0 || balance(s, own, currency) < price) {
            return false;
        }
        if (currency == GOLD) {
            s.account.gold -= price;
        } else {
            own.coins -= price;
        }
        return true;
    }

    static void refuse(DataOutputStream p, String reason) throws IOException {
        p.writeByte(0);
        p.writeUTF(reason);
    }

    public synchronized boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        if (s.account == null || type < ENTER || type > SELL) {
            if (s.account != null && type == SCREEN) {
                in.mark(1);
                if (in.readByte() == 10) {
                    s.reply(ENTER, enter(s, s.account.id));
                    return true;
                }
                in.reset();
            }
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        Farm own = farm(s.account.id);
        switch (type) {
            case ENTER:
                s.reply(ENTER, enter(s, in.readInt()));
                return true;
            case PLANT: {
                Farm f = farm(in.readInt());
                int index = in.readByte();
                int cropId = in.readShort();
                Plot plot = f == null || index < 0 || index >= f.plots.size() ? null : f.plots.get(index);
                if (plot == null) {
                    refuse(p, "Lahan tidak ada.");
                } else if (cropId == -1) {
                    if (f != own && plot.crop != -1 && !plot.harvested && !withered(plot)) {
                        refuse(p, "Tanaman orang lain.");
                    } else {
                        clear(plot);
                        p.writeByte(1);
                        p.writeInt(f.owner);
                        p.writeByte(index);
                        p.writeShort(-1);
                    }
                } else if (plot.crop != -1) {
                    refuse(p, "Lahan belum dicangkul.");
                } else if (crop(cropId) == null || own.seeds.getOrDefault(cropId, 0) <= 0) {
                    refuse(p, "Benih habis.");
                } else {
                    take(own.seeds, cropId, 1);
                    clear(plot);
                    plot.crop = cropId;
                    p.writeByte(1);
                    p.writeInt(f.owner);
                    p.writeByte(index);
                    p.writeShort(cropId);
                }
                break;
            }
            case USE_ITEM: {
                Farm f = farm(in.readInt());
                int target = in.readInt();
                int itemId = in.readShort();
                useItem(s, own, f, target, itemId, p);
                break;
            }
            case HARVEST: {
                Farm f = farm(in.readInt());
                int index = in.readByte();
                Plot plot = f == null || index < 0 || index >= f.plots.size() ? null : f.plots.get(index);
                if (plot == null || !ripe(plot)) {
                    refuse(p, "Belum bisa dipanen.");
                } else if (f == own) {
                    int amount = 1 + plot.health / 20;
                    plot.harvested = true;
                    plot.weeds = false;
                    plot.pests = false;
                    give(own.goods, plot.crop, amount);
                    p.writeByte(1);
                    p.writeInt(f.owner);
                    p.writeByte(index);
                    p.writeInt(amount);
                    p.writeInt(salePrice(plot.crop));
                } else if (plot.thieves.contains(s.account.id)) {
                    refuse(p, "Jangan serakah.");
                } else if (caught(s, f)) {
                    return true;
                } else {
                    plot.thieves.add(s.account.id);
                    plot.health = Math.max(10, plot.health - 20);
                    give(own.goods, plot.crop, 1);
                    p.writeByte(1);
                    p.writeInt(f.owner);
                    p.writeByte(index);
                    p.writeInt(1);
                    p.writeInt(salePrice(plot.crop));
                }
                break;
            }
            case COLLECT: {
                Farm f = farm(in.readInt());
                Beast b = f == null ? null : f.beast(in.readInt());
                if (b == null || b.produce <= 0) {
                    refuse(p, "Belum ada hasil.");
                } else if (f != own && caught(s, f)) {
                    return true;
                } else {
                    int amount = f == own ? b.produce : 1;
                    b.produce -= amount;
                    give(own.goods, b.kind, amount);
                    p.writeByte(1);
                    p.writeInt(f.owner);
                    p.writeInt(b.id);
                    p.writeInt(amount);
                    p.writeInt(salePrice(b.kind));
                }
                break;
            }
            case LAND_PRICE: {
                Farm f = farm(in.readInt());
                if (f != own) {
                    refuse(p, "Tidak dapat membeli lahan orang lain.");
                } else if (own.plots.size() >= MAX_PLOTS) {
                    refuse(p, "Lahan sudah penuh.");
                } else {
                    p.writeByte(1);
                    p.writeUTF("Harga lahan: " + landCoins(own) + " Koin atau " + landGold(own) + " Emas. Bayar dengan?");
                }
                break;
            }
            case BUY_LAND: {
                Farm f = farm(in.readInt());
                int currency = in.readByte();
                if (f != own || own.plots.size() >= MAX_PLOTS) {
                    refuse(p, "Tidak dapat membeli lahan.");
                } else if (!pay(s, own, currency, currency == GOLD ? landGold(own) : landCoins(own))) {
                    refuse(p, "Uang tidak cukup.");
                } else {
                    own.plots.add(new Plot());
                    p.writeByte(1);
                    p.writeInt(own.owner);
                    p.writeInt(balance(s, own, currency));
                    p.writeByte(currency);
                    p.writeUTF("Lahan baru sudah dibeli.");
                    s.reply(BUY_LAND, bytes);
                    s.reply(ENTER, enter(s, own.owner));
                    return true;
                }
                break;
            }
            case BUY: {
                int id = in.readShort();
                int quantity = in.readShort();
                int currency = in.readByte();
                Object[] c = crop(id);
                Object[] it = c == null ? item(id) : null;
                int unit = c != null ? (int) c[currency == GOLD ? 3 : 2] : it != null && (boolean) it[6] ? (int) it[currency == GOLD ? 5 : 4] : 0;
                if (unit <= 0 || quantity <= 0) {
                    refuse(p, "Barang tidak dijual.");
                } else if (!pay(s, own, currency, unit * quantity)) {
                    refuse(p, "Uang tidak cukup.");
                } else {
                    give(c != null ? own.seeds : own.items, id, quantity);
                    p.writeByte(1);
                    p.writeShort(id);
                    p.writeInt(quantity);
                    p.writeInt(balance(s, own, currency));
                    p.writeByte(currency);
                    p.writeUTF("Sudah dibeli: " + (c != null ? c[1] : it[1]) + " " + quantity + ".");
                }
                break;
            }
            case BUY_ANIMAL: {
                int kind = in.readByte();
                int currency = in.readByte();
                Object[] a = animal(kind);
                if (a == null) {
                    refuse(p, "Ternak tidak dijual.");
                } else if (!pay(s, own, currency, (int) a[currency == GOLD ? 6 : 5])) {
                    refuse(p, "Uang tidak cukup.");
                } else {
                    own.animals.add(newBeast(kind, System.currentTimeMillis()));
                    p.writeByte(1);
                    p.writeInt(own.owner);
                    p.writeInt(balance(s, own, currency));
                    p.writeByte(currency);
                    p.writeUTF(a[1] + " sudah dibeli.");
                }
                break;
            }
            case SELL_ANIMAL: {
                Farm f = farm(in.readInt());
                Beast b = f == own ? own.beast(in.readInt()) : null;
                if (b == null) {
                    refuse(p, "Tidak dapat menjual ternak ini.");
                } else {
                    own.animals.remove(b);
                    // Half its price, less when it is tired or ill.
                    int price = (int) animal(b.kind)[5] / 2 * b.vitality / 100 / (b.diarrhoea || b.flu ? 2 : 1);
                    own.coins += price;
                    p.writeByte(1);
                    p.writeInt(b.id);
                    p.writeInt(own.coins);
                }
                break;
            }
            case SELL: {
                int id = in.readShort();
                int count = own.goods.getOrDefault(id, 0);
                Map<Integer, Integer> from = own.goods;
                if (count == 0) {
                    count = own.items.getOrDefault(id, 0);
                    from = own.items;
                }
                if (count <= 0) {
                    refuse(p, "Tidak memiliki produk untuk dijual.");
                } else {
                    int earned = salePrice(id) * count;
                    from.remove(id);
                    own.coins += earned;
                    p.writeByte(1);
                    p.writeInt(earned);
                    p.writeInt(own.coins);
                    p.writeShort(id);
                }
                break;
            }
            default:
                return false;
        }
        s.reply(type, bytes);
        return true;
    }

    /** On a farm with a guard dog a visitor takes only once a visit; then the dogs see him out. */
    boolean caught(GameServer.Session s, Farm f) throws IOException {
        int[] taken = visits.computeIfAbsent(s, k -> new int[1]);
        if (f.hasDog() && taken[0] > 0) {
            s.reply(GUARD_DOG, new ByteArrayOutputStream());
            return true;
        }
        taken[0]++;
        return false;
    }

    void useItem(GameServer.Session s, Farm own, Farm f, int target, int itemId, DataOutputStream p) throws IOException {
        Object[] it = item(itemId);
        if (f == null || it == null) {
            refuse(p, "Tidak bisa dipakai.");
            return;
        }
        if (itemId != WATER && own.items.getOrDefault(itemId, 0) <= 0) {
            refuse(p, it[1] + " habis.");
            return;
        }
        long now = System.currentTimeMillis();
        int kind = (int) it[2];
        Beast b = f.beast(target);
        if (b != null) {
            int category = (int) animal(b.kind)[2];
            if (kind == 0 || (kind != 101 && kind != 100 && kind != category)) {
                refuse(p, "Tidak bisa dipakai.");
                return;
            }
            switch (itemId) {
                case 120:
                    b.flu = false;
                    break;
                case 121:
                    b.diarrhoea = false;
                    break;
                case 122:
                    b.vitality = Math.min(100, b.vitality + 20);
                    break;
                default:
                    b.fedAt = now;
                    b.tiredAt = now;
                    break;
            }
            take(own.items, itemId, 1);
            p.writeByte(1);
            p.writeInt(f.owner);
            p.writeByte(1);
            writeBeast(p, b, now);
        } else if (target >= 0 && target < f.plots.size()) {
            Plot plot = f.plots.get(target);
            if (kind != 0) {
                refuse(p, "Tidak bisa dipakai.");
                return;
            }
            switch (itemId) {
                case WATER:
                    plot.wetUntil = now + WET_SECONDS * 1000L;
                    break;
                case 123:
                    plot.weeds = false;
                    break;
                case 124:
                    plot.pests = false;
                    break;
                default:
                    // Fertiliser: health, and the stronger ones (113 and up) a minute of growth each.
                    plot.health = Math.min(100, plot.health + 20);
                    if (itemId >= 113 && plot.crop != -1 && !plot.harvested) {
                        plot.grown += 60 * (itemId - 112);
                    }
                    break;
            }
            if (itemId != WATER) {
                take(own.items, itemId, 1);
            }
            p.writeByte(1);
            p.writeInt(f.owner);
            p.writeByte(0);
            p.writeByte(target);
            writePlot(p, plot, s.account.id == f.owner, s.account.id, now);
        } else {
            refuse(p, "Tidak bisa dipakai.");
            return;
        }
        p.writeShort(itemId);
        p.writeInt(itemId == WATER ? -1 : own.items.getOrDefault(itemId, 0));
    }

    /** The farm data for the session's account looking at farm id (see FarmReplies.readFarm). */
    ByteArrayOutputStream enter(GameServer.Session s, int id) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        Farm f = farm(id);
        Farm own = farm(s.account.id);
        if (f == null) {
            refuse(p, "Peternakan tidak ada.");
            return bytes;
        }
        visits.put(s, new int[1]);
        long now = System.currentTimeMillis();
        p.writeByte(1);
        boolean tables = informed.add(s);
        p.writeBoolean(tables);
        if (tables) {
            writeTables(p);
        }
        p.writeInt(f.owner);
        int troughAnimals = 0, pondAnimals = 0;
        for (Beast b : f.animals) {
            int category = (int) animal(b.kind)[2];
            troughAnimals += category == 2 ? 1 : 0;
            pondAnimals += category == 4 ? 1 : 0;
        }
        // More animals widen the map beside their places, at most five columns each.
        p.writeByte(Math.max(0, Math.min(5, troughAnimals - 5)));
        p.writeByte(Math.max(0, Math.min(5, pondAnimals - 5)));
        p.writeInt(own.coins);
        p.writeInt(s.account.gold);
        p.writeByte(f.plots.size());
        for (Plot plot : f.plots) {
            writePlot(p, plot, f == own, s.account.id, now);
        }
        p.writeByte(f.animals.size());
        for (Beast b : f.animals) {
            writeBeast(p, b, now);
        }
        writeStock(p, own.seeds, false);
        writeStock(p, own.goods, true);
        Map<Integer, Integer> farmItems = new TreeMap<>(), rest = new TreeMap<>();
        for (Map.Entry<Integer, Integer> e : own.items.entrySet()) {
            // Farm items (111 and up) are used on the farm; the rest of the warehouse is kept for sale.
            (e.getKey() >= 111 ? farmItems : rest).put(e.getKey(), e.getValue());
        }
        writeStock(p, farmItems, false);
        writeStock(p, rest, false);
        return bytes;
    }

    static void writeTables(DataOutputStream p) throws IOException {
        p.writeByte(CROPS.length);
        for (Object[] c : CROPS) {
            int id = (int) c[0];
            p.writeByte(id);
            p.writeUTF((String) c[1]);
            p.writeInt((int) c[2]);
            p.writeInt((int) c[3]);
            p.writeShort((int) c[4]);
            p.writeShort((int) c[5]);
            // Eight icons a crop in the sheet: stages 0 to 5, dead, the seed bag.
            for (int frame = 0; frame < 8; frame++) {
                p.writeShort(id * 8 + frame);
            }
        }
        p.writeByte(ANIMALS.length);
        for (Object[] a : ANIMALS) {
            p.writeByte((int) a[0]);
            p.writeUTF((String) a[1]);
            p.writeByte((int) a[2]);
            p.writeShort((int) a[3]);
            p.writeShort((int) a[4]);
            p.writeInt((int) a[5]);
            p.writeInt((int) a[6]);
        }
        p.writeByte(ITEMS.length);
        for (Object[] it : ITEMS) {
            p.writeShort((int) it[0]);
            p.writeUTF((String) it[1]);
            p.writeByte((int) it[2]);
            p.writeByte((int) it[3]);
            p.writeShort((int) it[4]);
            p.writeShort((int) it[5]);
            p.writeBoolean((boolean) it[6]);
            p.writeShort((int) it[7]);
        }
    }

    /** short crop, int seconds grown (-1 withered away), byte flags (1 dry, 2 weeds, 4 pests), byte health, byte theft. */
    static void writePlot(DataOutputStream p, Plot plot, boolean owner, int viewer, long now) throws IOException {
        p.writeShort(plot.crop);
        p.writeInt((int) plot.grown);
        p.writeByte((plot.wetUntil < now ? 1 : 0) | (plot.weeds ? 2 : 0) | (plot.pests ? 4 : 0));
        p.writeByte(plot.health);
        p.writeByte(plot.harvested ? 100 : !owner && plot.thieves.contains(viewer) ? 20 : 0);
    }

    /** int id, byte kind, byte flags (1 diarrhoea, 2 flu, 4 hungry), byte vitality, int produce timer (-1 none), short produce. */
    static void writeBeast(DataOutputStream p, Beast b, long now) throws IOException {
        int produceMinutes = (int) animal(b.kind)[3];
        p.writeInt(b.id);
        p.writeByte(b.kind);
        p.writeByte((b.diarrhoea ? 1 : 0) | (b.flu ? 2 : 0) | (b.hungry(now) ? 4 : 0));
        p.writeByte(b.vitality);
        p.writeInt(produceMinutes > 0 ? (int) ((now - b.producedAt) / 1000) + b.produce * produceMinutes * 60 : -1);
        p.writeShort(b.produce);
    }

    /** byte n, n x (short id, short count[, int price of one]). */
    static void writeStock(DataOutputStream p, Map<Integer, Integer> stock, boolean priced) throws IOException {
        p.writeByte(stock.size());
        for (Map.Entry<Integer, Integer> e : stock.entrySet()) {
            p.writeShort(e.getKey());
            p.writeShort(e.getValue());
            if (priced) {
                p.writeInt(salePrice(e.getKey()));
            }
        }
    }

    static int salePrice(int id) {
        Object[] c = crop(id);
        if (c != null) {
            return (int) c[6];
        }
        Object[] a = animal(id);
        if (a != null) {
            return (int) a[7];
        }
        Object[] it = item(id);
        return it == null ? 0 : (int) it[4] / 2;
    }

    static boolean ripe(Plot plot) {
        Object[] c = plot.crop == -1 ? null : crop(plot.crop);
        return c != null && !plot.harvested && plot.grown >= (int) c[4] * 60 && !withered(plot);
    }

    static boolean withered(Plot plot) {
        Object[] c = plot.crop == -1 ? null : crop(plot.crop);
        return c != null && plot.grown - (int) c[4] * 60 > (int) c[5] * 60;
    }

    static void clear(Plot plot) {
        plot.crop = -1;
        plot.grown = 0;
        plot.harvested = false;
        plot.weeds = false;
        plot.pests = false;
        plot.health = 100;
        plot.thieves.clear();
    }

    static int landCoins(Farm f) {
        return LAND_COINS * (f.plots.size() - FIRST_PLOTS + 1);
    }

    static int landGold(Farm f) {
        return LAND_GOLD * (f.plots.size() - FIRST_PLOTS + 1);
    }

    static void give(Map<Integer, Integer> stock, int id, int n) {
        stock.merge(id, n, Integer::sum);
    }

    static void take(Map<Integer, Integer> stock, int id, int n) {
        int left = stock.getOrDefault(id, 0) - n;
        if (left > 0) {
            stock.put(id, left);
        } else {
            stock.remove(id);
        }
    }

    public synchronized void leave(GameServer.Session s) {
        informed.remove(s);
        visits.remove(s);
    }
}
