package Nothing;

/** Hands a board to the tasks that change it. */
final class BoardHolder {
    /**
     * Final, so a task always changes the board it was made with.
     */
    final BoardState board;

    BoardHolder(BoardState board) {
        this.board = board;
    }
}
