package Nothing;

final class DeliverCommandAction implements Task {
    private MenuBuilderAction owner;
    private final int serverId;
    private final byte kind;
    private final byte[] codes;
    private final int index;

   DeliverCommandAction(MenuBuilderAction owner, int serverId, byte kind, byte[] codes, int index) {
      this.owner = owner;
      this.serverId = serverId;
      this.kind = kind;
      this.codes = codes;
      this.index = index;
   }

   public final void execute() {
      GameService.getInstance().sendCommand(this.serverId, this.kind, this.owner.manager.currentMode, this.codes[this.index]);
   }
}
