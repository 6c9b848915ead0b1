package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import main.AppCanvas;

/**
 * The item catalog and the records the game keeps on the phone (written by FixedMath.saveRecord).
 * catalog holds the items of /data/items by id; furnitureDefs the house furniture of /data/furniture;
 * crops the shop list fetched at login (ResourceLocator.item*). Images come from /items.av by
 * image id; an id the pack lacks is drawn with its entry "0".
 */
public final class ItemDatabase {
    /** The items by id; null where no item has the id. */
    public static Item[] catalog = new Item[0];
    /** The furniture (ItemDef). */
    public static Vector furnitureDefs = new Vector();
    /** The size of each furniture image, by image id. */
    public static ItemSize[] sizes = new ItemSize[0];
    /** The shop entries (Crop): id, price, category and name of the fetched list. */
    public static Vector crops = new Vector();
    /**
     * Caches every image by id, fallbacks included, so each id is looked up in the pack once.
     */
    private static Hashtable images = new Hashtable();
    /**
     * Read on the first getImage and kept for the rest of the run.
     */
    private static Hashtable pack;
    /**
     * Only found animations are cached; a missing id reads /effect.av again on every call.
     */
    private static Hashtable animations = new Hashtable();

    /** Indexes the catalog read by DataStore by id, and reads the furniture. */
    public static void index(Object[] entries) {
        // The table is the largest id plus one: ids 0, 3 and 7 give 8 slots, the gaps null. A
        // negative id throws.
        int max = 0;
        for (int i = 0; i < entries.length; i++) {
            max = Math.max(max, ((Item) entries[i]).id + 1);
        }
        Item[] table = new Item[max];
        for (int i = 0; i < entries.length; i++) {
            // With duplicate ids the later entry wins.
            table[((Item) entries[i]).id] = (Item) entries[i];
        }
        catalog = table;
        // Runs after catalog is set, as the furniture follows the item table.
        loadFurniture();
    }

    /** Builds the shop entries from the fetched item list. */
    public static void loadCrops() {
        Vector list = new Vector();
        // A null id list gives no entries; the value, flag and text arrays must be at least as
        // long as the ids.
        for (int i = 0; ResourceLocator.itemIds != null && i < ResourceLocator.itemIds.length; i++) {
            Crop crop = new Crop();
            crop.id = (short) ResourceLocator.itemIds[i];
            crop.prices[0] = ResourceLocator.itemValues[i];
            crop.category = ResourceLocator.itemFlags[i];
            crop.name = ResourceLocator.itemTexts[i];
            crop.spriteIndex = crop.id;
            list.addElement(crop);
        }
        // The new list replaces the old in one assignment.
        crops = list;
    }

