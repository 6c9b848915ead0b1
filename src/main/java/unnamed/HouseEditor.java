/*
 * Runs the house screen: loadHouse turns the server's tile array, visitors and furniture into the
 * shared GameLogic map, walk map and object list, and the rest of the class edits that state. Tile
 * values below the static wallLimit are floor and the rest are wall. The walk map marks free floor
 * with 39, which the furniture placement checks test. Two editing flows share the cursor cell
 * tileX/tileY. Repainting tiles from a server catalog keeps savedTiles as an undo copy that
 * onConfirm may restore. Arranging furniture uses editing, placing, selectedItem and movingIndex
 * to steer handleInput and paintOverlay. The static helpers at the end let other classes of the
 * package read and set this private state and call its private steps.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;
import main.GameMidlet;

/**
 * Screen for a house, reached through getInstance, which creates one instance on first call and
 * returns that same one afterwards.
 */
public final class HouseEditor extends BaseScreen implements ChatSender {

    /**
     * Right command while tiles are being repainted; showPlacementMenu installs it and resetEditor
     * or onConfirm swap it back out.
     */
    private MenuItem arrangeMenu;
    /**
     * Vertical offset of the hand cursor in map pixels; paintOverlay steps it through 0 to 5 and
     * wraps, once per paint while editing.
     */
    private int handBob = 0;
    /**
     * Tile catalog, indexed by tile value, so catalog[GameLogic.tiles[i]] describes cell i. It is
     * null until setCatalog runs, and requestCatalog only asks the server while it is null.
     */
    private CatalogItem[] catalog;

    /**
     * Index 0 is used for the candidate-cell outlines and index 1 for the cursor frame, through
     * the color argument of drawTileOutline.
     */
    private int[] outlineColors = new int[] { 1688583, 14744065 };
    /**
     * Floor/wall boundary for tile values, read from the stored record by loadTileMap or set by
     * saveTileMap; static, so all instances share it.
     */
    private static short wallLimit = 0;
    private Image handImage;
    /**
     * Last cell written by placeSelected, or -1 until a tile has been placed.
     */
    private int changedX = -1;
    private int changedY = -1;
    /**
     * Snapshot of GameLogic.tiles taken the first time the placement menu opens; kept across
     * reopenings until onConfirm clears it.
     */
    short[] savedTiles;
    public static HouseEditor instance;
    public static HouseEditor getInstance() {
		if (instance == null) {
			instance = new HouseEditor();
		}
		return instance;
	}
    /**
     * Only stored and returned through setDragPos and getDragPos; nothing in this class reads it
     * otherwise.
     */
    private MapPoint dragPos;
    /**
     * Furniture of the current house; loadHouse adds the same objects to GameLogic.objects, so
     * both lists must change together.
     */
    private Vector items;
    /**
     * Pixel position just inside the door, computed in loadHouse; the player returns here after
     * editing.
     */
    private MapPoint spawnPoint;
    /**
     * Holds the tile sheet image and its version, loaded from the record store or replaced when
     * the server sends a newer sheet.
     */
    private TileMap tileMap;
    /**
     * District of the house; picks map view 68 + houseType and camera 70 + houseType, and filters
     * friends by area.
     */
    private byte houseType = -1;
    private MenuItem doneMenu;
    /**
     * Cursor column in cells; a cell covers 24 map pixels, so pixel x = tileX * 24.
     */
    private int tileX;
    private int tileY;
    /**
     * -1 means no tile type is chosen, which suppresses the name label. 0 outlines sellable wall
     * cells and 1 outlines floor cells in paintOverlay.
     */
    private int mode = -1;
	private int ownerId;
    /**
     * True between startEditing and resetEditor; while false, handleInput moves the player instead
     * of the cursor.
     */
    private boolean editing = false;
    MenuItem mainMenu;
	/**
	 * When true and an item is selected, the selected furniture is drawn at the cursor as a
	 * preview.
	 */
	private boolean placing = false;
    /**
     * Holds a tile value in the tile flow and an index into ItemDatabase.furnitureDefs in the
     * furniture flow; -1 means nothing is selected.
     */
    private int selectedItem = -1;
    /**
     * Index in items of the piece that follows the cursor; -1 when nothing is being moved.
     */
    private int movingIndex = -1;

    /**
     * Starts with the main menu on the left and the visit screen's select command on the right. It
     * loads the hand image, which must sit between open and close of the effect archive.
     */
    public HouseEditor() {
        this.arrangeMenu = new MenuItem("Mengatur", new ArrangeAction(this));
        this.doneMenu = new MenuItem("Selesai", new FinishAction(this));
        this.mainMenu = new MenuItem("Menu", new MenuAction(this));
        this.leftItem = this.mainMenu;
        this.rightItem = VisitMenuScreen.getInstance().selectItem;
        ResourceLocator.open("/effect.av");
        this.handImage = ResourceLocator.loadImage("hand");
        ResourceLocator.close();
    }

    /**
     * Re-adds the player entity that cursorToPlayer or startEditing removed. Both coordinates and
     * the camera move to the spawn point.
     */
    private void snapToSpawn() {
        GameLogic.addFarm(GameMidlet.player);
        GameMidlet.player.x = this.spawnPoint.x;
        GameMidlet.player.y = this.spawnPoint.y;
        GameMidlet.player.state = 0;
        // Player coordinates are in unscaled map pixels, so the camera target is multiplied by
        // Scale.factor.
        Camera.getInstance().centerOn(this.spawnPoint.x * Scale.factor, this.spawnPoint.y * Scale.factor);
    }
    
