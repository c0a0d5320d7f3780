package Nothing;

import javax.microedition.lcdui.Graphics;

public abstract class Drawable {
   public short frameWidth;
   public short frameId;
   public short spriteId;
   public int[] offsets = new int[2];
   public byte layer;
   public byte tag;
   public String label;

   public final void drawFrame(Graphics g, int x, int y, int anchor) {
      if(this.frameId != -1) {
	  if(this.frameId >= 2000) {
	      ImageFrame frameData = Sprites.getFrame(this.spriteId);
	      if(frameData.index != -1 || this.frameId == -1) {
		  g.drawRegion(frameData.image, 0, 0, frameData.width, frameData.height, 0, x, y, anchor);
	      }

	  } else {
	      Sprites.frames[this.spriteId].draw(g, x, y, anchor);
	  }
      }
   }

   public void drawFrameAt(Graphics g, int x, int y, int frameIndex, int anchor) {
      this.drawFrame(g, x, y, anchor);
   }

   public void drawOverlay(Graphics g, int x, int y, int colorOffset, int anchor) {
   }
}
