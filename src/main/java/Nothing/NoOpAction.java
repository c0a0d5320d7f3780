package Nothing;

/**
 * The action PageBuilder.readAction gives an unknown action code; running it does nothing.
 */
final class NoOpAction implements Task {
   public final void execute() {
   }
}
