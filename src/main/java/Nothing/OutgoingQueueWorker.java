/*
 * Background loop that drains a shared Vector of outgoing messages through the connection, oldest
 * first. It sends only while the connection is both running and connected, and polls every 10 ms.
 */
package Nothing;

import java.io.IOException;
import java.util.Vector;

final class OutgoingQueueWorker implements Runnable {
    /**
     * Package-visible so other code can append messages; this worker is the side that removes
     * them.
     */
    final Vector queue;
    private Connection connection;
    
    public OutgoingQueueWorker(final Connection connection) {
        this.connection = connection;
        this.queue = new Vector();
    }
    
    public final void run() {
        try {
            while (this.connection.running) {
                if (this.connection.connected) {
                    // The queue is emptied in one pass before sleeping, so a burst of messages
                    // goes out without 10 ms gaps between them.
                    while (this.queue.size() > 0) {
                        final Message message = (Message)this.queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        Connection.sendMessage(this.connection, message);
                    }
                }
                try {
                    Thread.sleep(10L);
                }
                catch (InterruptedException ex) {}
            }
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }
}
