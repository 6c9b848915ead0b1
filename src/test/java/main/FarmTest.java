/*
 * Drives the farm end to end through the headless game against a local server process. One account
 * is registered and its character created once for the class; each test then presses keys, taps
 * the screen or moves the player directly, and polls game state until the expected notice or value
 * appears. Tests run in name order and share state: corn harvested in b is sold in d, the plots
 * bought in d are hoed in i, and zz ends back on the player's own farm. Helpers such as buy, auto
 * and tapPlot press -7 first when a Dialog is the current screen.
 */
package main;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.*;

/** The farm's jobs (behind Farm.unlocked), entered from the town as a player does. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmTest {
    /**
     * The logged-in player's id, kept for the checks that the farm on screen is the player's own.
     */
    static int me;

    /** Game.waitFor with room for a loaded machine. */
    static void until(java.util.function.BooleanSupplier condition) throws Exception {
        // Ninety seconds instead of Game.waitFor's ten. The failure message carries the open
        // dialog's text, to show where the flow stopped.
        long end = System.currentTimeMillis() + 90000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; dialog " + Game.dialogText());
            }
            Thread.sleep(20);
        }
    }

    @BeforeClass
    public static void enterTown() throws Exception {
        Game.start();
        // These two properties must be set before Game.startServer, which copies them into the
        // server process's -D options. They only take effect if this call is the one that launches
        // the server.
        System.setProperty("farm.minute", "300");
        System.setProperty("farm.meal", "20000");
        Game.startServer();
        // Sends the game's HTTP traffic through the local server's HTTP port.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + Game.HTTP_PORT);
        CityScreen.getInstance().loadCities();
        AppCanvas.hideLoading();
        // If loading ends on the city list, fire is pressed there before the account screen is
        // entered.
        if (AppCanvas.currentScreen == CityScreen.getInstance()) {
            Game.key(-5);
        }
        AccountScreen screen = AccountScreen.getInstance();
        screen.onEnter();
        Game.frames(2);
        // The random suffix, below 100000, varies the account name between runs.
        String name = "tani" + System.nanoTime() % 100000;
        Game.key(-6);
        Game.choose(Labels.registerLabels[0]);
        screen.usernameField.setText(name);
        screen.passwordField.setText("Sandi1");
        screen.confirmField.setText("Sandi1");
        Game.key(-7);
        Game.key(-6);
        // Waits for the registration's reply to replace the dialog titled "Register". Unlike
        // Game.enterTown, any reply text is accepted here.
        until(() -> Game.dialogText() != null && !Game.dialogText().equals("Register"));
        Game.key(-6);
        Game.key(-7);
        Game.key(-7);
        until(() -> AppCanvas.activeInput == null);
        Game.key(-6);
        // Selects index 1 of the city list before fire.
        CityScreen.getInstance().selectedIndex = 1;
        Game.key(-6);
        until(() -> AppCanvas.currentScreen == CharacterCreateScreen.getInstance());
        Game.key(-6);
        // Town reached: VisitMenuScreen with screen id 9. The z test uses the same condition to
        // detect the return.
        until(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance() && GameMidlet.screenId == 9);
        me = GameMidlet.player.id;
    }

    @Before
    public void openGate() throws Exception {
        // Runs before each test. The flag is set again, transient UI is cleared, and a Dialog left
        // open by the previous test is closed, so each test starts from the screen the last one
        // ended on.
        Farm.unlocked = true;
        AppCanvas.clearTransient();
        Game.frames(2);
        if (AppCanvas.currentScreen == Dialog.getInstance()) {
            Dialog.getInstance().close();
        }
    }

    /** From the town: "Menu" - "Jalan Pintas" - "Tempat" - "Peternakan". */
    static void enterFarm() throws Exception {
        // The session is shared, so a farm already on screen is reused instead of walking the
        // menus again.
        if (AppCanvas.currentScreen == FarmScreen.getInstance()) {
            return;
        }
        Game.key(-6);
        Game.choose("Jalan Pintas");
        Game.choose("Tempat");
        Game.choose("Peternakan");
        // Entry only counts as complete once the plots have arrived.
        until(() -> AppCanvas.currentScreen == FarmScreen.getInstance() && FarmScreen.plots != null && FarmScreen.plots.size() > 0);
    }

    /** Chooses the entry of the open menu whose label starts with prefix. */
    static void choose(String prefix) throws Exception {
        // The first label that starts with the prefix wins, so a caller can give just the fixed
        // start of a label. On failure every label is listed, separated by "|".
        until(() -> AppCanvas.menu.visible);
        for (int i = 0; i < AppCanvas.menu.items.size(); i++) {
            String label = ((MenuItem) AppCanvas.menu.items.elementAt(i)).label;
            if (label.startsWith(prefix)) {
                Game.choose(label);
                return;
            }
        }
        String labels = "";
        for (int i = 0; i < AppCanvas.menu.items.size(); i++) {
            labels += ((MenuItem) AppCanvas.menu.items.elementAt(i)).label + "|";
        }
        throw new AssertionError("no " + prefix + " in " + labels);
    }

    /** Waits for the message box text, then closes it with its left key. */
    static String answer() throws Exception {
        // Only a message box whose leftItem is set is taken as answerable.
        until(() -> Game.dialogText() != null && AppCanvas.activeInput.leftItem != null);
        String text = Game.dialogText();
        Game.key(-6);
        return text;
    }

    static Vector seeds() throws Exception {
        // getShopItems is not accessible from here, so it is called through reflection. The null
        // receiver works because it is static.
        java.lang.reflect.Method m = FarmScreen.class.getDeclaredMethod("getShopItems");
        m.setAccessible(true);
        return (Vector) m.invoke(null);
    }

    static Plant plot(int i) {
        return (Plant) FarmScreen.plots.elementAt(i);
    }

    /** Stands left of plot i, facing it, and presses fire (the crop menu). */
    static void tapPlot(int i) throws Exception {
        if (AppCanvas.currentScreen == Dialog.getInstance()) {
            Game.key(-7);
        }
        MapPoint origin = FarmScreen.getInstance().plotOrigins[i / 12];
        // Plots come in blocks of 12 from plotOrigins, in two rows of six. Plot i is at column
        // origin.x + i % 6 and row origin.y + i % 12 / 6, and the player stands in the cell to its
        // left, at the cell's middle pixel (cells are 24 wide). For plot 7 that is block 0, column
        // origin.x + 1, row origin.y + 1, so x = origin.x * 24 + 12.
        standAt((origin.x + i % 6 - 1) * 24 + 12, (origin.y + i % 12 / 6) * 24 + 12);
        // cursorCell.x is -1 when no plot is under the cursor. Fire waits until a plot and
        // centerItem are both set.
        until(() -> FarmScreen.cursorCell.x != -1 && FarmScreen.getInstance().centerItem != null);
        Game.key(-5);
    }

    /** From the open ground left of plot i's block, the arrows walk over the plots before it to stand left of it. */
    static void walkToPlot(int i) throws Exception {
        MapPoint origin = FarmScreen.getInstance().plotOrigins[i / 12];
        // The player starts one cell left of the block's first column and presses -4 once per
        // step, over i % 6 cells of 24 pixels. With a stepSize of 12, plot 8 (column 2) takes 2 *
        // 24 / 12 = 4 presses.
        standAt((origin.x - 1) * 24 + 12, (origin.y + i % 12 / 6) * 24 + 12);
        for (int n = 0; n < i % 6 * 24 / GameMidlet.player.stepSize; n++) {
            Game.key(-4);
        }
        until(() -> FarmScreen.cursorCell.x == origin.x + i % 6 && FarmScreen.getInstance().centerItem != null);
    }

    /** A tap on the middle of map cell (col, row). */
    static void tap(int col, int row) throws Exception {
        // The camera is centred first so that viewX and viewY are current. Map pixels are then
        // scaled by Scale.factor and shifted by the view to give screen coordinates.
        Camera.getInstance().center();
        int x = (col * 24 + 12) * Scale.factor - Camera.getInstance().viewX;
        int y = (row * 24 + 12) * Scale.factor - Camera.getInstance().viewY;
        AppCanvas.canvas.pointerPressed(x, y);
        AppCanvas.canvas.pointerReleased(x, y);
        Game.frames(3);
    }

    static void standAt(int x, int y) throws Exception {
        Farm p = GameMidlet.player;
        // Position and target are set together so they agree after the jump. facing 0 is the
        // direction b checks when the player faces a plot on its right.
        p.x = p.targetX = x;
        p.y = p.targetY = y;
        p.facing = 0;
        Game.frames(3);
    }

    static Crop held(Vector list, int id) {
        // The null check lets callers pass a list that has not been received yet. The first crop
        // with the id is returned.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (((Crop) list.elementAt(i)).id == id) {
                return (Crop) list.elementAt(i);
            }
        }
        return null;
    }

    /** "Toko Kebun", tab tab, the cell index, quantity q (not 2/4/5/6/8: those move or fire), then the payment option (0 coins, 1 gold). */
    static void buy(int tab, int index, int q, int option) throws Exception {
        if (AppCanvas.currentScreen == Dialog.getInstance()) {
            Game.key(-7);
        }
        Game.key(-6);
        Game.choose("Toko Kebun");
        until(() -> AppCanvas.currentScreen == Dialog.getInstance());
        // Each "#" moves one tab on and each -4 moves one cell. The -2 presses step the payment
        // choice away from option 0.
        for (int i = 0; i < tab; i++) {
            Game.type("#");
        }
        for (int i = 0; i < index; i++) {
            Game.key(-4);
        }
        Game.type("" + q);
        Game.key(-6);
        until(() -> "Bayar dengan:".equals(Game.dialogText()));
        for (int i = 0; i < option; i++) {
            Game.key(-2);
        }
        Game.key(-6);
    }

    /** The cell of the "Barang" tab that sells item id. */
    static int itemCell(int id) {
        // Cells are counted over visible items that have a coin or gold price, in GameData.items
        // order. If the items are A (sold), B (hidden), C (sold), then C is cell 1.
        int cell = 0;
        for (int i = 0; i < GameData.items.size(); i++) {
            FarmItem b = (FarmItem) GameData.items.elementAt(i);
            if (b.visible && (b.coinPrice > 0 || b.goldPrice > 0)) {
                if (b.id == id) {
                    return cell;
                }
                cell++;
            }
        }
        throw new AssertionError("not sold: " + id);
    }

    @Test
    public void a_enterOwnFarm() throws Exception {
        enterFarm();
        // The player's own farm is map 24 with six starting plots, whose objects and animals join
        // GameLogic's lists. The first animal must move on its own during the wait.
        assertEquals(me, FarmScreen.farmId);
        assertEquals(24, GameLogic.mapId);
        assertEquals(6, FarmScreen.plots.size());
        assertTrue(GameLogic.objects.contains(plot(5)));
        assertTrue(FarmScreen.animals.size() > 0);
        Animal walker = (Animal) FarmScreen.animals.elementAt(0);
        assertTrue(GameLogic.actors.contains(walker));
        int x = walker.x, y = walker.y;
        until(() -> walker.x != x || walker.y != y);
        // A farm whose owner is no friend is refused, and the farm shown stays the one acted on.
        Peer stranger = new Peer("asing" + System.nanoTime() % 100000);
        FarmActions.getInstance().requestUpdate(stranger.id);
        until(() -> "Tidak dapat masuk peternakan.".equals(Game.dialogText()));
        assertEquals(me, FarmScreen.farmId);
        Game.key(-6);
    }

    /** A middle plot: reached over the plots beside it by the arrows, then by a tap from its right. */
    @Test
    public void b_plotHoePlantWaterFertiliseWeedHarvest() throws Exception {
        enterFarm();
        // Touch is turned on so the taps below are taken as pointer input.
        AppCanvas.touchEnabled = true;
        walkToPlot(2);
        Game.key(-5);
        choose("Cangkul");
        // The next action starts only once actionType is back to -1.
        until(() -> plot(2).tile == 34 && FarmScreen.actionType == -1);
        MapPoint origin = FarmScreen.getInstance().plotOrigins[0];
        // Six cells right of the block origin on the first row lies just right of plot 5, so plot
        // 2 is three plots to the left.
        standAt((origin.x + 6) * 24 + 12, origin.y * 24 + 12);
        tap(origin.x + 2, origin.y);
        // the player walks left beside the plot, and turns to it
        until(() -> GameMidlet.player.x == (origin.x + 1) * 24 + 12 && GameMidlet.player.facing == 0 && FarmScreen.cursorCell.x == origin.x + 2);
        // a tap on the cursor's plot opens its menu, and the player stays
        tap(origin.x + 2, origin.y);
        choose("Jagung(10)");
        // Sowing sets cropId 0. Ten frames later, the player must still be where the tap left it.
        until(() -> plot(2).cropId == 0);
        Game.frames(10);
        assertEquals((origin.x + 1) * 24 + 12, GameMidlet.player.x);
        tapPlot(2);
        choose("Siram");
        until(() -> !plot(2).dry && FarmScreen.actionType == -1);
        // Two items are bought, one with each payment option, to be spent on plot 2 below.
        buy(1, itemCell(123), 1, 1);
        assertTrue(answer().startsWith("Sudah dibeli"));
        buy(1, itemCell(115), 1, 0);
        assertTrue(answer().startsWith("Sudah dibeli"));
        tapPlot(2);
        choose("Herbisida(1)");
        // Once the item leaves the inventory, the plot must have no weeds.
        until(() -> held(FarmScreen.inventory, 123) == null);
        assertFalse(plot(2).hasWeeds);
        tapPlot(2);
        choose("Pupuk Super(1)");
        // After the fertiliser the plot reaches stage 5. The next tap chooses nothing from a menu:
        // it harvests, moving the plot to stage 6 and adding corn (goods id 0).
        until(() -> plot(2).stage == 5 && FarmScreen.actionType == -1);
        tapPlot(2);
        until(() -> held(FarmScreen.goods, 0) != null);
        assertEquals(6, plot(2).stage);
        assertTrue(held(FarmScreen.goods, 0).count >= 1);
        // the warehouse's "Pendapatan" is this price times the count
        assertEquals(12, held(FarmScreen.goods, 0).prices[0]);
    }

    @Test
    public void c_shopPaysWithCoinsAndRefusesWithoutMoney() throws Exception {
        enterFarm();
        // balances[1] is the balance that option 0 draws on. Five "Tomat" cost 150, which is 30
        // each, and the seed count reaches 10.
        int coins = GameMidlet.player.balances[1];
        buy(0, 1, 5, 0);
        assertEquals("Sudah dibeli: Tomat 5.", answer());
        assertEquals(coins - 150, GameMidlet.player.balances[1]);
        assertEquals(10, held(seeds(), 1).count);
        // The second purchase is refused, and the balance keeps its value from after the first.
        buy(0, 5, 9, 0);
        assertEquals("Uang tidak cukup.", answer());
        assertEquals(coins - 150, GameMidlet.player.balances[1]);
    }

    /** Land bought twice: the second sign stands past the first bought plot, which the player crosses. */
    @Test
    public void d_landIsBoughtAtTheSignAndGoodsSoldFromTheWarehouse() throws Exception {
        enterFarm();
        // Plot 6 does not exist yet. Tapping its place (block 0, row 1, column 0) opens the land
        // purchase, paid with "Koin".
        tapPlot(6);
        assertEquals("Dapatkan Harga.", answer());
        choose("Koin");
        assertEquals("Lahan baru sudah dibeli.", answer());
        until(() -> FarmScreen.plots.size() == 7);
        assertTrue(GameLogic.objects.contains(plot(6)));
        walkToPlot(7);
        Game.key(-5);
        assertEquals("Dapatkan Harga.", answer());
        choose("Emas");
        assertEquals("Lahan baru sudah dibeli.", answer());
        until(() -> FarmScreen.plots.size() == 8);
        // The corn harvested in b is needed here. It is sold from the third tab (two "#") once the
        // question is confirmed, which raises the coins and empties goods id 0.
        Crop corn = held(FarmScreen.goods, 0);
        assertNotNull(corn);
        int coins = GameMidlet.player.balances[1];
        Game.key(-6);
        Game.choose("Toko Kebun");
        until(() -> AppCanvas.currentScreen == Dialog.getInstance());
        Game.type("##");
        Game.key(-6);
        assertEquals("Apakah Anda ingin membeli produk?", Game.dialogText());
        Game.key(-6);
        String sold = answer();
        assertTrue(sold, sold.startsWith("Uang hasil penjualan:"));
        assertTrue(GameMidlet.player.balances[1] > coins);
        assertNull(held(FarmScreen.goods, 0));
    }

    @Test
    public void e_autoFarmRunsOverEveryPlot() throws Exception {
        enterFarm();
        // Each Auto Farm entry covers every plot and ends with a notice. Watering leaves no plot
        // dry, hoeing clears plot 0, and sowing "Tomat" gives every plot cropId 1.
        Game.key(-6);
        Game.choose("Auto Farm");
        choose("Menyiram");
        assertEquals("Penyiraman Selesai.", answer());
        for (int i = 0; i < FarmScreen.plots.size(); i++) {
            assertFalse(plot(i).dry);
        }
        Game.key(-6);
        Game.choose("Auto Farm");
        choose("Panen");
        assertEquals("Tidak ada yg mau di panen.", answer());
        Game.key(-6);
        Game.choose("Auto Farm");
        choose("Cangkul");
        assertEquals("Selesai", answer());
        until(() -> plot(0).cropId == -1);
        Game.key(-6);
        Game.choose("Auto Farm");
        choose("Tanam");
        choose("Tomat");
        assertEquals("Selesai", answer());
        until(() -> {
            for (int i = 0; i < FarmScreen.plots.size(); i++) {
                if (plot(i).cropId != 1) {
                    return false;
                }
            }
            return true;
        });
        Game.key(-6);
        Game.choose("Auto Farm");
        choose("Pupuk");
        assertEquals("Tidak ada Pupuk", answer());
        Game.key(-6);
        Game.choose("Auto Farm");
        choose("Basmi Hama");
        // Depending on the plots, either of the two notices passes.
        String pests = answer();
        assertTrue(pests, pests.equals("Tidak ada hama") || pests.endsWith("Habis"));
    }

    /**
     * True when any animal of that type is hungry.
     */
    static boolean hungry(int kind) {
        for (int i = 0; i < FarmScreen.animals.size(); i++) {
            Animal a = (Animal) FarmScreen.animals.elementAt(i);
            if (a.type == kind && a.hungry) {
                return true;
            }
        }
        return false;
    }

    /** With chickens, a goat, a cow and fish, every animal that gets hungry is one that "Pakan" feeds. */
    @Test
    public void f_autoTernakFeedsEveryHungryAnimal() throws Exception {
        enterFarm();
        int count = FarmScreen.animals.size();
        // The cell two past the crop seeds in tab 0 buys one animal with gold, and the animal list
        // grows by one.
        buy(0, GameData.cropDefs.length + 2, 1, 1);
        until(() -> FarmScreen.animals.size() == count + 1);
        buy(1, itemCell(118), 1, 0);
        answer();
        Game.key(-7);
        // the test's stand-in gives meals of 20 seconds
        for (long end = System.currentTimeMillis() + 90000; !hungry(50) || !hungry(52) || !hungry(54); Thread.sleep(1000)) {
            assertTrue(System.currentTimeMillis() < end);
            // Hunger is read from fresh farm data, so the farm is requested every second. After
            // the loop, type 51 must still not be hungry.
            FarmActions.getInstance().requestUpdate(me);
        }
        assertFalse(hungry(51));
        Game.key(-6);
        Game.choose("Auto Ternak");
        // "Pakan" must then clear hunger for all three types.
        choose("Pakan");
        assertEquals("Selesai", answer());
        until(() -> !hungry(50) && !hungry(52) && !hungry(54));
        Game.key(-6);
        Game.choose("Auto Ternak");
        // No animal is sick. The supplement passes with either of two notices.
        choose("Obat");
        assertEquals("Tidak ada ternak yg sakit.", answer());
        Game.key(-6);
        Game.choose("Auto Ternak");
        choose("Suplemen");
        String sup = answer();
        assertTrue(sup, sup.startsWith("Tidak ada ternak") || sup.startsWith("Suplemen Habis"));
    }

    /** The cow sold from its menu, while the player stands by a chicken when choosing. */
    @Test
    public void g_animalIsSold() throws Exception {
        enterFarm();
        int coins = GameMidlet.player.balances[1];
        // focusOn opens the menu of the last animal of type 51. The player is then moved beside
        // the first animal before "Jual", and only the animal whose menu was opened may go.
        Animal cow = focusOn(51);
        Animal chicken = (Animal) FarmScreen.animals.elementAt(0);
        GameMidlet.player.x = chicken.x - 20;
        GameMidlet.player.y = chicken.y;
        Game.frames(3);
        choose("Jual");
        until(() -> !FarmScreen.animals.contains(cow));
        assertFalse(GameLogic.actors.contains(cow));
        assertTrue(FarmScreen.animals.contains(chicken));
        assertTrue(GameMidlet.player.balances[1] > coins);
    }

    static Animal focusOn(int kind) throws Exception {
        Animal animal = null;
        // The loop keeps overwriting, so the last animal of that type is the one chosen.
        for (int i = 0; i < FarmScreen.animals.size(); i++) {
            if (((Animal) FarmScreen.animals.elementAt(i)).type == kind) {
                animal = (Animal) FarmScreen.animals.elementAt(i);
            }
        }
        return focusOn(animal);
    }

    /** Stands by animal a until it has the focus, and opens its menu. */
    static Animal focusOn(Animal a) throws Exception {
        // The animal moves, so each poll places the player 20 pixels to its left again. The wait
        // ends when it holds GameLogic's focus with no plot under the cursor.
        until(() -> {
            GameMidlet.player.x = a.x - 20;
            GameMidlet.player.y = a.y;
            return GameLogic.focus == a && FarmScreen.cursorCell.x == -1 && FarmScreen.getInstance().centerItem != null;
        });
        Game.key(-5);
        return a;
    }

    static int count(Vector list, int id) {
        Crop c = held(list, id);
        return c == null ? 0 : c.count;
    }

    /** Fish fed at the pond, a goat at the trough, medicine and supplement on a chicken, and the chicken pen's eggs collected. */
    @Test
    public void h_animalsFedCuredAndCollected() throws Exception {
        enterFarm();
        // Two of item 118 and one each of 120 and 122 are bought with option 0. The count of item
        // 116 is kept as the baseline.
        buy(1, itemCell(118), 2, 0);
        answer();
        buy(1, itemCell(120), 1, 0);
        answer();
        buy(1, itemCell(122), 1, 0);
        answer();
        int fishFood = count(FarmScreen.inventory, 116);
        Game.key(-7);
        int pond = 0;
        // Scans the tiles row by row for the first 100 and stands one cell left of it. With width
        // 30 and index 65 that is column 5, row 2, so the player stands at x = 4 * 24 + 12 = 108
        // and y = 2 * 24 + 12 = 60.
        while (GameLogic.tiles[pond] != 100) {
            pond++;
        }
        standAt((pond % GameLogic.width - 1) * 24 + 12, pond / GameLogic.width * 24 + 12);
        // A null focus means the fire below goes to the tile, not to an animal.
        until(() -> FarmScreen.getInstance().centerItem != null && GameLogic.focus == null);
        Game.key(-5);
        choose("Pakan Ikan");
        until(() -> count(FarmScreen.inventory, 116) < fishFood);
        focusOn(52);
        // "Rumput" is chosen twice, once in each of two menus, and ChaseSprite.itemKind must then
        // be item 118.
        choose("Rumput");
        choose("Rumput");
        assertEquals(118, ChaseSprite.itemKind);
        until(() -> count(FarmScreen.inventory, 118) < 2);
        // the medicine goes to the chicken whose menu is open, though the player stands by the other
        Animal chicken = (Animal) FarmScreen.animals.elementAt(0);
        Animal other = (Animal) FarmScreen.animals.elementAt(1);
        chicken.sick[1] = other.sick[1] = true;
        focusOn(chicken);
        GameMidlet.player.x = other.x - 20;
        GameMidlet.player.y = other.y;
        Game.frames(3);
        choose("Obat Flu");
        until(() -> count(FarmScreen.inventory, 120) == 0 && !chicken.sick[1]);
        assertTrue(other.sick[1]);
        Game.frames(25);
        focusOn(50);
        choose("Suplemen");
        until(() -> count(FarmScreen.inventory, 122) == 0);
        // A fresh farm update must show produce on the first animal. Standing by
        // WanderSprite.restPoint and pressing fire then collects it into goods id 50, priced 15.
        FarmActions.getInstance().requestUpdate(me);
        until(() -> ((Animal) FarmScreen.animals.elementAt(0)).produce > 0);
        int eggs = count(FarmScreen.goods, 50);
        standAt(WanderSprite.restPoint.x - 12, WanderSprite.restPoint.y + 12);
        until(() -> FarmScreen.getInstance().centerItem != null);
        Game.key(-5);
        until(() -> count(FarmScreen.goods, 50) > eggs);
        assertEquals(15, held(FarmScreen.goods, 50).prices[0]);
    }

    /** "Cangkul" on every sown plot. */
    static void hoeAll() throws Exception {
        // Plots with cropId -1 are already empty and are skipped.
        for (int i = 0; i < FarmScreen.plots.size(); i++) {
            if (plot(i).cropId != -1) {
                hoe(i);
            }
        }
    }

    /** "Cangkul" on plot i, confirming the question a growing crop asks. */
    static void hoe(int i) throws Exception {
        tapPlot(i);
        choose("Cangkul");
        // A growing crop brings up a message box with a left item, which -6 confirms. An empty
        // plot goes straight to hoeing.
        if (AppCanvas.activeInput != null && AppCanvas.activeInput.leftItem != null) {
            Game.key(-6);
        }
        until(() -> plot(i).cropId == -1 && FarmScreen.actionType == -1);
    }

    /**
     * Opens the farm menu, picks tool, entry and the optional third choice, and returns the notice
     * that follows.
     */
    static String auto(String tool, String entry, String choice) throws Exception {
        if (AppCanvas.currentScreen == Dialog.getInstance()) {
            Game.key(-7);
        }
        Game.key(-6);
        choose(tool);
        choose(entry);
        if (choice != null) {
            choose(choice);
        }
        return answer();
    }

    /** The notices of Auto Farm and Auto Ternak when nothing is to do or the stock runs out. */
    @Test
    public void i_autoToolsTellNothingToDoAndEmptyStock() throws Exception {
        enterFarm();
        // Right after e every plot is sown, so both entries have nothing to do. hoeAll then
        // empties every plot for the corn sowing.
        assertEquals("Tidak ada lahan kosong.", auto("Auto Farm", "Tanam", "Tomat"));
        assertEquals("Tidak ada tanaman yg mati.", auto("Auto Farm", "Cangkul", null));
        hoeAll();
        assertEquals("Selesai", auto("Auto Farm", "Tanam", "Jagung"));
        // Sowing learns of each seed used from the plot's answer: sown plots after the first
        // empty one leave that answer time to come, else the stand-in refuses the extra plot.
        hoe(0);
        hoe(6);
        hoe(7);
        // With "Jagung(1)" the sowing runs short on the three freed plots. "Tomat" fills the rest,
        // and after that a plain sow finds no seed.
        assertEquals("Benih Habis!", auto("Auto Farm", "Tanam", "Jagung(1)"));
        assertEquals("Selesai", auto("Auto Farm", "Tanam", "Tomat"));
        assertEquals("Tidak ada benih di Gudang.", auto("Auto Farm", "Tanam", null));
        // Three notices follow: with item 111 bought, with one of item 113, and with nine more of
        // it.
        buy(1, itemCell(111), 1, 1);
        answer();
        assertEquals("Tidak ada tanaman yg memerlukan pupuk", auto("Auto Farm", "Pupuk", "Pupuk Kandang"));
        buy(1, itemCell(113), 1, 1);
        answer();
        assertEquals("Pupuk Habis", auto("Auto Farm", "Pupuk", "Pupuk Urea"));
        buy(1, itemCell(113), 9, 1);
        answer();
        assertEquals("Selesai memupuk", auto("Auto Farm", "Pupuk", "Pupuk Urea"));
        // Falling ill and tired takes the stand-in minutes of hunger: the chicken is made so here.
        Animal chicken = (Animal) FarmScreen.animals.elementAt(0);
        chicken.sick[0] = chicken.sick[1] = true;
        chicken.vitality = 50;
        assertEquals("Tidak ada ternak yg sakit.", auto("Auto Ternak", "Obat", null));
        // The dialog's notice and the chicken's ChatBubble differ. The private lines are read by
        // reflection, joined with spaces and runs of spaces collapsed, so line wrapping does not
        // change the text.
        java.lang.reflect.Field lines = ChatBubble.class.getDeclaredField("lines");
        lines.setAccessible(true);
        assertEquals("Obat Diare Habis., Obat Flu Habis.", String.join(" ", (String[]) lines.get(chicken.bubble)).replaceAll(" +", " "));
        assertEquals("Suplemen Habis", auto("Auto Ternak", "Suplemen", null));
    }

    @Test
    public void z_leaveFarmBackToTown() throws Exception {
        enterFarm();
        // -7 opens the menu holding "Keluar". The return is confirmed by the town screen and a map
        // other than 24.
        Game.key(-7);
        choose("Keluar");
        until(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance() && GameMidlet.screenId == 9 && GameLogic.mapId != 24);
    }

    /**
     * A friend (a second player on a plain socket) with a ripe crop and a guard dog: visited from
     * the friend list, one theft is taken, greed refused, the dog bites and sees the thief out,
     * and the theft lands in the thief's own warehouse.
     */
    @Test
    public void zz_stealFromAFriendsFarm() throws Exception {
        Peer peer = new Peer("kebun" + System.nanoTime() % 100000);
        // The peer's sends, each paired with a call to next before the following one, prepare the
        // farm checked below: plot 0 at stage 5 and one guard dog.
        peer.send(72, d -> d.writeByte(10));
        peer.next(100);
        peer.send(108, d -> {
            d.writeByte(53);
            d.writeByte(1);
        });
        peer.next(108);
        peer.send(101, d -> {
            d.writeInt(peer.id);
            d.writeByte(0);
            d.writeShort(0);
        });
        peer.next(101);
        peer.send(107, d -> {
            d.writeShort(115);
            d.writeShort(1);
            d.writeByte(2);
        });
        peer.next(107);
        peer.send(102, d -> {
            d.writeInt(peer.id);
            d.writeInt(0);
            d.writeShort(115);
        });
        peer.next(102);
        // The player asks for friendship and the peer answers with the player's id and 1. The
        // player's notice must end with the expected text.
        WorldRequests.getInstance().requestAdd(peer.id);
        peer.next(81);
        peer.send(82, d -> {
            d.writeInt(me);
            d.writeByte(1);
        });
        peer.next(82);
        assertTrue(answer().endsWith("menerima permintaan teman Anda."));
        until(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance());
        // The registry is cleared so the wait below sees a list of exactly one friend.
        ContactRegistry.clear();
        // the town's "Pilih" (fire would trade with the friend standing near)
        VisitMenuScreen.getInstance().selectItem.action.perform();
        choose("Teman");
        until(() -> AppCanvas.currentScreen == ContactRegistry.getInstance() && ContactRegistry.visibleFriends.size() == 1);
        Game.key(-7);
        choose("Kunjungi Peternakan");
        until(() -> AppCanvas.currentScreen == FarmScreen.getInstance() && FarmScreen.farmId == peer.id && FarmScreen.plots.size() > 0);
        assertEquals(5, plot(0).stage);
        assertEquals(1, DogSprite.guardDogs);
        // the dog runs at the thief from the first theft on: held back until greed is refused
        DogSprite.hasBitten = true;
        tapPlot(0);
        // The first theft takes 20 from plot 0 and sets DogSprite.stealing.
        assertTrue(DogSprite.stealing);
        assertEquals(20, plot(0).theft);
        tapPlot(0);
        assertEquals("Jangan serakah.", answer());
        DogSprite dog = null;
        // The last DogSprite among the animals is the one followed.
        for (int i = 0; i < FarmScreen.animals.size(); i++) {
            if (FarmScreen.animals.elementAt(i) instanceof DogSprite) {
                dog = (DogSprite) FarmScreen.animals.elementAt(i);
            }
        }
        DogSprite biter = dog;
        DogSprite.hasBitten = false;
        // The player is kept 10 pixels left of the moving dog until the bite message shows.
        // Answering it returns the game to town.
        until(() -> {
            GameMidlet.player.x = biter.x - 10;
            GameMidlet.player.y = biter.y;
            return "Anda digigit Anjing.".equals(Game.dialogText());
        });
        Game.key(-6);
        until(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance() && GameLogic.mapId != 24);
        enterFarm();
        assertEquals(me, FarmScreen.farmId);
        // Back on the player's own farm, goods id 0 counts 1. d sold all earlier corn, so this
        // count is the theft.
        assertEquals(1, held(FarmScreen.goods, 0).count);
    }
}
