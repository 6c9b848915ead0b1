package unnamed;

/**
 * Takes the packets that arrive from the server.
 */
public interface PacketListener {
    /**
     * Called on NetworkClient's reader thread, once per packet, in arrival order.
     */
    void handlePacket(Packet packet);
}