    /**
     * Owner-only entries come first. Kick needs more than one entity of type 0, the player
     * included: the player plus one visitor gives a count of 2, so Kick is offered.
     */
    protected final void buildMainMenu() {
        Vector v = new Vector();
        if (this.ownerId == GameMidlet.player.id) {
            v.addElement(new MenuItem("Menghias Rumah", new DecorateAction(this)));
            int count = 0;
            for (int i = 0; i < GameLogic.entities.size(); i++) {
                Entity entity = (Entity) GameLogic.entities.elementAt(i);
                if (entity.entityType == 0) {
                	count++;
                }
            }
            if (count > 1) {
                v.addElement(new MenuItem("Tendang", new KickAction(this)));
            }
            v.addElement(new MenuItem("Masukkan Sandi", new PasswordAction(this)));
        }
        v.addElement(new MenuItem("Info Update", new InfoUpdater()));
        v.addElement(new MenuItem("Menu VIP", new ToolsMenu()));
        v.addElement(new MenuItem("Menu Auto", new AutoActionMenu()));
        v.addElement(new MenuItem("Jalan Pintas", new TeleportMenu()));
        v.addElement(new MenuItem("Tentang", new AboutMenu()));
        v.addElement(new MenuItem("Logout", new LogoutAction()));
        v.addElement(new MenuItem("Keluar", new ExitAction(this)));
        AppCanvas.menu.show(v, 0);
    }

    /**
     * Sell is offered only when the house has at least one furniture item.
     */
    protected final void buildFurnitureMenu() {
        Vector v;
        (v = new Vector()).addElement(new MenuItem("Membeli Perabotan", new BuyFurnitureAction(this)));
        v.addElement(new MenuItem("Lantai, wallpaper", new FloorWallpaperAction(this)));
        if (this.items.size() > 0) {
            v.addElement(new MenuItem("Jual Barang", new SellItemsAction(this)));
        }
        AppCanvas.menu.show(v, 2);
    }

    /**
     * Converts the player's pixel position to the cursor cell, for example x 60 gives column 2.
     * The player is then taken out of the entity list; snapToSpawn puts it back.
     */
    private void cursorToPlayer() {
    	AppCanvas.hideMenu();
        this.tileX = GameMidlet.player.x / 24;
        this.tileY = GameMidlet.player.y / 24;
        GameLogic.removeEntity(GameMidlet.player);
    }

    /**
     * Finds the first item whose cell equals the cursor cell. The move action gets both its list
     * index and the item, so it can set movingIndex.
     */
    protected final void showItemMenu() {
        int index = -1;
        for (int i = 0; i < this.items.size(); i++) {
            Entity entity;
            if ((entity = (PlacedFurniture) this.items.elementAt(i)).x / 24 == this.tileX && entity.y / 24 == this.tileY) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            AppCanvas.showMessage("Tidak ada barang disini.");
            return;
        } else {
            PlacedFurniture item = (PlacedFurniture) this.items.elementAt(index);
            Vector itemMenu;
            (itemMenu = new Vector()).addElement(new MenuItem("Bergerak", new MoveItemAction(this, index, item)));
            itemMenu.addElement(new MenuItem("Memutar", new RotateItemAction(this, item)));
            itemMenu.addElement(new MenuItem("Jual", new SellItemAction(this, item)));
            AppCanvas.menu.show(itemMenu, 2);
            // Centres the menu over the cell and lifts it above. With tileX 3, viewX 0 and menu
            // width 60, x is 72 - 30 + 12 = 54, and the menu bottom ends 12 pixels above the cell
            // top.
            AppCanvas.menu.moveTo(this.tileX * 24 - Camera.getInstance().viewX - AppCanvas.menu.width / 2 + 12, this.tileY * 24 - Camera.getInstance().viewY - AppCanvas.menu.height - 12);
            return;
        }
    }

    /**
     * Every entity is cast to TileWalker. Only type-0 entities other than the player are listed,
     * each with its own kick action.
     */
    protected final void showKickMenu() {
        Vector v = new Vector();
        for (int i = 0; i < GameLogic.entities.size(); i++) {
            TileWalker walker = (TileWalker) GameLogic.entities.elementAt(i);
            if (walker.entityType == 0 && walker.id != GameMidlet.player.id) {
                v.addElement(new MenuItem(walker.label, new KickTargetAction(this, walker)));
            }
        }
        AppCanvas.menu.show(v, 0);
    }

    public static void exitHouse() {
        VisitMenuScreen.getInstance().exitItem.action.perform();
    }

    /**
     * Does nothing once a catalog is held. Otherwise it sends HOUSE_CATALOG and shows a progress
     * message; setCatalog is the method that stores a catalog and opens the placement menu.
     */
    protected final void requestCatalog() {
        if (this.catalog == null) {
        	AppCanvas.hideMenu();
            RequestBase request = GameRequests.getInstance();
            request.beginPacket(GameRequests.HOUSE_CATALOG);
            request.endPacket();
            AppCanvas.showProgress("Mohon Tunggu");
        }
    }

    /**
     * The snapshot is copied element by element only when none exists, so reopening the menu keeps
     * the tiles from before the first change.
     */
    private void showPlacementMenu() {
        this.cursorToPlayer();
        if (this.savedTiles == null) {
            this.savedTiles = new short[GameLogic.tiles.length];
            for (int i = 0; i < GameLogic.tiles.length; i++) {
                this.savedTiles[i] = GameLogic.tiles[i];
            }
        }
        this.placing = false;
        this.rightItem = this.arrangeMenu;
        this.centerItem = this.doneMenu;
        this.leftItem = new MenuItem("Pilih", new PickTileAction(this));
        Vector v = new Vector();
        for (int i = 0; i < this.catalog.length; i++) {
            int index = i;
            // Entries whose coinPrice and goldPrice are both -1 are left out. Each menu item keeps its
            // catalog index, because tile values index catalog directly.
            if (this.catalog[i].coinPrice != -1 || this.catalog[i].goldPrice != -1) {
                v.addElement(new TileMenuItem(this, new StringBuffer(String.valueOf(this.catalog[i].name)).append("(").append(AppCanvas.formatPrice(this.catalog[i].coinPrice, this.catalog[i].goldPrice, true)).append(")").toString(), new SelectTileAction(this, index), index));
            }
        }
        if (v.size() > 0) {
            // Shows the tile choices as a strip at the bottom of the screen, each entry 27 *
            // Scale.factor square.
            AppCanvas.menu.showAt(v, AppCanvas.menuX, AppCanvas.height - Scale.factor * 27 - 10, Scale.factor * 27, Scale.factor * 27);
        }
    }

