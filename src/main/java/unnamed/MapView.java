package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The map drawn behind a screen: its tiles, then everything standing on it sorted by y. The
 * ground paint moves the graphics by the camera and leaves it so, for the screen's own drawing on
 * the map, until AppCanvas resets it for the panels.
 * <p>
 * Tiles of 200 and above in a map file are marks (open ground) that place things:
 * 200-203 the four plot blocks (cells), 204 the pond's corner, 205 the pen's corner, 206 the farm's
 * name, 207 the first pens, 208 the second pens, 209 where the chasing animal runs, 210 the dog's
 * home, 211 a table seat, 212 a seat's slot (pixels of the cell's corner; seats its centre).
 */
public final class MapView {
    /** The scenery shown: the map id + 1, or a house's 68 + type. */
    public int level;
    /** A map is shown; otherwise sky and grass. */
    private boolean world;
    /**
     * The frame last updated, or -1 before any update.
     */
    private int updateFrame = -1;

    public void load(int level) {
        load(null, level);
    }

    /** Shows level over the given tiles (null keeps the loaded ones) and reads its marks. */
    public void load(short[] tiles, int level) {
        this.level = level;
        if (tiles != null) {
            GameLogic.tiles = tiles;
        }
        // A map is shown when tiles exist and either new tiles came, the level is the loaded
        // map's, or it is a house (68 and up).
        world = GameLogic.tiles != null && (tiles != null || level == GameLogic.mapId + 1 || level >= 68);
        if (world) {
            if (level != GameLogic.mapId + 1) {
                // tiles a screen brought itself (a house): a map of its own, empty but for the player
                GameLogic.mapId = level - 1;
                GameLogic.clear();
            }
            // This runs while the marks are still in the tiles; readMarks sets them to 0 only
            // afterwards.
            GameLogic.buildWalkMap();
            readMarks();
            // The camera is set up after the marks are read.
            Camera.getInstance().configure(level);
        }
    }

    /**
     * Loads map file id (its size and marks) as scenery level id, before a screen widens its
     * tiles: the farm's file 25 is map 24, whose level is 25.
     */
    public void setMapId(int id) {
        GameLogic.loadMap(id);
        // mapId is set before load, so load sees id as the shown map and does not clear it.
        GameLogic.mapId = id - 1;
        load(null, id);
    }

    /** Shows level, loading map level - 1 unless it is the shown one. */
    public void setLevel(int level) {
        // The map is reloaded only when another map is loaded or there are no tiles yet; otherwise
        // the present tiles, with their marks already read, stay.
        if (GameLogic.mapId != level - 1 || GameLogic.tiles == null) {
            GameLogic.loadMap(level - 1);
        }
        load(null, level);
    }

