package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * A one-line text box drawn on the canvas. Typed characters are added at the end; the clear key
 * (or delete), or its item "Hapus" on the fire key, takes the last one away. Mode 2 shows stars.
 */
public class TextField implements Action {
    public int posX;
    public int posY;
    public int width = 100;
    public int height = 16;
    public boolean multiline;
    /** The fire-key item while the field has the focus. */
    public MenuItem item = new MenuItem("Hapus", this);
    private String text = "";
    private boolean focused;
    private int mode;
    private int maxLength = 30;
    private int blink;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Takes the last character away. */
    public void clear() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    public void perform() {
        clear();
    }

    public void keyPressed(int key) {
        // -8 is the clear key, 8 backspace and 127 delete. Each removes one character, and an
        // empty text stays empty.
        if (key == -8 || key == 8 || key == 127) {
            clear();
        } else if (key >= 32 && key < 0xFFFF && text.length() < maxLength) {
            // This is reached only for codes 32 to 0xFFFE while there is room. Other keys, and
            // typing past maxLength, are dropped without notice.
            text += (char) key;
        }
    }

    public void update() {
        blink++;
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(posX, posY, width, height);
        g.setColor(focused ? 0xE07000 : 0x808080);
        g.drawRect(posX, posY, width - 1, height - 1);
        String shown = text;
        if (mode == 2) {
            shown = "";
            for (int i = 0; i < text.length(); i++) {
                // In mode 2 every character becomes a star, so the width measured below is the
                // masked width.
                shown += '*';
            }
        }
        int textWidth = AppCanvas.font.measure(shown);
        int x = posX + 3;
        if (textWidth > width - 8) {
            // Shifts the text left so its end stays in view. Example: width 100 and text 120 wide
            // gives x = posX + 3 - 28.
            x -= textWidth - (width - 8);
        }
        // Clips to the inside of the border, so the shifted start of the text is cut off.
        // resetClip restores the clip.
        g.setClip(posX + 1, posY + 1, width - 2, height - 2);
        AppCanvas.font.drawText(g, shown, x, posY + (height - AppCanvas.font.textHeight()) / 2, 0);
        // The cursor shows for 6 updates and hides for 6, so one blink takes 12 updates.
        if (focused && (blink / 6) % 2 == 0) {
            g.setColor(0);
            g.drawLine(x + textWidth + 1, posY + 3, x + textWidth + 1, posY + height - 4);
        }
        AppCanvas.resetClip(g);
    }
}
