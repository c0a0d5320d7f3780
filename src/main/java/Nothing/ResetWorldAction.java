package Nothing;

final class ResetWorldAction implements Task {
    public final void execute() {
        Nothing.main.GameCanvas.clearScreen();
        Session.reset();
        Session.refresh();
    }
}
