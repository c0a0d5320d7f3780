package Nothing;

final class ClearStateAction implements Task {
   public final void execute() {
      World.clear();
   }
}
