/*
 * Takes the MIDlet's player through the town's features with key presses, checking both the
 * MIDlet's state and the messages a Peer socket client receives. enterTown logs in once and keeps
 * the town screen and the player's id. inTown runs before each test, and inside some tests between
 * steps: it clears overlays, re-enters the town if another screen is current, and waits for player
 * state 0. Methods run in name order, so the letter prefixes set the sequence and z_, which logs
 * out, runs last.
 */
package main;

import static org.junit.Assert.*;

import java.io.*;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.AccountScreen;
import unnamed.ChatPage;
import unnamed.ContactRegistry;
import unnamed.Dialog;
import unnamed.Farm;
import unnamed.FarmActions;
import unnamed.GameLogic;
import unnamed.MessageCenterScreen;
import unnamed.ItemDatabase;
import unnamed.ItemRef;
import unnamed.Labels;
import unnamed.MenuItem;
import unnamed.PageFetcher;
import unnamed.VisitMenuScreen;

/** The town's jobs, from the login into it to the logout, with a second player on a plain socket. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TownTest {
    static Peer peer;
    static int me;
    /**
     * The town screen singleton, compared with AppCanvas.currentScreen to tell whether the player
     * is back in town.
     */
    static VisitMenuScreen town;

    @BeforeClass
    public static void enterTown() throws Exception {
        Game.enterTown("kota");
        me = GameMidlet.player.id;
        town = VisitMenuScreen.getInstance();
        peer = new Peer("teman" + System.nanoTime() % 100000);
    }

    @Before
    public void inTown() throws Exception {
        AppCanvas.clearTransient();
        // onEnter reopens the town only when another screen is current.
        if (AppCanvas.currentScreen != town) {
            town.onEnter();
        }
        Game.waitFor(() -> GameMidlet.player.state == 0);
    }

    /** Opens the main menu ("Pilih", fire) or the settings menu ("Menu", left) and chooses the labels. */
    static void menu(int key, String... labels) throws Exception {
        // Menus are opened only at player state 0; each label then waits for the menu to be
        // visible, since a choice can open the next level some frames later.
        Game.waitFor(() -> GameMidlet.player.state == 0);
        Game.key(key);
        for (String label : labels) {
            Game.waitFor(() -> AppCanvas.menu.visible);
            Game.choose(label);
        }
    }

    static void target(Peer p) throws Exception {
        // Sets the target directly, with no focus keys, unlike the target helper that steps the
        // focus.
        VisitMenuScreen.target = p.farm();
    }

    @Test
    public void a_enterWalkAndChangeArea() throws Exception {
        assertEquals(0, GameLogic.mapId);
        assertNotNull(peer.farm());
        // A tap two tiles to the side walks there, as MapView takes a tap on open ground.
        int x = GameMidlet.player.x;
        // The target is 48 pixels to the right if that spot is walkable, else 48 to the left; the
        // peer receives the new x as a short in a type 75 message.
        int dx = GameLogic.isWalkable(x + 48, GameMidlet.player.y) ? 48 : -48;
        GameMidlet.player.moveTo(x + dx, GameMidlet.player.y);
        assertEquals(x + dx, peer.fromMe(75).readShort());
        Farm.unlocked = true;
        // applyAction(6) sends face 6 as byte 106 (100 + 6), and the player's face stays 6 after
        // the area change below.
        VisitMenuScreen.applyAction(6);
        assertEquals(106, peer.fromMe(0x39).readByte());
        menu(-6, "Jalan Pintas", "Pindah Area");
        Game.waitFor(() -> VisitMenuScreen.areaSlot == 1);
        // Leaving the area sends the peer a type 74 message, read here only to consume it.
        peer.fromMe(74);
        menu(-6, "Jalan Pintas", "Jumper Map", "Pusat Kota");
        // Back in slot 0, on map 0, with the peer's farm known again.
        Game.waitFor(() -> VisitMenuScreen.areaSlot == 0 && GameLogic.mapId == 0 && GameLogic.findFarm(peer.id) != null);
        // The face goes with the player into the area.
        assertEquals(106, peer.fromMe(0x39).readByte());
        assertEquals(6, GameMidlet.player.face);
    }

    @Test
    public void b_aSecondPlayerAppearsMovesAndLeaves() throws Exception {
        // A separate peer, so closing its socket leaves the class's peer connected.
        Peer other = new Peer("tamu" + System.nanoTime() % 100000);
        Farm farm = other.farm();
        // Type 75 carries x and y as shorts, then a byte; x is 48 to the right of the farm.
        other.send(75, d -> {
            d.writeShort(farm.x + 48);
            d.writeShort(farm.y);
            d.writeByte(1);
        });
        int x = farm.x;
        // Waiting for x + 40 rather than x + 48 lets the check pass once the farm is within 8
        // pixels of the goal.
        Game.waitFor(() -> farm.x >= x + 40);
        other.socket.close();
        // Closing the socket must make the MIDlet mark the farm removed.
        Game.waitFor(() -> farm.removed);
    }

    @Test
    public void c_publicChatWithABubbleAndPrivateChat() throws Exception {
        town.sendChat("halo semua :)");
        assertEquals("halo semua :)", peer.fromMe(76).readUTF());
        peer.send(76, d -> d.writeUTF("hai juga"));
        Farm farm = peer.farm();
        // The peer's public line shows as a bubble on its farm and enters the log as "name: text".
        Game.waitFor(() -> farm.bubble != null);
        assertTrue(MessageCenterScreen.getInstance().log.messages.contains(peer.name + ": hai juga"));
        target(peer);
        town.sendChat("dmw rahasia");
        // With a target set, this line goes out as type 77; the first string is skipped and the
        // second is the line exactly as typed.
        DataInputStream dm = peer.fromMe(77);
        dm.readUTF();
        assertEquals("dmw rahasia", dm.readUTF());
        peer.send(77, d -> {
            d.writeInt(me);
            d.writeUTF("balas pribadi");
        });
        // The reply names the MIDlet's id and must land on the peer's chat page; openChat is
        // called on each poll to fetch that page.
        Game.waitFor(() -> MessageCenterScreen.getInstance().openChat(peer.id, peer.name).messages.size() > 0);
        menu(-5, "Pesan");
        Game.waitFor(() -> AppCanvas.currentScreen == MessageCenterScreen.getInstance());
    }

    @Test
    public void d_actionsAndExpressionsReachTheOthers() throws Exception {
        menu(-5, "Aksi", Labels.actionNames[1]);
        // The second action name sends action byte 4.
        assertEquals(4, peer.fromMe(0x39).readByte());
        menu(-5, "Perasaan");
        // The third Perasaan cell (focusIndex 2) is expected to send 106; & 0xFF reads the byte as
        // unsigned.
        AppCanvas.menu.focusIndex = 2;
        Game.key(-5);
        assertEquals(106, peer.fromMe(0x39).readByte() & 0xFF);
    }

    @Test
    public void e_targetMenuPunchKissFlowerGiftAndInfo() throws Exception {
        target(peer);
        menu(-5, "Bertukar", "Pukul");
        // CheckAndExitAction hits twice.
        assertEquals(100, confirmCode());
        assertEquals(100, confirmCode());
        Farm other = peer.farm();
        // Both players must be back at state 0 before the next action.
        Game.waitFor(() -> GameMidlet.player.state == 0 && other.state == 0);
        target(peer);
        menu(-5, "Bertukar", "Cium");
        assertEquals(101, confirmCode());
        Game.waitFor(() -> GameMidlet.player.state == 0);
        target(peer);
        menu(-5, "Bertukar", "Kirim Hadiah");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance());
        // cells is the size of the open tab: the second to last entry is the flower and the last
        // is the money gift; refresh redraws the details for the new selection.
        int cells = Dialog.getInstance().tabs[Dialog.tabIndex].size();
        Dialog.selected = cells - 2;
        Dialog.getInstance().refresh();
        assertTrue(dialogLines().contains("Nama: Bunga"));
        Game.key(-6);
        // A flower costs 10.000 coins, more than a new player has.
        Game.waitFor(() -> "Uang tidak cukup".equals(Game.dialogText()));
        // hideLoading clears the refusal.
        AppCanvas.hideLoading();
        target(peer);
        menu(-5, "Bertukar", "Kirim Hadiah");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance());
        Dialog.selected = cells - 1;
        Dialog.getInstance().refresh();
        assertTrue(dialogLines().contains("Nama: Hadiah Uang"));
        Game.key(-6);
        // The money gift is confirmed to the peer with code 102.
        assertEquals(102, confirmCode());
        target(peer);
        menu(-5, "Bertukar", "Lihat Info");
        // The info dialog has three tabs.
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance() && Dialog.getInstance().titles.length == 3);
    }

    static Vector dialogLines() throws Exception {
        // lines is a private static field of Dialog, hence get(null).
        java.lang.reflect.Field lines = Dialog.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return (Vector) lines.get(null);
    }

    /** Stands by NPC npc, fires "Bertukar" and pays with payment option i: the options offered, "|" between. */
    String exchange(int npc, int i) throws Exception {
        // Called again here because exchange runs between other steps of a test.
        inTown();
        Farm seller = GameLogic.findFarm(npc);
        // The player is moved 20 pixels to the right of the NPC on every poll until the town's
        // focused action is "Bertukar".
        Game.waitFor(() -> {
            GameMidlet.player.x = seller.x + 20;
            GameMidlet.player.y = seller.y;
            return town.focus != null && "Bertukar".equals(town.focus.label);
        });
        Game.key(-5);
        Game.waitFor(() -> "Bayar dengan:".equals(Game.dialogText()));
        // The payment options' labels are joined with "|", e.g. "2.000 Koin|20 Emas".
        Vector options = ((AppCanvas.MessageBox) AppCanvas.activeInput).options;
        String labels = "";
        for (int k = 0; k < options.size(); k++) {
            labels += (k > 0 ? "|" : "") + ((MenuItem) options.elementAt(k)).label;
        }
        // Each -2 moves one option down, so i = 1 lands on the second option before -6 confirms.
        for (int k = 0; k < i; k++) {
            Game.key(-2);
        }
        Game.key(-6);
        return labels;
    }

    private int confirmCode() throws Exception {
        // Reads the next type 78 message, checks that it targets the peer and returns the action
        // code (100 hit, 101 kiss, 102 money gift).
        DataInputStream in = peer.fromMe(78);
        assertEquals(peer.id, in.readInt());
        return in.readInt();
    }

    @Test
    public void f_friendsRequestAcceptListAndRemove() throws Exception {
        target(peer);
        menu(-5, "Bertukar", "Tambah Teman");
        // Tambah Teman sends type 81 carrying the MIDlet's own id.
        assertEquals(me, peer.next(81).readInt());
        // Type 82 with true accepts, and the MIDlet shows a dialog containing "menerima".
        peer.send(82, d -> {
            d.writeInt(me);
            d.writeBoolean(true);
        });
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().contains("menerima"));
        AppCanvas.hideLoading();
        menu(-5, "Teman");
        Game.waitFor(() -> AppCanvas.currentScreen == ContactRegistry.getInstance() && ContactRegistry.findById(peer.id) != null);
        // The same type with false must lead to a dialog containing "menghapus".
        peer.send(82, d -> {
            d.writeInt(me);
            d.writeBoolean(false);
        });
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().contains("menghapus"));
    }

    @Test
    public void g_aFriendRequestDeclinedThenAcceptedInTheMessages() throws Exception {
        // Declines first, then accepts, each time against a fresh request.
        for (boolean accept : new boolean[] {false, true}) {
            peer.got.clear();
            peer.send(81, d -> d.writeInt(me));
            Game.waitFor(() -> request() != null);
            menu(-5, "Pesan");
            // The request page's right soft key is "Menolak": -7 presses it to decline, while -6
            // accepts.
            assertEquals("Menolak", MessageCenterScreen.getInstance().rightItem.label);
            Game.key(accept ? -6 : -7);
            assertEquals(accept, peer.next(82).readBoolean());
            // Answered, the page offers "Kembali", which leaves the messages.
            assertEquals("Kembali", MessageCenterScreen.getInstance().rightItem.label);
            // At most eight presses: -6 dismisses a dialog when one is open, otherwise -7 goes
            // back.
            for (int i = 0; i < 8 && AppCanvas.currentScreen != town; i++) {
                Game.key(Game.dialogText() != null ? -6 : -7);
            }
            assertSame(town, AppCanvas.currentScreen);
        }
    }

    /** The friend request page not answered yet. */
    private static ChatPage request() {
        for (int i = 0; i < MessageCenterScreen.getInstance().pages.size(); i++) {
            ChatPage page = (ChatPage) MessageCenterScreen.getInstance().pages.elementAt(i);
            // A request page still has a right item until it is answered.
            if (page.title.equals("Tambah Teman") && page.rightItem != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void h_profileInventoryAndContainer() throws Exception {
        // Coins for a purchase and the upgrade, from the account's emas (the ATM's exchange).
        int coins = GameMidlet.player.getGold() + 7000;
        // buy(70, 0) exchanges 70 emas, which must raise getGold by 7000, at 100 coins per emas.
        FarmActions.getInstance().buy(70, 0);
        Game.waitFor(() -> GameMidlet.player.getGold() == coins);
        Farm.unlocked = true;
        menu(-6, "Jalan Pintas", "Toko", "Shop Pusat Kota", "Gift");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance() && Dialog.getInstance().tabs[0].size() > 0);
        // Two presses of -6 buy the first item listed in the Gift shop, and the balance must drop.
        Game.key(-6);
        Game.key(-6);
        Game.waitFor(() -> GameMidlet.player.getGold() < coins);
        int paid = GameMidlet.player.getGold();
        inTown();
        menu(-5, "Diri Sendiri");
        Dialog dialog = Dialog.getInstance();
        // The profile Dialog has four tabs: 3 is the container, 2 the worn items and 0 the
        // profile.
        Game.waitFor(() -> AppCanvas.currentScreen == dialog && dialog.titles.length == 4);
        // Container: "Pakai" wears the item, and the others see it.
        dialog.selectTab(3);
        short item = ((ItemRef) GameMidlet.playerItems.elementAt(0)).id;
        assertEquals("Pakai", dialog.leftItem.label);
        Game.key(-6);
        Game.key(-6);
        // Wearing sends the peer type 85 with the item's id.
        assertEquals(item, peer.fromMe(85).readShort());
        Game.waitFor(() -> dialog.tabs[3].size() == 0 && ItemDatabase.findRef(GameMidlet.player.items, item) != null);
        // Worn: "pindah" moves it back into the container.
        dialog.selectTab(2);
        // -4 steps through the left actions until "pindah" is offered.
        while (!dialog.leftItem.label.equals("pindah")) {
            Game.key(-4);
        }
        Game.key(-6);
        Game.key(-6);
        Game.waitFor(() -> dialog.tabs[3].size() == 1 && ItemDatabase.findRef(GameMidlet.player.items, item) == null);
        // Container: "Hapus" deletes it.
        dialog.selectTab(3);
        // -7 then -6 deletes the container's item.
        Game.key(-7);
        Game.key(-6);
        Game.waitFor(() -> AppCanvas.currentScreen == dialog && dialog.tabs[3].size() == 0);
        // The upgrade's price leaves the profile's money text rewritten at once.
        dialog.selectTab(0);
        assertEquals("Tingkatkan Kontainer", dialog.leftItem.label);
        Vector[] before = dialog.tabs;
        Game.key(-6);
        Game.key(-6);
        Game.waitFor(() -> Game.dialogText() != null && Game.dialogText().startsWith("Kontainer sekarang 15"));
        // The upgrade replaces the tabs array and takes 5000 from the balance left after the Gift
        // purchase.
        assertNotSame(before, dialog.tabs);
        assertEquals(paid - 5000, GameMidlet.player.getGold());
    }

    @Test
    public void i_shopsNpcsTopTenAtmAndQuest() throws Exception {
        Farm.unlocked = true;
        menu(-6, "Jalan Pintas", "Toko", "Shop Pusat Kota", "Salon");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance() && Dialog.getInstance().tabs[0].size() > 0);
        // Opening the Salon shop leaves no pending action (-1).
        assertEquals(-1, VisitMenuScreen.pendingAction);
        inTown();
        menu(-6, "Jalan Pintas", "NPC", "Toko Ikan");
        // The Toko Ikan menu has exactly two entries.
        Game.waitFor(() -> AppCanvas.menu.visible && AppCanvas.menu.items.size() == 2);
        Game.choose("Beli Baju");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance());
        // An NPC's exchange offers the price it takes: a shirt paid in coins, a hair in emas, then
        // the shirt again with too little money left.
        int coins = GameMidlet.player.money, x = GameMidlet.player.x, y = GameMidlet.player.y;
        assertEquals("2.000 Koin|20 Emas", exchange(2000000104, 0));
        Game.waitFor(() -> GameMidlet.player.money == coins - 2000);
        int gold = GameMidlet.player.balances[2];
        assertEquals("2.000 Koin|20 Emas", exchange(2000000069, 1));
        Game.waitFor(() -> GameMidlet.player.balances[2] == gold - 20);
        // A shirt for 2000 coins through option 0, then a hair for 20 emas from balances[2]
        // through option 1; less than 2000 coins remain, so the third try is refused.
        assertTrue(GameMidlet.player.money < 2000);
        exchange(2000000104, 0);
        Game.waitFor(() -> "Uang tidak cukup".equals(Game.dialogText()));
        GameMidlet.player.setPosition(x, y);
        inTown();
        menu(-6, "Jalan Pintas", "TopTen", "TopTen: Klub");
        Game.waitFor(() -> AppCanvas.menu.visible && ((MenuItem) AppCanvas.menu.items.elementAt(0)).label.startsWith("1. "));
        inTown();
        menu(-6, "Jalan Pintas", "ATM");
        // The ATM counts as open when the active input is set and is not a message box.
        Game.waitFor(() -> AppCanvas.activeInput != null && !(AppCanvas.activeInput instanceof AppCanvas.MessageBox));
        inTown();
        menu(-5, "Misi Harian");
        Game.waitFor(() -> AppCanvas.menu.visible && ((MenuItem) AppCanvas.menu.items.elementAt(0)).label.startsWith("Berikan bunga"));
        // Shop Misteri lists its category with no ids; "Beli" confirms, then refuses with too little
        // money, and with the emas exchanged buys the third entry (Senyum, 1.000 Koin).
        inTown();
        menu(-6, "Jalan Pintas", "Toko", "Shop Misteri");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance() && Dialog.getInstance().tabs[0].size() > 2);
        // Buying the first focused entry at once is refused for lack of money.
        Game.key(-6);
        Game.key(-6);
        Game.waitFor(() -> "Uang tidak cukup".equals(Game.dialogText()));
        int left = GameMidlet.player.money;
        // All the emas in balances[2] are exchanged for coins.
        FarmActions.getInstance().buy(GameMidlet.player.balances[2], 0);
        Game.waitFor(() -> GameMidlet.player.money > left);
        int before = GameMidlet.player.money;
        inTown();
        menu(-6, "Jalan Pintas", "Toko", "Shop Misteri");
        Game.waitFor(() -> AppCanvas.currentScreen == Dialog.getInstance() && Dialog.getInstance().tabs[0].size() > 2);
        // Two presses of -4 move to the third entry, and two of -6 buy it.
        Game.key(-4);
        Game.key(-4);
        Game.key(-6);
        Game.key(-6);
        Game.waitFor(() -> "Senyum masuk Kontainer.".equals(Game.dialogText()));
        assertEquals(before - 1000, GameMidlet.player.money);
    }

    @Test
    public void j_aboutAndInfoUpdate() throws Exception {
        menu(-6, "Tentang");
        Game.waitFor(() -> Game.dialogText() != null);
        AppCanvas.hideLoading();
        menu(-6, "Info Update");
        Game.waitFor(() -> "Selesai".equals(Game.dialogText()));
        // The update text arrives as the last message page, whose first message starts with "Info
        // Update".
        assertTrue(((ChatPage) MessageCenterScreen.getInstance().pages.lastElement()).messages.elementAt(0).toString().startsWith("Info Update"));
        inTown();
        // Nothing answers on port 1: the failure is told, in place of the wait.
        try {
            // Nothing listens on localhost:1, so getPage must throw IOException.
            new PageFetcher("http://localhost:1/").getPage();
            fail();
        } catch (IOException e) {
            // refused
        }
        // Pointing http.proxyPort at port 1 makes the menu's fetch fail; the finally block
        // restores Game.HTTP_PORT even if the wait fails, so later fetches still work.
        System.setProperty("http.proxyPort", "1");
        try {
            menu(-6, "Info Update");
            Game.waitFor(() -> "Tidak dapat terhubung ke server.".equals(Game.dialogText()));
        } finally {
            System.setProperty("http.proxyPort", "" + Game.HTTP_PORT);
        }
    }

    @Test
    public void z_logoutBackToTheLoginScreen() throws Exception {
        menu(-6, "Logout");
        Game.waitFor(() -> AppCanvas.currentScreen == AccountScreen.getInstance());
        // Logging out sends the peer type 74, the same type as leaving the area.
        peer.fromMe(74);
    }
}
