package unnamed;

/**
 * The genders' names.
 */
public final class MenuLabels {
    public static String[] texts = {"Laki-laki", "Perempuan"};
}
