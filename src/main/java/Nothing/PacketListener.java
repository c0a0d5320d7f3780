package Nothing;

/** Takes the server's messages of one part of the game. */
public interface PacketListener {
    /**
     * Each call gets one packet, its reader positioned at the body's start.
     */
    void handlePacket(Packet packet);
}
