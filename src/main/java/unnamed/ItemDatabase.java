package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

/**
 * The records the game keeps on the phone (written by FixedMath.saveRecord).
 */
public final class ItemDatabase {

    /** The record named name, or null when there is none. */
    public static DataInputStream openRecord(String name) {
        byte[] data = FixedMath.loadRecord(name);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    /** Deletes every cached record; the saved login stays. */
    public static void clearCache() {
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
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
