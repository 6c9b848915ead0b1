import java.io.*;
import java.util.*;

/**
 * The stand-in server's part for the card-table club (a stand-in, not the real server). Screen 3
 * opens the club; three kinds of table (the two-player game, its practice rooms, the 13-card game)
 * each have rooms of tables with seats, an owner, a stake, a password, a player count and ready
 * flags. It relays chat and moves, deals and judges the card game, times the two-player turns,
 * and settles each game's exp and money (0x25) from the stake.
 */
final class TableServer implements GameServer.Part {
    // Requests; each reply has the type of its request unless told.
    static final byte ROOMS = 0x06, TABLES = 0x07, JOIN = 0x08, CHAT = 9, KICK = 11, READY = 16, STAKE = 19,
            MOVE = 0x15, LEAVE = 0x31, START = 0x35, SEATS = 0x38, PASSWORD = -99;
    /** The town's screen request (3 opens the club; its answer is MODE) and the club's mode (answer 61). */
    static final byte SCREEN = 72, MODE = 80;
    // Replies only.
    static final byte SEATED = 12, LEFT = 14, STARTED = 20, MOVED = 21, WON = 22, ENDED = 23, RESULTS = 0x25,
            MONEY = 52, KIND = 61, HAND = -98, CARDS = -97, REFUSED = -96;

    /** The kinds of table: the answer 61's sub, the seats of a table, the stake of each room. */
    static final int[] SUBS = {5, 1, 3};
    static final int[] SEATS_OF = {2, 2, 4};
    static final int[][] ROOM_STAKES = {{100, 500, 2000}, {0, 0, 0}, {100, 500, 2000}};
    static final int TABLES_PER_ROOM = 6;
    /** The two-player game: the board's side, the time of a turn. */
    static final int BOARD = 10;
    static final long TURN_MILLIS = 30000;

    final GameServer server;
    /** The kind of table each session in the club chose (0, 1, 2). */
    final Map<GameServer.Session, Integer> club = new HashMap<>();
    /** rooms[kind][room - 1][table - 1]. */
    final Table[][][] rooms = new Table[3][3][TABLES_PER_ROOM];
    final Timer timer = new Timer(true);

    TableServer(GameServer server) {
        this.server = server;
        for (int k = 0; k < 3; k++) {
            for (int r = 0; r < 3; r++) {
                for (int t = 0; t < TABLES_PER_ROOM; t++) {
                    rooms[k][r][t] = new Table(k, r + 1, t + 1);
                }
            }
        }
    }

    final class Table {
        final int kind, room, id;
        final GameServer.Session[] seats;
        final boolean[] ready;
        int capacity, owner = -1, stake;
        String password = "";
        boolean playing;
        // The game.
        int turn = -1;
        int turnSerial;
        List<List<Byte>> hands;
        byte[] onTable = new byte[0];
        int tableType = -1, tableOwner = -1;
        boolean[] passed;
        /** The stakes of players who quit the game, for its winner. */
        int pot;

        Table(int kind, int room, int id) {
            this.kind = kind;
            this.room = room;
            this.id = id;
            seats = new GameServer.Session[SEATS_OF[kind]];
            ready = new boolean[seats.length];
            reset();
        }

        void reset() {
            capacity = seats.length;
            owner = -1;
            stake = ROOM_STAKES[kind][room - 1];
            password = "";
            playing = false;
        }

        int count() {
            int n = 0;
            for (GameServer.Session s : seats) {
                if (s != null) {
                    n++;
                }
            }
            return n;
        }

