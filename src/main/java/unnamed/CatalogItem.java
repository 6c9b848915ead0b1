package unnamed;

/**
 * A floor or wallpaper tile of the house catalog; its place in the catalog is its tile value.
 * Both prices -1 means not for sale.
 */
public final class CatalogItem {
    public String name;
    /**
     * The price in coins; goldPrice is the same tile's price in gold.
     */
    public int coinPrice;
    public int goldPrice;
}
