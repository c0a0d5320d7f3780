/*
 * Interface texts, mostly Vietnamese, grouped by the screen that shows them. They are non-final
 * statics, so they can be replaced at run time.
 */
package Nothing;

/** The texts of the interface. */
public final class Strings {
    public static String okLabel = "OK";
    public static String close = "Đóng";
    public static String select = "Chọn";
    public static String send = "Gửi";
    public static String delete = "Xóa";
    public static String menu = "Menu";
    public static String connecting = "Đang kết nối...";
    public static String inputHint = "Nhập tin nhắn";
    public static String extraOption = "Làm mới";
    public static String infoTitle = "Thông báo";
    public static String moneySuffix = " xu";
    public static String autoOn = "bật";
    public static String autoOff = "tắt";

    // resource archives
    public static String hudImages = "hud";
    /**
     * Archive names; ResourceArchive.load opens the resource "/" followed by the given name.
     */
    public static String wheelArchive = "wheel";

    // card table
    public static String PASS = "Bỏ lượt";
    public static String CANCEL = "Hủy";
    public static String play = "Đánh";
    public static String MSG_CONFIRM_PASS = "Bạn có chắc muốn bỏ lượt?";
    public static String MSG_INVALID_COMBO = "Bài đánh không hợp lệ";
    public static String MSG_NEED_SELECTION = "Phải đánh quân nhỏ nhất trước";
    public static String MSG_EMPTY_NAME = "Ghế trống";
    public static String SUFFIX_ENTER = " đến lượt";
    public static String SCORE_PREFIX = "Về thứ ";
    public static String[] SELECT_MESSAGES = {"Một lá", "Đôi", "Sám cô", "Tứ quý", "Sảnh", "Đôi thông"};
    /**
     * The four suit symbols, each a single character.
     */
    public static String[] SUITS = {"♠", "♣", "♦", "♥"};
    /**
     * One character per rank, in order from 3 up to 2, 13 in all. Ten is written as the single
     * character 1, so each rank index selects its glyph with charAt.
     */
    public static String RANKS = "34567891JQKA2";

    // prize wheel
    public static String spin = "Quay";
    public static String pleaseWait = "Chờ...";
    public static String coins = " xu";
    public static String gems = " ngọc";

    // board
    public static String refresh = "Làm mới";
    public static String ranking = "Xếp hạng";
}
