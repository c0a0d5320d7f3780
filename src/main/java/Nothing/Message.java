package Nothing;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** A message to the server: its command and the body written into writer. */
public final class Message {
    public final byte command;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * Writes go straight into bytes, and getBody copies them, so later writes leave an earlier
     * body unchanged.
     */
    public final DataOutputStream writer = new DataOutputStream(this.bytes);

    public Message(byte command) {
        this.command = command;
    }

    public final byte[] getBody() {
        return this.bytes.toByteArray();
    }
}
