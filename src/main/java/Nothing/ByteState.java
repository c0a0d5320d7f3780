package Nothing;

public final class ByteState {
   public byte hp;
   public byte mp;
   public byte tertiary;

   public ByteState(byte tertiary) {
      this.hp = -1;
      this.mp = 0;
      this.tertiary = tertiary;
   }

   public ByteState() {
   }
}
