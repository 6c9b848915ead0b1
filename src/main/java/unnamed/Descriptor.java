package unnamed;

/**
 * One entry of the item catalog (/data/items) with what the avatar and the shops need besides the
 * Item: gender (1, 2, or 0 for both), status (0 offered at character creation), the sale value,
 * the slot it is worn in and its drawing offsets.
 */
public class Descriptor extends Item {
    public int gender;
    public int status;
    /**
     * Filled from the catalog through a byte cast, so it holds -128 to 127.
     */
    public byte value;
    public int slot;
    public int[] offsetX = {0};
    public int[] offsetY = {0};
}
