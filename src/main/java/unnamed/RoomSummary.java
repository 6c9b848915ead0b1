package unnamed;

/**
 * One room of the room list (reply 6): its number, how many tables it has and how many players
 * sit in it.
 */
public final class RoomSummary {
    public byte zone;
    public byte subZone;
    public byte value;
}
