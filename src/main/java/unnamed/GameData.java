package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The farm's tables, as the server sends them with the first farm: crops, animals and farm
 * items; and the farm's art: the icon sheet and the animal sprites.
 */
public final class GameData {
    public static CropDef[] cropDefs = new CropDef[0];
    /** ProduceDef per animal kind. */
    public static Vector produceDefs = new Vector();
    /** FarmItem per farm item. */
    public static Vector items = new Vector();
    public static ItemIcon[] icons = new ItemIcon[0];
    public static Image[] iconSheets;
    private static Hashtable animalSprites = new Hashtable();
    /** Size of one icon of the sheet, unscaled. */
    private static final int ICON_SIZE = 16;

    public static boolean isLoaded() {
        // A table with zero crops counts as not loaded.
        return cropDefs.length > 0;
    }

    /**
     * Reads the tables: byte crops {byte id, UTF name, int coin, int gold, short growMinutes,
     * short witherMinutes, 8 short icons}, byte animals {byte id, UTF name, byte category, short
     * produceMinutes, short productIconId, int coin, int gold}, byte items {short id, UTF label,
     * byte kind, byte group, short coin, short gold, boolean sold, short imageId}.
     */
    public static void load(DataInputStream in) throws IOException {
        // The sheets must be loaded first, because the icon columns below come from the sheet's
        // width.
        loadSheets();
        int iconCount = 0;
        // The count is a signed byte, so at most 127 crops. A negative count throws
        // NegativeArraySizeException; in the loops below a negative count reads nothing.
        cropDefs = new CropDef[in.readByte()];
        for (int i = 0; i < cropDefs.length; ++i) {
            CropDef def = new CropDef();
            def.id = in.readByte();
            def.name = in.readUTF();
            def.prices[0] = in.readInt();
            def.prices[1] = in.readInt();
            def.growMinutes = in.readShort();
            def.witherMinutes = in.readShort();
            for (int j = 0; j < def.frames.length; ++j) {
                def.frames[j] = in.readShort();
                // iconCount ends as the highest frame id plus one. Crops whose frames reach 37
                // give 38 icons.
                if (def.frames[j] >= iconCount) {
                    iconCount = def.frames[j] + 1;
                }
            }
            cropDefs[i] = def;
        }
        produceDefs = new Vector();
        for (int n = in.readByte(), i = 0; i < n; ++i) {
            ProduceDef def = new ProduceDef();
            def.id = in.readByte();
            def.name = in.readUTF();
            def.category = in.readByte();
            def.produceMinutes = in.readShort();
            def.productIconId = in.readShort();
            def.prices[0] = in.readInt();
            def.prices[1] = in.readInt();
            // -1 means the animal kind has no product icon, and icon stays null.
            if (def.productIconId != -1) {
                def.icon = ItemDatabase.getImage(def.productIconId);
            }
            produceDefs.addElement(def);
        }
        items = new Vector();
        for (int n = in.readByte(), i = 0; i < n; ++i) {
            FarmItem item = new FarmItem();
            item.id = in.readShort();
            item.label = in.readUTF();
            item.kind = in.readByte();
            item.group = in.readByte();
            item.coinPrice = in.readShort();
            item.goldPrice = in.readShort();
            item.visible = in.readBoolean();
            item.imageId = in.readShort();
            items.addElement(item);
        }
        // Unscaled icons per row. A 256 px sheet at factor 2 gives 256 / 32 = 8. At least 1, so
        // the / and % below never divide by zero.
        int columns = iconSheets[0].getWidth() / (ICON_SIZE * Scale.factor);
        if (columns < 1) {
            columns = 1;
        }
        icons = new ItemIcon[iconCount];
        for (int i = 0; i < iconCount; ++i) {
            ItemIcon icon = new ItemIcon();
            icon.id = i;
            // Positions are unscaled. With 8 columns, icon 19 sits at x = 3 * 16 = 48, y = 2 * 16
            // = 32; the cut below multiplies by Scale.factor.
            icon.x = i % columns * ICON_SIZE;
            icon.y = i / columns * ICON_SIZE;
            icon.width = ICON_SIZE;
            icon.height = ICON_SIZE;
            icons[i] = icon;
        }
        for (int i = 0; i < cropDefs.length; ++i) {
            // Each crop's icon is cut from its frame 5, so every crop needs a frame at index 5
            // below iconCount.
            ItemIcon icon = icons[cropDefs[i].frames[5]];
            cropDefs[i].icon = FixedMath.cropImage(icon.x * Scale.factor, icon.y * Scale.factor, icon.width * Scale.factor, icon.height * Scale.factor, iconSheets[icon.sheet]);
        }
    }

    /** The crop icon sheet of /farm.av, blank when the pack has none. */
    private static void loadSheets() {
        ResourceLocator.open("/farm.av");
        Image sheet = ResourceLocator.loadImage("ic");
        ResourceLocator.close();
        if (sheet == null) {
            // A blank sheet 8 icons wide keeps the column count at 8 and gives the cuts an image
            // to work on.
            sheet = Image.createImage(8 * ICON_SIZE * Scale.factor, 8 * ICON_SIZE * Scale.factor);
        }
        iconSheets = new Image[] { sheet };
    }

    /** The crop with this id, or null. */
    public static CropDef findCrop(int id) {
        for (int i = 0; i < cropDefs.length; ++i) {
            if (cropDefs[i].id == id) {
                return cropDefs[i];
            }
        }
        return null;
    }

    /** The crop whose seed icon (stage 7) is drawn for a stock entry. */
    public static CropDef getSeedCrop(int id) {
        return findCrop(id);
    }

    public static ProduceDef getProduceDef(int id) {
        for (int i = 0; i < produceDefs.size(); ++i) {
            ProduceDef def = (ProduceDef) produceDefs.elementAt(i);
            if (def.id == id) {
                return def;
            }
        }
        return null;
    }

    /** The town shop's entry of an item, with its prices. */
    public static Crop getItemDef(int id) {
        return Crop.find(ItemDatabase.crops, id);
    }

    /** The walking sprite of an animal kind: "a" + kind of /farm.av, two frames facing right. */
    public static Sprite getAnimalSprite(int type) {
        // Sprites are cached by kind. Each kind is read from /farm.av once, until reset.
        Integer key = new Integer(type);
        Sprite sprite = (Sprite) animalSprites.get(key);
        if (sprite == null) {
            ResourceLocator.open("/farm.av");
            sprite = Sprite.load("a" + type, 24 * Scale.factor, 24 * Scale.factor);
            ResourceLocator.close();
            animalSprites.put(key, sprite);
        }
        return sprite;
    }

    /** Forgets the tables and the art (logout); the next farm brings them again. */
    public static void reset() {
        // Afterwards isLoaded is false, until load runs again.
        cropDefs = new CropDef[0];
        produceDefs = new Vector();
        items = new Vector();
        icons = new ItemIcon[0];
        iconSheets = null;
        animalSprites = new Hashtable();
        FarmScreen.releaseImages();
    }
}
