/*
 * Plain holder of a tile column and row as shorts.
 */
package unnamed;

public final class TilePosition {
  public short tileX;

  public short tileY;
}
