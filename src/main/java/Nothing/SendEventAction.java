/*
 * Task that sends its stored event id to the game service under the EVENT opcode.
 */
package Nothing;

final class SendEventAction implements Task {
    private final int eventId;

    SendEventAction(final int eventId) {
        this.eventId = eventId;
    }
    
    @Override
	public final void execute() {
        GameService.getInstance().send(Opcodes.EVENT, this.eventId);
    }
}
