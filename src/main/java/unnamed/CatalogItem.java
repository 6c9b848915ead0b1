package unnamed;

/**
 * A floor or wallpaper tile of the house catalog; its place in the catalog is its tile value.
 * category is the coin price and index the gold price; both -1 means not for sale.
 */
public final class CatalogItem {
    public String name;
    public int category;
    public int index;
}
