package Nothing;

import java.io.IOException;

/** Reads a move on the board: a byte count, then each step's cell as x and y bytes. */
final class BoardHelper {
    /**
     * Drops the queued tasks and the current move, so the board is idle again.
     */
    static void reset() {
        BoardState.getInstance().clearTasks();
    }

    static void handlePacket(Packet packet) throws IOException {
        // The steps come interleaved as x, y, x, y. They are not two separate lists.
        int count = packet.reader.readByte();
        byte[] xs = new byte[count];
        byte[] ys = new byte[count];
        for (int i = 0; i < count; i++) {
            xs[i] = packet.reader.readByte();
            ys[i] = packet.reader.readByte();
        }
        BoardState.getInstance().startMove(xs, ys);
    }
}