    /**
     * Returns every editing flag and command to the idle screen. The player is added back only
     * when absent, so it is never added twice.
     */
    private void resetEditor() {
        this.movingIndex = -1;
        this.selectedItem = -1;
        this.editing = false;
        this.placing = false;
        this.rightItem = VisitMenuScreen.getInstance().selectItem;
        this.leftItem = this.mainMenu;
        this.centerItem = null;
        if (GameLogic.findFarm(GameMidlet.player.id) == null) {
            this.snapToSpawn();
        }
    }

    // 39 marks a free floor cell in the walk map
    private boolean isPlacementRefused(ItemDef def) {
        // Checks the cursor cell, then each footprint offset added to it; with tileX 4 and a
        // footprint cell (1, 0), column 5 is tested. A true result means the placement was refused
        // and the message has already been shown.
        if (def.placement != 2) {
            if (GameLogic.walkMap[this.tileY * GameLogic.width + this.tileX] != 39) {
                AppCanvas.showMessage("Anda tidak dapat menaruh barang disini.");
                return true;
            }
            for (int i = 0; i < def.footprint.size(); i++) {
                MapPoint cell = (MapPoint) def.footprint.elementAt(i);
                if (GameLogic.walkMap[(this.tileY + cell.y) * GameLogic.width + (this.tileX + cell.x)] != 39) {
                    AppCanvas.showMessage("Anda tidak dapat menaruh barang disini.");
                    return true;
                }
            }
            return false;
        }
        // A non-empty error means an item with the same id already sits in this cell.
        String error = "";
        for (int i = 0; i < this.items.size(); i++) {
            PlacedFurniture other = (PlacedFurniture) this.items.elementAt(i);
            // Skips movingIndex so the piece being moved never blocks its own cell.
            if (i != this.movingIndex && other.itemId == def.id && this.tileX == other.x / 24 && this.tileY == other.y / 24) {
                error = "Punya barang ini ";
                break;
            }
        }
        if (!error.equals("")) {
            AppCanvas.showMessage(error);
            return true;
        }
        if (def.placement == 2) {
            int aboveTile = (this.tileY - 1) * GameLogic.width + this.tileX;
            // A placement-2 item needs a wall tile directly above and a floor tile at the cursor.
            // At tileY 0 the row above is outside the map, so the item is refused there.
            if (this.tileY == 0 || GameLogic.tiles[aboveTile] < wallLimit || GameLogic.tiles[this.tileY * GameLogic.width + this.tileX] >= wallLimit) {
                AppCanvas.showMessage("Barang ini harus diletakkan dekat dinding.");
                return true;
            }
        }
        return false;
    }

    /**
     * A stacking item is shifted down one pixel; for a cell-aligned y this keeps the same cell
     * because y / 24 does not change. The item goes into both lists and its footprint is marked
     * before the objects are re-sorted.
     */
    public final void addItem(PlacedFurniture item) {
        if (shouldStack(item)) {
            item.y += 1;
        }
        this.items.addElement(item);
        GameLogic.objects.addElement(item);
        applyItemTiles(item);
        GameLogic.sortObjects(GameLogic.objects);
    }

    /**
     * Refuses when the current tile's catalog entry has both prices at -1, or when the selected
     * and current tiles fall on different sides of wallLimit. With wallLimit 10, tile 3 cannot go
     * on a cell holding 12.
     */
    protected final void placeSelected() {
        if (this.selectedItem == -1) {
            return;
        }
        int tileIndex = this.tileY * GameLogic.width + this.tileX;
        if (this.catalog[GameLogic.tiles[tileIndex]].goldPrice == -1 && this.catalog[GameLogic.tiles[tileIndex]].coinPrice == -1) {
            AppCanvas.showMessage("Anda tidak dapat menaruh barang disini.");
            return;
        }
        if (this.selectedItem < wallLimit && GameLogic.tiles[tileIndex] >= wallLimit || this.selectedItem >= wallLimit && GameLogic.tiles[tileIndex] < wallLimit) {
            AppCanvas.showMessage("Anda tidak dapat menaruh barang disini.");
            return;
        }
        // Remembers the last cell changed, for the getChangedX/getChangedY accessors.
        this.changedX = this.tileX;
        this.changedY = this.tileY;
        // Only GameLogic.tiles is changed here; savedTiles still holds the values from before the
        // edit.
        GameLogic.tiles[this.tileY * GameLogic.width + this.tileX] = (short) this.selectedItem;
    }

