package Nothing;

import javax.microedition.lcdui.Graphics;

final class PanelItemAlt extends MenuButton {
   private final Panel panel;

   PanelItemAlt(String label, Task task, Panel panel) {
      super(label, task);
      this.panel = panel;
   }

   public final void drawPanel(Graphics g, int x, int y) {
      this.panel.draw(g, x, y);
   }
}
