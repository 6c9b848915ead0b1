/*
 * Drives the MIDlet's tool menus with simulated key presses and checks what its player sends, as
 * received by a Peer socket client in the same town. enterTown logs in once for the class.
 * openGate runs before each test: it sets Farm.unlocked, returns to the town screen, drops
 * transient overlays and empties what the peer has received. The helpers menu, target, enter,
 * payWithCoins and row turn labels into key sequences. quiet waits until a repeating tool has
 * stopped sending a message type.
 */
package main;

import static org.junit.Assert.*;

import java.io.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Farm;
import unnamed.GameLogic;
import unnamed.MenuItem;
import unnamed.Scale;
import unnamed.VisitMenuScreen;

/**
 * The auto and VIP tools (behind Farm.unlocked), the target menu's trade and buy slot, and the ATM,
 * run from the town with a second player beside the MIDlet's: a plain socket client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the target menu's house visit leaves the town last
public class ToolTest {
    /**
     * The second client, shared by every test; its name ends in System.nanoTime() modulo 100000,
     * e.g. "teman12345".
     */
    static Peer peer;
    /**
     * The MIDlet player's id, compared with ids carried in messages such as friend requests (type
     * 81) and the house-visit message (type 95).
     */
    static int me;

    @BeforeClass
    public static void enterTown() throws Exception {
        Game.enterTown("alat");
        me = GameMidlet.player.id;
        peer = new Peer("teman" + System.nanoTime() % 100000);
        // No test starts until GameLogic holds more than one entity.
        Game.waitFor(() -> GameLogic.entities.size() > 1);
    }

    @Before
    public void openGate() throws Exception {
        // Set again before each test because gateClosedOpensNoToolMenu clears it; while it is
        // false the tool entries are missing from the menus.
        Farm.unlocked = true;
        // Pops at most three screens and stops as soon as the town screen is current, so a test
        // left inside a sub-screen does not hand it to the next test.
        for (int i = 0; i < 3 && AppCanvas.currentScreen != VisitMenuScreen.getInstance(); i++) {
            AppCanvas.popScreen();
        }
        AppCanvas.clearTransient();
        Game.frames(2);
        // Empties the peer's received list so messages from earlier tests are not matched here.
        peer.got.clear();
    }

    /** Opens the town's settings menu ("Menu"), then the entries by their labels ("#n": cell n of a grid). */
    static void menu(String... labels) throws Exception {
        // Open dialogs are dismissed with -6 first; otherwise the -6 below would act on a dialog
        // instead of opening the menu.
        while (Game.dialogText() != null) {
            Game.key(-6);
        }
        Game.key(-6);
        for (String label : labels) {
            // A "#n" label selects grid cell n by writing focusIndex directly (1-based, so "#1" is
            // index 0), then fires with -5 instead of matching a label.
            if (label.startsWith("#")) {
                AppCanvas.menu.focusIndex = Integer.parseInt(label.substring(1)) - 1;
                Game.key(-5);
            } else {
                Game.choose(label);
            }
        }
    }

    /** What was in flight may still come; then the MIDlet's player sends no more of type. */
    static void quiet(int type) throws Exception {
        // Gives up after 30 seconds: once the deadline has passed while messages of the type keep
        // arriving, the assertion fails.
        long end = System.currentTimeMillis() + 30000;
        while (!peer.silent(type)) {
            assertTrue(System.currentTimeMillis() < end);
        }
    }

    @Test
    public void autoChatSaysTheWrittenLinesUntilStopped() throws Exception {
        menu("Menu Auto", "Auto Chat", "Tulis Kata");
        // The "Tulis Kata" entry leaves an LCDUI TextBox current; the empty middle line checks
        // that blank lines are not sent.
        Displayable box = Display.getDisplay(GameMidlet.instance).getCurrent();
        ((TextBox) box).setString("halo semua\n\nsampai nanti");
        // Displayable keeps its listener in a private field, so the OK command is delivered by
        // reflection, as a press on the device would deliver it.
        Field listener = Displayable.class.getDeclaredField("listener");
        listener.setAccessible(true);
        Command ok = null;
        // Keeps the last command of type OK; if the box has none, ok stays null.
        for (Command c : (Command[]) commands(box)) {
            ok = c.getCommandType() == Command.OK ? c : ok;
        }
        ((CommandListener) listener.get(box)).commandAction(ok, box);
        menu("Menu Auto", "Auto Chat", "Aktifkan");
        // The lines go out in order as type 76 chat messages, the empty one is skipped, and after
        // the last line the list starts again at the first.
        assertEquals("halo semua", peer.fromMe(76).readUTF());
        assertEquals("sampai nanti", peer.fromMe(76).readUTF());
        assertEquals("halo semua", peer.fromMe(76).readUTF());
        menu("Menu Auto", "Auto Chat", "Hentikan");
        quiet(76);
    }

    static Object[] commands(Displayable d) throws Exception {
        // getCommands is not public on Displayable; its Vector is copied into a Command[] so the
        // caller can loop with a typed variable.
        java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return ((java.util.Vector<?>) m.invoke(d)).toArray(new Command[0]);
    }

    /** Focuses the peer's avatar as the target, as the next-target key does. */
    static void target(Peer p) throws Exception {
        // The peer's farm may not be known yet when a test starts.
        Game.waitFor(() -> GameLogic.findFarm(p.id) != null);
        // focusNext moves the focus through the area's avatars until VisitMenuScreen.target is the
        // peer's farm; the tool entries act on that target.
        while (VisitMenuScreen.target != GameLogic.findFarm(p.id)) {
            GameLogic.focusNext();
        }
    }

    @Test
    public void autoKissAndHitGoToTheTargetThenToAll() throws Exception {
        // A third player, so that the "Semua" mode can be shown to reach more than one player.
        Peer third = new Peer("ketiga" + System.nanoTime() % 100000);
        // Each pair is a menu label and the code its type 78 messages carry: 101 for kissing, 100
        // for hitting.
        for (String[] tool : new String[][] {{"Auto Cium", "101"}, {"Auto Pukul", "100"}}) {
            int code = Integer.parseInt(tool[1]);
            target(peer);
            menu("Menu Auto", tool[0], "Satu");
            // In "Satu" mode, two messages in a row must both name the peer and carry the tool's
            // code.
            for (int i = 0; i < 2; i++) {
                DataInputStream in = peer.fromMe(78);
                assertEquals(peer.id, in.readInt());
                assertEquals(code, in.readInt());
            }
            menu("Menu Auto", tool[0], "Hentikan");
            quiet(78);
            third.got.clear();
            menu("Menu Auto", tool[0], "Semua");
            java.util.Set<Integer> hit = new java.util.HashSet<>();
            // everyone in the area, the NPCs too, until both players have had theirs
            while (!hit.contains(peer.id) || !hit.contains(third.id)) {
                DataInputStream in = peer.fromMe(78);
                int to = in.readInt();
                // Only messages with this tool's code count toward the set of ids hit.
                if (in.readInt() == code) {
                    hit.add(to);
                }
            }
            menu("Menu Auto", tool[0], "Hentikan");
            quiet(78);
        }
    }

    @Test
    public void autoActionsAndFacesRepeatEachOfTheTwelve() throws Exception {
        java.util.Set<Integer> wanted = new java.util.HashSet<>();
        for (int i = 1; i <= 12; i++) {
            menu("Menu Auto", "Auto Aksi", "#" + i, "Aktifkan");
            menu("Menu Auto", "Auto Ekspresi", "#" + i, "Aktifkan");
            // Cell i of "Auto Aksi" is expected to send action byte i + 2, except cell 12, which
            // sends 2; e.g. cell 1 gives 3 and cell 11 gives 13.
            wanted.add(i == 12 ? 2 : i + 2);
            AppCanvas.clearTransient();
        }
        // Faces go out as 100 plus the face number, so this list expects the bytes 102 to 113 in
        // any order.
        for (int face : new int[] {4, 6, 5, 8, 10, 9, 7, 11, 12, 3, 2, 13}) {
            wanted.add(face + 100);
        }
        while (!wanted.isEmpty()) {
            // The byte is cast to int so that it boxes to an Integer like the set's elements; a
            // boxed Byte is never equal to an Integer. Bytes that are not wanted, or are repeated,
            // leave the set unchanged.
            wanted.remove((int) peer.fromMe(0x39).readByte());
        }
        for (int i = 1; i <= 12; i++) {
            menu("Menu Auto", "Auto Aksi", "#" + i, "Hentikan");
            menu("Menu Auto", "Auto Ekspresi", "#" + i, "Hentikan");
            AppCanvas.clearTransient();
        }
        quiet(0x39);
    }

    @Test
    public void autoEmoticonSendsTheEmotesInTurn() throws Exception {
        menu("Menu Auto", "Auto Emoticon", "Aktifkan");
        // The built-in emote list is expected to start with ":love:", then ":atas:".
        assertEquals(":love:", peer.fromMe(76).readUTF());
        assertEquals(":atas:", peer.fromMe(76).readUTF());
        // A shorter list put in while it runs starts again from its first emote.
        java.lang.reflect.Method set = Class.forName("unnamed.AutoEmoteChat").getMethod("setMessages", String.class);
        set.setAccessible(true);
        // setMessages is static, so it is invoked with a null receiver.
        set.invoke(null, ":D");
        assertEquals(":D", peer.fromMe(76).readUTF());
        menu("Menu Auto", "Auto Emoticon", "Hentikan");
        quiet(76);
    }
    /** Types into the open input box and presses its "OK". */
    static void enter(String text) throws Exception {
        Game.type(text);
        Game.key(-6);
    }

    /** Pays with the first choice of the payment question. */
    static void payWithCoins() throws Exception {
        // Fire (-5) takes the option focused when the question opens, the first one.
        Game.waitFor(() -> "Bayar dengan:".equals(Game.dialogText()));
        Game.key(-5);
    }

    @Test
    public void idShopChecksGiftsAndBuysForYourself() throws Exception {
        menu("Menu VIP", "ID Shop", "Cek Barang");
        enter("602");
        // Cek Barang adds the entered id to the player's items, so the newest item must be 602.
        assertEquals(602, ((unnamed.ItemRef) GameMidlet.player.items.lastElement()).id);
        target(peer);
        menu("Menu VIP", "ID Shop", "Kirim Gift");
        enter("602");
        payWithCoins();
        // A gift reaches the peer as type 93: the target's id, then the item id.
        DataInputStream gift = peer.fromMe(93);
        assertEquals(peer.id, gift.readInt());
        assertEquals(602, gift.readInt());
        // The balance below is read only after the payment dialog has closed.
        Game.waitFor(() -> Game.dialogText() == null);
        int coins = GameMidlet.player.getMoney();
        menu("Menu VIP", "ID Shop", "Beli Sendiri");
        enter("602");
        // Buying 602 for oneself costs 1000 coins, measured against the balance read before.
        Game.waitFor(() -> GameMidlet.player.getMoney() == coins - 1000);
        menu("Menu VIP", "ID Shop", "Beli Sendiri");
        enter("9999");
        // An id with no item gives "Barang tidak ada.".
        Game.waitFor(() -> "Barang tidak ada.".equals(Game.dialogText()));
    }

    @Test
    public void rareGiftGoesToTheTarget() throws Exception {
        target(peer);
        menu("Menu VIP", "Kirim Gift Langka");
        // The rare-gift entry opens the item Dialog instead of sending at once.
        assertSame(unnamed.Dialog.getInstance(), AppCanvas.currentScreen);
        Game.key(-4);
        Game.key(-6);
        payWithCoins();
        DataInputStream gift = peer.fromMe(93);
        assertEquals(peer.id, gift.readInt());
        assertEquals(602, gift.readInt());
        // popScreen leaves the item Dialog.
        AppCanvas.popScreen();
    }

    @Test
    public void afkLevellingAndChatEmoticonsSpeak() throws Exception {
        menu("Menu VIP", "AFK Levelling", "Aktifkan");
        // AFK levelling sends a chat line containing "Loading".
        assertTrue(peer.fromMe(76).readUTF().contains("Loading"));
        menu("Menu VIP", "AFK Levelling", "Hentikan");
        quiet(76);
        menu("Menu VIP", "Chat Emoticons", "#1");
        // Cell 1 of Chat Emoticons sends ":D" and cell 17 sends "!)".
        assertEquals(":D", peer.fromMe(76).readUTF());
        menu("Menu VIP", "Chat Emoticons", "#17");
        assertEquals("!)", peer.fromMe(76).readUTF());
    }

    @Test
    public void bomAddFriendAsksTheCountGiven() throws Exception {
        target(peer);
        menu("Menu VIP", "Bom Add Friend");
        enter("3");
        Game.waitFor(() -> "Selesai".equals(Game.dialogText()));
        for (int i = 0; i < 3; i++) {
            // The count 3 must give exactly three friend requests (type 81) naming the MIDlet's
            // player; silent then checks that no fourth arrived.
            assertEquals(me, peer.next(81).readInt());
        }
        assertTrue(peer.silent(81));
    }

    @Test
    public void localToolsShowTimeAndIdClearMessagesAndTakeTheHeadOff() throws Exception {
        menu("Menu VIP", "Waktu");
        // Waktu shows date and time in one dialog, "Tanggal: " first and "\nJam: " after it.
        assertTrue(Game.dialogText().startsWith("Tanggal: ") && Game.dialogText().contains("\nJam: "));
        target(peer);
        menu("Menu VIP", "Lihat Info ID");
        assertTrue(Game.dialogText().startsWith("ID: " + peer.id + "\nID Clan: "));
        unnamed.MessageCenterScreen home = unnamed.MessageCenterScreen.getInstance();
        home.openChat(peer.id, "teman");
        // openChat pushes a private chat page, so the stack holds more than the log page.
        assertTrue(home.stack.size() > 1);
        menu("Menu VIP", "Bersihkan Pesan");
        // Bersihkan Pesan leaves only the public log page.
        assertEquals(1, home.pages.size());
        assertSame(home.log, home.pages.elementAt(0));
        // the messages show the public chat alone: the page keys stay on it, "Kembali" leaves
        home.openOver(VisitMenuScreen.getInstance());
        Game.key(-4);
        assertSame(home.log, home.getPage(home.pageIndex));
        Game.key(-7);
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance());
        // An item with id 0 is added first; after "Rambut Hilang" no item with id 0 may remain in
        // the player's items.
        GameMidlet.player.items.addElement(new unnamed.ItemRef((short) 0));
        menu("Menu VIP", "Kepala Hilang", "Rambut Hilang");
        for (int i = 0; i < GameMidlet.player.items.size(); i++) {
            assertNotEquals(0, ((unnamed.ItemRef) GameMidlet.player.items.elementAt(i)).id);
        }
    }

    @Test
    public void targetMenuTradesAnItemAndAnswersAHouseVisit() throws Exception {
        target(peer);
        // Fire (-5) is pressed only after the player is back at state 0.
        Game.waitFor(() -> GameMidlet.player.state == 0);
        Game.key(-5);
        Game.choose("Bertukar");
        Game.choose("Kirim Hadiah");
        assertSame(unnamed.Dialog.getInstance(), AppCanvas.currentScreen);
        Game.key(-6);
        Game.waitFor(() -> "Bayar dengan:".equals(Game.dialogText()));
        // -2 moves to the payment question's second option before fire takes it; the peer then
        // receives item 640 as type 93.
        Game.key(-2);
        Game.key(-5);
        DataInputStream trade = peer.fromMe(93);
        assertEquals(peer.id, trade.readInt());
        assertEquals(640, trade.readInt());
        AppCanvas.popScreen();
        // The peer sends type 95 with a zero byte and the MIDlet's id, which must bring up a
        // dialog offering "Kunjungi Rumah".
        peer.send(95, d -> {
            d.writeByte(0);
            d.writeInt(me);
        });
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().contains("Kunjungi Rumah"));
        Game.key(-6);
        // Accepting with -6 must switch GameMidlet.screenId to 11.
        Game.waitFor(() -> GameMidlet.screenId == 11);
    }

    @Test
    public void atmExchangesBothWaysAndTopsUpBySms() throws Exception {
        menu("Jalan Pintas", "ATM");
        // The ATM is ready once GameMidlet.game exists and its dialog is the active input.
        Game.waitFor(() -> GameMidlet.game != null && AppCanvas.activeInput == GameMidlet.game.dialog);
        unnamed.PurchaseScreen atm = GameMidlet.game;
        // money[0] holds coins and money[1] emas, as the checks below show.
        int coins = atm.money[0];
        int emas = atm.money[1];
        row("Tukar Koin ke Emas");
        enter("500");
        // Traced rate: 500 coins become 5 emas, 100 coins per emas; the coins drop by 500 both in
        // the ATM and in the player's money.
        Game.waitFor(() -> atm.money[1] == emas + 5);
        assertEquals(coins - 500, atm.money[0]);
        assertEquals(coins - 500, GameMidlet.player.getMoney());
        row("Tukar Emas ke Koin");
        // Asking for emas + 6 when the ATM holds emas + 5 is one too many, so the answer is "Uang
        // tidak cukup".
        enter("" + (emas + 6));
        assertEquals("Uang tidak cukup", Game.dialogText());
        // The refusal's message box took activeInput; pointing it back at the ATM panel lets row()
        // read the ATM's rows again.
        AppCanvas.activeInput = atm.dialog;
        row("Isi Ulang Telkomsel");
        row("50 Emas");
        Game.waitFor(() -> Game.dialogText() != null);
        // Either of the two answers is accepted; in both cases the emas balance must still be emas
        // + 5.
        assertTrue(Game.dialogText().startsWith("Tidak dapat mengirim pesan!") || Game.dialogText().startsWith("Uang sudah disetor"));
        assertEquals(emas + 5, atm.money[1]);
    }

    /** Picks the ATM's row labelled label. */
    static void row(String label) throws Exception {
        Scale panel = AppCanvas.activeInput;
        // rows and focusIndex are private on the panel and are read by reflection; -2 is pressed
        // until the focus reaches row i, then -6 picks it.
        java.util.Vector<?> rows = (java.util.Vector<?>) field(panel, "rows");
        for (int i = 0; i < rows.size(); i++) {
            if (((MenuItem) rows.elementAt(i)).label.equals(label)) {
                while ((Integer) field(panel, "focusIndex") != i) {
                    Game.key(-2);
                }
                Game.key(-6);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void gateClosedOpensNoToolMenu() throws Exception {
        // With the gate closed, none of the three entries may list Auto Chat, Waktu or ATM;
        // openGate turns the gate back on before the next test.
        Farm.unlocked = false;
        for (String entry : new String[] {"Menu Auto", "Menu VIP", "Jalan Pintas"}) {
            menu(entry);
            for (int i = 0; i < AppCanvas.menu.items.size(); i++) {
                String label = ((MenuItem) AppCanvas.menu.items.elementAt(i)).label;
                assertFalse(label, label.equals("Auto Chat") || label.equals("Waktu") || label.equals("ATM"));
            }
            // Closes the open menu before the next entry is opened.
            AppCanvas.clearTransient();
        }
    }

}