        int seatOf(GameServer.Session s) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] == s) {
                    return i;
                }
            }
            return -1;
        }

        int seatOfId(int id) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] != null && seats[i].account.id == id) {
                    return i;
                }
            }
            return -1;
        }
    }

    public synchronized boolean handle(GameServer.Session s, byte type, DataInputStream in) throws IOException {
        switch (type) {
            case SCREEN: {
                int screen = in.readByte();
                if (screen != 3) {
                    // Another screen: the player leaves the club; the town answers.
                    leaveClub(s);
                    return false;
                }
                club.put(s, 0);
                s.reply(MODE, new ByteArrayOutputStream());
                return true;
            }
            case MODE: {
                int mode = in.readByte();
                int kind = mode == 5 ? 0 : mode == 1 ? 1 : 2;
                club.put(s, kind);
                Msg m = new Msg();
                m.d.writeByte(SUBS[kind]);
                s.reply(KIND, m.b);
                return true;
            }
            case ROOMS: {
                Integer kind = club.get(s);
                if (kind == null) {
                    return false;
                }
                Msg m = new Msg();
                for (Table[] room : rooms[kind]) {
                    int players = 0;
                    for (Table t : room) {
                        players += t.count();
                    }
                    m.d.writeByte(room[0].room);
                    m.d.writeByte(room.length);
                    m.d.writeByte(0);
                    m.d.writeByte(players);
                }
                s.reply(ROOMS, m.b);
                return true;
            }
            case TABLES: {
                Integer kind = club.get(s);
                if (kind == null) {
                    return false;
                }
                int room = in.readByte();
                if (room < 1 || room > 3) {
                    return true;
                }
                s.reply(TABLES, tableList(kind, room));
                return true;
            }
            case JOIN:
                if (!club.containsKey(s)) {
                    return false;
                }
                join(s, in.readByte(), in.readByte(), in.readUTF());
                return true;
            default:
                break;
        }
        if (type != CHAT && type != KICK && type != READY && type != STAKE && type != MOVE && type != LEAVE
                && type != START && type != SEATS && type != PASSWORD) {
            return false;
        }
        Table t = tableOf(s, in.readByte(), in.readByte());
        if (t == null) {
            return club.containsKey(s);
        }
        int seat = t.seatOf(s);
        int me = s.account.id;
        switch (type) {
            case CHAT: {
                Msg m = new Msg();
                m.d.writeByte(t.room);
                m.d.writeByte(t.id);
                m.d.writeInt(me);
                m.d.writeUTF(in.readUTF());
                sendAll(t, CHAT, m, s);
                break;
            }
            case KICK: {
                int target = t.seatOfId(in.readInt());
                if (t.owner == me && !t.playing && target != -1 && target != seat) {
                    Msg m = new Msg();
                    m.d.writeByte(t.room);
                    m.d.writeByte(t.id);
                    m.d.writeInt(t.seats[target].account.id);
                    sendAll(t, KICK, m, null);
                    t.seats[target] = null;
                    t.ready[target] = false;
                }
                break;
            }
            case READY: {
                t.ready[seat] = in.readBoolean();
                Msg m = new Msg();
                m.d.writeInt(me);
                m.d.writeBoolean(t.ready[seat]);
                sendAll(t, READY, m, null);
                break;
            }
            case STAKE: {
                int stake = in.readInt();
                if (t.owner == me && !t.playing && stake >= 0) {
                    t.stake = stake;
                    Arrays.fill(t.ready, false);
                    Msg m = new Msg();
                    m.d.writeByte(t.room);
                    m.d.writeByte(t.id);
                    m.d.writeInt(stake);
                    sendAll(t, STAKE, m, null);
                }
                break;
            }
            case PASSWORD: {
                String password = in.readUTF();
                if (t.owner == me) {
                    t.password = password;
                }
                break;
            }
            case SEATS: {
                int n = in.readByte();
                if (t.owner == me && !t.playing && n >= 2 && n <= t.seats.length && n >= t.count()) {
                    t.capacity = n;
                }
                break;
            }
            case LEAVE:
                // The table list follows from the client's own request (0x07).
                leave(t, s);
                break;
            case START:
                start(t, s);
                break;
            case MOVE:
                if (!t.playing || t.turn != seat) {
                    break;
                }
                if (t.kind == 2) {
                    byte[] cards = new byte[in.readByte()];
                    in.readFully(cards);
                    play(t, seat, cards);
                } else {
                    byte a = in.readByte();
                    byte b = in.readByte();
                    if (a >= 0 && a < BOARD && b >= 0 && b < BOARD) {
                        int next = nextSeat(t, seat);
                        Msg m = new Msg();
                        m.d.writeByte(t.room);
                        m.d.writeByte(t.id);
                        m.d.writeInt(me);
                        m.d.writeByte(a);
                        m.d.writeByte(b);
                        m.d.writeInt(t.seats[next].account.id);
                        sendAll(t, MOVED, m, null);
                        startTurn(t, next);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public synchronized void leave(GameServer.Session s) {
        leaveClub(s);
    }

    /** The player leaves the club, and the table it sits at. */
    void leaveClub(GameServer.Session s) {
        club.remove(s);
        for (Table[][] kind : rooms) {
            for (Table[] room : kind) {
                for (Table t : room) {
                    if (t.seatOf(s) != -1) {
                        try {
                            leave(t, s);
                        } catch (IOException e) {
                            // the others' connections are gone too
                        }
                    }
                }
            }
        }
    }

    Table tableOf(GameServer.Session s, int room, int table) {
        Integer kind = club.get(s);
        if (kind == null || room < 1 || room > 3 || table < 1 || table > TABLES_PER_ROOM) {
            return null;
        }
        Table t = rooms[kind][room - 1][table - 1];
        return t.seatOf(s) == -1 ? null : t;
    }

    ByteArrayOutputStream tableList(int kind, int room) throws IOException {
        Msg m = new Msg();
        m.d.writeByte(room);
        for (Table t : rooms[kind][room - 1]) {
            m.d.writeByte(t.id);
            m.d.writeByte(t.count() | t.capacity << 4);
            m.d.writeByte((t.password.isEmpty() ? 0 : 1) | (t.playing ? 2 : 0));
            m.d.writeInt(t.stake);
        }
        return m.b;
    }

    void refuse(GameServer.Session s, String why) throws IOException {
        Msg m = new Msg();
        m.d.writeUTF(why);
        s.reply(REFUSED, m.b);
    }

    void join(GameServer.Session s, int room, int table, String password) throws IOException {
        int kind = club.get(s);
        if (room < 1 || room > 3 || table < 1 || table > TABLES_PER_ROOM) {
            refuse(s, "Meja tidak ada.");
            return;
        }
        Table t = rooms[kind][room - 1][table - 1];
        GameServer.Account a = s.account;
        if (t.seatOf(s) != -1) {
            leave(t, s);
        }
        if (t.playing) {
            refuse(s, "Meja sedang bermain.");
        } else if (t.count() >= t.capacity) {
            refuse(s, "Meja penuh.");
        } else if (!t.password.isEmpty() && !t.password.equals(password)) {
            refuse(s, "Sandi salah.");
        } else if (a.money < t.stake) {
            refuse(s, "Uang tidak cukup.");
        } else {
            int seat = 0;
            while (t.seats[seat] != null) {
                seat++;
            }
            if (t.count() == 0) {
                t.owner = a.id;
            }
            t.seats[seat] = s;
            t.ready[seat] = false;
            Msg m = new Msg();
            m.d.writeByte(t.room);
            m.d.writeByte(t.id);
            m.d.writeInt(t.owner);
            m.d.writeInt(t.stake);
            for (int i = 0; i < t.seats.length; i++) {
                if (t.seats[i] == null) {
                    m.d.writeInt(-1);
                } else {
                    writePlayer(m.d, t.seats[i].account);
                    m.d.writeBoolean(t.ready[i]);
                    m.d.writeShort(0);
                }
            }
            s.reply(JOIN, m.b);
            Msg joined = new Msg();
            joined.d.writeByte(seat);
            writePlayer(joined.d, a);
            joined.d.writeShort(0);
            sendAll(t, SEATED, joined, s);
        }
    }

    /** int id, UTF name, int money, byte n, n x short item, int exp. */
    static void writePlayer(DataOutputStream d, GameServer.Account a) throws IOException {
        d.writeInt(a.id);
        d.writeUTF(a.name);
        d.writeInt(a.money);
        d.writeByte(a.items.length);
        for (short item : a.items) {
            d.writeShort(item);
        }
        d.writeInt(a.exp);
    }

    /** The player gets up; during a game that is a loss. The next one in seat order owns the table. */
    void leave(Table t, GameServer.Session s) throws IOException {
        int seat = t.seatOf(s);
        int id = s.account.id;
        boolean playOn = false;
        if (t.playing) {
            if (t.kind != 2 || t.count() == 2) {
                // The one left wins; its results come while the quitter still sits there.
                finish(t, nextSeat(t, seat), null, s);
            } else {
                // The others play on; the quitter's stake waits for the winner.
                int lost = Math.min(t.stake, s.account.money);
                s.account.money -= lost;
                s.account.exp += 2;
                t.pot += lost;
                t.hands.get(seat).clear();
                playOn = true;
            }
        }
        t.seats[seat] = null;
        t.ready[seat] = false;
        if (t.count() == 0) {
            t.reset();
            return;
        }
        if (t.owner == id) {
            t.owner = t.seats[nextSeat(t, seat)].account.id;
        }
        Msg m = new Msg();
        m.d.writeInt(id);
        m.d.writeInt(t.owner);
        sendAll(t, LEFT, m, null);
        if (playOn && t.turn == seat) {
            // The quitter's turn goes on as a pass.
            advance(t, seat, id, new byte[0]);
        } else if (playOn && t.count() < 2) {
            finish(t, nextSeat(t, seat), null, null);
        }
    }

    /** The next seated player after seat, in seat order. */
    static int nextSeat(Table t, int seat) {
        for (int i = 1; i <= t.seats.length; i++) {
            int n = (seat + i) % t.seats.length;
            if (t.seats[n] != null) {
                return n;
            }
        }
        return seat;
    }

    void start(Table t, GameServer.Session s) throws IOException {
        if (t.owner != s.account.id || t.playing || t.count() < 2) {
            return;
        }
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].account.id != t.owner && !t.ready[i]) {
                return;
            }
        }
        t.playing = true;
        t.pot = 0;
        int first = t.seatOfId(t.owner);
        Msg m = new Msg();
        m.d.writeByte(t.room);
        m.d.writeByte(t.id);
        if (t.kind == 2) {
            List<Byte> deck = new ArrayList<>();
            for (int v = 0; v < 52; v++) {
                deck.add((byte) v);
            }
            Collections.shuffle(deck);
            t.hands = new ArrayList<>();
            t.passed = new boolean[t.seats.length];
            t.onTable = new byte[0];
            t.tableType = -1;
            t.tableOwner = -1;
            for (int i = 0; i < t.seats.length; i++) {
                List<Byte> hand = new ArrayList<>();
                if (t.seats[i] != null) {
                    hand.addAll(deck.subList(i * 13, i * 13 + 13));
                    Collections.sort(hand);
                    Msg h = new Msg();
                    h.d.writeByte(t.room);
                    h.d.writeByte(t.id);
                    h.d.writeByte(13);
                    for (byte card : hand) {
                        h.d.writeByte(card);
                    }
                    t.seats[i].reply(HAND, h.b);
                }
                t.hands.add(hand);
            }
            t.turn = first;
            m.d.writeByte(13);
        } else {
            m.d.writeByte(BOARD);
        }
        m.d.writeInt(t.owner);
        sendAll(t, STARTED, m, null);
        if (t.kind != 2) {
            startTurn(t, first);
        }
    }

    /** The two-player game: seat moves next, and loses when its time runs out. */
    void startTurn(Table t, int seat) {
        t.turn = seat;
        int serial = ++t.turnSerial;
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (TableServer.this) {
                    if (t.playing && t.turnSerial == serial && t.seats[seat] != null) {
                        try {
                            String loser = t.seats[seat].account.name;
                            int winner = nextSeat(t, seat);
                            finish(t, winner, "Waktu " + loser + " habis. " + t.seats[winner].account.name + " Menang", null);
                        } catch (IOException e) {
                            // a connection is gone; its leave ends the game
                        }
                    }
                }
            }
        }, TURN_MILLIS);
    }

    /** A play of the card game: the cards must be in the hand and beat the table, or none to pass. */
    void play(Table t, int seat, byte[] cards) throws IOException {
        List<Byte> hand = t.hands.get(seat);
        Arrays.sort(cards);
        for (int i = 0; i < cards.length; i++) {
            if (!hand.contains(cards[i]) || (i > 0 && cards[i] == cards[i - 1])) {
                return;
            }
        }
        boolean special = cards.length == 13 && hand.size() == 13 && isSpecialHand(cards);
        if (cards.length == 0) {
            if (t.tableType == -1) {
                return;
            }
            t.passed[seat] = true;
        } else if (!special) {
            int type = classifyHand(cards);
            if (type == -1 || !beats(cards, type, t.onTable, t.tableType)) {
                return;
            }
            t.onTable = cards;
            t.tableType = type;
            t.tableOwner = seat;
        }
        for (byte card : cards) {
            hand.remove((Byte) card);
        }
        advance(t, seat, t.seats[seat].account.id, cards);
    }

    /**
     * Tells the play and gives the turn on: to the next player with cards who has not passed, or,
     * when everyone else passed, to the player whose cards lie on the table, who leads anew on a
     * clear table. The game ends when the player has no cards left, or only one player is left.
     */
    void advance(Table t, int seat, int player, byte[] cards) throws IOException {
        boolean out = t.seats[seat] != null && t.hands.get(seat).isEmpty();
        int next = -1;
        boolean clear = false;
        if (!out) {
            for (int i = 1; i <= t.seats.length; i++) {
                int n = (seat + i) % t.seats.length;
                if (t.seats[n] == null || t.hands.get(n).isEmpty()) {
                    continue;
                }
                if (n == t.tableOwner) {
                    clear = true;
                }
                if (clear || !t.passed[n]) {
                    next = n;
                    break;
                }
            }
            if (next == -1) {
                // The cards on the table are a quitter's and all the others passed.
                next = nextSeat(t, seat);
                clear = true;
            }
            if (clear) {
                Arrays.fill(t.passed, false);
                t.onTable = new byte[0];
                t.tableType = -1;
                t.tableOwner = -1;
            }
        }
        Msg m = new Msg();
        m.d.writeByte(t.room);
        m.d.writeByte(t.id);
        m.d.writeInt(player);
        m.d.writeByte(cards.length);
        m.d.write(cards);
        m.d.writeInt(out ? -1 : t.seats[next].account.id);
        m.d.writeBoolean(clear);
        sendAll(t, CARDS, m, null);
        if (out) {
            finish(t, seat, null, null);
        } else if (t.count() < 2) {
            finish(t, next, null, null);
        } else {
            t.turn = next;
        }
    }

    /**
     * The game ends with seat winner the winner: every other player pays the stake (as far as its
     * money goes) to it, with the stakes of those who quit; exp 10 for each loser to the winner, 2
     * to a loser. The results (0x25) and each money change (52) go first, then the end: 23 with the
     * text when there is one, else 22 at the card table; when a quit ends the game its leave tells
     * it (14). The quitter (except) gets none of it.
     */
    void finish(Table t, int winner, String text, GameServer.Session except) throws IOException {
        t.playing = false;
        t.turn = -1;
        t.turnSerial++;
        Arrays.fill(t.ready, false);
        GameServer.Account w = t.seats[winner].account;
        int won = t.pot;
        int losers = 0;
        Msg results = new Msg();
        List<Msg> money = new ArrayList<>();
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] == null || i == winner) {
                continue;
            }
            GameServer.Account a = t.seats[i].account;
            int lost = Math.min(t.stake, a.money);
            a.money -= lost;
            a.exp += 2;
            won += lost;
            losers++;
            results.d.writeByte(-1);
            results.d.writeInt(a.id);
            results.d.writeInt(2);
            results.d.writeInt(-lost);
            if (lost != 0) {
                money.add(moneyChange(t, a.id, -lost, "Kalah"));
            }
        }
        w.money += won;
        w.exp += 10 * losers;
        t.pot = 0;
        results.d.writeByte(1);
        results.d.writeInt(w.id);
        results.d.writeInt(10 * losers);
        results.d.writeInt(won);
        if (won != 0) {
            money.add(moneyChange(t, w.id, won, "Menang"));
        }
        sendAll(t, RESULTS, results, except);
        for (Msg change : money) {
            sendAll(t, MONEY, change, except);
        }
        Msg end = new Msg();
        end.d.writeByte(t.room);
        end.d.writeByte(t.id);
        end.d.writeInt(w.id);
        if (text != null) {
            end.d.writeUTF(text);
            sendAll(t, ENDED, end, except);
        } else if (t.kind == 2) {
            end.d.writeByte(0);
            end.d.writeByte(0);
            sendAll(t, WON, end, except);
        }
    }

    /** byte room, byte table, int id, int change, UTF text. */
    static Msg moneyChange(Table t, int id, int change, String text) throws IOException {
        Msg m = new Msg();
        m.d.writeByte(t.room);
        m.d.writeByte(t.id);
        m.d.writeInt(id);
        m.d.writeInt(change);
        m.d.writeUTF(text);
        return m;
    }

    void sendAll(Table t, byte type, Msg m, GameServer.Session except) throws IOException {
        for (GameServer.Session s : t.seats) {
            if (s != null && s != except) {
                try {
                    s.reply(type, m.b);
                } catch (IOException e) {
                    // that connection is closing; its leave follows
                }
            }
        }
    }

    static final class Msg {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();
        final DataOutputStream d = new DataOutputStream(b);
    }

    // The card game's rules, as the client's CardRules has them: value = rank * 4 + suit, rank 12
    // (the 2) highest; cards sorted lowest first.

    static boolean isSpecialHand(byte[] v) {
        int idx;
        for (idx = 9; idx < 13 && v[idx] / 4 == 12; idx++) {
        }
        if (idx == 13) {
            return true;
        }
        int pairs = 0;
        for (idx = 0; idx < 12; idx++) {
            if (v[idx] / 4 == v[idx + 1] / 4) {
                pairs++;
                idx++;
            }
        }
        if (pairs >= 6) {
            return true;
        }
        int triples = 0;
        int last = -1;
        for (idx = 0; idx < 12; idx++) {
            if (v[idx] / 4 != last) {
                last = v[idx] / 4;
            } else if (v[idx] / 4 == v[idx + 1] / 4) {
                triples++;
                last = -1;
            }
        }
        return triples >= 4;
    }

    /** Pairs of consecutive ranks: 2n cards. */
    static boolean pairRun(byte[] v) {
        for (int i = 1; i < v.length; i++) {
            if (i % 2 == 1 ? v[i - 1] / 4 != v[i] / 4 : v[i - 1] / 4 != v[i] / 4 - 1) {
                return false;
            }
        }
        return true;
    }

    static int classifyHand(byte[] v) {
        int n = v.length;
        if (n == 1) {
            return 0;
        }
        if (n == 2 && v[0] / 4 == v[1] / 4) {
            return 2;
        }
        if (n == 3 && v[0] / 4 == v[1] / 4 && v[1] / 4 == v[2] / 4) {
            return 3;
        }
        if (n == 6 && pairRun(v)) {
            return 4;
        }
        if (n == 8 && pairRun(v)) {
            return 5;
        }
        if (n == 4 && v[0] / 4 == v[3] / 4) {
            return 6;
        }
        if (n >= 3) {
            boolean straight = v[n - 1] / 4 != 12;
            for (int i = 1; i < n && straight; i++) {
                straight = v[i - 1] / 4 == v[i] / 4 - 1;
            }
            if (straight) {
                return 1;
            }
        }
        if (n == 4 && v[1] / 4 != 12 && v[2] / 4 != 12 && v[3] / 4 != 12 && pairRun(v)) {
            return 7;
        }
        return -1;
    }

    static boolean beats(byte[] p, int pType, byte[] t, int tType) {
        switch (tType) {
            case -1:
                return pType != -1;
            case 0:
                return pType == 0 && p[0] > t[0] || t[0] / 4 == 12 && pType == 6;
            case 1:
                return pType == 1 && p.length == t.length && p[p.length - 1] > t[t.length - 1];
            case 2:
                return pType == 2 && p[1] > t[1] || t[0] / 4 == 12 && pType == 5;
            case 3:
                return pType == 3 && p[2] > t[2];
            case 4:
                return pType == 4 && p[5] > t[5];
            case 5:
                return pType == 5 && p[7] > t[7];
            case 6:
            case 7:
                return pType == tType && p[3] > t[3];
            default:
                return false;
        }
    }
}
