/*
 * Deferred task that moves the local player to the board's stored tile unless its X is -1, centres
 * the camera there at canvas scale, stores the step index, and sets busy to 1 while steps remain,
 * else 0.
 */
package Nothing;

import Nothing.main.GameMidlet;

final class BoardStepTask implements Task {
  private BoardState board;
  private final int index;

  BoardStepTask(BoardState board, int index) {
    this.board = board;
    this.index = index;
  }

  @Override
  public final void execute() {
    if (BoardState.getX(board) != -1) {
      GameMidlet.localPlayer.x = BoardState.getX(board) * World.TILE;
      GameMidlet.localPlayer.y = BoardState.getY(board) * World.TILE;
      Camera.getInstance().centerOn(
          (GameMidlet.localPlayer.x) * GameCanvasBase.scale,
          (GameMidlet.localPlayer.y) * GameCanvasBase.scale
      );
    }
    BoardState.setIndex(board, index);
    if (BoardState.getIndex(board) < BoardState.getStepCount()) {
      BoardState.setBusy(board, 1);
    } else {
      BoardState.setBusy(board, 0);
    }
  }
}
