package Nothing;

final class OpenPanelAction implements Task {
   private InventoryScreen host;
   private final Panel panel;
   private final ItemEntry item;

   OpenPanelAction(InventoryScreen host, Panel panel, ItemEntry item) {
      this.host = host;
      this.panel = panel;
      this.item = item;
   }

   public final void execute() {
      if(World.focused != null) {
	  if(this.panel.kind == 4) {
	      InventoryScreen.selectItem(this.host, this.item.id);
	      this.host.partner = (Player)World.focused;
	      this.host.partner.busy = true;
	      this.host.partner.lastTick = Nothing.main.MainCanvas.frameCount;
	  }

	  GameService.getInstance().sendItemAction(InventoryScreen.requestType, ((Character)World.focused).id, this.item.id);
      }

   }
}
