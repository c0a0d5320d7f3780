package Nothing;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** A message from the server: its command and a reader over its body. */
public final class Packet {
    public final byte command;
    public final DataInputStream reader;

    /**
     * The reader starts at the body's first byte; reading past its end throws EOFException.
     */
    public Packet(byte command, byte[] body) {
        this.command = command;
        this.reader = new DataInputStream(new ByteArrayInputStream(body));
    }
}