    /** Takes the marks off the tiles; a mark repeated by a widened map counts where it is first. */
    private static void readMarks() {
        // One flag for each mark 200-210; every seat and slot mark (211, 212) counts.
        boolean[] seen = new boolean[11];
        for (int i = 0; i < GameLogic.tiles.length; i++) {
            int mark = GameLogic.tiles[i];
            if (mark < 200) {
                continue;
            }
            // Every mark becomes open ground, even a repeated one that is skipped below.
            GameLogic.tiles[i] = 0;
            if (mark < 211) {
                if (seen[mark - 200]) {
                    continue;
                }
                seen[mark - 200] = true;
            }
            // The cell comes from the index: with width 20, i 45 gives col 5, row 2.
            int col = i % GameLogic.width;
            int row = i / GameLogic.width;
            // at is the cell's top left in map pixels; the plot marks keep the cell itself.
            MapPoint at = new MapPoint(col * GameLogic.tileSize, row * GameLogic.tileSize);
            switch (mark) {
                case 200:
                case 201:
                case 202:
                case 203:
                    // Plot marks are dropped while FarmScreen has no plotOrigins array.
                    if (FarmScreen.getInstance().plotOrigins != null) {
                        FarmScreen.getInstance().plotOrigins[mark - 200] = new MapPoint(col, row);
                    }
                    break;
                case 204:
                    FarmScreen.topLeftCell = at;
                    break;
                case 205:
                    FarmScreen.bottomRightCell = at;
                    break;
                case 206:
                    FarmScreen.labelCell = at;
                    break;
                case 207:
                    WanderSprite.restPoint = at;
                    break;
                case 208:
                    ChaseSprite.spawnPoint = at;
                    break;
                case 209:
                    ChaseSprite.target = at;
                    break;
                case 210:
                    DogSprite.homePoint = at;
                    break;
                case 211:
                    // Seats take the cell's centre: with tileSize 24, cell (2,1) gives (60, 36).
                    MatchScreen.basePositions.addElement(new MapPoint(at.x + GameLogic.tileSize / 2, at.y + GameLogic.tileSize / 2));
                    break;
                case 212:
                    MatchScreen.slotPositions.addElement(new MapPoint(at.x + GameLogic.tileSize / 2, at.y + GameLogic.tileSize / 2));
                    break;
                default:
                    break;
            }
        }
    }

    /** The map's frame: everything on it moves and the camera follows the player. Once a frame. */
    public void update() {
        // A second call in the same frame returns at once, so nothing moves twice when several
        // screens call this.
        if (updateFrame == AppCanvas.frameCount) {
            return;
        }
        updateFrame = AppCanvas.frameCount;
        updateAll(GameLogic.entities);
        updateAll(GameLogic.actors);
        updateAll(GameLogic.effects);
        updateAll(GameLogic.layer0);
        updateAll(GameLogic.layer1);
        updateAll(GameLogic.layer2);
        updateAll(GameLogic.layer3);
        GameLogic.updateFocus();
        Camera camera = Camera.getInstance();
        // While Camera.locked is set the camera is not recentred, but camera.update still runs.
        if (!Camera.locked && GameMidlet.player != null) {
            camera.centerOn(GameMidlet.player.x * Scale.factor, GameMidlet.player.y * Scale.factor);
        }
        camera.update();
    }

    private static void updateAll(Vector list) {
        // Updates run over a copy, so an entity that adds or removes entries during its update
        // does not make the loop skip or overrun.
        Entity[] copy = new Entity[list.size()];
        list.copyInto(copy);
        for (int i = 0; i < copy.length; i++) {
            copy[i].update();
        }
    }

    /** A tap on a player, an item or an animal focuses it; elsewhere the player walks there. */
    public void handleInput() {
        // Taps on the soft key bar are left to the soft keys.
        if (AppCanvas.pointerReleased && AppCanvas.pointerY < AppCanvas.height - BaseScreen.softKeyBarHeight) {
            Camera camera = Camera.getInstance();
            // Screen to map: add the camera's view, then divide by the scale.
            int x = (AppCanvas.pointerX + camera.viewX) / Scale.factor;
            int y = (AppCanvas.pointerY + camera.viewY) / Scale.factor;
            if (!GameLogic.focusAt(x, y)) {
                // The player walks to the tapped cell's centre: with tileSize 24, x 50 gives 2 *
                // 24 + 12 = 60.
                GameMidlet.player.moveTo(x / GameLogic.tileSize * GameLogic.tileSize + GameLogic.tileSize / 2, y / GameLogic.tileSize * GameLogic.tileSize + GameLogic.tileSize / 2);
            }
        }
    }

    /**
     * The town's frame: the map moves and, while the town is the screen, a tap focuses or walks
     * there and the keys walk the player.
     */
    public void clear() {
        update();
        // Other screens see the map move but take no taps and no walking from it.
        if (AppCanvas.currentScreen != VisitMenuScreen.getInstance()) {
            return;
        }
        handleInput();
        // The keys walk the player only while no menu, dialog or chat line takes them.
        if (AppCanvas.activeInput == null && !AppCanvas.menu.visible && !ChatDialog.visible) {
            GameMidlet.player.updateMovement();
        }
    }

