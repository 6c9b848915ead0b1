package unnamed;

/**
 * Texts shown by the screens.
 */
public final class Labels {
    /** The login key: [0] on wide screens, [1] on narrow ones. */
    public static String[] loginLabels = {"Masuk", "Msk"};
    /**
     * The register key: [0] on wide screens and [1] on narrow ones, as with loginLabels.
     */
    public static String[] registerLabels = {"Daftar", "Dftr"};
    /** Empty account, empty password, empty repeat, passwords that differ. */
    public static String[] registerErrors = {"Akun belum diisi", "Sandi belum diisi", "Ulangi sandi belum diisi", "Sandi tidak sama"};
    /** The art folder of each display scale. */
    public static String[] folders = {"/normal", "/large"};
    /** The four kinds of action of the town's "Aksi" menu. */
    public static String[] actionNames = {"Duduk", "Berbaring", "Menari", "Melambai"};
    /** Before an item's description. */
    public static String[] infoLabels = {"Info: "};
    /** Before an item's value. */
    public static String[] valueLabels = {"Nilai: "};
    /**
     * This is the same text as valueLabels, kept under its own name.
     */
    public static String[] giftValueLabels = {"Nilai: "};
    /** The two fixed gifts of the gift dialog, in the order of its priceIds: the flower (0), the gift (102). */
    public static String[] giftNames = {"Bunga", "Hadiah Uang"};
    /** The sale value, and the second bonus of the profile. */
    public static String[] attributes = {"Nilai", "Batu Hidup: "};
    /** The level and the five stats of the details. */
    public static String[] statNames = {"Level ", "Kesehatan", "Kekuatan", "Pesona", "Kecerdasan", "Keberuntungan"};
    /** The player counts a card table's owner can choose (2, 3 and 4). */
    public static String[] playerCountLabels = {"2 Pemain", "3 Pemain", "4 Pemain"};
    /** The club's tabs, one a kind of table: VisitMenuScreen.openMode's mode is the index. */
    public static String[] tabNames = {ModeLabels.values[0][0], ModeLabels.values[1][0], ModeLabels.values[2][0]};
}
