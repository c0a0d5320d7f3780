package Nothing;

import javax.microedition.lcdui.Graphics;

final class MoveEffect extends Effect {
   private final FallingBox owner;

   MoveEffect(FallingBox owner) {
      this.owner = owner;
   }

   public final void draw(Graphics g) {
	   Widgets.drawBox(this.owner.x * GameCanvasBase.scale, this.owner.y * GameCanvasBase.scale, this.owner.width, this.owner.height, 5921542, g);
   }

   public final void update() {
      if(this.owner.y < this.owner.groundY) {
	  this.owner.x += this.owner.speedX;
	  this.owner.y += this.owner.speedY;
	  this.owner.speedY++;
      } else {
	  this.owner.speedX = 0;
	  this.owner.speedY = 0;
      }

   }
}
