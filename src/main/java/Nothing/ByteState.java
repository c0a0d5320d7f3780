package Nothing;

public final class ByteState {
   public byte primary;
   public byte secondary;
   public byte tertiary;

   public ByteState(byte tertiary) {
      this.primary = -1;
      this.secondary = 0;
      this.tertiary = tertiary;
   }

   public ByteState() {
   }
}
