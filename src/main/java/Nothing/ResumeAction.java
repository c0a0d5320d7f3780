/*
 * Task that resumes the main canvas when executed.
 */
package Nothing;

import Nothing.main.MainCanvas;

final class ResumeAction implements Task {
    @Override
	public final void execute() {
        MainCanvas.resume();
    }
}
