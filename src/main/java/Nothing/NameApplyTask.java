/*
 * Deferred task that writes its stored string into the holder's board cell at its stored index
 * when executed.
 */
package Nothing;

final class NameApplyTask implements Task {
  private BoardHolder board;
  private final int index;
  private final String value;

  NameApplyTask(BoardHolder board, int index, String value) {
    this.board = board;
    this.index = index;
    this.value = value;
  }

  @Override
  public final void execute() {
    BoardState.setCell(board.board, index, value);
  }
}
