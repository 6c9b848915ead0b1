package unnamed;

import java.util.Vector;

/**
 * The players who asked for friendship in this session, each once.
 */
public final class FriendRequestLog {
    public static Vector requests = new Vector();

    /**
     * Duplicates are judged by id. A second Farm object for the same player is not added, and the
     * first one stays.
     */
    public static void record(Farm farm) {
        for (int i = 0; i < requests.size(); i++) {
            if (((Farm) requests.elementAt(i)).id == farm.id) {
                return;
            }
        }
        requests.addElement(farm);
    }
}
