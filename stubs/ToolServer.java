import java.io.*;

/**
 * The stand-in server's part (not the real server) for the auto and VIP tools: the ID shop's
 * purchase for yourself (into the container, as the town's shops), the ATM (balances, exchange
 * rate, SMS top-ups) and the exchange between the account's two balances, coins (money) and emas
 * (gold). The repeated chat, emotes and poses, the gifts (rare or not), the trades and the answer
 * to a house visit are the town's requests and go through WorldServer like any other. The SMS
 * top-up never reaches this server: billing is the phone's, and nothing here credits a top-up.
 */
final class ToolServer implements GameServer.Part {
    // Request types; each reply has the type of its request.
    /** ItemManager.GRANT: short item id. Reply: WorldServer's message (UTF text, int coins). */
    static final byte GRANT = 29;
    /**
     * FarmActions.EXCHANGE: int amount, byte currency wanted (0 coins, 1 emas). Reply: UTF message,
     * int coins, int emas.
     */
    static final byte EXCHANGE = 111;
    /**
     * TownRequests.ATM, no payload. Reply: UTF currency name, int coins, int emas, int rate,
     * UTF info, byte n, n x (UTF provider, UTF label, UTF number, UTF text).
     */
    static final byte ATM = -23;

    /** The coins one emas costs at the ATM, both ways. */
    static final int RATE = 100;
    static final String CURRENCY = "Emas";
    /** The SMS top-ups: provider, number, emas. */
    static final String[][] TOP_UPS = {{"Telkomsel", "7505", "50"}, {"Telkomsel", "7505", "100"},
            {"XL", "7506", "50"}, {"XL", "7506", "100"}, {"Indosat", "7507", "100"}};

    final GameServer server;

    ToolServer(GameServer server) {
        this.server = server;
    }

    public boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        if (type != GRANT && type != EXCHANGE && type != ATM) {
            return false;
        }
        GameServer.Account a = s.account;
        if (a == null) {
            return true;
        }
        // The balances change under the town's lock, as in its shops.
        WorldServer world = (WorldServer) server.parts[0];
        if (type == GRANT) {
            // The ID shop buys into the container like the town's shops, paid in coins.
            int item = in.readShort();
            synchronized (world) {
                if (world.catalog.containsKey(item)) {
                    world.buyToContainer(s, GRANT, item);
                } else {
                    WorldServer.reply(s, GRANT, "Barang tidak ada.", -1);
                }
            }
            return true;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        synchronized (world) {
            if (type == ATM) {
                p.writeUTF(CURRENCY);
                p.writeInt(a.money);
                p.writeInt(a.gold);
                p.writeInt(RATE);
                p.writeUTF(RATE + " Koin = 1 " + CURRENCY + ". Isi ulang " + CURRENCY + " lewat SMS.");
                p.writeByte(TOP_UPS.length);
                for (String[] t : TOP_UPS) {
                    p.writeUTF(t[0]);
                    p.writeUTF(t[2] + " " + CURRENCY);
                    p.writeUTF(t[1]);
                    p.writeUTF("AV " + a.id + " " + t[2] + " ");
                }
            } else {
                p.writeUTF(exchange(a, in.readInt(), in.readByte()));
                p.writeInt(a.money);
                p.writeInt(a.gold);
            }
        }
        s.reply(type, bytes);
        return true;
    }

    /** Exchanges amount of the other balance into currency (0 coins, 1 emas) at RATE. */
    static String exchange(GameServer.Account a, int amount, int currency) {
        if (amount <= 0) {
            return "Jumlah salah";
        }
        if (currency == 1) {
            if (a.money < amount) {
                return "Uang tidak cukup";
            }
            int gold = amount / RATE;
            if (gold == 0) {
                return "Minimal " + RATE + " Koin";
            }
            a.money -= gold * RATE;
            a.gold += gold;
            return (gold * RATE) + " Koin ditukar " + gold + " " + CURRENCY;
        }
        if (a.gold < amount) {
            return "Uang tidak cukup";
        }
        a.gold -= amount;
        a.money += amount * RATE;
        return amount + " " + CURRENCY + " ditukar " + (amount * RATE) + " Koin";
    }
}
