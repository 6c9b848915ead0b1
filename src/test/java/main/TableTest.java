/*
 * Tests the club's card and two-player tables against a server, with extra players on sockets.
 * Before each test the client is walked back to the club area, and a counter gives each test its
 * own room and table, so no test meets seats another left behind. Helpers open a room's table
 * list, sit at the test's table and pick table menu entries, while the Other players sit, get
 * ready and play by sending packets. Each test checks both sides: what the client's screens show
 * and what the other player receives.
 */
package main;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ChatDialog;
import unnamed.Farm;
import unnamed.GameLogic;
import unnamed.MessageCenterScreen;
import unnamed.MatchScreen;
import unnamed.MessageDialog;
import unnamed.PlayerSession;
import unnamed.TableListScreen;
import unnamed.TableScreen;
import unnamed.RoomListScreen;
import unnamed.VisitMenuScreen;

/**
 * The card tables, with a second player on a plain socket: the club from the town, the rooms and
 * tables, the table's menu, and the games.
 */
public class TableTest {
    /**
     * Mode bytes the Other sends into the club: 0 for the "Kartu" tables, 5 for the "Tanding"
     * ones.
     */
    static final int CARDS = 0, DUEL = 5;
    /** Each test has a table of its own: room (1..3) and table (1..6). */
    static int n, room, tab;

    @BeforeClass
    public static void start() throws Exception {
        Farm.unlocked = true;
        Game.enterTown("meja");
    }

    /**
     * Each test starts in the club's area: the dialogs are answered, the table left ("Keluar"), then
     * the table list ("Kembali") and the room list ("Keluar").
     */
    @Before
    public void inClub() throws Exception {
        // Hides menu and chat line, then takes up to 12 steps: a dialog is answered with -6, a
        // table left through its "Keluar", any other screen backed out with -7, ten frames each,
        // until the town screen shows with no dialog.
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
        // mapId 10 is the club's area; elsewhere the shortcut menu goes there.
        if (GameLogic.mapId != 10) {
            // "Jalan Pintas" > "Jumper Map" > "Klub", behind the gate.
            Game.key(-6);
            Game.choose("Jalan Pintas");
            Game.choose("Jumper Map");
            Game.choose("Klub");
            Game.waitFor(() -> GameLogic.mapId == 10 && AppCanvas.activeInput == null);
        }
        // n counts tests; e.g. n = 1 gives room 1, table 2, and n = 6 gives room 2, table 1, so 18
        // tests in a row each get a different seat of the 3 × 6.
        n++;
        room = 1 + n / 6 % 3;
        tab = 1 + n % 6;
    }

    /** The club's main menu entry kind ("Tanding", "Latihan", "Kartu"), then room r's tables. */
    static void tables(String kind, int r) throws Exception {
        // -5 opens the club's main menu; the room is set by index, then -5 opens its tables.
        Game.key(-5);
        Game.choose(kind);
        Game.waitFor(() -> AppCanvas.currentScreen == RoomListScreen.getInstance() && AppCanvas.activeInput == null);
        RoomListScreen.getInstance().selectedIndex = r - 1;
        Game.key(-5);
        Game.waitFor(() -> AppCanvas.currentScreen == TableListScreen.getInstance() && AppCanvas.activeInput == null);
    }

    /** Joins this test's table of the room on show. */
    static void sit() throws Exception {
        // The wait ends once the table screen shows with no dialog.
        TableListScreen.getInstance().selectedIndex = tab - 1;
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
        // Sets the text straight into the open input dialog and confirms with -6.
        AppCanvas.inputDialog.textField.setText(text);
        Game.key(-6);
    }

