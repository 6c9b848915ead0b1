/*
 * Runs the farm map: it keeps the farm's plots, seeds, harvested goods, item inventory, stock,
 * pens and animals in shared static vectors. Server replies fill them through setLists, enter,
 * harvestPlot, addProduce and the other static callbacks, while taps and keys become FarmActions
 * requests. enter loads and widens the map, places pens and animals, and buildGrid lays the owned
 * plots onto the walk map in blocks of twelve cells. Each frame, update picks the cell or pen the
 * player faces and the matching center menu item, and animates the tool action started by
 * setAction until resetAction ends it. A visitor's theft under guard dogs is queued in
 * deferredActions and run by onExit.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;
import main.GameMidlet;

public final class FarmScreen extends BaseScreen {
    /**
     * Single shared screen, created lazily by getInstance.
     */
    private static FarmScreen instance;

    /**
     * Id of the farm being shown. It is compared with GameMidlet.player.id to tell the owner from
     * a visitor and is sent with every FarmActions request.
     */
    public static int farmId;
    private String farmName;

    /**
     * Plant objects by plot number. Plot i lies in block i / 12 at cell i % 12 of that block (see
     * cellIndex). enter replaces the whole vector.
     */
    public static Vector plots;
    /**
     * Seed stock shown in the sow menu. Each Crop carries an id and a count; plantFromStock takes
     * one seed and removes the entry when its count reaches zero.
     */
    private static Vector shopItems = new Vector();
    /**
     * Crop entries whose ids are looked up with findItem. They feed the plot, pond, feed and
     * animal menus.
     */
    public static Vector inventory = new Vector();
    /**
     * Extra sellable entries. buildSellList lists them after goods, and onSold removes a sold one
     * when it is not found in goods.
     */
    private static Vector stockItems = new Vector();
    /**
     * Harvested crops and animal produce. harvestPlot and addProduce merge into it by id.
     */
    public static Vector goods;
    /**
     * One MapPoint per wander-category animal type, holding the pen position with kind set to the
     * animal type. placePens builds it during enter.
     */
    public static Vector wanderPens;
    /**
     * Same as wanderPens, for chase-category animal types.
     */
    public static Vector chasePens;
    /**
     * Animals on the farm. enter fills it only when it is empty on first entry, so a later enter
     * keeps the existing objects.
     */
    public static Vector animals = new Vector();

    /**
     * Two queues of ThrownFood still in the air. feedAnimal uses their size to limit how much food
     * is thrown. showAnimalMenu subtracts queue 0 for category 1 and queue 1 for category 4. Both
     * are emptied on entering another player's farm.
     */
    public static Vector[] feedQueues = new Vector[2];
    public static Image[] pestImages;
    public static Image buyLandImage;
    public static Image coinImage;
    public static Sprite toolSprite;
    public static Sprite plantSprite;
    public static Sprite wateringSprite;
    public static Sprite moundSprite;
    public static Sprite treeCutSprite;
    public static Sprite iconSprite;
    /**
     * Top-left cell of each plot block. enter allocates four entries; cellIndex and buildGrid walk
     * every entry.
     */
    public MapPoint[] plotOrigins;
    /**
     * Actions held back while a visitor steals under guard dogs. It stays null until the first
     * queued theft. onExit performs them in order; leaveCaught discards them.
     */
    private Vector deferredActions;
    /**
     * Height of the animal area, set in enter from ChaseSprite.maxChaseLevel plus the extra right
     * columns.
     */
    public static int gridHeight;
    /**
     * Width of the animal area, set in enter. The random spawn in enter picks one of gridWidth - 2
     * columns.
     */
    public static int gridWidth;
    /**
     * Tile values by role. Index 0 stops buildGrid, 1 marks a hoed empty plot that onTap answers
     * with the sow menu, 2 is an empty plot in refreshPlot, 3 a dry planted plot, and 4 a watered
     * or freshly planted one.
     */
    private byte[] tileCodes = { 33, 34, 35, 36, 37 };
    /**
     * Cell in front of the player while it is a plot or buy-land cell, and (-1, -1) otherwise.
     * update sets it each frame, and taps and paintOverlay read it.
     */
    public static MapPoint cursorCell;
    /**
     * Pixel anchor of the farm name text drawn in paintOverlay.
     */
    public static MapPoint labelCell;
    public static MapPoint bottomRightCell;
    public static MapPoint topLeftCell;
    /**
     * -1 while no tool action runs. Otherwise it names the action and selects the row of
     * animationFrames, so it must stay within 0..4 while set.
     */
    public static byte actionType = -1;
    /**
     * Current frame value picked from animationFrames in update, for code that draws the action.
     */
    public static byte animFrame = 0;
    /**
     * Cell the running action aims at: the cursor cell, or for action 4 the cell under
     * GameLogic.focus. resetAction clears it.
     */
    private MapPoint actionCell;
    /**
     * Frame counter cycling 0..9. It indexes the columns of animationFrames.
     */
    private int animTick;
    /**
     * Cells per plot block. With blockCols of 6, a block is 6 columns by 2 rows.
     */
    private static int blockCapacity = 12;
    /**
     * Block width in cells. Cell j of a block sits at column offset j % 6 and row offset j / 6, so
     * j = 7 is one right and one down.
     */
    private static int blockCols = 6;
    /**
     * Item id used by the running action, or -1 for a plain hoe or water. resetAction changes the
     * plot locally only when this is -1.
     */
    public static int actionTarget = -1;
    /**
     * Frames since the action began. Once it passes 20, update calls resetAction, so an action
     * lasts 21 frames.
     */
    private int actionTicks;
    /**
     * Time of the last periodic refresh request. On maps 24 and 53, update sends a new one once
     * more than 300 whole seconds have passed.
     */
    public long lastUpdateTime;
    /**
     * Frames since the last status bubble. After 251 frames a random animal may show its
     * conditions.
     */
    private static int gossipTicks = 0;
    /**
     * Rows are indexed by actionType and columns by animTick. Each row holds one value for ticks
     * 0-4 and another for ticks 5-9, so the frame flips every five ticks.
     */
    private static final byte[][] animationFrames;
    /**
     * Center item shown over a plot cell.
     */
    private static MenuItem cropMenu;
    private static MenuItem mainMenu;
    /**
     * Center item shown when an animal is in focus.
     */
    private static MenuItem animalMenu;
    /**
     * Center item shown beside the pond tiles checked in update.
     */
    private static MenuItem pondMenu;
    /**
     * Center item shown in front of a pen (walk code 47 or 46).
     */
    private static MenuItem penMenu;

    static {
        byte[] c0 = new byte[10];
        c0[5] = 1;
        c0[6] = 1;
        c0[7] = 1;
        c0[8] = 1;
        c0[9] = 1;

        byte[] c1 = new byte[10];
        c1[0] = 2;
        c1[1] = 2;
        c1[2] = 2;
        c1[3] = 2;
        c1[4] = 2;
        c1[5] = 3;
        c1[6] = 3;
        c1[7] = 3;
        c1[8] = 3;
        c1[9] = 3;

        byte[] c2 = new byte[10];
        c2[0] = 4;
        c2[1] = 4;
        c2[2] = 4;
        c2[3] = 4;
        c2[4] = 4;
        c2[5] = 5;
        c2[6] = 5;
        c2[7] = 5;
        c2[8] = 5;
        c2[9] = 5;

        byte[] c3 = new byte[10];
        c3[0] = 6;
        c3[1] = 6;
        c3[2] = 6;
        c3[3] = 6;
        c3[4] = 6;
        c3[5] = 7;
        c3[6] = 7;
        c3[7] = 7;
        c3[8] = 7;
        c3[9] = 7;

        byte[] c4 = new byte[10];
        c4[0] = 8;
        c4[1] = 8;
        c4[2] = 8;
        c4[3] = 8;
        c4[4] = 8;
        c4[5] = 9;
        c4[6] = 9;
        c4[7] = 9;
        c4[8] = 9;
        c4[9] = 9;

        animationFrames = new byte[][] { c0, c1, c2, c3, c4 };
    }

    /**
     * Animal highlighted as the action target. It is unhighlighted and dropped when an action
     * starts.
     */
    Animal activeEffect;
    /** The selected animal the action key works on, while one is selected. */
    private Object focusTarget;

    /**
     * The first call runs the constructor, which creates the feed queues and menu items and loads
     * the coin image and icon sprite.
     */
    public static FarmScreen getInstance() {
        if (instance == null) {
            instance = new FarmScreen();
        }
        return instance;
    }

    public final void onEnter() {
        super.onEnter();
    }

    /**
     * toolSprite doubles as the "loaded" flag. releaseImages clears it so the next call loads
     * everything again.
     */
    public static void loadImages() {
        // Already loaded: a second call does nothing until releaseImages runs.
        if (toolSprite != null) {
            return;
        }
        // The buy-land sign comes from the home archive and the rest from the farm archive. Each
        // open is closed before the next one.
        ResourceLocator.open("/home.av");
        buyLandImage = ResourceLocator.loadImage("buyLand");
        ResourceLocator.close();
        ResourceLocator.open("/farm.av");
        toolSprite = Sprite.load("cut", 24 * Scale.factor, 24 * Scale.factor);
        plantSprite = Sprite.load("vp", 16 * Scale.factor, 16 * Scale.factor);
        pestImages = new Image[2];
        pestImages[0] = ResourceLocator.loadImage("w");
        pestImages[1] = ResourceLocator.loadImage("g");
        wateringSprite = Sprite.load("wg", 13 * Scale.factor, 9 * Scale.factor);
        moundSprite = Sprite.load("m", 27 * Scale.factor, 17 * Scale.factor);
        treeCutSprite = Sprite.load("tc", 13 * Scale.factor, 13 * Scale.factor);
        ResourceLocator.close();
    }

    static void sowSeed(FarmScreen farmScreen, int index) {
        int cellIndex;
        // Works only on the plot under the cursor. The seed chosen is looked up again by its
        // position in shopItems, and no local plot state changes here.
        if ((cellIndex = farmScreen.cellIndex(FarmScreen.cursorCell.x, FarmScreen.cursorCell.y)) < plots.size()) {
            final Crop crop = (Crop) FarmScreen.shopItems.elementAt(index);
            FarmActions.getInstance().plant(FarmScreen.farmId, cellIndex, crop.id);
        }
    }

    static void startAction(FarmScreen farmScreen, byte actionType, int actionTarget) {
        // Package-level entry to the private setAction.
        farmScreen.setAction(actionType, actionTarget);
    }

    static void confirmHoe(FarmScreen farmScreen, Plant plant) {
        final Plant plant2 = plant;
        final Action hoePlotAction = new HoePlotAction(farmScreen);
        // A plot with a crop that has not reached stage 6 (the end stage set by refreshPlot and
        // harvestPlot) asks for confirmation first. Empty or finished plots are hoed at once.
        if (plant2.cropId != -1 && plant2.stage < 6) {
            AppCanvas.showConfirm("Tanam disini. Apakan Anda ingin rehat?", hoePlotAction);
            return;
        }
        hoePlotAction.perform();
    }

    /**
     * Category 3 skips the ready check. Category 4 takes its coin and gold prices from the farm
     * item. Any other category with no match leaves both prices at 0.
     */
    static void showPriceDialog(FarmScreen farmScreen, int id, int category) {
        final FarmScreen farmScreen2 = farmScreen;
        // Category 0 takes prices from the crop definition and category 2 from the item
        // definition.
        if (category != 3 && !Dialog.isReady()) {
            Dialog.showNotReady();
            return;
        }
        // Prices are per unit; the dialog shows them multiplied by the quantity. Coin price 5 with
        // quantity 3 shows 15, while each buy action gets the unit price and the quantity.
        final int quantity = Dialog.getQuantity();
        int coinPrice = 0;
        int goldPrice = 0;
        if (category == 0) {
            final CropDef cropDef;
            coinPrice = (cropDef = GameData.findCrop(id)).prices[0];
            goldPrice = cropDef.prices[1];
        } else if (category == 2) {
            coinPrice = GameData.getItemDef(id).prices[0];
            goldPrice = GameData.getItemDef(id).prices[1];
        } else {
            FarmItem item;
            if (category == 4 && (item = findItem(id)) != null) {
                coinPrice = item.coinPrice;
                goldPrice = item.goldPrice;
            }
        }
        AppCanvas.showPaymentChoice(coinPrice * quantity, goldPrice * quantity, new BuyWithCoinAction(farmScreen2, id, quantity, coinPrice), new BuyWithGoldAction(farmScreen2, id, quantity, goldPrice), null);
    }

    public FarmScreen() {
        // Both feed queues are created here, so feedAnimal and enter need the instance to exist
        // first.
        feedQueues[0] = new Vector();
        feedQueues[1] = new Vector();
        // The menu items are static, but getInstance builds only one screen, so they are set once.
        FarmScreen.cropMenu = new MenuItem("", new CropMenuAction(this));
        FarmScreen.mainMenu = new MenuItem("Menu", new MainMenu());
        FarmScreen.animalMenu = new MenuItem("", new AnimalMenuAction(this));
        FarmScreen.pondMenu = new MenuItem("", new PondFeedMenuAction(this));
        FarmScreen.penMenu = new MenuItem("", new PenAction(this));
        // The left soft key opens the main menu and the right one the exit menu.
        leftItem = FarmScreen.mainMenu;
        rightItem = new MenuItem("Pilih", new Action() {
            public void perform() {
                showExitMenu();
            }
        });
        // The coin image and icon sprite are loaded here rather than in loadImages, so
        // releaseImages leaves them loaded.
        ResourceLocator.open("/farm.av");
        FarmScreen.coinImage = ResourceLocator.loadImage("coin");
        FarmScreen.iconSprite = Sprite.load("iB", 9 * Scale.factor, 13 * Scale.factor);
        ResourceLocator.close();
    }

    protected final void showPondFeedList() {
        final Vector vector = new Vector();
        // Only items in group 5 with kind 4 or 101 are offered as pond food, each with a
        // PondFeedAction for its inventory entry.
        for (int i = 0; i < FarmScreen.inventory.size(); ++i) {
            final Crop crop = (Crop) FarmScreen.inventory.elementAt(i);
            final FarmItem item;
            if ((item = findItem(crop.id)).group == 5 && (item.kind == 4 || item.kind == 101)) {
                vector.addElement(new FarmItemMenuItem(this, item.label, new PondFeedAction(this, crop), item));
            }
        }
        // The menu is placed one tile plus 10 pixels above the menu point, and each entry is one
        // scaled tile in size.
        AppCanvas.menu.showAt(vector, AppCanvas.menuX, AppCanvas.menuY - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
    }

    public final void showExitMenu() {
        final Vector vector;
        (vector = new Vector()).addElement(VisitMenuScreen.getInstance().messageItem);
        final MenuItem menuItem = new MenuItem("Keluar", new ExitAction(this));
        // The exit item is hidden only while a stealing visitor is on map 24 or 53.
        if (!DogSprite.stealing || (GameLogic.mapId != 24 && GameLogic.mapId != 53)) {
            vector.addElement(menuItem);
        }
        AppCanvas.menu.show(vector, 0);
    }

    protected static void leaveFarm() {
        // Pops this screen, then asks TownRequests to change to screen 8.
        AppCanvas.popScreen();
        TownRequests.getInstance().changeScreen(8);
    }

    protected final void onTap() {
        int cellIndex;
        // First pass, for an owned plot with no crop: a plot not yet hoed opens the plot menu, and
        // a hoed one (tileCodes[1]) opens the sow menu.
        if ((cellIndex = this.cellIndex(FarmScreen.cursorCell.x, FarmScreen.cursorCell.y)) < FarmScreen.plots.size()) {
            final Plant plant;
            if ((plant = (Plant) FarmScreen.plots.elementAt(cellIndex)).cropId == -1 && plant.tile != this.tileCodes[1]) {
                this.showPlotMenu(plant);
                return;
            }
            if (plant.cropId == -1 && plant.tile == this.tileCodes[1]) {
                this.showSowMenu();
                return;
            }
        }

        FarmScreen farm = this;
        // Map 25 takes no plot taps here.
        if (GameLogic.mapId != 25) {
            int index = farm.cellIndex(FarmScreen.cursorCell.x, FarmScreen.cursorCell.y);
            int size = FarmScreen.plots.size();
            // The cell just past the last owned plot carries the buy-land sign, so tapping it asks
            // the server for the land price.
            if (index - size == 0) {
                AppCanvas.showMessage("Dapatkan Harga.");
                FarmActions.getInstance().requestLandPrice(FarmScreen.farmId);
            }
            if (index < size) {
                Plant plant = (Plant) FarmScreen.plots.elementAt(index);
                if (plant.cropId == -1) {
                    farm.showSowMenu();
                    return;
                }
                // Stage 5 is the last growing stage, which refreshPlot caps at, so the crop is
                // taken instead of opening the menu.
                if (plant.stage == 5) {
                    FarmScreen farm2 = farm;
                    int cellIndex2 = farm.cellIndex(FarmScreen.cursorCell.x, FarmScreen.cursorCell.y);
                    Plant plant2 = (Plant) FarmScreen.plots.elementAt(cellIndex2);

                    // A visitor taking a ripe crop is marked as stealing. A theft value of 20
                    // blocks a second take of the same plot and shows a floating label over it.
                    if (GameMidlet.player.id != FarmScreen.farmId) {
                        DogSprite.stealing = true;

                        if (plant2.theft >= 20) {
                            AppCanvas.showMessage("Jangan serakah.");
                            return;
                        }

                        plant2.theft = 20;
                        AppCanvas.addFloatingText("Pencuri",
                                (plant2.col * GameLogic.tileSize) + 11,
                                plant2.row * GameLogic.tileSize,
                                -1, 1, -1);

                        // With guard dogs present, the request is queued for onExit, and
                        // leaveCaught can still drop it.
                        if (DogSprite.guardDogs > 0) {
                            if (farm2.deferredActions == null) {
                                farm2.deferredActions = new Vector();
                            }

                            farm2.deferredActions.addElement(new DeferredStealAction(farm2, cellIndex2));
                            return;
                        }
                    }

                    // The owner reaches the same stealCrop request directly.
                    FarmActions.getInstance().stealCrop(FarmScreen.farmId, cellIndex2);
                    return;
                }
                farm.showPlotMenu(plant);
            }
        }
    }

    private void showSowMenu() {
        // An empty seed stock shows a message instead of an empty menu.
        if (FarmScreen.shopItems.size() == 0) {
            AppCanvas.showMessage("Toko Kosong.");
            return;
        }
        final Vector vector = new Vector();
        for (int size = FarmScreen.shopItems.size(), i = 0; i < size; ++i) {
            final int index = i;
            final Crop crop = (Crop) FarmScreen.shopItems.elementAt(index);
            // Each entry reads "name(count)" and keeps its index into shopItems; sowSeed resolves
            // that index again when the entry is chosen.
            vector.addElement(new SeedMenuItem(new StringBuffer(String.valueOf(crop.name)).append("(").append(crop.count).append(")").toString(), new SowSeedAction(this, index), crop));
        }
        AppCanvas.menu.showAt(vector, AppCanvas.menuX, AppCanvas.menuY - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
    }

    public final void showPayMenu(final String s) {
        final Vector vector;
        (vector = new Vector()).addElement(new MenuItem("Koin", new BuyLandWithCoinAction(this)));
        vector.addElement(new MenuItem("Emas", new BuyLandWithGoldAction(this)));
        vector.addElement(AppCanvas.backItem);
        AppCanvas.showMenu(s, vector);
    }

    private void showPlotMenu(final Plant plant) {
        final Vector vector = new Vector();
        final WaterMenuItem waterItem = new WaterMenuItem(this, "Siram", new WaterAction(this));
        // The owner can always hoe. A visitor can hoe only an empty plot or one at stage 6.
        if (FarmScreen.farmId == GameMidlet.player.id || plant.cropId == -1 || plant.stage >= 6) {
            vector.addElement(new HoeMenuItem(this, "Cangkul", new HoeAction(this, plant)));
        }
        vector.addElement(waterItem);
        // Inventory items of kind 0 are offered only while a crop is still growing (cropId set,
        // stage below 6).
        if (plant.cropId != -1 && plant.stage < 6) {
            for (int i = 0; i < FarmScreen.inventory.size(); ++i) {
                final Crop crop = (Crop) FarmScreen.inventory.elementAt(i);
                final FarmItem item;
                if ((item = findItem(crop.id)).kind == 0) {
                    final String s = new StringBuffer(String.valueOf(item.label)).append("(")
                            .append(crop.count)
                            .append(")")
                            .toString();
                    vector.addElement(new FarmItemMenuItem(this, s, new FeedAction(this, crop), item));
                }
            }
        }
        AppCanvas.menu.showAt(vector, AppCanvas.menuX, AppCanvas.menuY - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
    }

    protected final void feedAnimal(final Crop crop, final int queue) {
        // Facing 0 throws to the right (+1); any other facing throws to the left.
        final int direction = (GameMidlet.player.facing == 0) ? 1 : -1;
        final int queued = FarmScreen.feedQueues[queue].size();
        // Pieces still in the queue count as used. With 5 in stock and 3 queued, 2 can be thrown;
        // with 3 and 3 queued, the empty message shows.
        if (crop.count - queued <= 0) {
            AppCanvas.showMessage("Makanan kosong.");
            return;
        }
        // At most three pieces per call, each starting 40 pixels above the player with random
        // speed and landing height.
        for (int i = 0; i < 3 && i < crop.count - queued; ++i) {
            final ThrownFood food = new ThrownFood(GameMidlet.player.x, GameMidlet.player.y - 40);
            final FarmItem item = findItem(crop.id);
            food.itemId = crop.id;
            food.gravity = 2;
            food.bounce = 2;
            food.velocityY = -(4 + FixedMath.nextRandom(3));
            food.velocityX = direction * (2 + FixedMath.nextRandom(3));
            food.groundY = GameMidlet.player.y - 20 + FixedMath.nextRandom(4) * 5;
            // For kind 4 items, when the tile under the player's feet is 14, the food lands
            // between 50 and 99 in y and drifts less sideways.
            if (item.kind == 4) {
                final int tileIndex = GameLogic.tileIndex(GameMidlet.player.x, GameMidlet.player.y + 23);
                if (GameLogic.tiles[tileIndex] == 14) {
                    food.groundY = 50 + FixedMath.nextRandom(50);
                    food.velocityX = direction * FixedMath.nextRandom(3);
                }
            }
            // Each piece goes into the queue and into GameLogic.effects, and its FoodDropAction
            // runs when it lands.
            food.onLand = new FoodDropAction(this, food);
            FarmScreen.feedQueues[queue].addElement(food);
            GameLogic.effects.addElement(food);
        }
    }

    /**
     * The item's id is the one findItem matches on. Group 7 items run as action
     * 3.
     */
    protected final void useItemOnPlot(final Crop crop) {
        int cellIndex;
        // Needs the cursor on an owned plot and at least one inventory entry.
        if ((cellIndex = this.cellIndex(FarmScreen.cursorCell.x, FarmScreen.cursorCell.y)) < FarmScreen.plots.size() && FarmScreen.inventory.size() != 0) {
            final FarmItem item;
            byte group;
            // The item's group becomes the action type, with group 7 mapped to 3.
            if ((group = (item = findItem(crop.id)).group) == 7) {
                group = 3;
            }

            this.setAction(group, item.id);
            // The request is sent at once while the tool animation plays, so resetAction skips the
            // local plot change because actionTarget is not -1.
            FarmActions.getInstance().useItem(FarmScreen.farmId, cellIndex, item.id);
        }
    }

    public static void showMoneyChange(final int before, final int after, final Plant plant, final Animal animal) {
        // No change, no text.
        if (before != after) {
            String s = "";
            // A gain is prefixed with "+", and a loss prints its own minus. From 100 to 130 this
            // shows "+30"; from 100 to 80 it shows "-20".
            if (after - before > 0) {
                s = new StringBuffer(String.valueOf(s)).append("+").toString();
            }

            int textY;
            int textX;
            // A given plant wins over the animal: the text goes half a tile above the plant's tile
            // center, otherwise 30 pixels above the animal.
            if (plant != null) {
                textX = plant.col * GameLogic.tileSize + GameLogic.tileSize / 2;
                textY = plant.row * GameLogic.tileSize - GameLogic.tileSize / 2;
            } else {
                textX = animal.x;
                textY = animal.y - 30;
            }

            AppCanvas.addFloatingText(new StringBuffer(String.valueOf(s)).append(after - before).toString(), textX, textY, -1, 0, -1);
        }
    }

    private int cellIndex(final int col, final int row) {
        // Linear search through every block cell, returning block * 12 + cell. If block 1 starts
        // at (3, 5), cell (4, 6) is j = 7 and gives 19. A cell outside every block gives -1.
        for (int i = 0; i < this.plotOrigins.length; ++i) {
            for (int j = 0; j < FarmScreen.blockCapacity; ++j) {
                final int cellCol = this.plotOrigins[i].x + j % FarmScreen.blockCols;
                final int cellRow = this.plotOrigins[i].y + j / FarmScreen.blockCols;
                if (col == cellCol && row == cellRow) {
                    return i * FarmScreen.blockCapacity + j;
                }
            }
        }

        return -1;
    }

    private void setAction(final byte actionType, final int actionTarget) {
        // Stops the player's current walk and path so it can be sent to the action cell.
        FarmScreen.actionTarget = actionTarget;
        FarmScreen.actionType = actionType;
        GameMidlet.player.moveState = -1;
        GameMidlet.player.pathX = -1;
        GameMidlet.player.pathY = -1;

        // Action 4 aims at the cell under GameLogic.focus rather than the cursor.
        if (FarmScreen.actionType == 4) {
            this.actionCell = new MapPoint(GameLogic.focus.x / GameLogic.tileSize, GameLogic.focus.y / GameLogic.tileSize);
        } else {
            this.actionCell = new MapPoint(FarmScreen.cursorCell.x, FarmScreen.cursorCell.y);
        }

        // The player stands at the vertical middle of the cell's row.
        GameMidlet.player.targetY = this.actionCell.y * GameLogic.tileSize + GameLogic.tileSize / 2;

        // Facing STATE_MOVING, the player stands at the cell's right edge, otherwise at its left
        // edge. With tiles of 24 and cell x = 3, that is 96 or 72.
        if (GameMidlet.player.facing == TileWalker.STATE_MOVING) {
            GameMidlet.player.targetX = this.actionCell.x * GameLogic.tileSize + GameLogic.tileSize;
        } else {
            GameMidlet.player.targetX = this.actionCell.x * GameLogic.tileSize;
        }
    }

    private void buildGrid() {
        // Every block cell gets walk code 51, which update and handleInput use to recognise plot
        // cells.
        for (int block = 0; block < this.plotOrigins.length; ++block) {
            for (int i = 0; i < FarmScreen.blockCapacity; ++i) {
                final int col = this.plotOrigins[block].x + i % FarmScreen.blockCols;
                final int row = this.plotOrigins[block].y + i / FarmScreen.blockCols;
                GameLogic.setWalk(col, row, (byte) 51);
                // Owned cells get their Plant positioned, refreshed and added to the object list.
                if (block * FarmScreen.blockCapacity + i < FarmScreen.plots.size()) {
                    final Plant plant;
                    (plant = (Plant) FarmScreen.plots.elementAt(block * FarmScreen.blockCapacity + i)).col = col;
                    plant.row = row;
                    plant.x = col * GameLogic.tileSize + GameLogic.tileSize / 2;
                    plant.y = row * GameLogic.tileSize + 18;
                    this.refreshPlot(block * FarmScreen.blockCapacity + i);
                    GameLogic.objects.addElement(plant);
                } else {
                    // the first unowned cell shows the "buy land" sign
                    if (block * FarmScreen.blockCapacity + i == FarmScreen.plots.size()) {
                        // Only the first cell past the owned plots gets the sign, as a MapObject
                        // of type -3.
                        GameLogic.objects.addElement(new MapObject(-3, col * GameLogic.tileSize + 20, row * GameLogic.tileSize + 20, FarmScreen.buyLandImage.getWidth()));
                    }
                    // Meeting tileCodes[0] on an unowned cell stops the whole build, after sorting
                    // what was added.
                    if (GameLogic.tiles[row * GameLogic.width + col] == this.tileCodes[0]) {
                        GameLogic.sortObjects(GameLogic.objects);
                        return;
                    }
                    // Other unowned cells are overwritten with tile 4.
                    GameLogic.tiles[row * GameLogic.width + col] = 4;
                }
            }
        }
        GameLogic.sortObjects(GameLogic.objects);
    }

    public final void update() {
        ++this.animTick;
        // animTick wraps at 10, matching the ten columns of animationFrames.
        if (this.animTick >= 10) {
            this.animTick = 0;
        }
        if (FarmScreen.actionType != -1) {
            FarmScreen.animFrame = FarmScreen.animationFrames[FarmScreen.actionType][this.animTick];
            ++this.actionTicks;
            // The action ends on the 21st frame whether or not the player reached the cell.
            if (this.actionTicks > 20) {
                this.actionTicks = 0;
                this.resetAction();
            }
        }

        FarmScreen farm = this;
        if (GameLogic.mapId == 24 || GameLogic.mapId == 53) {
            final long elapsed = System.currentTimeMillis() - farm.lastUpdateTime;
            // Integer seconds must exceed 300, so the request waits until at least 301 seconds
            // have passed.
            if (elapsed / 1000L > 300L) {
                farm.lastUpdateTime = System.currentTimeMillis();
                final int id = FarmScreen.farmId;
                FarmActions.getInstance().requestUpdate(id);
            }
        }
        // The map view is updated before the facing checks below, so they use this frame's player
        // position.
        AppCanvas.mapView.update();

        FarmScreen farm2 = this;
        checkTile: {
            if (GameLogic.mapId != 25) {
                int col;
                // The cell checked is 23 pixels ahead of the player in the facing direction.
                if (GameMidlet.player.facing == TileWalker.STATE_MOVING) {
                    col = (GameMidlet.player.x - 23) / GameLogic.tileSize;
                } else {
                    col = (GameMidlet.player.x + 23) / GameLogic.tileSize;
                }
                final int row = GameMidlet.player.y / GameLogic.tileSize;
                final byte tile = GameLogic.walkMap[row * GameLogic.width + col];
                final int cellIndex = farm2.cellIndex(col, row);
                // Plot cells and the buy-land cell (index equal to plots.size()) move the cursor
                // there. Hoe and water actions (0 and 1) hide the center item while they run.
                if (tile == 51 && cellIndex <= FarmScreen.plots.size()) {
                    FarmScreen.cursorCell.x = col;
                    FarmScreen.cursorCell.y = row;
                    if (FarmScreen.actionType == 0 || FarmScreen.actionType == 1) {
                        farm2.centerItem = null;
                    } else {
                        farm2.centerItem = FarmScreen.cropMenu;
                    }
                } else {
                    // Off a plot, only the tile-driven items are cleared here; the animal item is
                    // handled below.
                    if (farm2.centerItem == FarmScreen.cropMenu || farm2.centerItem == FarmScreen.pondMenu || farm2.centerItem == FarmScreen.penMenu) {
                        farm2.centerItem = null;
                    }
                    FarmScreen.cursorCell.x = -1;
                    FarmScreen.cursorCell.y = -1;
                    // A pen ahead (walk code 47 or 46): fire collects its animals' produce.
                    if (tile == 47 || tile == 46) {
                        // Stops here, so the pond and animal checks below cannot replace the pen
                        // item.
                        farm2.centerItem = FarmScreen.penMenu;
                        break checkTile;
                    }

                    if (GameLogic.focus == null) {
                        FarmScreen farm3 = farm2;
                        int rightTile = GameLogic.tileIndex(GameMidlet.player.x + 12, GameMidlet.player.y);
                        int lowerTile = GameLogic.tileIndex(GameMidlet.player.x, GameMidlet.player.y + 12);
                        boolean b = false;

                        // Near tile 100 on the right while facing 0, or with tile 14 just below,
                        // the pond menu is shown. The rest of this block is then skipped so the
                        // animal menu cannot replace it.
                        if ((GameLogic.tiles[rightTile] == 100 && GameMidlet.player.facing == 0) || GameLogic.tiles[lowerTile] == 14) {
                            farm3.centerItem = FarmScreen.pondMenu;
                            b = true;
                        } else {
                            farm3.centerItem = null;
                        }
                        if (b) {
                            break checkTile;
                        }
                    }

                    if (GameLogic.focus != null && farm2.centerItem == null) {
                        // The first focused animal is kept as focusTarget until the focus is lost.
                        if (farm2.focusTarget == null) {
                            farm2.focusTarget = GameLogic.focus;
                        }
                        farm2.centerItem = FarmScreen.animalMenu;
                    }

                    // Losing the focus removes the animal item and forgets the target.
                    if (GameLogic.focus == null && farm2.centerItem == FarmScreen.animalMenu) {
                        farm2.centerItem = null;
                        farm2.focusTarget = null;
                    }
                }
            }
        }

        FarmScreen farm4 = this;
        autoAction: {
            // A set action starts once the player has stopped (animState 0). actionStartTime of -1
            // marks that it has not started, so this block runs once per action.
            if (FarmScreen.actionType != -1 && farm4.actionStartTime == -1L && GameMidlet.player.animState == 0) {
                farm4.actionStartTime = System.currentTimeMillis() / 100L;

                int i = -1;
                if (farm4.actionCell != null) {
                    i = farm4.cellIndex(farm4.actionCell.x, farm4.actionCell.y);
                }

                // Action 4 aims at an animal rather than a plot, so it is forced to a non-negative
                // index and skips the cancel below.
                if (FarmScreen.actionType == 4) {
                    i = 0;
                }

                // The player turns toward the action cell, and lastFacing keeps that direction.
                if (farm4.actionCell.x * GameLogic.tileSize < GameMidlet.player.x) {
                    GameMidlet.player.facing = TileWalker.STATE_MOVING;
                } else {
                    GameMidlet.player.facing = 0;
                }
                GameMidlet.player.lastFacing = GameMidlet.player.facing;

                if (farm4.activeEffect != null) {
                    farm4.activeEffect.highlighted = false;
                    farm4.activeEffect = null;
                }
                // An action cell outside every block ends the action at once.
                if (i == -1) {
                    farm4.resetAction();
                    break autoAction;
                } else {
                    // The tool image is added as a type -2 object, which resetAction removes. It
                    // sits 10 pixels ahead of the player, or 15 and 3 pixels higher for action 0.
                    final Entity entity = new MapObject(-2, GameMidlet.player.x, GameMidlet.player.y - 5, FarmScreen.toolSprite.image);
                    GameLogic.objects.addElement(entity);

                    int offset = 0;
                    if (FarmScreen.actionType == 0) {
                        offset = 5;
                        entity.y = GameMidlet.player.y - 8;
                    }

                    if (GameMidlet.player.facing == 0) {
                        entity.x = GameMidlet.player.x + 10 + offset;
                    } else {
                        entity.x = GameMidlet.player.x - 10 - offset;
                    }
                }
            }

            // For actions 0, 1 and 2, the player alternates between animation states 0 and 6 each
            // time more than two tenths of a second have passed.
            if (farm4.actionStartTime != -1L && (FarmScreen.actionType == 1 || FarmScreen.actionType == 0 || FarmScreen.actionType == 2)) {
                final long elapsedTenths = System.currentTimeMillis() / 100L - farm4.actionStartTime;
                if (elapsedTenths > 2L) {
                    farm4.actionStartTime = System.currentTimeMillis() / 100L;
                    if (GameMidlet.player.animState == 6) {
                        GameMidlet.player.setAnimState((byte) 0);
                    } else {
                        GameMidlet.player.setAnimState((byte) 6);
                    }
                }
            }
        }

        // Only on maps 24 and 53 and only when there are animals, checked before gossipTicks is
        // incremented.
        if ((GameLogic.mapId == 24 || GameLogic.mapId == 53) && FarmScreen.animals.size() > 0 && ++FarmScreen.gossipTicks > 250) {
            FarmScreen.gossipTicks = 0;
            final int index = FixedMath.nextRandom(FarmScreen.animals.size());
            final Animal animal = (Animal) FarmScreen.animals.elementAt(index);
            // Conditions are joined with ", " in a fixed order: the two sick flags, hunger, then
            // vitality below 20.
            String status = "";
            if (animal.sick[0]) {
                status = new StringBuffer(String.valueOf(status)).append("Diare").toString();
            }
            if (animal.sick[1]) {
                if (!status.equals("")) {
                    status = new StringBuffer(String.valueOf(status)).append(", ").toString();
                }
                status = new StringBuffer(String.valueOf(status)).append("Flu").toString();
            }
            if (animal.hungry) {
                if (!status.equals("")) {
                    status = new StringBuffer(String.valueOf(status)).append(", ").toString();
                }
                status = new StringBuffer(String.valueOf(status)).append("Lapar").toString();
            }
            if (animal.vitality < 20) {
                if (!status.equals("")) {
                    status = new StringBuffer(String.valueOf(status)).append(", ").toString();
                }
                status = new StringBuffer(String.valueOf(status)).append("Lelah").toString();
            }
            // A bubble appears only when at least one condition holds. It lasts 25 units and sits
            // 45 pixels above the animal.
            if (!status.equals("")) {
                animal.bubble = new ChatBubble(25, status, (byte) 0);
                animal.bubble.setPosition(animal.x, animal.y - 45);
            }
        }
    }

    private void resetAction() {
        // Removes every tool object (type -2) that the action added.
        for (int i = 0; i < GameLogic.objects.size(); ++i) {
            final MapObject mapObject;
            if ((mapObject = (MapObject) GameLogic.objects.elementAt(i)).type == -2) {
                GameLogic.objects.removeElementAt(i);
                if (i > 0) {
                    --i;
                }
            }
        }
        // Marks the action as not started, so the next setAction restarts the start block in
        // update.
        this.actionStartTime = -1L;
        int plotIndex = -1;
        // Finds the plot whose Plant sits on the action cell. No match means no local change.
        if (this.actionCell != null) {
            final int col = this.actionCell.x;
            final int row = this.actionCell.y;
            for (int size = FarmScreen.plots.size(), i = 0; i < size; ++i) {
                final Plant plant;
                if ((plant = (Plant) FarmScreen.plots.elementAt(i)).col == col && plant.row == row) {
                    plotIndex = i;
                    break;
                }
            }
        }

        // With no plot (an animal action or a stray cell), only the idle state is restored.
        if (plotIndex == -1) {
            FarmScreen.actionType = -1;
            GameMidlet.player.animState = 0;
            GameMidlet.player.moveState = 0;
            return;
        }

        // Item actions already sent their request in useItemOnPlot, so only plain tool use changes
        // the plot here.
        if (FarmScreen.actionTarget == -1) {
            final Plant plant2 = (Plant) FarmScreen.plots.elementAt(plotIndex);
            switch (FarmScreen.actionType) {
                case 0: {
                    // Hoeing empties the plot locally. The server is told to clear the crop only
                    // when one was planted.
                    plant2.tile = this.tileCodes[1];
                    plant2.stage = 0;
                    GameLogic.tiles[plant2.row * GameLogic.width + plant2.col] = plant2.tile;
                    if (plant2.cropId != -1) {
                        FarmActions.getInstance().plant(FarmScreen.farmId, plotIndex, -1);
                    }
                    plant2.cropId = -1;
                    break;
                }

                case 1: {
                    // Watering marks the plot as watered and sends item id 100 for that plot.
                    plant2.tile = this.tileCodes[4];
                    plant2.dry = false;
                    GameLogic.tiles[plant2.row * GameLogic.width + plant2.col] = plant2.tile;
                    FarmActions.getInstance().useItem(FarmScreen.farmId, plotIndex, 100);
                    break;
                }

                default:
                    break;
            }
        }

        // Full reset, so update and handleInput see no running action.
        FarmScreen.actionTarget = -1;
        this.actionCell = null;
        FarmScreen.actionType = -1;
        GameMidlet.player.moveState = 0;
        GameMidlet.player.animState = 0;
    }

    public final void handleInput() {
        if (AppCanvas.touchEnabled) {
            FarmScreen farm = this;
            // A touch walk ends when the player reaches its target; the player then faces 0.
            if (farm.onPath && GameMidlet.player.moveState == 0) {
                if (GameMidlet.player.x == GameMidlet.player.targetX && GameMidlet.player.y == GameMidlet.player.targetY) {
                    farm.onPath = false;
                    GameMidlet.player.facing = 0;
                }
            }

            if (AppCanvas.pointerReleased) {
                final int worldX = AppCanvas.pointerX + Camera.getInstance().viewX;
                final int worldY = AppCanvas.pointerY + Camera.getInstance().viewY;
                // Pointer coordinates are in scaled pixels, so the cell comes from dividing by the
                // scaled tile size. With tiles of 24 and a factor of 2, world x 100 is column 2.
                final int cellSize = GameLogic.tileSize * Scale.factor;
                // Tapping the cursor cell while a center item is shown performs that item.
                if (farm.centerItem != null && FarmScreen.cursorCell != null && worldX / cellSize == FarmScreen.cursorCell.x && worldY / cellSize == FarmScreen.cursorCell.y) {
                    farm.centerItem.action.perform();
                    // the tap is taken: the map does not walk the player onto the cell as well
                    AppCanvas.pointerReleased = false;

                } else {
                    final int row = worldY / cellSize;
                    final int col = worldX / cellSize;
                    // The cell index is bounds-checked before reading walkMap.
                    if (row * GameLogic.width + col >= 0 && row * GameLogic.width + col < GameLogic.walkMap.length) {
                        byte tile;
                        // A tap on a plot cell is moved one tile left before the map view reads
                        // it, and the walk is marked as a touch path.
                        if ((tile = GameLogic.walkMap[row * GameLogic.width + col]) == 51) {
                            AppCanvas.prevPointerX = (AppCanvas.pointerX -= GameLogic.tileSize);
                            farm.onPath = true;
                        }
                    }
                }
            }
        }
        // Key 5 opens the left item only on maps 24 and 53, and only when nothing is offered in
        // the center.
        if (AppCanvas.keys[5] && (GameLogic.mapId == 24 || GameLogic.mapId == 53) && this.leftItem != null && this.centerItem == null) {
            this.leftItem.action.perform();
        }

        super.handleInput();
        AppCanvas.mapView.handleInput();
        // The player cannot walk while an action plays.
        if (FarmScreen.actionType == -1) {
            GameMidlet.player.updateMovement();
        }
    }

    public final void paintScene(final Graphics graphics) {
        // The farm layer is painted before the base screen's own drawing.
        this.paintOverlay(graphics);
        super.paintScene(graphics);
    }

    public final void paintOverlay(final Graphics graphics) {
        AppCanvas.mapView.paintGround(graphics);
        AppCanvas.mapView.paintTop(graphics);

        Graphics graphics2 = graphics;
        FarmScreen farm = this;
        if (FarmScreen.cursorCell != null && FarmScreen.cursorCell.x != -1) {
            if (GameLogic.mapId != 25) {
                // cursorFrame cycles 0..7, so the marker bobs down 0 to 3 pixels before scaling.
                if (farm.cursorFrame >= 8) {
                    farm.cursorFrame = 0;
                }
                graphics2.drawImage(VisitMenuScreen.headerImage, (FarmScreen.cursorCell.x * GameLogic.tileSize + GameLogic.tileSize / 2) * Scale.factor, (FarmScreen.cursorCell.y * GameLogic.tileSize - 4 + farm.cursorFrame / 2) * Scale.factor, 3);
                ++farm.cursorFrame;
            }
        }

        graphics2 = graphics;
        farm = this;
        // The farm name is not drawn on map 25.
        if (GameLogic.mapId != 25) {
            AppCanvas.font.drawText(graphics2, farm.farmName, (FarmScreen.labelCell.x + 26) * Scale.factor, (FarmScreen.labelCell.y - 14) * Scale.factor + (Scale.factor - 1) * 7, 2);
        }

        // The clip is reset before GameLogic paints over the whole screen.
        AppCanvas.resetClip(graphics);
        GameLogic.paint(graphics);
    }

    public static void setLists(final Vector seeds, final Vector goods, final Vector inventory, final Vector stock) {
        // The given vectors are stored as they are and become the shared lists.
        FarmScreen.shopItems = seeds;
        for (int size = seeds.size(), i = 0; i < size; ++i) {
            final Crop crop;
            final CropDef cropDef;
            // Seeds take their names from the crop definitions when one is found.
            if ((cropDef = GameData.findCrop((crop = (Crop) FarmScreen.shopItems.elementAt(i)).id)) != null) {
                crop.name = cropDef.name;
            }
        }
        FarmScreen.goods = goods;
        for (int size2 = goods.size(), j = 0; j < size2; ++j) {
            final Crop crop2;
            // Goods with ids under 50 are crops and take icon and name from the crop definition.
            // Ids 50 to 99 are produce and take the produce icon, with fixed names only for ids 50
            // and 51. Ids of 100 and above are left unchanged.
            if ((crop2 = (Crop) FarmScreen.goods.elementAt(j)).id < 50) {
                crop2.icons[0] = GameData.findCrop(crop2.id).icon;
                crop2.name = GameData.findCrop(crop2.id).name;
            } else if (crop2.id < 100) {
                crop2.icons[0] = GameData.getProduceDef(crop2.id).icon;
                if (crop2.id == 51) {
                    crop2.name = "Susu";
                } else if (crop2.id == 50) {
                    crop2.name = "Telur";
                }
            }
        }
        FarmScreen.inventory = inventory;
        FarmScreen.stockItems = stock;
    }

    /**
     * Finds the farm item with this id, or null when none matches.
     */
    public static FarmItem findItem(final int id) {
        for (int i = 0; i < GameData.items.size(); ++i) {
            FarmItem item;
            if ((item = (FarmItem) GameData.items.elementAt(i)).id == id) {
                return item;
            }
        }
        return null;
    }

    public static void addStock(final Crop crop, final int amount, final byte currency) {
        // amount is the new balance for that currency, not a change. It is stored even when no
        // items arrive.
        GameMidlet.player.balances[currency] = amount;
        if (crop.count <= 0) {
            return;
        }
        // Ids of 111 and above are items merged into inventory by id, and new ones are named from
        // findItem.
        if (crop.id >= 111) {
            Crop existing;
            if ((existing = Crop.find(FarmScreen.inventory, crop.id)) != null) {
                existing.count += crop.count;
                return;
            }
            crop.name = findItem(crop.id).label;
            FarmScreen.inventory.addElement(crop);
        } else if (crop.id <= 100 && crop.id < 50) {
            final Crop existing;
            if ((existing = Crop.find(FarmScreen.shopItems, crop.id)) != null) {
                existing.count += crop.count;
            } else {
                FarmScreen.shopItems.addElement(crop);
                crop.name = GameData.findCrop(crop.id).name;
            }

            if (FarmScreen.shopItems.size() == 0) {
                FarmScreen.shopItems.addElement(crop);
            }
        }
    }

    public final void enter(final int farmId, final Vector plots, final Vector animals, final byte rightCols, final byte leftCols) {
        // A new visit starts with no bite recorded.
        DogSprite.hasBitten = false;

        // Another player's farm can be entered only if its owner is found in ContactRegistry. Food
        // thrown on a previous visit is discarded. A refused farm leaves farmId to the farm shown.
        if (farmId != GameMidlet.player.id) {
            final Farm owner;
            if ((owner = ContactRegistry.findById(farmId)) == null) {
                AppCanvas.showMessage("Tidak dapat masuk peternakan.");
                return;
            }

            if (owner.name == null) {
                owner.loadName(owner.nameKey);
            }

            this.farmName = owner.name;
            FarmScreen.feedQueues[0].removeAllElements();
            FarmScreen.feedQueues[1].removeAllElements();
        } else {
            this.farmName = GameMidlet.player.name;
        }
        // Set only after the owner check, so a refused entry returns before it.
        FarmScreen.farmId = farmId;

        // Plots are replaced on every call, while animals are taken only on first entry from
        // another map.
        FarmScreen.plots = plots;
        if (GameLogic.mapId != 24 && GameLogic.mapId != 53
                && FarmScreen.animals.size() == 0) {
            FarmScreen.animals = animals;
        }

        // Product levels and leaders are recomputed before the animals are placed.
        updateAnimalStats();
        // The map is rebuilt only when arriving from outside maps 24 and 53. A call while already
        // there only rebuilds the plots.
        if (GameLogic.mapId != 24 && GameLogic.mapId != 53) {
            FarmScreen farm = this;
            FarmScreen.cursorCell = new MapPoint();
            FarmScreen.actionType = -1;
            farm.actionTicks = 0;
            ChaseSprite.itemKind = -1;
            DogSprite.itemKind = -1;
            farm.plotOrigins = new MapPoint[4];
            AppCanvas.mapView.setMapId(25);
            AppCanvas.loadStep = 0;
            final byte extraLeft = leftCols;
            final byte extraRight = rightCols;
            FarmScreen.gridWidth = Livestock.maxWander + extraLeft;
            FarmScreen.gridHeight = ChaseSprite.maxChaseLevel + extraRight;
            // Pixel x positions divided by 24 give the two columns after which extra columns are
            // inserted; the right one is two columns past the bottom-right cell.
            final int leftColumn = FarmScreen.topLeftCell.x / 24;
            final int rightColumn = FarmScreen.bottomRightCell.x / 24 + 2;
            final InputStream stream = GameLogic.openMap(25);
            try {
                // The map stream is read one byte per tile, with available() used as the tile
                // count.
                GameLogic.tiles = new short[stream.available()];
                for (int i2 = 0; i2 < GameLogic.tiles.length; ++i2) {
                    GameLogic.tiles[i2] = (short) stream.read();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            ResourceLocator.open("/home.av");
            // widen the map by repeating the columns beside the two pens
            final short[] tiles = new short[GameLogic.tiles.length + GameLogic.height * (extraLeft + extraRight)];
            int pos = 0;
            for (int j = 0; j < GameLogic.tiles.length; ++j) {
                tiles[pos] = GameLogic.tiles[j];
                ++pos;
                if (j % GameLogic.width == leftColumn) {
                    for (int k = 0; k < extraLeft; ++k) {
                        tiles[pos] = GameLogic.tiles[j];
                        ++pos;
                    }
                }
                if (j % GameLogic.width == rightColumn) {
                    for (int l = 0; l < extraRight; ++l) {
                        tiles[pos] = GameLogic.tiles[j];
                        ++pos;
                    }
                }
            }

            // The width is widened only after the copy, since the loop needs the old width.
            GameLogic.width += extraLeft + extraRight;
            GameLogic.tiles = tiles;
            GameLogic.objects.removeAllElements();
            AppCanvas.mapView.load(null, GameLogic.mapId + 1);
            // The player moves right by the added right columns, 24 pixels each.
            GameMidlet.player.x += extraRight * 24;
            // Spawns "22" at a random cell in the top area, with x = topLeftCell.x + 12 + 24 *
            // random column.
            GameLogic.spawn("22", FarmScreen.topLeftCell.x + 12 + FixedMath.nextRandom(FarmScreen.gridWidth - 2) * 24, FarmScreen.topLeftCell.y + 12 + FixedMath.nextRandom(3) * 24);

            ResourceLocator.close();
            FarmScreen.wanderPens = new Vector();
            FarmScreen.chasePens = new Vector();
            // Pen walk codes 47 and 46 are the ones update checks to show the pen item.
            placePens(1, WanderSprite.restPoint, (byte) 47, -8, FarmScreen.wanderPens);
            placePens(2, ChaseSprite.spawnPoint, (byte) 46, -7, FarmScreen.chasePens);

            // Each animal is initialised and added to the actors.
            for (int size2 = FarmScreen.animals.size(), t = 0; t < size2; ++t) {
                final Animal animal;
                (animal = (Animal) FarmScreen.animals.elementAt(t)).init();
                GameLogic.actors.addElement(animal);
            }

            AppCanvas.loadStep = 1;
            AppCanvas.refresh();
        }
        // Old plots, the buy-land sign (-3) and objects of type 100 and above are removed so
        // buildGrid does not add them twice. Every object must be a MapObject for this cast.
        for (int i = 0; i < GameLogic.objects.size(); ++i) {
            final MapObject mapObject;
            if ((mapObject = (MapObject) GameLogic.objects.elementAt(i)).type >= 100 || mapObject.type == -3 || mapObject instanceof Plant) {
                GameLogic.objects.removeElement(mapObject);
                --i;
            }
        }
        this.buildGrid();
        // The periodic refresh waits the full interval from this entry.
        this.lastUpdateTime = System.currentTimeMillis();
        // onEnter runs only when this screen is not already current.
        if (AppCanvas.currentScreen != this) {
            this.onEnter();
        }
    }

    private static void placePens(final int category, final MapPoint origin, final byte walkCode, final int objectType, final Vector pens) {
        // placed counts pens made, so each new pen sits 24 pixels right of the previous one.
        int placed = 0;
        for (int i = 0; i < FarmScreen.animals.size(); ++i) {
            final ProduceDef def;
            final Animal animal;
            // Only animals of the given category whose definition has a product icon get a pen,
            // and only one pen per animal type.
            if ((def = GameData.getProduceDef((animal = (Animal) FarmScreen.animals.elementAt(i)).type)).category == category && def.productIconId != -1) {
                boolean found = false;
                for (int j = 0; j < pens.size(); ++j) {
                    final MapPoint pen;
                    if ((pen = (MapPoint) pens.elementAt(j)).kind == animal.type) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    pens.addElement(new MapPoint(origin.x + placed * 24, origin.y, animal.type));
                    // The pen's walk code lets update recognise it, and placeObject adds its map
                    // object.
                    GameLogic.walkMap[GameLogic.tileIndex(origin.x + placed * 24, origin.y)] = walkCode;
                    GameLogic.placeObject(objectType, origin.x + placed * 24, origin.y);
                    ++placed;
                }
            }
        }
    }

    /**
     * FeedLaneAnimal animals of the same type all get the id of the first one met as their leaderId.
     */
    public static void updateAnimalStats() {
        // Holds one MapPoint per type, with x holding the leader's id and kind the type.
        final Vector vector = new Vector();
        for (int i = 0; i < FarmScreen.animals.size(); ++i) {
            final Animal animal;
            final ProduceDef def = GameData.getProduceDef((animal = (Animal) FarmScreen.animals.elementAt(i)).type);

            if (animal instanceof FeedLaneAnimal) {
                boolean found = false;
                for (int n = 0; n < vector.size(); ++n) {
                    final MapPoint cell2;
                    if ((cell2 = (MapPoint) vector.elementAt(n)).kind == animal.type) {
                        ((FeedLaneAnimal) animal).leaderId = cell2.x;
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    ((FeedLaneAnimal) animal).leaderId = animal.id;
                    vector.addElement(new MapPoint(animal.id, 0, animal.type));
                }
            }

            int interval;
            // The interval is produceMinutes * 20. With 30 minutes it is 600, and a timer of 1300
            // gives level 2. A zero interval leaves the earlier level.
            if ((interval = def.produceMinutes * 60 / 3) > 0) {
                animal.productLevel = animal.productTimer / interval;
            }

            // Levels are capped at 2.
            if (animal.productLevel > 2) {
                animal.productLevel = 2;
            }

            // A timer of -1 or a category 3 animal shows no product.
            if (animal.productTimer == -1 || def.category == 3) {
                animal.productLevel = 0;
            }
        }
    }

    public final void plantFromStock(final int plotIndex, final int cropId) {
        // Only maps 24 and 53 take this update.
        if (GameLogic.mapId != 24 && GameLogic.mapId != 53) {
            return;
        }

        final Crop crop;
        // Nothing changes when the seed is not in stock.
        if ((crop = Crop.find(FarmScreen.shopItems, cropId)) != null) {
            final Plant plant;
            (plant = (Plant) FarmScreen.plots.elementAt(plotIndex)).cropId = cropId;
            plant.tile = this.tileCodes[4];
            GameLogic.tiles[plant.row * GameLogic.width + plant.col] = plant.tile;
            plant.stage = 0;
            plant.hasWeeds = false;
            plant.hasBugs = false;
            plant.growTime = 0;
            plant.lastUpdate = 0L;
            plant.health = 100;
            plant.theft = 0;
            // One seed is used, and the entry is removed at zero so the sow menu no longer lists
            // it.
            --crop.count;
            if (crop.count <= 0) {
                FarmScreen.shopItems.removeElement(crop);
            }
        }
    }

    public final void refreshPlot(final int index) {
        final Plant plant;
        // An empty plot just shows tileCodes[2].
        if ((plant = (Plant) FarmScreen.plots.elementAt(index)).cropId == -1) {
            plant.tile = this.tileCodes[2];
        } else {
            final CropDef def;
            // Growth splits into five stages of growMinutes * 12. With 10 minutes each stage is
            // 120, so a growTime of 250 gives stage 2, and 700 is capped at 5.
            final int stageLength = (def = GameData.findCrop(plant.cropId)).growMinutes * 60 / 5;
            if ((plant.stage = plant.growTime / stageLength) >= 5) {
                plant.stage = 5;
            }
            // Stage 6 is forced when growTime is negative, when it passes ripeness by more than
            // witherMinutes * 60, or when theft is 100. With 10 and 5 minutes, 901 is 301 past 600
            // and exceeds 300.
            if (plant.growTime < 0 || plant.growTime - def.growMinutes * 60 > def.witherMinutes * 60 || plant.theft == 100 || plant.stage < 0) {
                plant.stage = 6;
            }
            // The tile shows dry or watered state regardless of stage.
            if (plant.dry) {
                plant.tile = this.tileCodes[3];
            } else {
                plant.tile = this.tileCodes[4];
            }
        }

        // The map tile is written for every plot, empty or planted.
        GameLogic.tiles[plant.row * GameLogic.width + plant.col] = plant.tile;
    }

    public static void harvestPlot(final int index, final int amount) {
        final Plant plant = (Plant) FarmScreen.plots.elementAt(index);
        // Only on the owner's farm is the plot locally finished: stage 6 and theft 100, which
        // refreshPlot also treats as stage 6.
        if (FarmScreen.farmId == GameMidlet.player.id) {
            plant.stage = 6;
            plant.theft = 100;
            plant.hasWeeds = false;
            plant.hasBugs = false;
        }
        // A positive amount shows a counter with the crop's frame 5 icon, cut from its icon sheet,
        // above the plot.
        if (amount > 0) {
            final CropDef def = GameData.findCrop(plant.cropId);
            final ItemIcon itemIcon = GameData.icons[def.frames[5]];
            AppCanvas.addIconCounter(amount, plant.col * GameLogic.tileSize + 11, plant.row * GameLogic.tileSize, -1, FixedMath.cropImage(itemIcon.x * Scale.factor, itemIcon.y * Scale.factor, itemIcon.width * Scale.factor, itemIcon.height * Scale.factor, GameData.iconSheets[itemIcon.sheet]), -1);
        }
        final Crop existing;
        // The amount is added to the goods entry with the same crop id, or a new entry is created.
        if ((existing = Crop.find(FarmScreen.goods, plant.cropId)) != null) {
            existing.count += amount;
            return;
        }
        final Crop crop;
        (crop = new Crop()).id = (byte) plant.cropId;
        crop.count = (byte) amount;
        crop.icons[0] = GameData.findCrop(plant.cropId).icon;
        crop.name = GameData.findCrop(plant.cropId).name;
        FarmScreen.goods.addElement(crop);
    }

    public static void addProduce(final int animalId, final int amount) {
        // Unknown animals or non-positive amounts change nothing.
        final Animal animal = findAnimal(animalId);
        if (amount > 0 && animal != null) {
            final ProduceDef def = GameData.getProduceDef(animal.type);
            final Crop existing;
            // The amount is merged into goods under the animal's type id, or a new entry is
            // created.
            if ((existing = Crop.find(FarmScreen.goods, animal.type)) != null) {
                existing.count += amount;
            } else {
                final Crop crop;
                (crop = new Crop()).id = (short) animal.type;
                crop.count = amount;
                crop.name = def.name;
                crop.icons[0] = def.icon;
                FarmScreen.goods.addElement(crop);
            }

            // Without a product image, no counter is shown.
            if (ItemDatabase.getImage(def.productIconId) == null) {
                return;
            }

            // The counter appears 25 pixels above the pen of this animal type, wander pens for
            // category 1 and chase pens for category 2.
            MapPoint cell2 = null;
            if (def.category == 1) {
                cell2 = findPen(FarmScreen.wanderPens, animal.type);
            } else if (def.category == 2) {
                cell2 = findPen(FarmScreen.chasePens, animal.type);
            }

            if (cell2 != null) {
                AppCanvas.addIconCounter(amount, cell2.x, cell2.y - 25, -1, ItemDatabase.getImage(def.productIconId), -1);
            }
        }
    }

    private static MapPoint findPen(final Vector pens, final int kind) {
        // Returns the first pen whose kind equals the given type, or null.
        for (int i = 0; i < pens.size(); ++i) {
            final MapPoint pen;
            if ((pen = (MapPoint) pens.elementAt(i)).kind == kind) {
                return pen;
            }
        }
        return null;
    }

    public static void showMessage(final int id, final int amount, final byte currency, final String s) {
        // Messages for a farm other than the one shown are ignored, including the balance.
        if (id != FarmScreen.farmId) {
            return;
        }
        GameMidlet.player.balances[currency] = amount;
        AppCanvas.showMessage(s);
    }

    public static void onAnimalSold(final int animalId, final int money) {
        final Entity animal;
        if ((animal = findAnimal(animalId)) != null) {
            // The gain is the new money minus the current coin balance, shown before the balance
            // is replaced. From 500 to 650 it shows 150.
            AppCanvas.showValue(money - GameMidlet.player.balances[1], animal.x, animal.y - 30, -1, -1);
            // The sold animal leaves the focus, the animal list and the actors.
            GameLogic.focus = null;
            FarmScreen.animals.removeElement(animal);
            GameLogic.actors.removeElement(animal);
        }
        // The balance is updated even when the animal is not found.
        GameMidlet.player.balances[1] = money;
    }

    public static void requestFarm(final int id) {
        FarmActions.getInstance().requestUpdate(id);
    }

    protected final void showAnimalPrice(final ProduceDef produceDef) {
        // Shows the definition's coin and gold prices, with a buy action for each currency.
        AppCanvas.showPaymentChoice(produceDef.prices[0], produceDef.prices[1], new BuyAnimalWithCoinAction(this, produceDef), new BuyAnimalWithGoldAction(this, produceDef), null);
    }

    public final void showBuyMenu() {
        final Vector vector = new Vector();
        // One row per crop definition and one per produce definition, each carrying its index.
        for (int i = 0; i < GameData.cropDefs.length; ++i) {
            final int index = i;
            vector.addElement(new PickCropItem(this, "Pilih", new PickCropAction(this, index), index));
        }

        for (int size = GameData.produceDefs.size(), i = 0; i < size; ++i) {
            final ProduceDef produceDef = (ProduceDef) GameData.produceDefs.elementAt(i);
            vector.addElement(new PickProduceItem(this, "Pilih", new PickProduceAction(this, produceDef), produceDef, i));
        }

        // The dialog is reset before tabs are set: seeds, items, and goods to sell.
        Dialog.getInstance().reset();
        Dialog.getInstance().showTabs(new String[] { "Benih", "Barang", "Gudang" },
                new Vector[] { vector, this.buildItemList(), this.buildSellList() },
                null);
    }

    /**
     * Only visible items with a non-zero coin or gold price
     * are listed.
     */
    private Vector buildItemList() {
        // Rows keep the item's index in GameData.items.
        final Vector vector = new Vector();
        for (int i = 0; i < GameData.items.size(); ++i) {
            final FarmItem item;
            if ((item = (FarmItem) GameData.items.elementAt(i)).visible && (item.goldPrice > 0 || item.coinPrice > 0)) {
                vector.addElement(new FarmItemBuyRow(this, "", new BuyFarmItemAction(this, item), item, i));
            }
        }
        return vector;
    }

    private Vector buildSellList() {
        final Vector vector = new Vector();
        // Goods rows come first, then stock rows, each with its index in its own list.
        for (int size = FarmScreen.goods.size(), i = 0; i < size; ++i) {
            final int index = i;
            final Crop crop = (Crop) FarmScreen.goods.elementAt(index);
            vector.addElement(new GoodsRow(this, "Jual", new SellGoodsAction(this, crop), crop, index));
        }

        for (int j = 0; j < FarmScreen.stockItems.size(); ++j) {
            final int index = j;
            final Crop crop2 = (Crop) FarmScreen.stockItems.elementAt(j);
            final FarmItem item = findItem(crop2.id);
            vector.addElement(new FarmItemSellRow(this, "", new SellFarmItemAction(this, item), item, index, crop2));
        }
        return vector;
    }

    public final void showStorageMenu() {
        // Only the owner may open the storage.
        if (GameMidlet.player.id != FarmScreen.farmId) {
            AppCanvas.showMessage("Tidak dapat memasuki ladang lain.");
            return;
        }

        final Vector vector = new Vector();
        // The second tab lists seeds by index and then inventory entries by index; their actions
        // do nothing when chosen.
        for (int size = FarmScreen.shopItems.size(), i = 0; i < size; ++i) {
            vector.addElement(new StockItem(this, "", new NoopAction(this), i));
        }

        for (int j = 0; j < FarmScreen.inventory.size(); ++j) {
            vector.addElement(new ProductItem(this, "", new EmptyAction(this), j));
        }

        Dialog.getInstance().reset();
        Dialog.getInstance().showTabs(new String[] { "Gudang", "Simpan Benih" }, new Vector[] { this.buildSellList(), vector }, null);
    }

    public final void showGuardDog() {
        // Only on maps 24 and 53: the menu is hidden and a message with a leave action appears.
        if (GameLogic.mapId == 24 || GameLogic.mapId == 53) {
            AppCanvas.menu.visible = false;
            AppCanvas.menu.visible = false;
            AppCanvas.showMessage("Anda dikawal anjing penjaga.", new GuardDogLeaveAction(this));
        }
    }

    public static boolean tryUseItem(final short itemId, final int target) {
        final Crop crop;
        // The request is sent only when the item is in the inventory.
        if ((crop = Crop.find(FarmScreen.inventory, itemId)) == null) {
            return false;
        }

        FarmActions.getInstance().useItem(FarmScreen.farmId, target, itemId);
        return false;
    }

    public final void showFeedList(final byte kind, final byte extra) {
        final Vector vector = new Vector();
        // Group 5 items of the requested kind, or of kind 101, are listed by name with an action
        // that sets that feed kind.
        for (int i = 0; i < FarmScreen.inventory.size(); ++i) {
            final Crop crop = (Crop) FarmScreen.inventory.elementAt(i);
            final FarmItem item;
            if (((item = findItem(crop.id)).kind == kind || item.kind == 101) && item.group == 5) {
                vector.addElement(new FarmItemMenuItem(this, crop.name, new SetFeedKindAction(this, kind, crop), item));
            }
        }

        AppCanvas.menu.showAt(vector, AppCanvas.menuX, AppCanvas.menuY - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
    }

    /**
     * A visitor stealing while guard dogs are present has the collection queued for onExit.
     * deferredActions is created beforehand by collectAtPen.
     */
    private void collectFromAnimal(final Animal animal, final MapPoint cell2) {
        // On a visitor's theft, a floating label appears over the pen point before the request is
        // queued or sent.
        if (DogSprite.stealing && FarmScreen.farmId != GameMidlet.player.id) {
            AppCanvas.addFloatingText("Pencuri", cell2.x, cell2.y - 25, -1, 1, -1);
            if (DogSprite.guardDogs > 0) {
                this.deferredActions.addElement(new CollectProduceAction(this, animal));
                return;
            }
            FarmActions.getInstance().collectProduce(FarmScreen.farmId, animal.id);
        } else {
            FarmActions.getInstance().collectProduce(FarmScreen.farmId, animal.id);
        }
    }

    public final void collectAtPen(final int category, final int index, final Vector vector) {
        // An index outside the pen list does nothing.
        if (index < 0 || index >= vector.size()) {
            return;
        }

        // A visitor collecting from a pen is marked as stealing.
        if (GameMidlet.player.id != FarmScreen.farmId) {
            DogSprite.stealing = true;
        }
        // deferredActions must exist before collectFromAnimal can queue into it.
        if (DogSprite.stealing && this.deferredActions == null) {
            this.deferredActions = new Vector();
        }

        // The chosen pen's kind is the animal type to collect from.
        final MapPoint cell2 = (MapPoint) vector.elementAt(index);
        for (int i = 0; i < FarmScreen.animals.size(); ++i) {
            final Animal animal;
            final ProduceDef def = GameData.getProduceDef((animal = (Animal) FarmScreen.animals.elementAt(i)).type);
            // Each animal of that type with produce has it zeroed locally first. The request is
            // made only when its category matches, using the pen point for that category.
            if (animal.produce > 0 && cell2.kind == animal.type) {
                animal.produce = 0;
                if (category == 1 && def.category == category) {
                    this.collectFromAnimal(animal, WanderSprite.restPoint);
                }
                if (category == 2 && def.category == category) {
                    this.collectFromAnimal(animal, ChaseSprite.spawnPoint);
                }
            }
        }
    }

    public final void onSold(final int earned, final int money, final short itemId) {
        // money is the new coin balance.
        GameMidlet.player.balances[1] = money;

        final Crop crop;
        // The sold entry is removed from goods, or from stock when goods has no entry with that
        // id.
        if ((crop = Crop.find(FarmScreen.goods, itemId)) == null) {
            final Crop stock = Crop.find(FarmScreen.stockItems, itemId);
            FarmScreen.stockItems.removeElement(stock);
        } else {
            FarmScreen.goods.removeElement(crop);
        }

        // An open dialog is closed and rebuilt so it lists the change: on map 25 the buy menu on
        // its third tab, elsewhere the storage menu.
        if (AppCanvas.currentScreen == Dialog.getInstance()) {
            Dialog.getInstance().backItem.action.perform();
            if (GameLogic.mapId == 25) {
                this.showBuyMenu();
                Dialog.getInstance().selectTab(2);
            } else {
                this.showStorageMenu();
            }
        }
        // After the dialog is rebuilt, whose opening clears any message.
        AppCanvas.showMessage(new StringBuffer("Uang hasil penjualan:").append(earned).append("$").toString());

        // Redraws so the new balance and lists show.
        AppCanvas.refresh();
    }

    public final void confirmBuyLand(final byte currency, final String s) {
        // Asks for confirmation before buying land with the given currency.
        AppCanvas.showConfirm(s, new BuyLandAction(this, currency));
    }

    public final void onExit() {
        // Queued thefts run in the order they were added.
        if (this.deferredActions != null) {
            for (int i = 0; i < this.deferredActions.size(); ++i) {
                ((Action) this.deferredActions.elementAt(i)).perform();
            }
        }
        // Clears feed kinds, the queue and the focus target so the next visit starts clean.
        ChaseSprite.itemKind = -1;
        DogSprite.itemKind = -1;
        this.deferredActions = null;
        this.focusTarget = null;
        // Empties the shared plots vector itself, then warps to map 25.
        FarmScreen.plots.removeAllElements();
        WorldRequests.getInstance().warp(25, 0);
    }

    public static void releaseImages() {
        // Clearing toolSprite makes the next loadImages load everything again.
        FarmScreen.toolSprite = null;
        FarmScreen.buyLandImage = null;
        FarmScreen.plantSprite = null;
        FarmScreen.pestImages = null;
        FarmScreen.wateringSprite = null;
    }

    /**
     * Deferred actions are dropped before onExit, so nothing queued is sent; the dogs see the
     * visitor out to the town.
     */
    public final void leaveCaught() {
        // onExit then skips the queued thefts, and leaveFarm returns to the town screen.
        this.deferredActions = null;
        this.onExit();
        leaveFarm();
    }

    public static Animal findAnimal(final int id) {
        // Linear search by id; null when no animal matches.
        for (int i = 0; i < FarmScreen.animals.size(); ++i) {
            final Animal animal;
            if ((animal = (Animal) FarmScreen.animals.elementAt(i)).id == id) {
                return animal;
            }
        }
        return null;
    }

    static void showAnimalMenu(FarmScreen farmScreen) {
        final FarmScreen farmScreen2 = farmScreen;
        final Vector vector = new Vector();
        final Animal animal;
        // Works on the animal in GameLogic.focus, and its produce definition decides which items
        // apply.
        final ProduceDef def = GameData.getProduceDef((animal = findAnimal(((TileWalker) GameLogic.focus).id)).type);
        // Selling is always the first entry.
        vector.addElement(new SellAnimalItem(farmScreen2, "Jual", new SellAnimalAction(farmScreen2)));
        for (int i = 0; i < FarmScreen.inventory.size(); ++i) {
            final Crop crop = (Crop) FarmScreen.inventory.elementAt(i);
            final FarmItem item;
            // Feed entries are group 5 items whose kind equals the animal's category. Their count
            // excludes food still in flight: queue 1 for category 4 and queue 0 for category 1.
            if ((item = findItem(crop.id)).kind == def.category && item.group == 5) {
                int count = crop.count;
                if (def.category == 4) {
                    count -= FarmScreen.feedQueues[1].size();
                } else if (def.category == 1) {
                    count -= FarmScreen.feedQueues[0].size();
                }
                vector.addElement(new FarmItemMenuItem(farmScreen2,
                        new StringBuffer(String.valueOf(item.label)).append("(").append(count).append(")").toString(),
                        new AnimalFeedAction(farmScreen2, crop, def), item));
            }
        }
        for (int i = 0; i < FarmScreen.inventory.size(); ++i) {
            final Crop crop = (Crop) FarmScreen.inventory.elementAt(i);
            final FarmItem item;
            // Other items must have a non-zero kind that matches the category or is 101, or kind
            // 100 for any category except 4.
            if ((item = findItem(crop.id)).group != 5 && item.kind != 0
                    && (item.kind == def.category || item.kind == 101 || item.kind == 100 && def.category != 4)) {
                vector.addElement(new FarmItemMenuItem(farmScreen2,
                        new StringBuffer(String.valueOf(item.label)).append("(").append(crop.count).append(")").toString(),
                        new UseItemAction(farmScreen2, item, crop), item));
            }
        }
        AppCanvas.menu.showAt(vector, AppCanvas.menuX, AppCanvas.menuY - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
    }

    static void confirmSell(FarmScreen farmScreen, short itemId) {
        // Nothing to sell shows a message instead of the confirmation.
        if (FarmScreen.goods.size() + FarmScreen.stockItems.size() == 0) {
            AppCanvas.showMessage("Tidak memiliki produk untuk dijual.");
            return;
        }
        AppCanvas.showConfirm("Apakah Anda ingin membeli produk?", new ConfirmSellAction(farmScreen, itemId));
    }

    static Vector getShopItems() {
        // Package access to the seed stock for code outside this class.
        return FarmScreen.shopItems;
    }

    /**
     * Start of the tool animation in tenths of a second, or -1 while not started.
     */
    private long actionStartTime = -1L;
    /**
     * True while a touch walk toward a plot cell is under way.
     */
    private boolean onPath;
    /**
     * Cursor marker bob counter, wrapped at 8 in paintOverlay.
     */
    private int cursorFrame = 0;
}
