/*
 * Builds one Message per call, writes its fields with the message's writer in a fixed order, and
 * hands it to Connection.send, which queues it for the sending thread; nothing here waits for an
 * answer. A write failure is swallowed, and the message still goes out with whatever was written
 * before it. requestAction alone also records a key in ActionRegistry so its answer can be matched
 * later.
 */
package Nothing;

import java.io.IOException;

/**
 * Turns the program's calls into messages to the server: the game, its commands, actions, pages,
 * items, the table's plays and the wheel.
 */
public final class GameService {
    private static GameService instance = new GameService();

    public static GameService getInstance() {
        return instance;
    }

    private static Message message(byte command) {
        return new Message(command);
    }

    private static void send(Message message) {
        // When no Connection has been opened, the message is dropped.
        Connection.send(message);
    }

    /** Asks the server for the session: the player, the stats, the map and the actors. */
    public final void hello() {
        send(message(Opcodes.HELLO));
    }

    public final void chat(String text) {
        Message m = message(Opcodes.CHAT);
        try {
            m.writer.writeUTF(text);
        } catch (IOException e) {
        }
        send(m);
    }

    /**
     * The shared form for commands whose body is a single int; refresh, refreshBoard and
     * answerInfo use it.
     */
    public final void send(byte command, int id) {
        Message m = message(command);
        try {
            m.writer.writeInt(id);
        } catch (IOException e) {
        }
        send(m);
    }

    public final void useItem(short itemId) {
        Message m = message(Opcodes.USE_ITEM);
        try {
            m.writer.writeShort(itemId);
        } catch (IOException e) {
        }
        send(m);
    }

    public final void requestAction(int id, byte kind, int mode) {
        // Id 12, kind 0 and mode 0 give the key "12-0-0". The key is registered before the message
        // is queued, so the registry already holds it when the answer comes. A repeat of the same
        // key replaces the earlier entry.
        ActionRegistry.getInstance().add(id + "-" + kind + "-" + mode, mode);
        Message m = message(Opcodes.REQUEST_ACTION);
        try {
            m.writer.writeInt(id);
            m.writer.writeByte(kind);
            m.writer.writeInt(mode);
        } catch (IOException e) {
        }
        send(m);
    }

    public final void sendCommand(int serverId, byte kind, int mode, byte code) {
        Message m = message(Opcodes.SEND_COMMAND);
        try {
            // The body is int serverId, byte kind, int mode, byte code, in that order.
            m.writer.writeInt(serverId);
            m.writer.writeByte(kind);
            m.writer.writeInt(mode);
            m.writer.writeByte(code);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Asks for page pageId; arg -1 means none. */
    public final void openPage(int pageId, int arg) {
        Message m = message(Opcodes.OPEN_PAGE);
        try {
            m.writer.writeInt(pageId);
            // An arg of -1 stands for none; the world page's menu sends page 9 this way.
            m.writer.writeInt(arg);
        } catch (IOException e) {
        }
        send(m);
    }

    public final void clearSlot(short slot) {
        Message m = message(Opcodes.CLEAR_SLOT);
        try {
            m.writer.writeShort(slot);
        } catch (IOException e) {
        }
        send(m);
    }

    public final void refresh(int id) {
        send(Opcodes.REFRESH, id);
    }

    public final void sendItemAction(byte type, int targetId, int itemId) {
        Message m = message(Opcodes.ITEM_ACTION);
        try {
            m.writer.writeByte(type);
            m.writer.writeInt(targetId);
            m.writer.writeInt(itemId);
        } catch (IOException e) {
        }
        send(m);
    }

    public final void setSide(int itemId, int side) {
        Message m = message(Opcodes.SET_SIDE);
        try {
            m.writer.writeInt(itemId);
            // side goes out as one byte, so only its low 8 bits reach the server.
            m.writer.writeByte(side);
        } catch (IOException e) {
        }
        send(m);
    }

    public final void sendSpinResult(short wheelId, int power) {
        Message m = message(Opcodes.SPIN);
        try {
            m.writer.writeShort(wheelId);
            m.writer.writeInt(power);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Plays the cards of types on the table. */
    public final void submit(byte[] types) {
        Message m = message(Opcodes.TABLE_PLAY);
        try {
            // The count goes out as one byte, so only lengths up to 255 keep their value.
            m.writer.writeByte(types.length);
            m.writer.write(types);
        } catch (IOException e) {
        }
        send(m);
    }

    /** Passes the turn. */
    public final void finish() {
        // The pass message has an empty body.
        send(message(Opcodes.TABLE_PASS));
    }

    public final void sendRequest(ActionRequest request) {
        Message m = message(Opcodes.BOARD_REQUEST);
        try {
            // type and count go out as bytes and itemId as a short, so wider values keep only
            // their low bits.
            m.writer.writeByte(request.type);
            m.writer.writeInt(request.x);
            m.writer.writeInt(request.y);
            m.writer.writeByte(request.count);
            m.writer.writeShort(request.itemId);
        } catch (IOException e) {
        }
        send(m);
    }

    public final void refreshBoard(int boardId) {
        send(Opcodes.BOARD_REFRESH, boardId);
    }

    public final void answerInfo(int value) {
        send(Opcodes.INFO_ANSWER, value);
    }
}
