/*
 * One shared chat input panel. open passes a first key into its text box and shows the panel only
 * if text results. updateInput passes later keys and hides the panel once the box empties. The
 * three soft-key actions close, send or delete. visible is static, so every holder sees the same
 * state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

public final class ChatDialog extends Scale {

	public static ChatDialog instance;
	public static boolean visible = false;
	long lastSentTime; // ms
	public TextField chatBox;
	public ChatSender pendingListener;

	protected ChatDialog() {
		leftItem = new MenuItem("Tutup", new ChatCloseAction(this));
		rightItem = new MenuItem("Obrolan", new ChatSendAction(this));
		centerItem = new MenuItem("Hapus", new ChatDeleteAction(this));

		chatBox = new TextField();
		chatBox.multiline = false;
		chatBox.setFocused(true);

		layout();
		// layout runs first so the width is set before centring, with AppCanvas.height used as the
		// horizontal extent.
		chatBox.posX = (AppCanvas.height - chatBox.width) / 2;
		chatBox.setMaxLength(40);
	}

	public static ChatDialog getInstance() {
		if (instance == null) {
			instance = new ChatDialog();
		}
		return instance;
	}

	@Override
	public final void layout() {
		// Sits 5 pixels above BaseScreen.softKeyBarHeight from the bottom. AppCanvas.width is used as the
		// vertical extent here.
		chatBox.posY = AppCanvas.width - BaseScreen.softKeyBarHeight - chatBox.height - 5;
		chatBox.width = AppCanvas.height - 10;
	}

	public final void updateInput(int keyCode) {
		if (visible) {
			chatBox.keyPressed(keyCode);
		}
		// Runs even while hidden, so an empty box always leaves the dialog hidden.
		if (chatBox.getText().equals("")) {
			visible = false;
		}
	}

	public final void open(int keyCode, ChatSender listener) {
		if (AppCanvas.activeInput != null) {
			return;
		}

		chatBox.keyPressed(keyCode);
		if (!chatBox.getText().equals("")) {
			this.pendingListener = listener;
			visible = true;
		}
	}

	public final void update() {
		chatBox.update();
		super.update();
	}

	@Override
	public final void paintScene(Graphics g) {
		super.paintScene(g);
		chatBox.paint(g);
	}
}
