package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The map and the things on it.
 */
public final class GameLogic {
    /** The map's width in tiles. */
    public static int cellSize = 20;

    /** Pixels per tile (unscaled); also the cell of the icon menus. */
    public static int tileSize = 24;
    /** The map shown: an area, the farm (25), a club (60, 61); -1 none. */
    public static int mapId = -1;
    /** Map size in tiles. */
    public static int width;
    public static int height;
    /** Tile art ids, row by row. */
    public static short[] tiles;
    /** Walk codes, one per tile: 0 open ground, 39 path, 21 door (all walkable); 48 wall, 51 plot, 46/47 pen (blocked). */
    public static byte[] walkMap;
    /** The players, their pets and the items lying on the map (Entity). */
    public static Vector entities = new Vector();
    /** Scenery, plots and furniture, kept sorted by y (Entity). */
    public static Vector objects = new Vector();
    /** The farm animals (Entity). */
    public static Vector actors = new Vector();
    /** Thrown food and other short-lived things (Entity). */
    public static Vector effects = new Vector();
    /** Animations by anchor: 0 on an entity, 1 and 2 on the map, 3 on the screen (AnimatedSprite). */
    public static Vector layer0 = new Vector();
    public static Vector layer1 = new Vector();
    public static Vector layer2 = new Vector();
    public static Vector layer3 = new Vector();
    /**
     * The entities, objects, actors, effects and layer lists are emptied by clear on every map
     * change.
     */
    public static Vector listeners;
    /** The entity the select key acts on, or null. */
    public static Entity focus;
    /** Index of the focus in entities, -1 none. */
    public static int focusIndex = -1;
    /** A flower is given (GiveFlowerOrGiftAction) only while this is -1; nothing sets it. */
    public static int selectedId = -1;
    /** The title box that shows the focused player's name. */
    public static MenuItem defaultTitle = new MenuItem("", null);
    /** Focus mode 0 (the default) picks the nearest entity by itself; 1 keeps a chosen one. */
    public static int defaultMode;
    /**
     * Compared with defaultMode, not with a fixed value: any mode other than defaultMode keeps a
     * chosen focus.
     */
    private static int focusMode;
    /** The house's tile sheet. */
    public static Sprite tileSheet;
    public static Image shadowImage;
    /** The row of the street's ground in the side view. */
    public static int groundRow = 8;
    public static int colorIndex;

    /**
     * Enters area id: its map is loaded unless it is already shown, and everyone but the local
     * player leaves the map. True when a new map was loaded.
     */
    public static boolean loadArea(byte id) {
        // The same map, already read: only clear runs, nothing is reloaded, and the result is
        // false.
        if (id == mapId && tiles != null) {
            clear();
            return false;
        }
        loadMap(id);
        return true;
    }

