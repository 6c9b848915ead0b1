package unnamed;

/**
 * The genders' names.
 */
public final class GenderLabels {
    /**
     * Public and mutable: any caller can replace the labels, and an index past 1 throws.
     */
    public static String[] names = {"Laki-laki", "Perempuan"};
}