    @Test
    public void clubFromTheTownListsTheRooms() throws Exception {
        Game.key(-5);
        Game.choose("Kartu");
        Game.waitFor(() -> AppCanvas.currentScreen == RoomListScreen.getInstance());
        assertEquals("Kartu", RoomListScreen.title);
        // While the room list is open the session's packets go to the table handler; after leaving
        // they go back to the session.
        assertSame(unnamed.GamePacketHandler.instance, PlayerSession.getInstance().listener);
        // "Keluar" gives the packets back to the town.
        Game.key(-7);
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance());
        assertSame(PlayerSession.getInstance(), PlayerSession.getInstance().listener);
    }

    @Test
    public void lockedTableAsksItsPassword() throws Exception {
        Other owner = new Other("pemilik");
        // The owner sits first with no password, then -99 locks this room and table with "kunci".
        owner.sit(CARDS, room, "");
        owner.send(-99, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeUTF("kunci");
        });
        tables("Kartu", room);
        TableListScreen.getInstance().selectedIndex = tab - 1;
        Game.key(-5);
        assertSame(AppCanvas.inputDialog, AppCanvas.activeInput);
        input("salah");
        Game.waitFor(() -> "Sandi salah.".equals(Game.dialogText()));
        Game.key(-6);
        // -5 reopens the password dialog for the same table.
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
        // Stake, player count and password are all set from the table's "Pilih" menu.
        input("700");
        menu("Pilih", "Atur Jumlah Pemain", "3 Pemain");
        menu("Pilih", "Masukkan Sandi");
        input("rahasia");
        Other other = new Other("lihat");
        // The onlooker asks for the room's list with 0x07; each table takes 7 bytes (number, two
        // bytes, an int stake), so table tab starts 7 * (tab - 1) bytes past the leading byte,
        // e.g. 14 for table 3.
        other.club(CARDS);
        other.send(0x07, o -> o.writeByte(room));
        DataInputStream list = other.next(0x07);
        list.readByte();
        list.skipBytes(7 * (tab - 1));
        assertEquals(tab, list.readByte());
        // 1 in the low four bits and the 3 of "3 Pemain" in the high four: 1 | 3 << 4 = 49. Then 1
        // with the password set, then the stake 700.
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
        // -5 with an unready opponent is refused.
        Game.key(-5);
        assertEquals("Musuh Belum Siap", Game.dialogText());
        Game.key(-6);
        // Packet 16 with true marks the other ready; -5 then starts and the other sees packet 20.
        other.send(16, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeBoolean(true);
        });
        Game.waitFor(() -> MatchScreen.findPlayer(other.id).ready);
        Game.key(-5);
        Game.waitFor(() -> MatchScreen.inGame);
        other.next(20);
    }

    @Test
    public void ownerKicksAndKickedGoesBackToTables() throws Exception {
        tables("Tanding", room);
        sit();
        Other other = new Other("tendang");
        other.sit(DUEL, room, "");
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) != null);
        // The kicked player gets packet 11: a short, then its own id.
        menu("Tendang", other.name);
        DataInputStream kick = other.next(11);
        kick.readShort();
        assertEquals(other.id, kick.readInt());
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) == null);
    }

    @Test
    public void kickedPlayerGoesBackToTheTables() throws Exception {
        Other owner = new Other("usir");
        // The owner sits first so it holds the table when this player joins; its packet 11 with
        // this player's id kicks this player.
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
        Game.waitFor(() -> AppCanvas.currentScreen == TableListScreen.getInstance());
    }

    @Test
    public void addFriendChatAndMessages() throws Exception {
        tables("Kartu", room);
        sit();
        Other other = new Other("teman");
        other.sit(CARDS, room, "");
        Game.waitFor(() -> MatchScreen.findPlayer(other.id) != null);
        menu("Tambah Teman", other.name);
        // The friend request reaches the other as 81 with this player's id; -6 closes the dialog.
        DataInputStream ask = other.next(81);
        assertEquals(GameMidlet.player.id, ask.readInt());
        Game.key(-6);
        // A typed key opens the chat line; "Obrolan" sends it, with a bubble.
        Game.type("halo");
        assertTrue(ChatDialog.visible);
        Game.key(-7);
        // Chat packet 9: a short, the sender's id, the text; the sender's own seat gets a bubble
        // too.
        DataInputStream chat = other.next(9);
        chat.readShort();
        assertEquals(GameMidlet.player.id, chat.readInt());
        assertEquals("halo", chat.readUTF());
        assertNotNull(MatchScreen.findPlayer(GameMidlet.player.id).bubble);
        other.send(9, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeUTF("hai");
        });
        // The other's reply gives its seat a bubble.
        Game.waitFor(() -> MatchScreen.findPlayer(other.id).bubble != null);
        menu("Lihat Pesan");
        Game.waitFor(() -> AppCanvas.currentScreen == MessageCenterScreen.getInstance());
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
        // -98 deals the other's thirteen cards; sorted as bytes, hand[0] is its lowest and
        // hand[12] its highest.
        DataInputStream dealt = other.next(-98);
        dealt.readShort();
        byte[] hand = new byte[dealt.readByte()];
        dealt.readFully(hand);
        java.util.Arrays.sort(hand);
        Game.waitFor(() -> MatchScreen.inGame && screen.hand.size() == 13);
        // The lowest and the highest card are no hand: CardRules refuses them.
        Game.key(-1);
        // Twelve right presses go from the first card to the thirteenth, which -1 marks as well
        // before -5 tries the pair.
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
        // Each play reaches the other as -97, its own included, so it reads one before and one
        // after playing hand[12].
        other.next(-97);
        other.play(hand[12]);
        other.next(-97);
        // The wait ends with 12 cards left and the turn back on this player.
        Game.waitFor(() -> screen.hand.size() == 12 && screen.turnPlayerId == GameMidlet.player.id);
        Game.key(-1);
        Game.key(-5);
        assertEquals("Kartu tidak bisa mengalahkan meja", Game.dialogText());
        Game.key(-6);
        Game.key(-2);
        // "Lanjutkan" passes; the other then leads each card and this player passes, to its end.
        for (int i = 0; i < 12; i++) {
            Game.waitFor(() -> screen.turnPlayerId == GameMidlet.player.id);
            // -7 is "Lanjutkan", a pass; the other leads hand[0] to hand[11], which with hand[12]
            // already played empties its 13 cards.
            Game.key(-7);
            other.next(-97);
            other.play(hand[i]);
            other.next(-97);
        }
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().equals(other.name + " Menang"));
        // the end's dialog has one button, and after it the owner starts the next game
        assertNull(AppCanvas.activeInput.rightItem);
        Game.key(-6);
        // The results list this player as the loser.
        assertEquals(GameMidlet.player.name + ": Kalah", MessageDialog.getInstance().lines.elementAt(0));
        Game.key(-6);
        other.ready();
        // The owner's "Mulai" button must be back and the other ready before -5 deals again.
        Game.waitFor(() -> table().centerItem != null && "Mulai".equals(table().centerItem.label) && MatchScreen.findPlayer(other.id).ready);
        Game.key(-5);
        Game.waitFor(() -> MatchScreen.inGame && screen.hand.size() == 13);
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
        Game.waitFor(() -> MatchScreen.inGame && table().turnPlayerId == GameMidlet.player.id);
        // A started turn stamps turnStartTime.
        assertTrue(MatchScreen.turnStartTime > 0);
        Game.key(-4);
        Game.key(-5);
        // -4 then -5 makes a move; packet 21 carries a short, the mover's id, the bytes 6 and 5,
        // then the id of the player whose turn is next.
        DataInputStream move = other.next(21);
        move.readShort();
        assertEquals(GameMidlet.player.id, move.readInt());
        assertEquals(6, move.readByte());
        assertEquals(5, move.readByte());
        assertEquals(other.id, move.readInt());
        Game.waitFor(() -> table().turnPlayerId == other.id);
        // 0x15 with 2 and 3 is the other's move; once the turn comes back two moves are recorded.
        other.send(0x15, o -> {
            o.writeByte(room);
            o.writeByte(tab);
            o.writeByte(2);
            o.writeByte(3);
        });
        Game.waitFor(() -> table().turnPlayerId == GameMidlet.player.id && MatchScreen.moves.size() == 2);
        // the other leaves: the game ends, its clock stops, and the end's one button leaves the game
        other.send(0x31, o -> {
            o.writeByte(room);
            o.writeByte(tab);
        });
        Game.waitFor(() -> "Musuh Keluar. Anda Menang".equals(Game.dialogText()));
        // The ended game resets turnStartTime to 0.
        assertEquals(0, MatchScreen.turnStartTime);
        assertNull(AppCanvas.activeInput.rightItem);
        Game.key(-6);
        assertFalse(MatchScreen.inGame);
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
        // Leaving mid-game asks first; -6 agrees.
        assertEquals("Anda akan kalah jika Anda berhenti. Apakah Anda ingin berhenti ?", Game.dialogText());
        Game.key(-6);
        DataInputStream results = other.next(0x25);
        // The other gets 0x25 with -1 and this player's id, then 14, and this player lands on the
        // table list.
        assertEquals(-1, results.readByte());
        assertEquals(GameMidlet.player.id, results.readInt());
        other.next(14);
        Game.waitFor(() -> AppCanvas.currentScreen == TableListScreen.getInstance());
    }

    /** A second player on a plain socket. */
    static class Other extends Peer {
        Other(String prefix) throws Exception {
            // nanoTime mod 100000 adds a number to the prefix so each Other registers under its
            // own name.
            super(prefix + System.nanoTime() % 100000);
        }

        /** Into the club (screen 3), the kind of table of mode (5 two-player, 0 cards). */
        void club(int mode) throws Exception {
            // 72 with 3 is answered by 80, then 80 with the mode by 61.
            send(72, o -> o.writeByte(3));
            next(80);
            send(80, o -> o.writeByte(mode));
            next(61);
        }

        /**
         * Sits in room r but always at the test's static table tab; the password may be empty.
         */
        void sit(int mode, int r, String password) throws Exception {
            club(mode);
            send(0x08, o -> {
                o.writeByte(r);
                o.writeByte(tab);
                o.writeUTF(password);
            });
            next(0x08);
        }

        void ready() throws Exception {
            // Uses the static room and table, so it fits only after sitting at this test's seat.
            send(16, o -> {
                o.writeByte(room);
                o.writeByte(tab);
                o.writeBoolean(true);
            });
        }

        void play(byte card) throws Exception {
            // The same 0x15 packet as a two-player move, here with 1 before the card.
            send(0x15, o -> {
                o.writeByte(room);
                o.writeByte(tab);
                o.writeByte(1);
                o.writeByte(card);
            });
        }
    }
}
