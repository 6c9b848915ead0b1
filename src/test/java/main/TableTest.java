package main;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AccountScreen;
import unnamed.CharacterCreateScreen;
import unnamed.ChatDialog;
import unnamed.CityScreen;
import unnamed.Farm;
import unnamed.GameLogic;
import unnamed.HomeScreen;
import unnamed.Labels;
import unnamed.MatchScreen;
import unnamed.MessageDialog;
import unnamed.PlayerSession;
import unnamed.Settings2;
import unnamed.TableScreen;
import unnamed.TextStyle;
import unnamed.VisitMenuScreen;

/**
 * The card tables, with a second player on a plain socket: the club from the town, the rooms and
 * tables, the table's menu, and the games.
 */
public class TableTest {
    static final int CARDS = 0, DUEL = 5;
    /** Each test has a table of its own: room (1..3) and table (1..6). */
    static int n, room, tab;

    @BeforeClass
    public static void start() throws Exception {
        Farm.unlocked = true;
        Game.start();
        Game.startServer();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + Game.HTTP_PORT);
        CityScreen.getInstance().loadCities();
        Game.key(-5);
        AccountScreen screen = AccountScreen.getInstance();
        screen.onEnter();
        Game.frames(2);
        Game.key(-6);
        Game.choose(Labels.registerLabels[0]);
        screen.usernameField.setText("meja" + System.nanoTime() % 100000);
        screen.passwordField.setText("Sandi1");
        screen.confirmField.setText("Sandi1");
        Game.key(-7);
        Game.key(-6);
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().endsWith("berhasil dibuat."));
        Game.key(-6);
        Game.key(-7);
        Game.key(-7);
        Game.waitFor(() -> AppCanvas.activeInput == null);
        Game.key(-6);
        CityScreen.getInstance().selectedIndex = 1;
        Game.key(-6);
        Game.waitFor(() -> AppCanvas.currentScreen == CharacterCreateScreen.getInstance());
        Game.key(-6);
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance());
    }

    /**
     * Each test starts in the club's area: the dialogs are answered, the table left ("Keluar"), then
     * the table list ("Kembali") and the room list ("Keluar").
     */
    @Before
    public void inClub() throws Exception {
        AppCanvas.menu.visible = false;
        ChatDialog.visible = false;
        for (int i = 0; i < 12 && (AppCanvas.activeInput != null || AppCanvas.currentScreen != VisitMenuScreen.getInstance()); i++) {
            if (AppCanvas.activeInput != null) {
                Game.key(-6);
            } else if (AppCanvas.currentScreen == MatchScreen.instance) {
                menu("Keluar");
            } else {
                Game.key(-7);
            }
            Game.frames(10);
        }
        if (GameLogic.mapId != 10) {
            // "Jalan Pintas" > "Jumper Map" > "Klub", behind the gate.
            Game.key(-6);
            Game.choose("Jalan Pintas");
            Game.choose("Jumper Map");
            Game.choose("Klub");
            Game.waitFor(() -> GameLogic.mapId == 10 && AppCanvas.activeInput == null);
        }
        n++;
        room = 1 + n / 6 % 3;
        tab = 1 + n % 6;
    }

    /** The club's main menu entry kind ("Tanding", "Latihan", "Kartu"), then room r's tables. */
    static void tables(String kind, int r) throws Exception {
        Game.key(-5);
        Game.choose(kind);
        Game.waitFor(() -> AppCanvas.currentScreen == TextStyle.getInstance() && AppCanvas.activeInput == null);
        TextStyle.getInstance().selectedIndex = r - 1;
        Game.key(-5);
        Game.waitFor(() -> AppCanvas.currentScreen == Settings2.getInstance() && AppCanvas.activeInput == null);
    }

    /** Joins this test's table of the room on show. */
    static void sit() throws Exception {
        Settings2.getInstance().selectedIndex = tab - 1;
        Game.key(-5);
        Game.waitFor(() -> AppCanvas.currentScreen == MatchScreen.instance && AppCanvas.activeInput == null);
    }

    static MatchScreen table() {
        return (MatchScreen) AppCanvas.currentScreen;
    }

    /** The table's "Menu", then the entries given. */
    static void menu(String... labels) throws Exception {
        Game.key(-6);
        for (String label : labels) {
            Game.choose(label);
        }
    }

    static void input(String text) throws Exception {
        AppCanvas.inputDialog.textField.setText(text);
        Game.key(-6);
    }

    @Test
    public void clubFromTheTownListsTheRooms() throws Exception {
        Game.key(-5);
        Game.choose("Kartu");
        Game.waitFor(() -> AppCanvas.currentScreen == TextStyle.getInstance());
        assertEquals("Kartu", TextStyle.title);
        assertSame(unnamed.GamePacketHandler.instance, PlayerSession.getInstance().listener);
        // "Keluar" gives the packets back to the town.
        Game.key(-7);
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance());
        assertSame(PlayerSession.getInstance(), PlayerSession.getInstance().listener);
    }

    @Test
    public void lockedTableAsksItsPassword() throws Exception {
        Other owner = new Other("pemilik");
        owner.sit(CARDS, room, "");
        owner.send(-99, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeUTF("kunci");
        });
        tables("Kartu", room);
        Settings2.getInstance().selectedIndex = tab - 1;
        Game.key(-5);
        assertSame(AppCanvas.inputDialog, AppCanvas.activeInput);
        input("salah");
        Game.waitFor(() -> "Sandi salah.".equals(Game.dialogText()));
        Game.key(-6);
        Game.key(-5);
        input("kunci");
        Game.waitFor(() -> AppCanvas.currentScreen == MatchScreen.instance);
        assertNotNull(MatchScreen.findPlayer(owner.id));
    }

    @Test
    public void ownerSetsStakeCountAndPassword() throws Exception {
        tables("Kartu", room);
        sit();
        menu("Pilih", "Atur Uang");
        input("700");
        menu("Pilih", "Atur Jumlah Pemain", "3 Pemain");
        menu("Pilih", "Masukkan Sandi");
        input("rahasia");
        Other other = new Other("lihat");
        other.club(CARDS);
        other.send(0x07, o -> o.writeByte(room));
        DataInputStream list = other.await(0x07);
        list.readByte();
        list.skipBytes(7 * (tab - 1));
        assertEquals(tab, list.readByte());
        assertEquals(1 | 3 << 4, list.readUnsignedByte());
        assertEquals(1, list.readUnsignedByte());
        assertEquals(700, list.readInt());
    }

    @Test
    public void readyAndStart() throws Exception {
        tables("Tanding", room);
        sit();
        Other other = new Other("siap");
        other.sit(DUEL, room, "");
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) != null);
        Game.key(-5);
        assertEquals("Musuh Belum Siap", Game.dialogText());
        Game.key(-6);
        other.send(16, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeBoolean(true);
        });
        Game.waitFor(() -> MatchScreen.findPlayer(other.id).ready);
        Game.key(-5);
        Game.waitFor(() -> MatchScreen.inGame);
        other.await(20);
    }

    @Test
    public void ownerKicksAndKickedGoesBackToTables() throws Exception {
        tables("Tanding", room);
        sit();
        Other other = new Other("tendang");
        other.sit(DUEL, room, "");
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) != null);
        menu("Tendang", other.name);
        DataInputStream kick = other.await(11);
        kick.readShort();
        assertEquals(other.id, kick.readInt());
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) == null);
    }

    @Test
    public void kickedPlayerGoesBackToTheTables() throws Exception {
        Other owner = new Other("usir");
        owner.sit(DUEL, room, "");
        tables("Tanding", room);
        sit();
        owner.send(11, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeInt(GameMidlet.player.id);
        });
        Game.waitFor(() -> "Anda Diusir.".equals(Game.dialogText()));
        Game.key(-6);
        Game.waitFor(() -> AppCanvas.currentScreen == Settings2.getInstance());
    }

    @Test
    public void addFriendChatAndMessages() throws Exception {
        tables("Kartu", room);
        sit();
        Other other = new Other("teman");
        other.sit(CARDS, room, "");
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) != null);
        menu("Tambah Teman", other.name);
        DataInputStream ask = other.await(81);
        assertEquals(GameMidlet.player.id, ask.readInt());
        Game.key(-6);
        // A typed key opens the chat line; "Obrolan" sends it, with a bubble.
        Game.type("halo");
        assertTrue(ChatDialog.visible);
        Game.key(-7);
        DataInputStream chat = other.await(9);
        chat.readShort();
        assertEquals(GameMidlet.player.id, chat.readInt());
        assertEquals("halo", chat.readUTF());
        assertNotNull(MatchScreen.findPlayer(GameMidlet.player.id).bubble);
        other.send(9, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeUTF("hai");
        });
        Game.waitFor(() -> MatchScreen.findPlayer(other.id).bubble != null);
        menu("Lihat Pesan");
        Game.waitFor(() -> AppCanvas.currentScreen == HomeScreen.getInstance());
        // "Kembali" from the page reached with 4/6 returns to the table.
        Game.key(-3);
        Game.key(-7);
        Game.key(-7);
        Game.waitFor(() -> AppCanvas.currentScreen == MatchScreen.instance);
    }

    @Test
    public void cardGameToItsEnd() throws Exception {
        tables("Kartu", room);
        sit();
        Other other = new Other("kartu");
        other.sit(CARDS, room, "");
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) != null);
        other.ready();
        Game.waitFor(() -> MatchScreen.findPlayer(other.id).ready);
        Game.key(-5);
        TableScreen screen = (TableScreen) table();
        DataInputStream dealt = other.await(-98);
        dealt.readShort();
        byte[] hand = new byte[dealt.readByte()];
        dealt.readFully(hand);
        java.util.Arrays.sort(hand);
        Game.waitFor(() -> MatchScreen.inGame && screen.hand.size() == 13);
        // The lowest and the highest card are no hand: CardRules refuses them.
        Game.key(-1);
        for (int i = 0; i < 12; i++) {
            Game.key(-4);
        }
        Game.key(-1);
        Game.key(-5);
        assertEquals("Kartu tidak sah", Game.dialogText());
        Game.key(-6);
        Game.key(-2);
        for (int i = 0; i < 12; i++) {
            Game.key(-3);
        }
        // The lowest card alone is a play; the other beats it with its highest.
        Game.key(-1);
        Game.key(-5);
        other.await(-97);
        other.play(hand[12]);
        other.await(-97);
        Game.waitFor(() -> screen.hand.size() == 12 && screen.activeSeat == GameMidlet.player.id);
        Game.key(-1);
        Game.key(-5);
        assertEquals("Kartu tidak bisa mengalahkan meja", Game.dialogText());
        Game.key(-6);
        Game.key(-2);
        // "Lanjutkan" passes; the other then leads each card and this player passes, to its end.
        for (int i = 0; i < 12; i++) {
            Game.waitFor(() -> screen.activeSeat == GameMidlet.player.id);
            Game.key(-7);
            other.await(-97);
            other.play(hand[i]);
            other.await(-97);
        }
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().equals(other.name + " Menang"));
        Game.key(-6);
        assertEquals(GameMidlet.player.name + ": Kalah", MessageDialog.getInstance().lines.elementAt(0));
    }

    @Test
    public void twoPlayerMovesAndTurns() throws Exception {
        tables("Tanding", room);
        sit();
        Other other = new Other("langkah");
        other.sit(DUEL, room, "");
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) != null);
        other.ready();
        Game.waitFor(() -> MatchScreen.findPlayer(other.id).ready);
        Game.key(-5);
        Game.waitFor(() -> MatchScreen.inGame && table().activeSeat == GameMidlet.player.id);
        assertTrue(MatchScreen.turnStartTime > 0);
        Game.key(-4);
        Game.key(-5);
        DataInputStream move = other.await(21);
        move.readShort();
        assertEquals(GameMidlet.player.id, move.readInt());
        assertEquals(6, move.readByte());
        assertEquals(5, move.readByte());
        assertEquals(other.id, move.readInt());
        Game.waitFor(() -> table().activeSeat == other.id);
        other.send(0x15, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeByte(2);
            o.writeByte(3);
        });
        Game.waitFor(() -> table().activeSeat == GameMidlet.player.id && MatchScreen.queue.size() == 2);
    }

    @Test
    public void quitDuringAGameLoses() throws Exception {
        tables("Tanding", room);
        sit();
        Other other = new Other("menang");
        other.sit(DUEL, room, "");
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) != null);
        other.ready();
        Game.waitFor(() -> MatchScreen.findPlayer(other.id).ready);
        Game.key(-5);
        Game.waitFor(() -> MatchScreen.inGame);
        menu("Keluar");
        assertEquals("Anda akan kalah jika Anda berhenti. Apakah Anda ingin berhenti ?", Game.dialogText());
        Game.key(-6);
        DataInputStream results = other.await(0x25);
        assertEquals(-1, results.readByte());
        assertEquals(GameMidlet.player.id, results.readInt());
        other.await(14);
        Game.waitFor(() -> AppCanvas.currentScreen == Settings2.getInstance());
    }

    /** A second player on a plain socket. */
    static class Other {
        final Socket socket;
        final DataOutputStream out;
        final LinkedBlockingQueue<Object[]> in = new LinkedBlockingQueue<>();
        final int id;
        final String name;

        interface Body {
            void write(DataOutputStream o) throws Exception;
        }

        Other(String prefix) throws Exception {
            name = prefix + System.nanoTime() % 100000;
            socket = new Socket("localhost", Game.GAME_PORT);
            out = new DataOutputStream(socket.getOutputStream());
            Thread reader = new Thread(() -> {
                try {
                    DataInputStream s = new DataInputStream(socket.getInputStream());
                    while (true) {
                        byte type = s.readByte();
                        byte[] body = new byte[s.readInt()];
                        s.readFully(body);
                        in.add(new Object[] {type, body});
                    }
                } catch (Exception e) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
            send(-30, o -> {
                o.writeUTF(name);
                o.writeUTF("x");
            });
            await(-30);
            send(1, o -> {
                o.writeUTF(name);
                o.writeUTF("x");
                o.writeUTF("1");
                o.writeInt(0);
            });
            DataInputStream login = await(1);
            login.readByte();
            id = login.readInt();
            send(2, o -> {
                o.writeByte(1);
                o.writeByte(0);
            });
            await(2);
        }

        /** Into the club (screen 3), the kind of table of mode (5 two-player, 0 cards). */
        void club(int mode) throws Exception {
            send(72, o -> o.writeByte(3));
            await(80);
            send(80, o -> o.writeByte(mode));
            await(61);
        }

        void sit(int mode, int r, String password) throws Exception {
            club(mode);
            send(0x08, o -> {
                o.writeByte(r);
                o.writeByte(tab);
                o.writeUTF(password);
            });
            await(0x08);
        }

        void ready() throws Exception {
            send(16, o -> {
                o.writeByte(room);
                o.writeByte(tab);
                o.writeBoolean(true);
            });
        }

        void play(byte card) throws Exception {
            send(0x15, o -> {
                o.writeByte(room);
                o.writeByte(tab);
                o.writeByte(1);
                o.writeByte(card);
            });
        }

        void send(int type, Body body) throws Exception {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            body.write(new DataOutputStream(bytes));
            out.writeByte(type);
            out.writeInt(bytes.size());
            bytes.writeTo(out);
            out.flush();
        }

        /** The next packet of this type (those before it are dropped). */
        DataInputStream await(int type) throws Exception {
            while (true) {
                Object[] p = in.poll(10, TimeUnit.SECONDS);
                if (p == null) {
                    throw new AssertionError("no packet " + type);
                }
                if ((Byte) p[0] == (byte) type) {
                    return new DataInputStream(new ByteArrayInputStream((byte[]) p[1]));
                }
            }
        }
    }
}