    /** Reads map id into tiles and makes it the shown map, with only the local player on it. */
    static void loadMap(int id) {
        InputStream in = openMap(id);
        try {
            // openMap returns a ByteArrayInputStream, so available() is exactly the tile count,
            // the resource's length minus 2.
            tiles = new short[in.available()];
            for (int i = 0; i < tiles.length; i++) {
                // read gives 0 to 255 here, so no tile is negative.
                tiles[i] = (short) in.read();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapId = id;
        clear();
        buildWalkMap();
    }

    /**
     * Opens map id: the resource /map/id is a byte width, a byte height, then one byte per tile row
     * by row; width and height are set and the stream returned stands at the first tile.
     */
    public static InputStream openMap(int id) {
        byte[] data = new byte[0];
        try {
            InputStream in = GameLogic.class.getResourceAsStream("/map/" + id);
            byte[] buf = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads until read returns -1 or 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            data = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The mask reads width and height as 0 to 255, not as signed bytes.
        width = data[0] & 0xFF;
        height = data[1] & 0xFF;
        // Skipping the two size bytes leaves the stream at the first tile.
        return new ByteArrayInputStream(data, 2, data.length - 2);
    }

    /** Takes everything off the map but the local player. */
    static void clear() {
        entities.removeAllElements();
        objects.removeAllElements();
        actors.removeAllElements();
        effects.removeAllElements();
        layer0.removeAllElements();
        layer1.removeAllElements();
        layer2.removeAllElements();
        layer3.removeAllElements();
        focus = null;
        focusIndex = -1;
        if (GameMidlet.player != null) {
            // The local player is put back, so it is always the only entity left after a clear.
            entities.addElement(GameMidlet.player);
        }
    }

    /**
     * Walk codes from the tiles: a tile below 64 is its own walk code, any other tile (the map
     * marks among them, see MapView) is open ground.
     */
    static void buildWalkMap() {
        walkMap = new byte[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            // Tile 48 becomes a wall, and tile 70 becomes open ground, 0.
            walkMap[i] = (byte) (tiles[i] >= 0 && tiles[i] < 64 ? tiles[i] : 0);
        }
    }

    /** The tile index under pixel (x, y). */
    public static int tileIndex(int x, int y) {
        // With tileSize 24 and width 20, pixel (50, 30) is column 2, row 1, index 22. Negative
        // pixels divide toward zero, so callers must check bounds first, as tileAt does.
        return y / tileSize * width + x / tileSize;
    }

    /** The walk code under pixel (x, y); 48 (wall) outside the map. */
    public static int tileAt(int x, int y) {
        // Outside the map, or before a walk map exists, the answer is a wall, so callers see it as
        // blocked.
        if (walkMap == null || x < 0 || y < 0 || x >= width * tileSize || y >= height * tileSize) {
            return 48;
        }
        return walkMap[tileIndex(x, y)];
    }

    public static boolean isWalkable(int x, int y) {
        int code = tileAt(x, y);
        return code == 0 || code == 39 || code == 21;
    }

    public static void setWalk(int col, int row, byte code) {
        // No bounds check: col must be below width and row below height.
        walkMap[row * width + col] = code;
    }

    /** Puts a scenery object of type at pixel (x, y). */
    public static void placeObject(int type, int x, int y) {
        objects.addElement(new MapObject(type, x, y, tileSize));
        // Re-sorted after every add, so the list stays in y order.
        sortObjects(objects);
    }

    /** Puts image name of the open resource file at pixel (x, y) as scenery. */
    public static void spawn(String name, int x, int y) {
        objects.addElement(new MapObject(-4, x, y, ResourceLocator.loadImage(name)));
        sortObjects(objects);
    }

    /** Sorts entities by y, so the nearer ones paint last. */
    public static void sortObjects(Vector list) {
        // An insertion sort. The strict > keeps entities with equal y in their order.
        for (int i = 1; i < list.size(); i++) {
            Entity e = (Entity) list.elementAt(i);
            int j = i - 1;
            while (j >= 0 && ((Entity) list.elementAt(j)).y > e.y) {
                j--;
            }
            if (j + 1 != i) {
                list.removeElementAt(i);
                list.insertElementAt(e, j + 1);
            }
        }
    }

    public static void addFarm(Farm farm) {
        if (!entities.contains(farm)) {
            entities.addElement(farm);
        }
    }

    public static void removeEntity(Entity entity) {
        entities.removeElement(entity);
        // A removed focus is cleared, so the select key never acts on an entity that left.
        if (focus == entity) {
            setFocus(null);
        }
    }

    /** The player (or the local one) with this id on the map, or null. */
    public static Farm findFarm(int id) {
        for (int i = 0; i < entities.size(); i++) {
            Object e = entities.elementAt(i);
            if (e instanceof Farm && ((Farm) e).id == id) {
                return (Farm) e;
            }
        }
        return null;
    }

    /** The pet that follows player ownerId, or null. */
    public static Companion findCompanion(int ownerId) {
        for (int i = 0; i < entities.size(); i++) {
            Object e = entities.elementAt(i);
            if (e instanceof Companion && ((Companion) e).ownerId == ownerId) {
                return (Companion) e;
            }
        }
        return null;
    }

    /** Focuses entity (null none); a focused player becomes the town's target. */
    static void setFocus(Entity entity) {
        focus = entity;
        // Animals live in actors, not entities, so a focused animal has focusIndex -1.
        focusIndex = entity == null ? -1 : entities.indexOf(entity);
        VisitMenuScreen.target = entity instanceof Farm ? (Farm) entity : null;
    }

    /** Can the select key act on e: another player or an item lying on the map, or an animal. */
    private static boolean focusable(Entity e) {
        // Animals are always focusable; the player, type and removed checks apply only to
        // entities.
        if (actors.contains(e)) {
            return true;
        }
        return e != GameMidlet.player && entities.contains(e) && (e.entityType == 0 || e.entityType == 5)
                && (!(e instanceof Farm) || !((Farm) e).removed);
    }

    private static int distance2(Entity e) {
        int ddx = e.x - GameMidlet.player.x;
        int ddy = e.y - GameMidlet.player.y;
        // Squared pixels, compared with squared limits: 60 px is 3600.
        return ddx * ddx + ddy * ddy;
    }

    /** Moves the focus to the next player or item on the map; it stays while within 120 pixels. */
    public static void focusNext() {
        int n = entities.size();
        // Visits each entity once, starting after the current focus and wrapping. With focusIndex
        // -1, k = 1 gives index 0. With no entities, the focus is cleared.
        for (int k = 1; k <= n; k++) {
            Entity e = (Entity) entities.elementAt((focusIndex + k + n) % n);
            if (focusable(e)) {
                focusMode = 1;
                setFocus(e);
                return;
            }
        }
        setFocus(null);
    }

    public static void setMode(int mode) {
        focusMode = mode;
    }

    /**
     * Keeps the focus on the map. In the default mode it is the nearest player, item or animal
     * within 60 pixels; a focus chosen by focusNext or a tap stays while it is within 120 pixels.
     */
    static void updateFocus() {
        // While a menu is open the focus stays, so that its choice acts on what it was opened for.
        if (GameMidlet.player == null || AppCanvas.menu.visible) {
            return;
        }
        // The limit is 60 px in the default mode and 120 px for a chosen focus. A focus that is no
        // longer focusable is dropped at any distance.
        if (focus != null && (!focusable(focus) || distance2(focus) > (focusMode == defaultMode ? 60 * 60 : 120 * 120))) {
            focusMode = defaultMode;
            setFocus(null);
        }
        if (focusMode != defaultMode) {
            return;
        }
        Entity nearest = null;
        int best = 60 * 60;
        for (int i = 0; i < entities.size() + actors.size(); i++) {
            Entity e = (Entity) (i < entities.size() ? entities.elementAt(i) : actors.elementAt(i - entities.size()));
            // The strict < keeps the first one found on a tie, and only entities closer than 60 px
            // count.
            if (focusable(e) && distance2(e) < best) {
                best = distance2(e);
                nearest = e;
            }
        }
        if (nearest != focus) {
            setFocus(nearest);
        }
    }

    /** Focuses the player, item or animal at map point (x, y); false when none is there. */
    static boolean focusAt(int x, int y) {
        // Searched from the end, actors before entities. The hit box is 24 px wide and runs from
        // 44 px above the entity's point to 4 px below it.
        for (int i = entities.size() + actors.size() - 1; i >= 0; i--) {
            Entity e = (Entity) (i < entities.size() ? entities.elementAt(i) : actors.elementAt(i - entities.size()));
            if (focusable(e) && x >= e.x - 12 && x < e.x + 12 && y >= e.y - 44 && y < e.y + 4) {
                focusMode = 1;
                setFocus(e);
                return true;
            }
        }
        return false;
    }

    /** The top layer, over the screen's own panels: the screen-anchored animations. */
    public static void paint(Graphics g) {
        // Only layer3 is painted here. The other layers are not.
        for (int i = 0; i < layer3.size(); i++) {
            ((Entity) layer3.elementAt(i)).paint(g);
        }
    }

    /** Quits the application. */
    public static void exitGame() {
        GameMidlet.exitGame();
    }
}