    /** Back on the map: the camera jumps to the player. */
    public void show() {
        Camera.getInstance().center();
    }

    /** The tiles in the graphics' present translation. */
    public void paint(Graphics g) {
        int size = GameLogic.tileSize * Scale.factor;
        // Only the visible cells are filled: e.g. with size 48 and translation -100, the first
        // column is 2; one screen of cells plus 2 covers cells that are partly shown.
        int left = Math.max(0, -g.getTranslateX() / size);
        int top = Math.max(0, -g.getTranslateY() / size);
        int right = Math.min(GameLogic.width, left + AppCanvas.width / size + 2);
        int bottom = Math.min(GameLogic.height, top + AppCanvas.height / size + 2);
        for (int row = top; row < bottom; row++) {
            for (int col = left; col < right; col++) {
                int i = row * GameLogic.width + col;
                g.setColor(tileColor(GameLogic.tiles[i], GameLogic.walkMap[i]));
                g.fillRect(col * size, row * size, size, size);
            }
        }
    }

    /** Placeholder art: a colour per walk code. */
    private static int tileColor(int tile, int walk) {
        switch (walk) {
            case 39:
                return 0xC8A064;
            case 48:
                return 0x6E4E32;
            case 21:
                return 0x3C64B4;
            case 51:
                // plots: hoed (34), dry (36) and watered (37) ground show apart
                return tile == 34 ? 0xA0522D : tile == 36 ? 0xC8A050 : tile == 37 ? 0x5A3A1A : 0x8B5A2B;
            case 46:
            case 47:
                return 0xA0A0A0;
            default:
                return tile == 4 ? 0x9C6B3A : 0x6DB33F;
        }
    }

    /** The ground; from here on the graphics stands moved by the camera. */
    public void paintGround(Graphics g) {
        // With no map, sky fills the top half and grass the rest, and there is no translation.
        if (!world) {
            g.setColor(0x5FA8E0);
            g.fillRect(0, 0, AppCanvas.width, AppCanvas.halfHeight);
            g.setColor(0x6DB33F);
            g.fillRect(0, AppCanvas.halfHeight, AppCanvas.width, AppCanvas.height - AppCanvas.halfHeight);
            return;
        }
        // The whole screen is blacked first, so any area past the map's edge shows black.
        AppCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, AppCanvas.width, AppCanvas.height);
        Camera camera = Camera.getInstance();
        // This translation is not undone here; paintTop and the screen's own drawing use map
        // pixels after it.
        g.translate(-camera.viewX, -camera.viewY);
        paint(g);
    }

    /** Everything on the map, nearer (greater y) over farther, then the map's animations. */
    public void paintTop(Graphics g) {
        if (!world) {
            return;
        }
        // The four lists are merged so they sort against one another; the game's own lists keep
        // their order.
        Vector all = new Vector();
        addAll(all, GameLogic.objects);
        addAll(all, GameLogic.entities);
        addAll(all, GameLogic.actors);
        addAll(all, GameLogic.effects);
        GameLogic.sortObjects(all);
        for (int i = 0; i < all.size(); i++) {
            ((Entity) all.elementAt(i)).paint(g);
        }
        // The layers are drawn over the sorted objects, in list order.
        paintAll(g, GameLogic.layer0);
        paintAll(g, GameLogic.layer1);
        paintAll(g, GameLogic.layer2);
    }

    private static void addAll(Vector to, Vector from) {
        for (int i = 0; i < from.size(); i++) {
            to.addElement(from.elementAt(i));
        }
    }

    private static void paintAll(Graphics g, Vector list) {
        for (int i = 0; i < list.size(); i++) {
            ((Entity) list.elementAt(i)).paint(g);
        }
    }
}
