package Nothing;

import java.util.Vector;

final class MenuBuilderAction implements Task {
    final ActionRegistry manager;
   private final String title;
   private final String[] options;
   private final int serverId;
   private final byte kind;
   private final byte[] codes;

   MenuBuilderAction(ActionRegistry manager, String title, String[] options, int serverId, byte kind, byte[] codes) {
      this.manager = manager;
      this.title = title;
      this.options = options;
      this.serverId = serverId;
      this.kind = kind;
      this.codes = codes;
   }

   public final void execute() {
      Vector buttons = new Vector();
      if(!ActionRegistry.isBusy(this.manager) && this.title.equals(ActionRegistry.defaultTitle)) {
	  buttons.addElement(new MenuButton(Strings.extraOption, 50));
      }

      for(int i = 0; i < this.options.length; ++i) {
	  buttons.addElement(new MenuButton(this.options[i], new DeliverCommandAction(this, this.serverId, this.kind, this.codes, i)));
      }

      Nothing.main.MainCanvas.menu.open(buttons, 0);
   }
}