    /**
     * The if/else chain lets only one arrow key count per call: 2 moves up, 4 left, 6 right and 8
     * down. A blocked neighbour leaves the cursor where it is.
     */
    public final void handleInput() {
    	super.handleInput();
        if (!this.editing) {
            AppCanvas.mapView.update();
            GameMidlet.player.updateMovement();
            return;
        }
        boolean keyPressed = false;
        if (AppCanvas.isKeyDown(2)) {
            if (!isBlockedTile(this.tileX, this.tileY - 1)) {
                this.tileY -= 1;
            }
            if (this.tileY < 0) {
                this.tileY = 0;
            }
            keyPressed = true;
        } else if (AppCanvas.isKeyDown(4)) {
            if (!isBlockedTile(this.tileX - 1, this.tileY)) {
                this.tileX -= 1;
            }
            if (this.tileX < 0) {
                this.tileX = 0;
            }
            keyPressed = true;
            // Left and right moves also turn the player sprite.
            GameMidlet.player.facing = TileWalker.STATE_MOVING;
        } else if (AppCanvas.isKeyDown(6)) {
            if (!isBlockedTile(this.tileX + 1, this.tileY)) {
                this.tileX += 1;
            }
            if (this.tileX >= GameLogic.width) {
                this.tileX = GameLogic.width - 1;
            }
            keyPressed = true;
            GameMidlet.player.facing = 0;
        } else if (AppCanvas.isKeyDown(8)) {
            if (!isBlockedTile(this.tileX, this.tileY + 1)) {
                this.tileY += 1;
            }
            if (this.tileY >= GameLogic.height) {
                this.tileY = GameLogic.height - 1;
            }
            keyPressed = true;
        }
        if (AppCanvas.pointerPressed) {
            // Converts screen to cell through the camera. With viewX 48, pointerX 100, tileSize 24
            // and factor 2, 148 / 48 gives column 3.
            int newTileX = (Camera.getInstance().viewX + AppCanvas.pointerX) / (GameLogic.tileSize * Scale.factor);
            int newTileY = (Camera.getInstance().viewY + AppCanvas.pointerY) / (GameLogic.tileSize * Scale.factor);
            // A tap outside the room takes the nearest cell of the room.
            newTileX = Math.max(0, Math.min(newTileX, GameLogic.width - 1));
            newTileY = Math.max(0, Math.min(newTileY, GameLogic.height - 1));
            // tapping the cell under the cursor again triggers the right menu action
            if (newTileX == this.tileX && newTileY == this.tileY && this.rightItem != null) {
                this.rightItem.action.perform();
            }
            this.tileX = newTileX;
            this.tileY = newTileY;
            keyPressed = true;
            // Clears the flag so one tap is handled only once.
            AppCanvas.pointerPressed = false;
        }
        if (keyPressed) {
            PlacedFurniture item;
            // Keeps the player at the cursor cell's centre, so cursorToPlayer and startEditing
            // read the same cell back from it.
            GameMidlet.player.x = this.tileX * 24 + 12;
            GameMidlet.player.y = this.tileY * 24 + 12;
            // The moved piece takes the cell's top-left pixel, and objects are re-sorted for its
            // new position.
            if (this.movingIndex != -1 && this.items.size() > 0) {
                item = (PlacedFurniture) this.items.elementAt(this.movingIndex);
                item.x = this.tileX * 24;
                item.y = this.tileY * 24;
                GameLogic.sortObjects(GameLogic.objects);
            }
        }
    }

    /**
     * Tile value -1, the second-last frame of the tile sheet and the cells outside the room stop
     * the cursor.
     */
    private static boolean isBlockedTile(int x, int y) {
        if (x < 0 || y < 0 || x >= GameLogic.width || y >= GameLogic.height) {
            return true;
        }
        if (GameLogic.tiles[y * GameLogic.width + x] != GameLogic.tileSheet.frameCount - 2 && GameLogic.tiles[y * GameLogic.width + x] != -1) {
            return false;
        }
        return true;
    }

    /**
     * Updates the visit screen first, then checks whether to borrow its centre command.
     */
    public final void update() {
        VisitMenuScreen.getInstance().update();
        // Borrows GameLogic.defaultTitle only when this screen has no centre command of its own and
        // is idle.
        if (!this.editing && !this.placing && this.centerItem == null && VisitMenuScreen.getInstance().centerItem != null) {
            this.centerItem = GameLogic.defaultTitle;
        }
    }

    /**
     * The house overlay is painted before the base screen's own painting.
     */
    public final void paintScene(Graphics g) {
        this.paintOverlay(g);
        super.paintScene(g);
    }

