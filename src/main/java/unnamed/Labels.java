package unnamed;

/**
 * Texts shown by the screens.
 */
public final class Labels {
    /** The login key: [0] on wide screens, [1] on narrow ones. */
    public static String[] loginLabels = {"Masuk", "Msk"};
    public static String[] registerLabels = {"Daftar", "Dftr"};
    /** Empty account, empty password, empty repeat, passwords that differ. */
    public static String[] registerErrors = {"Akun belum diisi", "Sandi belum diisi", "Ulangi sandi belum diisi", "Sandi tidak sama"};
}
