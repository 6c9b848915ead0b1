/*
 * Drives the running game client through its house screens with JUnit, using one second player on
 * a socket as friend, visitor and host. The class setup unlocks the gate, enters the town, plants
 * an old tile-sheet record and makes the friendship; each test then starts at home in the house
 * editor. Helpers press keys, tap cells, pick dialog options by label prefix and find placed
 * furniture. The tests check coins, gold, walk-map cells and tiles after each step. Tests run in
 * name order and share the player's money, so purchases in one test lower the funds the next one
 * sees.
 */
package main;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ContactRegistry;
import unnamed.Camera;
import unnamed.WorldRequests;
import unnamed.GameRequests;
import unnamed.Farm;
import unnamed.FixedMath;
import unnamed.GameLogic;
import unnamed.HouseEditor;
import unnamed.ItemDatabase;
import unnamed.MenuItem;
import unnamed.PlacedFurniture;
import unnamed.VisitMenuScreen;

/**
 * The house jobs: entered through "Jalan Pintas" -> "Tempat" -> "Perumahan", behind the gate.
 * The money runs out in the last test (named so that it runs last).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HouseTest {
    /**
     * Built once in start() and shared by every test, so where it stands on the server carries
     * over from one test to the next.
     */
    private static Peer friend;

    @BeforeClass
    public static void start() throws Exception {
        // Set before entering the town so the gated "Perumahan" entry can be reached.
        Farm.unlocked = true;
        Game.enterTown("rumah");
        // A tile sheet of an older version (0) kept from an earlier start: the first entry fetches it again.
        FixedMath.saveRecord("avatarTileMap", new byte[] {0, 0, 0, 3});
        // The friend: a second player on a plain socket, made a friend and given a house.
        friend = new Peer("teman" + System.nanoTime() % 100000);
        // The add request goes out from this client; the friend waits for it as packet 81, answers
        // with 82 carrying this player's id and 1, then waits for the 82 that comes back.
        WorldRequests.getInstance().requestAdd(friend.id);
        friend.next(81);
        friend.send(82, o -> {
            o.writeInt(GameMidlet.player.id);
            o.writeByte(1);
        });
        friend.next(82);
        // Packet 72 with 11, answered by -100, then 72 with 8: the same pair the tests below use
        // to bring the friend into a house (11) and take it out again (8).
        friend.send(72, o -> o.writeByte(11));
        friend.next(-100);
        friend.send(72, o -> o.writeByte(8));
    }

    @Before
    public void atHome() throws Exception {
        // Closes any loading screen or menu a previous test left open, so the key presses below
        // start from a known state.
        AppCanvas.hideLoading();
        AppCanvas.hideMenu();
        enterArea();
        Game.choose("Daerah 1");
        Game.choose("Pulang ke Rumah");
        // Waits for the editor screen with no dialog on top, so each test's first key press lands
        // on the house itself.
        Game.waitFor(() -> AppCanvas.currentScreen == HouseEditor.getInstance() && AppCanvas.activeInput == null);
    }

    /** "Menu" -> "Jalan Pintas" -> "Tempat" -> "Perumahan": the district list. */
    private static void enterArea() throws Exception {
        // -6 opens "Menu"; the wait at the end holds until the district list shows with "Daerah 1"
        // first.
        Game.key(-6);
        Game.choose("Jalan Pintas");
        Game.choose("Tempat");
        Game.choose("Perumahan");
        Game.waitFor(() -> AppCanvas.menu.visible && label(0).equals("Daerah 1"));
    }

    private static String label(int i) {
        // Reads entry i of the open menu; a menu with fewer entries makes elementAt throw.
        return ((MenuItem) AppCanvas.menu.items.elementAt(i)).label;
    }

    private static HouseEditor house() {
        return HouseEditor.getInstance();
    }

    /** Chooses an option of the dialog on top (a payment or a question) by its label's start. */
    private static void option(String start) throws Exception {
        // Assumes the top input is a message box, otherwise the cast fails. The first option whose
        // label starts with start runs, and two frames let its effect show; e.g. "500 Koin"
        // matches a label that goes on past those words.
        AppCanvas.MessageBox box = (AppCanvas.MessageBox) AppCanvas.activeInput;
        for (int i = 0; i < box.options.size(); i++) {
            if (((MenuItem) box.options.elementAt(i)).label.startsWith(start)) {
                ((MenuItem) box.options.elementAt(i)).action.perform();
                Game.frames(2);
                return;
            }
        }
        throw new AssertionError("no " + start);
    }

    private static String waitMessage() throws Exception {
        // "Mohon Tunggu" is the text shown while a request is out, so it is skipped and the next
        // real text is returned.
        Game.waitFor(() -> Game.dialogText() != null && !Game.dialogText().equals("Mohon Tunggu"));
        return Game.dialogText();
    }

    /** Moves the cursor dx, dy cells with the arrow keys. */
    private static void cursor(int dx, int dy) throws Exception {
        for (int i = 0; i < Math.abs(dx); i++) {
            Game.key(dx > 0 ? -4 : -3);
        }
        for (int i = 0; i < Math.abs(dy); i++) {
            Game.key(dy > 0 ? -2 : -1);
        }
    }

    /** Taps the cell col, row of the room (a second tap on the cursor's cell runs the right key's entry). */
    private static void tap(int col, int row) throws Exception {
        Camera camera = Camera.getInstance();
        // Cells are 24 pixels; adding 12 hits the cell's centre, and subtracting the camera's view
        // turns room pixels into screen pixels. E.g. cell (2, 4) with the view at (0, 24) is
        // pressed at (60, 84). Three frames let the tap be handled.
        AppCanvas.canvas.pointerPressed(col * 24 + 12 - camera.viewX, row * 24 + 12 - camera.viewY);
        Game.frames(3);
    }

    /** The furniture piece itemId standing at the cell col, row, or null. */
    private static PlacedFurniture piece(int itemId, int col, int row) {
        for (int i = 0; i < GameLogic.objects.size(); i++) {
            Object o = GameLogic.objects.elementAt(i);
            // A piece's cell is its pixel position divided by 24, so a piece counts for the cell
            // its top-left corner lies in; the first match in object order wins.
            if (o instanceof PlacedFurniture && ((PlacedFurniture) o).itemId == itemId && ((PlacedFurniture) o).x / 24 == col && ((PlacedFurniture) o).y / 24 == row) {
                return (PlacedFurniture) o;
            }
        }
        return null;
    }

    /** "Menu" -> "Menghias Rumah" -> entry. */
    private static void decorate(String entry) throws Exception {
        Game.key(-6);
        Game.choose("Menghias Rumah");
        Game.choose(entry);
    }

    /** Buys furniture: category, the item's place in the grid, the cell, and the payment option. */
    private static void buy(String category, int index, int col, int row, String pay) throws Exception {
        decorate("Membeli Perabotan");
        Game.choose(category);
        // The grid focus is set directly; -5 picks the item, the tap places it, -7 confirms, and
        // option pays.
        AppCanvas.menu.focusIndex = index;
        Game.key(-5);
        tap(col, row);
        Game.key(-7);
        option(pay);
    }

    @Test
    public void buyingFurnitureByCategoryPlacesIt() throws Exception {
        // Coins are read first, since earlier tests in name order have already spent some.
        int money = GameMidlet.player.money;
        buy("Kursi", 0, 2, 4, "500 Koin");
        Game.waitFor(() -> piece(1, 2, 4) != null && AppCanvas.activeInput == null);
        assertEquals(money - 500, GameMidlet.player.money);
        // The walk map is 10 cells wide, so cell (2, 4) is entry 4 * 10 + 2 = 42; the chair turns
        // it into 38.
        assertEquals(38, GameLogic.walkMap[4 * 10 + 2]);
        buy("Meja", 0, 5, 4, "5 Emas");
        Game.waitFor(() -> piece(2, 5, 4) != null);
        // Gold is checked as an absolute value: the test expects 100 gold before the 5 are paid.
        assertEquals(95, GameMidlet.player.balances[2]);
        // A picture belongs on a wall: refused in the room, taken under the wall.
        decorate("Membeli Perabotan");
        Game.choose("Hiasan");
        // With no focus set, -5 picks the entry the category opens on; the wait further down shows
        // it is item 3.
        Game.key(-5);
        tap(7, 5);
        Game.key(-7);
        assertEquals("Barang ini harus diletakkan dekat dinding.", Game.dialogText());
        // -6 closes the refusal so the next tap moves the same held piece.
        Game.key(-6);
        tap(7, 0);
        Game.key(-7);
        assertEquals("Barang ini harus diletakkan dekat dinding.", Game.dialogText());
        Game.key(-6);
        tap(7, 2);
        Game.key(-7);
        option("800 Koin");
        Game.waitFor(() -> piece(3, 7, 2) != null);
        // 1300 is the 500 for the chair plus the 800 for the picture; the table was paid in gold.
        assertEquals(money - 1300, GameMidlet.player.money);
    }

    @Test
    public void furnitureIsMovedRotatedAndSold() throws Exception {
        // Buys item 5 straight through the request layer onto cell (8, 5), without the shop menus.
        GameRequests.getInstance().sendBuyItem(5, 8, 5, 0);
        Game.waitFor(() -> piece(5, 8, 5) != null && AppCanvas.activeInput == null);
        PlacedFurniture pot = piece(5, 8, 5);
        decorate("Jual Barang");
        // The first tap puts the cursor on the pot and the second opens its menu with "Bergerak",
        // "Memutar" and "Jual".
        tap(8, 5);
        tap(8, 5);
        Game.choose("Bergerak");
        tap(8, 3);
        Game.key(-7);
        assertEquals(8 * 24, pot.x);
        assertEquals(3 * 24, pot.y);
        // Moving lets go of the old footprint: cell (8, 5), entry 58, goes back to 39, and cell
        // (8, 3), entry 38, turns 67.
        assertEquals(39, GameLogic.walkMap[5 * 10 + 8]);
        assertEquals(67, GameLogic.walkMap[3 * 10 + 8]);
        tap(8, 3);
        Game.choose("Memutar");
        // One "Memutar" leaves the variant at 1.
        assertEquals(1, pot.variant);
        int money = GameMidlet.player.money;
        tap(8, 3);
        Game.choose("Jual");
        Game.waitFor(() -> piece(5, 8, 3) == null);
        // The sale pays 150 coins back.
        assertEquals(money + 150, GameMidlet.player.money);
        // The sold piece's cell is free again (the footprint is let go on a sale).
        assertEquals(39, GameLogic.walkMap[3 * 10 + 8]);
        // After -5 the player's own farm must still be in the object list.
        Game.key(-5);
        assertNotNull(GameLogic.findFarm(GameMidlet.player.id));
    }

    @Test
    public void goingHomeShowsTheHouseToWalkAndChatIn() throws Exception {
        // Every walkMap and tiles index in this class is row * 10 + col, resting on this width.
        assertEquals(10, GameLogic.width);
        // The new sheet is kept with its version, so the next start does not fetch it again.
        assertEquals(1, ItemDatabase.openRecord("avatarTileMap").readShort());
        // Cell (4, 7) is entry 74.
        assertEquals(21, GameLogic.walkMap[7 * 10 + 4]);
        int x = GameMidlet.player.x;
        // Two right presses; the wait holds until x has grown, showing the player walks in the
        // house.
        Game.key(-4);
        Game.key(-4);
        Game.waitFor(() -> GameMidlet.player.x > x);
        friend.send(72, o -> o.writeByte(11));
        friend.next(-100);
        // 0xBF with this player's id takes the friend into this house; its farm then shows in the
        // object list.
        friend.send(0xBF, o -> o.writeInt(GameMidlet.player.id));
        friend.next(0xBF);
        Game.waitFor(() -> GameLogic.findFarm(friend.id) != null);
        house().sendChat("halo rumah");
        // The chat reaches the friend as packet 76: the sender's id, then the text.
        DataInputStream chat = friend.next(76);
        assertEquals(GameMidlet.player.id, chat.readInt());
        assertEquals("halo rumah", chat.readUTF());
        // 72 with 8 takes the friend out again, and its farm disappears.
        friend.send(72, o -> o.writeByte(8));
        Game.waitFor(() -> GameLogic.findFarm(friend.id) == null);
    }

    /** Paints the cells with catalog tile index (its place in the grid) and ends with "Selesai". */
    private static void paint(int index, int... cells) throws Exception {
        decorate("Lantai, wallpaper");
        // Waits for the catalog's six tiles before setting the focus.
        Game.waitFor(() -> AppCanvas.menu.visible && AppCanvas.menu.items.size() == 6);
        AppCanvas.menu.focusIndex = index;
        Game.key(-5);
        // Cells come in col, row pairs, each tapped twice: the first tap moves the cursor and the
        // second lays the tile. E.g. paint(2, 6, 6, 7, 6) lays tile 2 on (6, 6) and (7, 6).
        for (int i = 0; i < cells.length; i += 2) {
            tap(cells[i], cells[i + 1]);
            tap(cells[i], cells[i + 1]);
        }
    }

    private static String label() {
        return label(0);
    }

    @Test
    public void floorAndWallpaperArePaidWithCoinsOrGold() throws Exception {
        int money = GameMidlet.player.money;
        paint(1, 3, 5);
        // The tile shows in the room's tiles before any payment: cell (3, 5) is entry 53.
        assertEquals(1, GameLogic.tiles[5 * 10 + 3]);
        // "Pilih": the tiles again, a wallpaper now; a floor cell does not take it.
        Game.key(-6);
        AppCanvas.menu.focusIndex = 4;
        Game.key(-5);
        // A tap above the room takes its top row; the cursor stays in the room.
        tap(3, -2);
        Game.key(-1);
        tap(3, 0);
        // A floor cell refuses the wallpaper; -6 closes that message and -5 asks the price of the
        // cells laid so far.
        tap(4, 5);
        tap(4, 5);
        assertEquals("Anda tidak dapat menaruh barang disini.", Game.dialogText());
        Game.key(-6);
        Game.key(-5);
        assertEquals("Biaya 400 koin atau 4 emas. Bayar?", waitMessage());
        // "Ya" accepts the price, then the coin option pays it.
        option("Ya");
        option("400 Koin");
        assertEquals("Lantai dan wallpaper sudah diganti.", waitMessage());
        Game.key(-6);
        assertEquals(money - 400, GameMidlet.player.money);
        // The wallpaper on (3, 0) is entry 0 * 10 + 3 = 3.
        assertEquals(4, GameLogic.tiles[3]);
        int gold = GameMidlet.player.balances[2];
        paint(2, 4, 5);
        Game.key(-5);
        waitMessage();
        option("Ya");
        // Paid in gold this time; the price offered is 3 gold.
        option("3 Emas");
        assertEquals("Lantai dan wallpaper sudah diganti.", waitMessage());
        assertEquals(gold - 3, GameMidlet.player.balances[2]);
        // Cell (4, 5) is entry 54.
        assertEquals(2, GameLogic.tiles[5 * 10 + 4]);
    }

    @Test
    public void kickSendsTheVisitorOut() throws Exception {
        // 72 with 11 and 0xBF with this player's id bring the friend into this house, as in the
        // walking test.
        friend.send(72, o -> o.writeByte(11));
        friend.next(-100);
        friend.send(0xBF, o -> o.writeInt(GameMidlet.player.id));
        friend.next(0xBF);
        Game.waitFor(() -> GameLogic.findFarm(friend.id) != null);
        Game.key(-6);
        Game.choose("Tendang");
        Game.choose(friend.name);
        // The kicked friend gets -107 carrying its own id.
        assertEquals(friend.id, friend.next(-107).readInt());
        assertEquals(friend.name + " diusir dari rumah.", waitMessage());
        Game.waitFor(() -> GameLogic.findFarm(friend.id) == null);
        // This player, a visitor sent out of the friend's house.
        Game.key(-6);
        enterArea();
        Game.choose("Daerah 1");
        Game.choose("Berkunjung ke Rumah Teman");
        Game.waitFor(() -> AppCanvas.currentScreen == ContactRegistry.getInstance());
        Game.key(-7);
        Game.waitFor(() -> AppCanvas.currentScreen == HouseEditor.getInstance() && AppCanvas.activeInput == null);
        // 0xBF with the friend's own id puts the friend in its own house, where this player is
        // visiting; -107 with this player's id then sends this player out.
        friend.send(0xBF, o -> o.writeInt(friend.id));
        friend.next(0xBF);
        friend.send(-107, o -> o.writeInt(GameMidlet.player.id));
        assertEquals("Anda diusir dari rumah ini.", waitMessage());
        Game.key(-6);
        // The same screen and screenId 9 that "Keluar" leads to.
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance() && GameMidlet.screenId == 9);
        friend.send(72, o -> o.writeByte(8));
    }

    @Test
    public void aPasswordLocksTheHouseAndAVisitorIsAskedForIt() throws Exception {
        Game.key(-6);
        Game.choose("Masukkan Sandi");
        Game.type("rahasia");
        Game.key(-6);
        assertEquals("Rumah dikunci dengan sandi.", waitMessage());
        Game.key(-6);
        friend.send(72, o -> o.writeByte(11));
        friend.next(-100);
        friend.send(0xBF, o -> o.writeInt(GameMidlet.player.id));
        // Without the password the friend's entry is answered with 2; after -108 sends the
        // password, the answer is 1.
        assertEquals(2, friend.next(0xBF).readByte());
        friend.send(-108, o -> {
            o.writeInt(GameMidlet.player.id);
            o.writeUTF("rahasia");
        });
        assertEquals(1, friend.next(0xBF).readByte());
        // An empty password opens the house again.
        GameRequests.getInstance().sendHousePassword(GameMidlet.player.id, "");
        assertEquals("Sandi dihapus, rumah terbuka.", waitMessage());
        Game.key(-6);
        // This player, asked for the friend's password.
        friend.send(-108, o -> {
            o.writeInt(friend.id);
            o.writeUTF("kunci");
        });
        // The friend waits for the reply to locking its own house with "kunci".
        friend.next(-108);
        enterArea();
        Game.choose("Daerah 1");
        Game.choose("Berkunjung ke Rumah Teman");
        Game.waitFor(() -> AppCanvas.currentScreen == ContactRegistry.getInstance());
        Game.key(-7);
        // The locked house makes the visit ask for its password in the input dialog.
        Game.waitFor(() -> AppCanvas.activeInput == AppCanvas.inputDialog);
        Game.type("kunci");
        Game.key(-6);
        Game.waitFor(() -> AppCanvas.currentScreen == HouseEditor.getInstance() && AppCanvas.activeInput == null);
        Game.key(-6);
        assertEquals("Info Update", label());
        // Clears the friend's password so later tests find its house open.
        friend.send(-108, o -> {
            o.writeInt(friend.id);
            o.writeUTF("");
        });
        friend.send(72, o -> o.writeByte(8));
    }

    @Test
    public void theFriendsOfADistrictAreListedAndAHouseOpens() throws Exception {
        enterArea();
        Game.choose("Daerah 2");
        // Daerah 2 holds no friend, so only this message shows.
        assertEquals("Anda tidak memiliki teman di daerah ini.", waitMessage());
        Game.key(-6);
        enterArea();
        Game.choose("Daerah 1");
        Game.choose("Berkunjung ke Rumah Teman");
        Game.waitFor(() -> AppCanvas.currentScreen == ContactRegistry.getInstance());
        // The contact list holds exactly the friend made in start(); -7 then opens its house.
        assertEquals(1, ContactRegistry.visibleFriends.size());
        assertEquals(friend.id, ((Farm) ContactRegistry.visibleFriends.elementAt(0)).id);
        Game.key(-7);
        Game.waitFor(() -> AppCanvas.currentScreen == HouseEditor.getInstance() && AppCanvas.activeInput == null);
        Game.key(-6);
        assertEquals("Info Update", label());
    }

    @Test
    public void keluarGoesBackToTheTown() throws Exception {
        Game.key(-6);
        Game.choose("Keluar");
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance() && GameMidlet.screenId == 9);
        // Leaving the house ends on a town map, one with mapId below 3.
        assertTrue(GameLogic.mapId < 3);
    }

    @Test
    public void anInvitationOpensTheFriendsHouse() throws Exception {
        Game.key(-6);
        Game.choose("Keluar");
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance() && GameMidlet.screenId == 9);
        // 72 with 8 puts the friend in the town, where the wait needs its farm before the
        // invitation names it.
        friend.send(72, o -> o.writeByte(8));
        Game.waitFor(() -> GameLogic.findFarm(friend.id) != null);
        // The invitation as the server hands it on (WorldRequests.HOME_VISIT, kind 0 asks).
        VisitMenuScreen.getInstance().onHomeVisit((byte) 0, friend.id);
        assertTrue(Game.dialogText().startsWith("Anda " + friend.name + " Kunjungi Rumah."));
        Game.key(-6);
        // Accepting with -6 leads into the friend's house: the editor screen with screenId 11.
        Game.waitFor(() -> AppCanvas.currentScreen == HouseEditor.getInstance() && AppCanvas.activeInput == null && GameMidlet.screenId == 11);
        Game.key(-6);
        assertEquals("Info Update", label());
    }

    @Test
    public void whenTheMoneyRunsOutPaymentsAreRefused() throws Exception {
        String refusal = null;
        // Up to three beds at 2,500 coins each; the loop stops at the first refusal.
        int[][] cells = {{0, 2}, {3, 2}, {8, 5}};
        for (int i = 0; i < cells.length && refusal == null; i++) {
            int money = GameMidlet.player.money;
            buy("Kasur", 0, cells[i][0], cells[i][1], "2.500 Koin");
            // A bought bed closes the dialog and gives null; a refusal gives its text.
            String text = waitMessageOrNull();
            if (text != null) {
                refusal = text;
                // A refused purchase keeps the coins and places no bed (item 4).
                assertEquals(money, GameMidlet.player.money);
                assertNull(piece(4, cells[i][0], cells[i][1]));
            }
        }
        // Fails if all three beds were bought, since refusal is then still null.
        assertEquals("Koin Anda tidak cukup.", refusal);
        Game.key(-6);
        // Three floor cells, (6, 6), (7, 6) and (8, 6), priced at 900 coins.
        paint(2, 6, 6, 7, 6, 8, 6);
        Game.key(-5);
        waitMessage();
        option("Ya");
        option("900 Koin");
        assertEquals("Koin Anda tidak cukup.", waitMessage());
        // The refused payment leaves cell (7, 6), entry 67, at tile 0.
        assertEquals(0, GameLogic.tiles[6 * 10 + 7]);
    }

    /** The message the last request brought, or null when it brought none but ended. */
    private static String waitMessageOrNull() throws Exception {
        // && binds tighter than ||, so the wait ends when no dialog is open or when real text has
        // replaced "Mohon Tunggu".
        Game.waitFor(() -> AppCanvas.activeInput == null || Game.dialogText() != null && !Game.dialogText().equals("Mohon Tunggu"));
        return Game.dialogText();
    }
}
