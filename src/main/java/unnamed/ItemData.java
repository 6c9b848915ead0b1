/*
 * Plain data holder for one item's fields, with no behaviour.
 */
package unnamed;

public final class ItemData {
   public byte kind;
   public byte slot;
   public byte part;
   public boolean equipped;
   public boolean locked;
   public int value;
   public String label;
}
