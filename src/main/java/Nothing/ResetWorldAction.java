package Nothing;

final class ResetWorldAction implements Task {
    public final void execute() {
        Nothing.main.MainCanvas.clearScreen();
        Session.reset();
        Session.refresh();
    }
}
