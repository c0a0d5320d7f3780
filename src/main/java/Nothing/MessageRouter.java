/*
 * Moves server packets from the network reader onto the game loop: receive queues each packet, and
 * dispatch drains the queue in arrival order on the loop's thread, calling handle for each one.
 * handle switches on the command and reads the body fields in the exact order they were written.
 * It then updates the world, the card table, the wheel or the local player. A packet whose
 * handling throws is printed and dropped, and the rest of the queue still runs. Commands with no
 * case go to boardHandler.
 */
package Nothing;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Hands each message from the server to the part of the game it is for, on the game loop's
 * thread. The board's messages go to boardHandler.
 */
public final class MessageRouter {
    private static MessageRouter instance = new MessageRouter();
    public PacketListener boardHandler;
    /**
     * The reader thread fills this and dispatch empties it. Vector's methods are synchronized, and
     * only dispatch removes elements, so the head it reads is the one it removes.
     */
    private final Vector received = new Vector();
    /** The page the wheel was opened over; a wheel opened again over itself keeps it. */
    private Surface wheelParent;

    public static MessageRouter getInstance() {
        return instance;
    }

    /** Called by the connection's reader for each frame. */
    final void receive(Packet packet) {
        this.received.addElement(packet);
    }

    /** Handles the messages received since the last frame. */
    public final void dispatch() {
        // Loops until the queue is empty, so packets that arrive during dispatch are handled in
        // this same frame.
        while (!this.received.isEmpty()) {
            Packet packet = (Packet) this.received.elementAt(0);
            this.received.removeElementAt(0);
            try {
                handle(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void handle(Packet packet) throws IOException {
        DataInputStream in = packet.reader;
        Actor player = GameMidlet.localPlayer;
        InventoryScreen table = InventoryScreen.getInstance();
        switch (packet.command) {
            case Opcodes.PLAYER:
                // The local player's id and playerId both take the first int, and the second int
                // is the account's user id.
                player.id = player.playerId = in.readInt();
                GameMidlet.account.userId = in.readInt();
                player.name = in.readUTF();
                player.setPosition(in.readShort(), in.readShort());
                player.icon = in.readShort();
                break;
            case Opcodes.STATS:
                GameMidlet.playerStats.hp = in.readByte();
                GameMidlet.playerStats.mp = in.readByte();
                for (int i = 0; i < 3; i++) {
                    GameMidlet.account.moneyTexts[i] = in.readUTF();
                }
                break;
            case Opcodes.MAP: {
                short mapId = in.readShort();
                int cols = in.readByte();
                int rows = in.readByte();
                // The tile grid is cols times rows bytes, read whole. For example, 20 columns and
                // 15 rows read 300 bytes.
                byte[] tiles = new byte[cols * rows];
                in.readFully(tiles);
                World.setMap(mapId, cols, rows, tiles);
                break;
            }
            case Opcodes.ACTOR_ADD: {
                Player actor = new Player();
                actor.id = actor.playerId = in.readInt();
                actor.name = in.readUTF();
                actor.setPosition(in.readShort(), in.readShort());
                actor.icon = in.readShort();
                World.actors.addElement(actor);
                // A new actor is both added to the world and handed to the status HUD.
                StatusHud.getInstance().trackTarget(actor);
                break;
            }
            case Opcodes.ACTOR_MOVE: {
                Actor actor = World.findActor(in.readInt());
                if (actor != null) {
                    actor.setPosition(in.readShort(), in.readShort());
                }
                break;
            }
            case Opcodes.ACTOR_REMOVE: {
                Actor actor = World.findActor(in.readInt());
                // The focus is cleared so it does not keep pointing at the removed actor.
                World.actors.removeElement(actor);
                if (World.focused == actor) {
                    World.focused = null;
                }
                break;
            }
            case Opcodes.CHAT: {
                int id = in.readInt();
                // The local player is matched by id first. For an unknown speaker the text is left
                // unread, which affects no other packet because each packet has its own reader.
                Actor speaker = id == player.id ? player : World.findActor(id);
                if (speaker != null) {
                    speaker.sprite = new Popup(in.readUTF());
                }
                break;
            }
            case Opcodes.PAGE:
                PageBuilder.openPage(in);
                break;
            case Opcodes.TARGET_MENU: {
                int serverId = in.readInt();
                byte kind = in.readByte();
                int mode = in.readInt();
                String title = in.readUTF();
                // On the wire, each option's text is followed by its code byte, so both arrays
                // fill in one pass.
                String[] options = new String[in.readByte()];
                byte[] codes = new byte[options.length];
                for (int i = 0; i < options.length; i++) {
                    options[i] = in.readUTF();
                    codes[i] = in.readByte();
                }
                ActionRegistry registry = ActionRegistry.getInstance();
                // The key joins the three numbers with dashes. For example, serverId 7, kind 2 and
                // mode 1 give "7-2-1".
                registry.answer(serverId + "-" + kind + "-" + mode, mode);
                new MenuBuilderAction(registry, title, options, serverId, kind, codes).execute();
                break;
            }
            case Opcodes.TABLE_SEATS: {
                int count = in.readByte();
                // The seats are emptied first because seat fills the first empty one. The table is
                // reset and shown only after every player is placed.
                MenuScreen.clearSeats();
                for (int i = 0; i < count; i++) {
                    MenuScreen.seat(in.readInt(), in.readUTF(), in.readByte(), in.readShort());
                }
                table.reset();
                table.show();
                break;
            }
            case Opcodes.TABLE_TURN: {
                int playerId = in.readInt();
                byte seconds = in.readByte();
                byte[] types = readTypes(in);
                Vector hand = new Vector();
                for (int i = 0; i < types.length; i++) {
                    hand.addElement(new ItemSlot(types[i]));
                }
                table.openWithItems(playerId, seconds, hand);
                break;
            }
            case Opcodes.TABLE_PLAYED:
                // Java evaluates arguments left to right, so these reads follow the wire order:
                // player id, card types, then a further int.
                table.showPreview(in.readInt(), readTypes(in), in.readInt());
                break;
            case Opcodes.TABLE_PASSED:
                table.showNotice(in.readInt(), in.readInt(), in.readBoolean());
                break;
            case Opcodes.TABLE_SHOW:
                table.setFixedItems(in.readInt(), readTypes(in));
                break;
            case Opcodes.TABLE_SCORE:
                InventoryScreen.addScore(in.readInt(), in.readByte(), in.readInt(), in.readInt());
                break;
            case Opcodes.TABLE_FINISH:
                InventoryScreen.markFinished();
                break;
            case Opcodes.TABLE_TEXT:
                table.showText(in.readUTF());
                break;
            case Opcodes.TABLE_CLOSE:
                InventoryScreen.closeRound();
                HomeScreen.init();
                HomeScreen.open();
                break;
            case Opcodes.WHEEL_OPEN:
                if (MainCanvas.page != WheelScreen.getInstance()) {
                    // A page that is not a Surface falls back to the home screen as the wheel's
                    // parent.
                    this.wheelParent = MainCanvas.page instanceof Surface ? (Surface) MainCanvas.page : HomeScreen.getInstance();
                }
                WheelScreen.getInstance().open(this.wheelParent, in.readShort());
                break;
            case Opcodes.WHEEL_RESULT: {
                WheelScreen wheel = WheelScreen.getInstance();
                // A fresh Vector replaces the previous rewards. Each reward is read as a byte, an
                // int and a string, in that order.
                wheel.rewards = new Vector();
                int count = in.readByte();
                for (int i = 0; i < count; i++) {
                    wheel.rewards.addElement(new Reward(in.readByte(), in.readInt(), in.readUTF()));
                }
                // A stronger charge turns the wheel faster and longer.
                wheel.spinCounter = wheel.selectedAngle / 2;
                // For example, a selectedAngle of 90 sets spinCounter to 45.
                wheel.spinPending = true;
                wheel.centerButton = wheel.rewardButton;
                break;
            }
            default:
                // When there is no board handler, unmatched commands are dropped.
                if (this.boardHandler != null) {
                    this.boardHandler.handlePacket(packet);
                }
        }
    }

    /** A byte count and that many card types. */
    private static byte[] readTypes(DataInputStream in) throws IOException {
        // Reads a count byte, then exactly that many type bytes. For example, 3, 5, 12, 40 gives
        // {5, 12, 40}.
        byte[] types = new byte[in.readByte()];
        in.readFully(types);
        return types;
    }

    /** The players of a board: a short count, then each one's id and name. */
    public static Vector readVector(Packet packet) throws IOException {
        Vector actors = new Vector();
        // Unlike the card lists, this count is a short.
        int count = packet.reader.readShort();
        for (int i = 0; i < count; i++) {
            Actor actor = new Actor();
            actor.id = packet.reader.readInt();
            actor.name = packet.reader.readUTF();
            actors.addElement(actor);
        }
        return actors;
    }

    /** A cell's new text, applied after the steps already queued. */
    public static void handleBoardEvent(Packet packet) throws IOException {
        int index = packet.reader.readShort();
        String text = packet.reader.readUTF();
        BoardState.getInstance().queue(new NameApplyTask(new BoardHolder(BoardState.getInstance()), index, text));
    }

    /** The board game's result: a score and a text. */
    public static void handleBoardResult(Packet packet) throws IOException {
        int score = packet.reader.readInt();
        // The score is read before the text, matching the wire order, but shown after it. For
        // example, "Win" and 120 show "Win (120)".
        MainCanvas.showMessage(packet.reader.readUTF() + " (" + score + ")", -1);
    }
}
