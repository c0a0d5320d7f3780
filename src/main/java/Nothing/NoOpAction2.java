package Nothing;

final class NoOpAction2 implements Task {
   public final void execute() {
   }
}
