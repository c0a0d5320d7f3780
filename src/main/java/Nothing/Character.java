package Nothing;

import javax.microedition.lcdui.Graphics;

public class Character extends Positioned {
   public int id;
   public int playerId = -1;
   public String name = "";
   public int level;
   public byte speed = 7;
   public byte facing;
   public byte state;
   public int targetX;
   public int targetY;
   public int moveDX = 0;
   public int moveDY = 0;
   public int moveStep = 4;
   public byte moveState = 0;
   public static byte defaultKind = 2;
   public byte kind;
   public Popup sprite;

   public Character() {
      this.kind = defaultKind;
   }

   public void draw(Graphics g) {
      if(this.sprite != null) {
	  this.sprite.draw(g);
      }

   }

   public final void setPosition(int x, int y) {
      this.targetX = x;
      this.x = x;
      this.targetY = y;
      this.y = y;
   }

   public void update() {
      if(this.sprite != null) {
	  this.sprite.moveTo(this.x, this.y - 45);
	  if(this.sprite.isFinished()) {
	      this.sprite = null;
	  }
      }

   }

   public boolean tryMove(int dx, int dy) {
      if(this.moveState == -1) {
	  this.moveDX = this.moveDY = 0;
	  return true;
      } else {
	  if(this.moveState != 10 && this.moveState != 2 && this.moveState != 4) {
	      this.moveState = 0;
	  }

	  if(this.moveState == 0 || this.moveState == 1) {
	      this.moveState = 1;
	      int baseX = this.x;
	      int baseY = this.y;
	      if(super.category == 2) {
		  baseX = this.targetX;
		  baseY = this.targetY;
	      }

	      if(World.canMoveTo(baseX + dx, baseY + dy)) {
		  if(dx != 0) {
		      if(dx > 0) {
			  this.moveDX = this.moveStep;
		      } else {
			  this.moveDX = -this.moveStep;
		      }
		  }

		  if(dy != 0) {
		      if(dy > 0) {
			  this.moveDY = this.moveStep;
		      } else {
			  this.moveDY = -this.moveStep;
		      }
		  }

		  return false;
	      } else {
		  this.moveDX = this.moveDY = 0;
		  return true;
	      }
	  } else {
	      this.moveDX = this.moveDY = 0;
	      return true;
	  }
      }
   }

   public final boolean tryStep(int dx, int dy) {
      if(this.moveState != 0 && this.moveState != 1) {
	  return false;
      } else {
	  int baseX = this.x;
	  if(super.category == 0) {
	      baseX += dx < 0?-7:7;
	  }

	  if(dx != 0) {
	      int topA = World.tileAt(baseX + dx, this.y - World.TILE);
	      int topB = World.tileAt(baseX, this.y - World.TILE);
	      if(topA == World.FLOOR && topB == World.FLOOR) {
		  this.moveDY = -this.moveStep;
		  this.targetX = baseX;
		  KeyState.clear();
		  KeyState.resetHeld();
		  return true;
	      }

	      int bottomA = World.tileAt(baseX + dx, this.y + World.TILE);
	      int bottomB = World.tileAt(baseX, this.y + World.TILE);
	      if(bottomA == World.FLOOR && bottomB == World.FLOOR) {
		  this.moveDY = this.moveStep;
		  this.targetX = baseX;
		  KeyState.clear();
		  KeyState.resetHeld();
		  return true;
	      }
	  } else if(dy != 0) {
	      int topA = World.tileAt(baseX - World.TILE, this.y + dy);
	      int topB = World.tileAt(baseX - World.TILE, this.y);
	      if(topA == World.FLOOR && topB == World.FLOOR) {
		  this.moveDX = -this.moveStep;
		  this.targetY = this.y;
		  KeyState.clear();
		  KeyState.resetHeld();
		  return true;
	      }

	      int bottomA = World.tileAt(baseX + World.TILE, this.y + dy);
	      int bottomB = World.tileAt(baseX + World.TILE, this.y);
	      if(bottomA == World.FLOOR && bottomB == World.FLOOR) {
		  this.moveDX = this.moveStep;
		  this.targetY = this.y;
		  KeyState.clear();
		  KeyState.resetHeld();
		  return true;
	      }
	  }

	  return false;
      }
   }
}
