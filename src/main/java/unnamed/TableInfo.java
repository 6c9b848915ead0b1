package unnamed;

/**
 * One table of the table list (reply 7).
 */
public final class TableInfo {
    public byte id;
    public byte playerCount;
    public byte capacity;
    public boolean locked;
    public boolean playing;
    /**
     * bet is the number. betText is what the list shows.
     */
    public int bet;
    public String betText;
}