    /**
     * Reads /data/furniture: one "id:placement:layer:imageId:offsetX:offsetY:coin:gold:title:cells"
     * line per piece, cells "x,y;x,y" (the title is "category:name", so it is the last but one
     * field and may hold one colon).
     */
    private static void loadFurniture() {
        Vector list = new Vector();
        int maxImage = 0;
        try {
            // A missing file reads as "" and yields no furniture.
            String[] lines = AppCanvas.font.split(readText("/data/furniture"), "\n");
            for (int i = 0; i < lines.length; i++) {
                String[] f = AppCanvas.font.split(lines[i].trim(), ":");
                // Lines with fewer than 11 fields, blank ones included, are skipped.
                if (f.length < 11) {
                    continue;
                }
                ItemDef def = new ItemDef();
                def.id = Integer.parseInt(f[0]);
                def.placement = Integer.parseInt(f[1]);
                def.layer = Integer.parseInt(f[2]);
                def.imageId = Integer.parseInt(f[3]);
                def.offsetX = Integer.parseInt(f[4]);
                def.offsetY = Integer.parseInt(f[5]);
                def.coinPrice = Integer.parseInt(f[6]);
                def.goldPrice = Integer.parseInt(f[7]);
                // Fields 8 and 9 are rejoined: "a" and "b" give "a:b".
                def.title = f[8] + ":" + f[9];
                String[] cells = AppCanvas.font.split(f[10], ";");
                for (int j = 0; j < cells.length; j++) {
                    String[] xy = AppCanvas.font.split(cells[j], ",");
                    def.footprint.addElement(new MapPoint(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
                }
                // sizes gets one slot per image id up to the largest, e.g. image ids 2 and 5 give
                // 6 slots.
                maxImage = Math.max(maxImage, def.imageId + 1);
                list.addElement(def);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        furnitureDefs = list;
        sizes = new ItemSize[maxImage];
        for (int i = 0; i < list.size(); i++) {
            int imageId = ((ItemDef) list.elementAt(i)).imageId;
            // Never null: a missing image falls back to entry "0" or a blank one.
            Image image = getImage(imageId);
            // Sizes are unscaled: a 48 pixel wide image at factor 2 gives 24.
            sizes[imageId] = new ItemSize(image.getWidth() / Scale.factor, image.getHeight() / Scale.factor);
        }
    }

    /** The text of a resource, or "" when it is missing. */
    public static String readText(String name) throws java.io.IOException {
        InputStream in = ItemDatabase.class.getResourceAsStream(name);
        if (in == null) {
            return "";
        }
        StringBuffer text = new StringBuffer();
        int c;
        while ((c = in.read()) != -1) {
            // Each byte becomes one char, so only single-byte text reads as written.
            text.append((char) c);
        }
        in.close();
        return text.toString();
    }

    /** The item with this id, or null. */
    public static Item findItem(short id) {
        // Out-of-range ids and gaps in the table give null.
        return id >= 0 && id < catalog.length ? catalog[id] : null;
    }

    public static Descriptor getDescriptor(int id) {
        // A null item passes the cast; an Item that is no Descriptor throws ClassCastException.
        return (Descriptor) findItem((short) id);
    }

    /** The furniture with this id, or null. */
    public static ItemDef getFurniture(int id) {
        for (int i = 0; i < furnitureDefs.size(); i++) {
            if (((ItemDef) furnitureDefs.elementAt(i)).id == id) {
                return (ItemDef) furnitureDefs.elementAt(i);
            }
        }
        return null;
    }

    /** The i-th face expression (type 40 items in catalog order); 0 is the bare face. */
    public static Descriptor getExpression(int i) {
        for (int id = 0; id < catalog.length; id++) {
            // i counts down only on type 40 items, as && skips the decrement otherwise; i = 1
            // returns the second.
            if (catalog[id] != null && catalog[id].type == 40 && i-- == 0) {
                return (Descriptor) catalog[id];
            }
        }
        return null;
    }

    /** The ref in refs with this item id, or null. */
    public static ItemRef findRef(Vector refs, int itemId) {
        for (int i = 0; i < refs.size(); i++) {
            if (((ItemRef) refs.elementAt(i)).id == itemId) {
                return (ItemRef) refs.elementAt(i);
            }
        }
        return null;
    }

    /** The ref in refs whose item is worn in slot, or null. */
    public static ItemRef findRefBySlot(int slot, Vector refs) {
        for (int i = 0; i < refs.size(); i++) {
            ItemRef ref = (ItemRef) refs.elementAt(i);
            Item item = findItem(ref.id);
            // instanceof is false for null, so ids missing from the catalog are skipped; the first
            // match wins.
            if (item instanceof Descriptor && ((Descriptor) item).slot == slot) {
                return ref;
            }
        }
        return null;
    }

    /** The catalog entry of the first ref in refs whose item has this type, or null. */
    public static Descriptor findDescriptor(Vector refs, int type) {
        for (int i = 0; i < refs.size(); i++) {
            Item item = findItem(((ItemRef) refs.elementAt(i)).id);
            if (item != null && item.type == type) {
                // Throws ClassCastException when the matching item is no Descriptor.
                return (Descriptor) item;
            }
        }
        return null;
    }

    /** Avatar parts (types 10..50) stay with the player: they can't be deleted or moved. */
    public static boolean isLocked(int type) {
        return type == 10 || type == 20 || type == 30 || type == 40 || type == 50;
    }

    /** Items of the lottery (99) and of the ID shop (98) can't go into the container. */
    public static boolean isRestricted(int category) {
        return category == 98 || category == 99;
    }

    /** The sale price of an item: its produce's value, or its own. */
    public static int getValue(Item item) {
        if (item.produceId >= 0) {
            // Any negative produce id falls through to the item's own value.
            return GameData.getProduceDef(item.produceId).value;
        }
        // An Item that is no Descriptor has no value and sells for 0.
        return item instanceof Descriptor ? ((Descriptor) item).value : 0;
    }

    /** The image with this id from /items.av, or the pack's entry "0" when it has none. */
    public static Image getImage(int id) {
        Integer key = new Integer(id);
        Image image = (Image) images.get(key);
        if (image == null) {
            if (pack == null) {
                pack = ResourceLocator.readPack("/items.av");
            }
            // Pack keys are the id in decimal.
            byte[] bytes = (byte[]) pack.get(String.valueOf(id));
            if (bytes == null) {
                bytes = (byte[]) pack.get("0");
            }
            // With no entry "0" either, a blank 8 by 8 image stands in.
            image = bytes == null ? Image.createImage(8, 8) : Image.createImage(bytes, 0, bytes.length);
            // The fallback is cached under the asked id too.
            images.put(key, image);
        }
        return image;
    }

    /** Draws the image with this id at x, y with a Graphics anchor (0 is top left). */
    public static void drawItem(Graphics g, int id, int x, int y, int anchor) {
        g.drawImage(getImage(id), x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    /**
     * The animation with this id: the image "e" + id of /effect.av, a strip of square frames
     * played once, centred on the owner. Null when the pack has no such image.
     */
    public static SpriteData getSprite(short id) {
        Integer key = new Integer(id);
        SpriteData sprite = (SpriteData) animations.get(key);
        if (sprite == null) {
            // Keys are "e" followed by the id.
            byte[] bytes = (byte[]) ResourceLocator.readPack("/effect.av").get("e" + id);
            if (bytes == null) {
                return null;
            }
            sprite = new SpriteData();
            sprite.image = Image.createImage(bytes, 0, bytes.length);
            // Frames are square, as wide as the sheet is high: a 96 by 32 sheet at factor 2 gives
            // size 16 and 3 frames.
            int size = sprite.image.getHeight() / Scale.factor;
            // Both max calls keep at least one frame and avoid dividing by zero on a sheet lower
            // than the factor.
            int count = Math.max(1, sprite.image.getWidth() / Scale.factor / Math.max(1, size));
            sprite.data = new byte[count];
            sprite.frames = new SpriteFrame[count];
            sprite.parts = new ItemIcon[count];
            for (int i = 0; i < count; i++) {
                // Frames play in order 0 to count minus 1.
                sprite.data[i] = (byte) i;
                ItemIcon part = new ItemIcon();
                part.id = i;
                part.x = i * size;
                part.width = size;
                part.height = size;
                sprite.parts[i] = part;
                SpriteFrame frame = new SpriteFrame();
                frame.partIds = new byte[] {(byte) i};
                // Half the size back on both axes centres each frame on the owner.
                frame.offsetsX = new int[] {-size / 2};
                frame.offsetsY = new int[] {-size / 2};
                sprite.frames[i] = frame;
            }
            animations.put(key, sprite);
        }
        return sprite;
    }

    /** The record named name, or null when there is none. */
    public static DataInputStream openRecord(String name) {
        byte[] data = FixedMath.loadRecord(name);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    /** Deletes every cached record; the saved login stays. */
    public static void clearCache() {
        String[] names = RecordStore.listRecordStores();
        // A null list means no records exist.
        for (int i = 0; names != null && i < names.length; i++) {
            // The saved login record survives the wipe.
            if (!"avlogin".equals(names[i])) {
                try {
                    RecordStore.deleteRecordStore(names[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
