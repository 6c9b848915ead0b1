/*
 * A modal text box. show() clears the field and stores the action and the mode, and onKey filters
 * typed characters into the field. handleInput runs OK on the left soft key, or on a tap in the
 * left third of the soft-key bar. OK first closes the box through perform() and then calls the
 * stored action, which reads the field while it still holds the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * The input box over the screen: a title and one text field. Mode 1 takes digits only, mode 3
 * any text. "OK" closes it and runs the action, which reads textField.
 */
public final class NumberInput extends Scale implements Action {
    public TextField textField = new TextField();
    private String title = "";
    private Action onOk;
    private int mode;

    public NumberInput() {
        textField.setFocused(true);
        rightItem = new MenuItem("Batal", this);
    }

    public void show(String title, Action onOk, int mode) {
        this.title = title;
        this.onOk = onOk;
        this.mode = mode;
        textField.setText("");
        // OK has no action of its own, because handleInput catches the left key and the tap before
        // the base class sees them.
        leftItem = new MenuItem("OK", null);
        focus = textField.item;
    }

    /** "Batal": closes the box. */
    public void perform() {
        if (AppCanvas.activeInput == this) {
            AppCanvas.activeInput = null;
        }
    }

    public void handleInput() {
        if (AppCanvas.takeSoftKey(0) || AppCanvas.pointerReleased && AppCanvas.pointerY > AppCanvas.height - BaseScreen.softKeyBarHeight && AppCanvas.pointerX < AppCanvas.width / 3) {
            perform();
            onOk.perform();
        } else {
            super.handleInput();
        }
    }

    public void onKey(int key) {
        // Key codes below 32 always pass, so editing keys work in digit mode too; in mode 1 a
        // letter such as 'a' is dropped.
        if (mode != 1 || key < 32 || (key >= '0' && key <= '9')) {
            textField.keyPressed(key);
        }
    }

    public void update() {
        textField.update();
    }

    public void paintScene(Graphics g) {
        int h = AppCanvas.font.textHeight() * 2 + 24;
        int y = AppCanvas.halfHeight - h / 2;
        Painter.drawPanel(g, 10, y, AppCanvas.width - 20, h);
        AppCanvas.font.drawText(g, title, AppCanvas.centerX, y + 6, 2);
        textField.posX = 20;
        textField.posY = y + AppCanvas.font.textHeight() + 10;
        textField.width = AppCanvas.width - 40;
        textField.height = AppCanvas.font.textHeight() + 4;
        textField.paint(g);
        super.paintScene(g);
    }
}
