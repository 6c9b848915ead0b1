/*
 * Parses the bundled item catalog into Descriptors, replaces the shared items array with them and
 * has ItemDatabase index the new array; findById then searches that array.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import main.AppCanvas;

/**
 * The item catalog, read from /data/items: one "id:type:gender:status:name" line per item,
 * optionally followed by ":category:coin:gold:value:slot:description" for the world's items.
 */
public final class DataStore {
    /**
     * Empty until reload runs, so findById returns null for any id before then.
     */
    public static Object[] items = new Object[0];

    /** The catalog entry with this id, or null. */
    public static Descriptor findById(int id) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof Descriptor && ((Descriptor) items[i]).id == id) {
                return (Descriptor) items[i];
            }
        }
        return null;
    }

    public static void reload() {
        Vector list = new Vector();
        try {
            InputStream in = DataStore.class.getResourceAsStream("/data/items");
            StringBuffer text = new StringBuffer();
            int c;
            // Each byte becomes one char as is, so the text is taken byte by byte with no charset
            // decoding.
            while ((c = in.read()) != -1) {
                text.append((char) c);
            }
            in.close();
            String[] lines = AppCanvas.font.split(text.toString(), "\n");
            for (int i = 0; i < lines.length; i++) {
                String[] f = AppCanvas.font.split(lines[i].trim(), ":");
                // Blank or short lines are skipped.
                if (f.length < 5) {
                    continue;
                }
                Descriptor d = new Descriptor();
                d.id = Short.parseShort(f[0]);
                d.type = Integer.parseInt(f[1]);
                d.gender = Integer.parseInt(f[2]);
                d.status = Integer.parseInt(f[3]);
                d.name = f[4];
                // Lines with five to ten fields keep the Descriptor's default extras.
                if (f.length >= 11) {
                    d.category = Integer.parseInt(f[5]);
                    d.costs[0] = Integer.parseInt(f[6]);
                    d.costs[1] = Integer.parseInt(f[7]);
                    // Narrowed to a byte: 300 would be stored as 44.
                    d.value = (byte) Integer.parseInt(f[8]);
                    d.slot = Integer.parseInt(f[9]);
                    d.description = f[10];
                }
                list.addElement(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        items = new Object[list.size()];
        list.copyInto(items);
        ItemDatabase.index(items);
    }
}
