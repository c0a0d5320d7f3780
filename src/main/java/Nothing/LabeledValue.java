package Nothing;

public final class LabeledValue {
   public int id;
   public String title;
   public String text;

   public LabeledValue(int id, String title, String text) {
      this.id = id;
      this.title = title;
      this.text = text;
   }
}
