package Nothing;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the server. Frames both ways are a command byte, an int length and the body.
 * Messages go out through OutgoingQueueWorker; a reader turns the server's frames into Packets.
 */
public final class Connection implements Runnable {
    static Connection instance;
    boolean running;
    boolean connected;
    private final String address;
    final OutgoingQueueWorker worker;
    private StreamConnection socket;
    private DataOutputStream out;

    /**
     * Made only through open, which also starts both threads.
     */
    private Connection(String address) {
        this.address = address;
        this.worker = new OutgoingQueueWorker(this);
    }

    /** Starts the connection to address, such as socket://localhost:19128. */
    public static void open(String address) {
        // A new open replaces the instance that send and close use.
        instance = new Connection(address);
        instance.running = true;
        // The worker thread writes the queued messages, and this thread connects and reads.
        new Thread(instance.worker).start();
        new Thread(instance).start();
    }

    public static void close() {
        if (instance != null) {
            instance.running = false;
            instance.connected = false;
            try {
                // socket is null before the first connect. The catch takes that case too.
                instance.socket.close();
            } catch (Exception e) {
            }
        }
    }

    /** Queues message; it goes out once connected. */
    public static void send(Message message) {
        // Before the first open, messages are dropped.
        if (instance != null) {
            instance.worker.queue.addElement(message);
        }
    }

    static void sendMessage(Connection connection, Message message) throws IOException {
        byte[] body = message.getBody();
        // The lock keeps one frame's three parts from mixing with another sender's frame.
        synchronized (connection) {
            connection.out.writeByte(message.command);
            connection.out.writeInt(body.length);
            connection.out.write(body);
            connection.out.flush();
        }
    }

    /** Connects, then reads frames; tries again each second while running. */
    public final void run() {
        while (this.running) {
            try {
                this.socket = (StreamConnection) Connector.open(this.address);
                this.out = this.socket.openDataOutputStream();
                DataInputStream in = this.socket.openDataInputStream();
                this.connected = true;
                while (this.running) {
                    byte command = in.readByte();
                    // The body is the size the server states in its int length.
                    byte[] body = new byte[in.readInt()];
                    // Blocks until the whole body has arrived.
                    in.readFully(body);
                    // Packets are handed on from this reader thread.
                    MessageRouter.getInstance().receive(new Packet(command, body));
                }
            } catch (IOException e) {
                this.connected = false;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                }
            }
        }
    }
}
