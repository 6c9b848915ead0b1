/*
 * Soft-key action for character creation: it shows a waiting message, then sends the creation
 * request through NetworkClient.
 */
package unnamed;

import main.AppCanvas;

final class CreateCharacterAction implements Action
{
	private CharacterCreateScreen scene;

	CreateCharacterAction(CharacterCreateScreen scene)
	{
		this.scene = scene;
	}

	public final void perform()
	{
		AppCanvas.showMessage("Ciptakan Karakter...");

		NetworkClient.getInstance().createCharacter();
	}
}
