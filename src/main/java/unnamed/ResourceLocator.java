package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads the ".av" art packs. A pack is a list of entries, each a UTF name, an int length and that
 * many bytes of PNG. One pack is open at a time; loadImage reads from it.
 */
public final class ResourceLocator {
    public static int[] itemIds;
    public static short[] itemValues;
    public static byte[] itemFlags;
    public static String[] itemTexts;
    /** A background job: [0] its kind (-1 none, 2 a quest link), [1] its argument. */
    public static int[] loadState = {-1, 0};
    private static Hashtable entries = new Hashtable();

    public static void open(String pack) {
        // Replaces the entries of any pack opened before.
        entries = readPack(pack);
    }

    /** The entries of a pack by name (PNG bytes); empty when the pack is missing. */
    public static Hashtable readPack(String pack) {
        Hashtable table = new Hashtable();
        try {
            InputStream in = ResourceLocator.class.getResourceAsStream(pack);
            if (in == null) {
                // A missing pack gives an empty table, so every loadImage then returns null.
                return table;
            }
            DataInputStream data = new DataInputStream(in);
            // Reads entries until the stream reports no more bytes.
            while (data.available() > 0) {
                String name = data.readUTF();
                byte[] bytes = new byte[data.readInt()];
                data.readFully(bytes);
                // A repeated name keeps the last entry read.
                table.put(name, bytes);
            }
            data.close();
        } catch (Exception e) {
            // On a broken pack, the entries read before the error are still returned.
            e.printStackTrace();
        }
        return table;
    }

    public static void close() {
        // Drops the pack's bytes; loadImage returns null until the next open.
        entries = new Hashtable();
    }

    /** The named image of the open pack, or null when the pack has none. */
    public static Image loadImage(String name) {
        byte[] bytes = (byte[]) entries.get(name);
        // Decodes the bytes on each call; nothing is cached.
        return bytes == null ? null : Image.createImage(bytes, 0, bytes.length);
    }
}