    /**
     * Layers in order: ground, candidate outlines and cursor frame, top layer, furniture preview,
     * hand, name label, then a clip reset and the GameLogic paint.
     */
    public final void paintOverlay(Graphics g) {
    	// paint cells
        AppCanvas.mapView.paintGround(g);
        if (this.editing && !AppCanvas.menu.visible) {
            // Without placing or moving, selectedItem is a tile value; otherwise it indexes
            // furnitureDefs.
            if (!this.placing && this.movingIndex == -1) {
                if (this.selectedItem != -1) {
                    for (int i = 0; i < GameLogic.walkMap.length; i++) {
                        // A cell is outlined only in two cases. In mode 0 it must be a wall tile
                        // inside the catalog that is for sale; in mode 1 it must be any floor
                        // tile. Every other cell is skipped.
                        if ((this.mode != 0 || GameLogic.tiles[i] < wallLimit || GameLogic.tiles[i] >= this.catalog.length || this.catalog[GameLogic.tiles[i]].goldPrice == -1 && this.catalog[GameLogic.tiles[i]].coinPrice == -1) && (this.mode != 1 || GameLogic.tiles[i] >= wallLimit)) {
                            continue;
                        }
                        // Outlines are 20 pixels wide, inset 2 pixels inside the 24-pixel cell.
                        this.drawTileOutline(g, 2 + i % GameLogic.width * 24, 2 + i / GameLogic.width * 24, 0, 20);
                    }
                    // Draws the chosen tile at the cursor as a preview of the change.
                    GameLogic.tileSheet.drawFrame(this.selectedItem, this.tileX * 24 * Scale.factor, this.tileY * 24 * Scale.factor, 0, 0, g);
                }
            } else if (this.selectedItem != -1) {
                ItemDef item;
                if ((item = (ItemDef) ItemDatabase.furnitureDefs.elementAt(this.selectedItem)).placement == 2) {
                    for (int i = 0; i < GameLogic.tiles.length; i++) {
                        // For placement-2 items this outlines floor cells that have a wall tile
                        // directly above, which is the same rule isPlacementRefused applies.
                        if (i > 0 && GameLogic.tiles[i] < wallLimit && GameLogic.tiles[i - GameLogic.width] >= wallLimit) {
                            this.drawTileOutline(g, 2 + i % GameLogic.width * 24, 2 + i / GameLogic.width * 24, 0, 20);
                        }
                    }
                } else {
                    for (int i = 0; i < GameLogic.walkMap.length; i++) {
                        // Outlines free floor cells, except the one under the cursor, which gets
                        // the full-size frame below.
                        if (GameLogic.walkMap[i] == 39 && (i % GameLogic.width != this.tileX || i / GameLogic.width != this.tileY)) {
                            this.drawTileOutline(g, 2 + i % GameLogic.width * 24, 2 + i / GameLogic.width * 24, 0, 20);
                        }
                    }
                }
            }
            // The cursor frame covers the whole 24-pixel cell in the second colour.
            this.drawTileOutline(g, this.tileX * 24, this.tileY * 24, 1, 24);
        }
        AppCanvas.mapView.paintTop(g);
        if (this.editing) {
            if (this.placing && this.selectedItem != -1) {
                ItemDef item = (ItemDef) ItemDatabase.furnitureDefs.elementAt(this.selectedItem);
                // The item's own offsets are added in map pixels before scaling.
                ItemDatabase.drawItem(g, item.imageId, (this.tileX * 24 + item.offsetX) * Scale.factor, (this.tileY * 24 + item.offsetY) * Scale.factor, 0);
            }
            if (!AppCanvas.menu.visible) {
                // The hand's bottom tip sits at the cell's top centre and bobs down by handBob.
                g.drawImage(this.handImage, (this.tileX * 24 + 12) * Scale.factor, (this.tileY * 24 + this.handBob) * Scale.factor, Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (this.mode != -1) {
                // Shows the chosen catalog entry's name and price 40 map pixels above the cursor
                // cell.
                AppCanvas.font.drawText(g, new StringBuffer(String.valueOf(this.catalog[this.selectedItem].name)).append("(").append(AppCanvas.formatPrice(this.catalog[this.selectedItem].coinPrice, this.catalog[this.selectedItem].goldPrice, true)).append(")").toString(), (this.tileX * 24 + 12) * Scale.factor, (this.tileY * 24 - 40) * Scale.factor, 2);
            }
            // Cycles 0, 1, 2, 3, 4, 5, 0, so the hand bobs over six frames.
            this.handBob++;
            if (this.handBob > 5) {
                this.handBob = 0;
            }
        }
        AppCanvas.resetClip(g);
        GameLogic.paint(g);
    }

    /**
     * Takes unscaled coordinates. Graphics.drawRect covers width + 1 pixels, so with factor 1 a
     * size of 24 spans exactly 24 pixels.
     */
    private void drawTileOutline(Graphics g, int x, int y, int color, int size) {
        g.setColor(this.outlineColors[color]);
        g.drawRect(x * Scale.factor, y * Scale.factor, (size - 1) * Scale.factor, (size - 1) * Scale.factor);
    }

    /**
     * Replaces the current map with this house; tileMap must already be loaded because its image
     * becomes the tile sheet. Free floor cells and the door are decided before any furniture is
     * placed.
     */
    public final void loadHouse(byte houseType, int ownerId, short[] tiles, byte width, Vector items, Vector visitors) {
        this.houseType = houseType;
        this.ownerId = ownerId;
        this.items = items;
        GameLogic.width = width;
        // Rows come from the array length; for example 120 tiles with width 12 give 10 rows.
        GameLogic.height = (short) (tiles.length / width);
        GameLogic.tiles = tiles;
        AppCanvas.mapView.load(68 + this.houseType);
        GameLogic.focusIndex = -1;
        int doorX = -1;
        int doorCount = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < GameLogic.height; y++) {
                // Floor tiles start as free (39) and wall tiles as 48, column by column.
                if (GameLogic.tiles[y * width + x] < wallLimit) {
                    GameLogic.walkMap[y * width + x] = 39;
                } else {
                    GameLogic.walkMap[y * width + x] = 48;
                }
            }
            // the last tile of the sheet in the bottom row marks the door
            if (GameLogic.tiles[(GameLogic.height - 1) * width + x] == this.tileMap.image.getHeight() / (24 * Scale.factor) - 1) {
                GameLogic.tiles[(GameLogic.height - 1) * width + x] = GameLogic.tiles[(GameLogic.height - 2) * width + x];
                GameLogic.walkMap[(GameLogic.height - 1) * width + x] = 21;
                doorCount++;
                if (doorX == -1) {
                    doorX = x * 24;
                }
            }
        }
        // Centres the spawn on the door run, 30 pixels above the bottom. Doors at columns 5 and 6
        // give 120 + 24 = 144; with 10 rows, y is 210.
        this.spawnPoint = new MapPoint(doorX + doorCount * 24 / 2, GameLogic.height * 24 - 30);
        GameMidlet.player.x = this.spawnPoint.x;
        GameMidlet.player.y = this.spawnPoint.y;
        Companion companion;
        if ((companion = GameLogic.findCompanion(GameMidlet.player.id)) != null) {
            companion.moveTo(GameMidlet.player.x, GameMidlet.player.y);
            companion.refresh();
        }
        Camera.getInstance().configure(70 + this.houseType);
        // Frames are 24 * Scale.factor square, matching the scaled image loaded into tileMap.
        GameLogic.tileSheet = new Sprite(this.tileMap.image, 24 * Scale.factor, 24 * Scale.factor);
        for (int i = 0; i < visitors.size(); i++) {
            Farm p = (Farm) visitors.elementAt(i);
            p.prevX = p.x;
            p.prevY = p.y;
            // The player is not added here; it is already the local entity.
            if (p.id != GameMidlet.player.id) {
                GameLogic.addFarm(p);
            }
        }
        int fallbackX = 0;
        int fallbackY = 0;
        for (int i = 0; i < this.items.size(); i++) {
            PlacedFurniture item = (PlacedFurniture) this.items.elementAt(i);
            boolean placed = false;
            // An item at (0, 0) counts as unplaced. It takes the first free floor cell in row
            // order and that cell is sent to the server. Marking its footprint makes the next
            // unplaced item find a later cell.
            if (item.x == 0 && item.y == 0) {
                for (int t = 0; t < GameLogic.tiles.length; t++) {
                    if (GameLogic.walkMap[t] == 39) {
                        item.x = t % GameLogic.width * 24;
                        item.y = t / GameLogic.width * 24;
                        fallbackX = item.x;
                        fallbackY = item.y;
                        placed = true;
                        applyItemTiles(item);
                        GameRequests.getInstance().sendItemPosition(item.itemId, 0, 0, item.x / 24, item.y / 24, item.variant);
                        break;
                    }
                }
                // With no free cell left, the item reuses the last cell given out, or (0, 0) if
                // none was.
                if (!placed) {
                    item.x = fallbackX;
                    item.y = fallbackY;
                    GameRequests.getInstance().sendItemPosition(item.itemId, 0, 0, item.x / 24, item.y / 24, item.variant);
                }
            }
            if (shouldStack(item)) {
                item.y += 1;
            }
        }
        VisitMenuScreen.getInstance().showMessagePages();
        // Second pass over all items puts them into the object list and marks their footprints
        // again.
        Vector ra = this.items;
        for (int i = 0; i < ra.size(); i++) {
            PlacedFurniture item = (PlacedFurniture) ra.elementAt(i);
            GameLogic.objects.addElement(item);
            applyItemTiles(item);
        }
        GameLogic.sortObjects(GameLogic.objects);
        this.show();
        AppCanvas.hideLoading();
    }

