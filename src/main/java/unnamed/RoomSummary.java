package unnamed;

/**
 * One room of the room list (reply 6): its number, how many tables it has and how many players
 * sit in it.
 */
public final class RoomSummary {
    /**
     * Each field is a Java byte, so a count can be at most 127.
     */
    public byte number;
    public byte tableCount;
    public byte playerTotal;
}
