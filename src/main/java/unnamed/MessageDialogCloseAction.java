/*
 * Closes the shared message dialog: it hides loading and clears the singleton, so getInstance next
 * builds a new dialog with no lines.
 */
package unnamed;

import main.AppCanvas;

final class MessageDialogCloseAction implements Action
{
	MessageDialogCloseAction( MessageDialog dialog )
	{
		;
	}

	public final void perform()
	{
		AppCanvas.hideLoading();
		MessageDialog.instance = null;
	}

}
