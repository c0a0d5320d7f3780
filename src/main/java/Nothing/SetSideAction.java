package Nothing;

final class SetSideAction implements Task {
   private InventoryScreen host;
   private final ItemEntry target;
   private final Slot source;

   SetSideAction(InventoryScreen host, ItemEntry target, Slot source) {
      this.host = host;
      this.target = target;
      this.source = source;
   }

   public final void execute() {
      if(World.focused != null) {
	  InventoryScreen.applySide(this.target, this.source.side == 1?0:1);
      }

   }
}