    /**
     * True for an item that is not placement 2 standing on a floor cell with a wall tile directly
     * above it.
     */
    private static boolean shouldStack(PlacedFurniture item) {
        ItemDef def;
        if ((def = ItemDatabase.getFurniture(item.itemId)).placement != 2) {
            int aboveTile = (item.y / 24 - 1) * GameLogic.width + item.x / 24;
            if (GameLogic.tiles[aboveTile] >= wallLimit && GameLogic.tiles[item.y / 24 * GameLogic.width + item.x / 24] < wallLimit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Record layout: short version, short wallLimit, then the image bytes up to the end. A missing
     * record returns null and leaves tileMap unchanged.
     */
    private TileMap loadTileMap() {
        DataInputStream in;
        if ((in = ItemDatabase.openRecord("avatarTileMap")) == null) {
            return null;
        }
        this.tileMap = new TileMap();
        try {
        	 this.tileMap.version = in.readShort();
        	 wallLimit = in.readShort();
            byte[] buff = new byte[in.available()];
            in.read(buff);
            this.tileMap.image = FixedMath.createImage(buff);
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.tileMap;
    }
    
    /**
     * Writes the same layout loadTileMap reads, keeping the current version. It then either
     * resumes a pending house visit or hides the loading screen.
     */
    public final void saveTileMap(byte[] data, int limit) {
        wallLimit = (short) limit;
        this.tileMap.image = FixedMath.createImage(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeShort(this.tileMap.version);
            dos.writeShort(limit);
            dos.write(data);
            FixedMath.saveRecord("avatarTileMap", bos.toByteArray());
            dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (VisitMenuScreen.pendingVisitId != -1) {
            GameRequests.getInstance().sendHouseVisit(VisitMenuScreen.pendingVisitId);
            VisitMenuScreen.pendingVisitId = -1;
            return;
        }
        AppCanvas.hideLoading();
    }

    /**
     * Type 0 asks yes or no. Any other type shows the text, drops the snapshot and returns the
     * player to spawn. Type 2 also puts the snapshot array back as the live tiles.
     */
    public final void onConfirm(short type, String text) {
        AppCanvas.hideLoading();
        if (type == 0) {
            Vector v;
            (v = new Vector()).addElement(new MenuItem("Ya", new ConfirmYesAction(this)));
            v.addElement(new MenuItem("Tidak", new ConfirmNoAction(this)));
            AppCanvas.showOptions(text, v);
            return;
        }
        AppCanvas.showMessage(text);
        if (type == 2) {
            GameLogic.tiles = this.savedTiles;
        }
        this.savedTiles = null;
        AppCanvas.hideMenu();
        GameMidlet.player.x = this.spawnPoint.x;
        GameMidlet.player.y = this.spawnPoint.y;
        this.rightItem = VisitMenuScreen.getInstance().selectItem;
        Camera.getInstance().configure(70 + this.houseType);
    }

    /**
     * Stores the catalog and opens the placement menu at once, which relies on catalog being
     * non-null.
     */
    public final void setCatalog(CatalogItem[] items) {
        this.catalog = items;
        this.showPlacementMenu();
        AppCanvas.hideLoading();
    }

    /**
     * Counts items in the same cell, the given item included if it is listed. Its footprint is
     * freed back to 39 only when it is alone, so a shared cell stays blocked.
     */
    private void clearFootprint(PlacedFurniture item) {
        int count = 0;
        for (int i = 0; i < this.items.size(); i++) {
            Entity other = (PlacedFurniture) this.items.elementAt(i);
            if (other.x / 24 == item.x / 24 && other.y / 24 == item.y / 24) {
                ++count;
            }
        }
        if (count == 1) {
            ItemDef itemDef = ItemDatabase.getFurniture(item.itemId);
            for (int i = 0; i < itemDef.footprint.size(); i++) {
                MapPoint cell = (MapPoint) itemDef.footprint.elementAt(i);
                GameLogic.walkMap[(item.y / 24 + cell.y) * GameLogic.width + (item.x / 24 + cell.x)] = 39;
            }
        }
    }

    /**
     * removedItem carries cell coordinates, because they are compared with item.x / 24; the match
     * also needs the same itemId.
     */
    public final void removeItem(PlacedFurniture removedItem) {
        PlacedFurniture targetItem = null;
        for (int i = 0; i < this.items.size(); i++) {
            PlacedFurniture item;
            if ((item = (PlacedFurniture) this.items.elementAt(i)).x / 24 == removedItem.x && item.y / 24 == removedItem.y && item.itemId == removedItem.itemId) {
                targetItem = item;
                break;
            }
        }
        // This runs while the item is still listed, so clearFootprint counts it and frees its cells.
        this.clearFootprint(targetItem);
        GameLogic.objects.removeElement(targetItem);
        this.items.removeElement(targetItem);
        AppCanvas.hideMenu();
        AppCanvas.hideLoading();
    }

    /**
     * Layer 1 marks cells 38, layer 2 marks 67, and any other layer marks 48. None of these is 39,
     * so the covered cells stop counting as free floor.
     */
    public static void applyItemTiles(PlacedFurniture item) {
        ItemDef def = ItemDatabase.getFurniture(item.itemId);
        byte tileValue = 48;
        if (def.layer == 1) {
            tileValue = 38;
        } else if (def.layer == 2) {
            tileValue = 67;
        }
        for (int i = 0; i < def.footprint.size(); i++) {
            MapPoint cell = (MapPoint) def.footprint.elementAt(i);
            GameLogic.walkMap[(item.y / 24 + cell.y) * GameLogic.width + (item.x / 24 + cell.x)] = tileValue;
        }
    }

    /**
     * Code 0 means entering a house. Any other code updates the area of known contacts from the
     * friend list and then opens the district's friends.
     */
    public final void handleResponse(int responseCode, int district, short tileMapVersion, Vector friendAreas) {
        if (responseCode == 0) {
            GameMidlet.player.area = (byte) district;
            VisitMenuScreen.getInstance().show();
            boolean loaded = true;
            // The tile sheet is read from storage only once. If it is missing or its version
            // differs from the server's, the sheet is requested and the loading screen stays up.
            if (this.tileMap == null) {
                this.loadTileMap();
                if (this.tileMap == null || tileMapVersion != this.tileMap.version) {
                    loaded = false;
                    if (this.tileMap == null) {
                        this.tileMap = new TileMap();
                    }
                    this.tileMap.version = tileMapVersion;
                    RequestBase request = GameRequests.getInstance();
                    request.beginPacket(GameRequests.HOUSE_TILE_SHEET);
                    request.endPacket();
                }
            }
            // With a usable sheet, a pending visit is sent at once; otherwise loading ends here.
            if (loaded) {
                if (VisitMenuScreen.pendingVisitId != -1) {
                    GameRequests.getInstance().sendHouseVisit(VisitMenuScreen.pendingVisitId);
                    VisitMenuScreen.pendingVisitId = -1;
                    return;
                }
                AppCanvas.loadStep = 1;
                AppCanvas.hideLoading();
                return;
            }
            AppCanvas.loadStep = 1;
            return;
        }
        // Copies each listed friend's area onto the known contact with the same id.
        for (int i = 0; i < friendAreas.size(); i++) {
            Farm friend = (Farm) friendAreas.elementAt(i);
            Farm match;
            if ((match = ContactRegistry.findById(friend.id)) != null && friend != null) {
                match.area = friend.area;
            }
        }
        AppCanvas.hideLoading();
        this.showDistrictFriends();
    }
    
    /**
     * The key goes to the chat dialog before the base screen handles it.
     */
    public final void onKey(int key) {
    	ChatDialog.getInstance().open(key, this);
    	super.onKey(key);
    }
    
    /**
     * Messages that are empty after trimming are not sent.
     */
    public final void sendChat(String message) {
        if (message.trim().equals("")) {
            return;
        }
        WorldRequests.getInstance().sendEmote(message);
    }

    /**
     * Works in stages. With no friend list it asks for a refresh and sets requestState 2. When
     * districts are stale it asks for them once. Only then does it list friends whose area equals
     * houseType.
     */
    public final void showDistrictFriends() {
        if (ContactRegistry.friends == null) {
            AppCanvas.showProgress("Mohon Tunggu");
            RoomRequests.getInstance().sendRefresh();
            ContactRegistry.requestState = 2;
            return;
        }
        if (ContactRegistry.needsRefresh) {
            ContactRegistry.needsRefresh = false;
            AppCanvas.showProgress("Mohon Tunggu");
            GameRequests.getInstance().requestFriendDistricts(1);
            return;
        }
        Vector v = new Vector();
        for (int i = 0; i < ContactRegistry.friends.size(); i++) {
            Farm p;
            if ((p = (Farm) ContactRegistry.friends.elementAt(i)).area == this.houseType) {
                v.addElement(p);
            }
        }
        if (v.size() == 0) {
            // If the contact screen is showing, its parent is shown again before the message.
            if (AppCanvas.currentScreen == ContactRegistry.getInstance()) {
                ContactRegistry.getInstance().parent.show();
            }
            AppCanvas.showMessage("Anda tidak memiliki teman di daerah ini.");
            return;
        }
        ContactRegistry.getInstance().show();
        ContactRegistry.visibleFriends = v;
        ContactRegistry.getInstance().rebuild();
        ContactRegistry.getInstance().rightItem = new MenuItem("Pilih", new PickFriendAction(this));
    }

    /**
     * Stores district as houseType before deciding. When the player's area matches or is -1, it
     * offers going home or visiting; otherwise it reopens the visitor list.
     */
    public final void onDistrictSelected(int district) {
        this.houseType = (byte) district;
        if (GameMidlet.player.area == district || GameMidlet.player.area == -1) {
            Vector v = new Vector();
            v.addElement(new MenuItem("Pulang ke Rumah", new GoHomeAction(this)));
            v.addElement(new MenuItem("Berkunjung ke Rumah Teman", new VisitFriendAction(this)));
            AppCanvas.menu.show(v, 2);
            return;
        }
        this.showDistrictFriends();
    }

    /**
     * Warps to 21 and clears the focus index, as loadHouse does.
     */
    public static void sendHouseUpdate() {
        WorldRequests.getInstance().warp(21, 0);
        GameLogic.focusIndex = -1;
    }

	static void setSelectedItem(HouseEditor houseEditor, int i) {
		houseEditor.selectedItem = i;
	}

	static void setMode(HouseEditor houseEditor, int j) {
		houseEditor.mode = j;
	}

	static void setChangedX(HouseEditor houseEditor, int x) {
		houseEditor.changedX = x;
	}

	static void setChangedY(HouseEditor houseEditor, int y) {
		houseEditor.changedY = y;
	}

	static void snapToSpawn(HouseEditor houseEditor) {
		houseEditor.snapToSpawn();
	}

	static void setEditing(HouseEditor houseEditor, boolean b) {
		houseEditor.editing = b;
	}

	static void resetEditor(HouseEditor houseEditor) {
		houseEditor.resetEditor();
	}

	/**
	 * Lists each distinct category prefix once, in the order first met. Titles without a colon and
	 * placement-0 items are skipped; "Table:Oak" adds "Table".
	 */
	static void showFurnitureCategories(HouseEditor editor) {
		Vector v;
        v = new Vector();
        int i = 0;
        while (i < ItemDatabase.furnitureDefs.size()) {
            ItemDef itemDef;
            int colon;
            // titles have the form "category:name"
            if ((itemDef = (ItemDef) ItemDatabase.furnitureDefs.elementAt(i)).placement != 0 && (colon = itemDef.title.indexOf(":")) != -1) {
                boolean alreadyListed = false;
                String categoryName = itemDef.title.substring(0, colon);
                int k = 0;
                while (k < v.size()) {
                    if (((MenuItem) v.elementAt(k)).label.equals(categoryName)) {
                        alreadyListed = true;
                    }
                    k++;
                }
                if (!alreadyListed || v.size() == 0) {
                    v.addElement(new MenuItem(categoryName, new CategoryAction(editor, categoryName)));
                }
            }
            i++;
        }
        AppCanvas.menu.show(v, 2);
	}

	static CatalogItem[] getCatalog(HouseEditor houseEditor) {
		return houseEditor.catalog;
	}

	static void showPlacementMenu(HouseEditor houseEditor) {
		houseEditor.showPlacementMenu();
	}

	/**
	 * Like cursorToPlayer, but it also enters editing mode and removes the left command.
	 */
	static void startEditing(HouseEditor editor) {
		editor.rightItem = new MenuItem("Pilih", new EditSelectAction(editor));
        editor.centerItem = new MenuItem("Selesai", new EditDoneAction(editor));
        editor.leftItem = null;
        editor.editing = true;
        editor.tileX = GameMidlet.player.x / 24;
        editor.tileY = GameMidlet.player.y / 24;
        GameLogic.removeEntity(GameMidlet.player);
	}

	static void setMovingIndex(HouseEditor houseEditor, int index) {
		houseEditor.movingIndex = index;
	}

	static void clearFootprint(HouseEditor houseEditor, PlacedFurniture u) {
		houseEditor.clearFootprint(u);
	}

	static void setDragPos(HouseEditor houseEditor, MapPoint pos) {
		houseEditor.dragPos = pos;
	}

	static boolean isPlacementRefused(HouseEditor houseEditor, ItemDef def) {
		return houseEditor.isPlacementRefused(def);
	}

	static MapPoint getDragPos(HouseEditor houseEditor) {
		return houseEditor.dragPos;
	}

	static void setPlacing(HouseEditor houseEditor, boolean b) {
		houseEditor.placing = b;
	}

	/**
	 * The editor argument is not used; the check depends only on the item.
	 */
	static boolean shouldStack(HouseEditor houseEditor, PlacedFurniture u) {
		return shouldStack(u);
	}

	static int getChangedX(HouseEditor houseEditor) {
		return houseEditor.changedX;
	}

	static void setTileX(HouseEditor houseEditor, int tileX) {
		houseEditor.tileX = tileX;
	}

	static int getChangedY(HouseEditor houseEditor) {
		return houseEditor.changedY;
	}

	static void setTileY(HouseEditor houseEditor, int tileY) {
		houseEditor.tileY = tileY;
	}

	static int getTileX(HouseEditor houseEditor) {
		return houseEditor.tileX;
	}

	static int getTileY(HouseEditor houseEditor) {
		return houseEditor.tileY;
	}

	static int getSelectedItem(HouseEditor houseEditor) {
		return houseEditor.selectedItem;
	}

	static short getWallLimit() {
		return wallLimit;
	}

	/**
	 * Resets the editor before building the shop list. A title matches when it contains
	 * categoryName anywhere, and the shown name is the text after the first colon.
	 */
	static void showCategoryItems(HouseEditor editor, String categoryName) {
		editor.resetEditor();
	        Vector v = new Vector();
	        int maxWidth = 0;
	        int itemHeight = 30;
	        int i = 0;
	        while (i < ItemDatabase.furnitureDefs.size()) {
	            ItemDef itemDef;
	            int j;
	            if ((j = (itemDef = (ItemDef) ItemDatabase.furnitureDefs.elementAt(i)).title.indexOf(categoryName)) != -1 && itemDef.placement != 0) {
	                String itemName = itemDef.title.substring(itemDef.title.indexOf(":") + 1);
	                String priceText = AppCanvas.formatPrice(itemDef.coinPrice, itemDef.goldPrice, true);
	                ItemSize size;
	                // Widens the menu for the image, plus 40. With an image 50 wide at factor 1
	                // and maxWidth 0, maxWidth becomes 90.
	                if ((size = ItemDatabase.sizes[itemDef.imageId]).width * Scale.factor > maxWidth) {
	                    maxWidth = size.width * Scale.factor + 40;
	                }
	                itemHeight = 70 * Scale.factor;
	                if (AppCanvas.font.measure(itemName) > maxWidth) {
	                    maxWidth = AppCanvas.font.measure(itemName) + 2;
	                }
	                if (AppCanvas.smallFont.measure(priceText) > maxWidth) {
	                    maxWidth = AppCanvas.smallFont.measure(priceText) + 2;
	                }
	                // Each entry keeps its furnitureDefs index i, which tryPlaceItem later uses.
	                v.addElement(new ShopMenuItem(editor, "", new SelectShopItemAction(editor, i, categoryName), itemDef, itemHeight, priceText, itemName));
	            }
	            ++i;
	        }
	        if (v.size() > 0) {
	            AppCanvas.menu.showAt(v, AppCanvas.menuX, AppCanvas.height - itemHeight - 10, maxWidth, itemHeight);
	            // The close action is registered only when a menu is actually shown.
	            GridMenuClose.onClose = new ShopCloseAction(editor);
	        }
	}

	static void cursorToPlayer(HouseEditor houseEditor) {
		houseEditor.cursorToPlayer();
	}

	/**
	 * index points into ItemDatabase.furnitureDefs. The dialog offers three actions: pay with
	 * coins, pay with gold, or cancel.
	 */
	static void tryPlaceItem(HouseEditor editor, int index, String categoryName) {
		ItemDef itemDef = (ItemDef) ItemDatabase.furnitureDefs.elementAt(index);
        // The payment dialog opens only when isPlacementRefused returns false, meaning the cursor cell
        // was accepted.
        if (!editor.isPlacementRefused(itemDef)) {
            AppCanvas.showPaymentChoice(itemDef.coinPrice, itemDef.goldPrice, new PayFurnitureCoinsAction(editor, itemDef, categoryName), new PayFurnitureGoldAction(editor, itemDef, categoryName), new PayCancelAction(editor));
        }
    }
}
