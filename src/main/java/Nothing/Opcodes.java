/*
 * Command bytes of the client–server protocol, split by direction. Each direction is numbered on
 * its own, so one value can stand for two commands. For example, 1 is HELLO when the client sends
 * it and PLAYER when it comes from the server. Every value fits in a signed byte, the type that
 * Packet.command holds.
 */
package Nothing;

/** Command numbers of the protocol; the README's table gives each message's fields. */
public final class Opcodes {
    // client to server
    public static final byte HELLO = 1;
    public static final byte CHAT = 7;
    public static final byte USE_ITEM = 40;
    public static final byte REQUEST_ACTION = 41;
    public static final byte SEND_COMMAND = 42;
    public static final byte OPEN_PAGE = 43;
    public static final byte CLEAR_SLOT = 44;
    public static final byte EVENT = 45;
    public static final byte REFRESH = 46;
    public static final byte ITEM_ACTION = 47;
    public static final byte SPIN = 48;
    public static final byte TABLE_PLAY = 49;
    public static final byte TABLE_PASS = 50;
    public static final byte BOARD_REQUEST = 52;
    public static final byte BOARD_REFRESH = 53;
    public static final byte INFO_ANSWER = 54;
    public static final byte SET_SIDE = 55;

    // server to client
    public static final byte PLAYER = 1;
    /**
     * Incoming values are grouped by feature: 1 to 9 cover the player, world and pages, 20 to 28
     * the card table and 30 and 31 the wheel.
     */
    public static final byte STATS = 2;
    public static final byte MAP = 3;
    public static final byte ACTOR_ADD = 4;
    public static final byte ACTOR_MOVE = 5;
    public static final byte ACTOR_REMOVE = 6;
    public static final byte PAGE = 8;
    public static final byte TARGET_MENU = 9;
    public static final byte TABLE_SEATS = 20;
    public static final byte TABLE_TURN = 21;
    public static final byte TABLE_PLAYED = 22;
    public static final byte TABLE_PASSED = 23;
    public static final byte TABLE_SHOW = 24;
    public static final byte TABLE_SCORE = 25;
    public static final byte TABLE_FINISH = 26;
    public static final byte TABLE_TEXT = 27;
    public static final byte TABLE_CLOSE = 28;
    public static final byte WHEEL_OPEN = 30;
    public static final byte WHEEL_RESULT = 31;
}
