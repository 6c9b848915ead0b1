package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AccountScreen;
import unnamed.BaseScreen;
import unnamed.ChatDialog;
import unnamed.Action;
import unnamed.MenuItem;
import unnamed.NumberInput;
import unnamed.Painter;
import unnamed.Scale;

/**
 * The full-screen canvas: the frame loop, keys and pointer, fonts, the popup menu and the
 * message, confirm, options and wait dialogs.
 */
public final class AppCanvas extends Canvas implements Runnable {
    public static AppCanvas canvas;
    /** The screen that gets input and paints. */
    public static Scale currentScreen;
    /** The modal dialog on top of the screen, or null. */
    public static Scale activeInput;
    public static Scale activeMenu;
    /** Overlay windows painted and updated over everything. */
    public static Vector screens = new Vector();

    public static int width;
    public static int height;
    public static int centerX;
    public static int halfHeight;

    /** Keys 2, 4, 5, 6 and 8 (up, left, fire, right, down) pressed in this frame. */
    public static boolean[] keys = new boolean[10];
    private static boolean leftSoft;
    private static boolean rightSoft;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean pointerHeld;
    public static int pointerX;
    public static int pointerY;
    public static int pointerStartY;
    public static int frameCount;

    public static TextRenderer font;
    public static TextRenderer footerFont;
    public static Footer footer = new Footer();
    public static PopupMenu menu = new PopupMenu();
    public static NumberInput inputDialog;
    public static LoadingIndicator loadingIndicator = new LoadingIndicator();
    public static MapView mapView = new MapView();
    public static PanelLayout panelLayout = new PanelLayout();

    public AppCanvas() {
        canvas = this;
        setFullScreenMode(true);
        font = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0);
        footerFont = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);
        sizeChanged(getWidth(), getHeight());
        inputDialog = new NumberInput();
    }

    public void sizeChanged(int w, int h) {
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        halfHeight = height / 2;
        footer.x = width - 2;
        footer.y = height - BaseScreen.counter - font.textHeight() - 2;
        footer.anchor = 1;
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            try {
                if (activeInput != null) {
                    activeInput.handleInput();
                } else if (menu.visible) {
                    menu.handleInput();
                } else if (currentScreen != null) {
                    currentScreen.handleInput();
                }
                if (currentScreen != null) {
                    currentScreen.update();
                }
                if (activeInput != null) {
                    activeInput.update();
                }
                for (int i = 0; i < screens.size(); i++) {
                    ((unnamed.Screen) screens.elementAt(i)).update();
                }
                if (BaseScreen.noticeTimer > 0) {
                    BaseScreen.noticeTimer--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            clearKeys();
            pointerPressed = false;
            pointerReleased = false;
            frameCount++;
            repaint();
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if (currentScreen != null) {
            currentScreen.paintScene(g);
        }
        for (int i = 0; i < screens.size(); i++) {
            unnamed.Screen s = (unnamed.Screen) screens.elementAt(i);
            if (s.visible) {
                s.paint(g);
            }
        }
    }

    /** Draws whatever is open over the screen: the dialog, the menu or the chat box. */
    public static void drawOverlays(Graphics g) {
        resetClip(g);
        if (ChatDialog.visible) {
            ChatDialog.getInstance().paintScene(g);
        }
        if (activeInput != null) {
            activeInput.paintScene(g);
        } else if (menu.visible) {
            menu.paintScene(g);
        }
        resetClip(g);
    }

    protected void keyPressed(int code) {
        if (code == -6 || code == -21) {
            leftSoft = true;
            return;
        }
        if (code == -7 || code == -22) {
            rightSoft = true;
            return;
        }
        if (code < 0 || code == KEY_NUM2 || code == KEY_NUM4 || code == KEY_NUM5 || code == KEY_NUM6 || code == KEY_NUM8) {
            int action = 0;
            try {
                action = getGameAction(code);
            } catch (Exception e) {
            }
            if (action == UP) {
                keys[2] = true;
            } else if (action == DOWN) {
                keys[8] = true;
            } else if (action == LEFT) {
                keys[4] = true;
            } else if (action == RIGHT) {
                keys[6] = true;
            } else if (action == FIRE) {
                keys[5] = true;
            }
            if (code < 0 && code != -8) {
                return;
            }
        }
        if (activeInput != null) {
            activeInput.onKey(code);
        } else if (!menu.visible && currentScreen != null) {
            currentScreen.onKey(code);
        }
    }

    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerStartY = y;
        pointerPressed = true;
        pointerHeld = true;
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerReleased = true;
        pointerHeld = false;
    }

    public static boolean isKeyDown(int key) {
        return keys[key];
    }

    public static void clearKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
    }

    /** Takes a soft-key press: 0 left, 1 right. */
    public static boolean takeSoftKey(int side) {
        boolean pressed = side == 0 ? leftSoft : rightSoft;
        if (side == 0) {
            leftSoft = false;
        } else {
            rightSoft = false;
        }
        return pressed;
    }

    public static boolean hitRect(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Takes back any translation and clip. */
    public static void resetClip(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
    }

    /** Leaves what the last screen had open. */
    public static void clearTransient() {
        menu.visible = false;
        activeInput = null;
        activeMenu = null;
        ChatDialog.visible = false;
        clearKeys();
    }

    public static void showMessage(String text) {
        activeInput = new MessageBox(text, new MenuItem("OK", null), null);
    }

    public static void showConfirm(String text, Action yes) {
        activeInput = new MessageBox(text, new MenuItem("Ya", yes), new MenuItem("Tidak", null));
    }

    public static void showOptions(String text, Vector options) {
        MessageBox box = new MessageBox(text, null, new MenuItem("Tutup", null));
        box.options = options;
        box.leftItem = new MenuItem("Pilih", null);
        activeInput = box;
    }

    public static void showProgress(String text) {
        activeInput = new MessageBox(text, null, null);
    }

    public static void hideLoading() {
        activeInput = null;
    }

    public static void hideMenu() {
        menu.visible = false;
    }

    /** Text drawn with one of the phone's fonts; anchors 0 left, 1 right, 2 centre. */
    public static final class TextRenderer {
        private final Font face;
        private final int color;

        TextRenderer(Font face, int color) {
            this.face = face;
            this.color = color;
        }

        public void drawText(Graphics g, String s, int x, int y, int anchor) {
            g.setFont(face);
            g.setColor(color);
            g.drawString(s, x, y, Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT));
        }

        public int textHeight() {
            return face.getHeight();
        }

        public int measure(String s) {
            return face.stringWidth(s);
        }

        /** Splits s at every sep; the piece after the last sep is kept, empty or not. */
        public String[] split(String s, String sep) {
            Vector parts = new Vector();
            int start = 0;
            int at;
            while ((at = s.indexOf(sep, start)) >= 0) {
                parts.addElement(s.substring(start, at));
                start = at + sep.length();
            }
            parts.addElement(s.substring(start));
            String[] result = new String[parts.size()];
            parts.copyInto(result);
            return result;
        }

        /** Breaks s into lines no wider than w, at spaces where it can. */
        public String[] wrap(String s, int w) {
            Vector lines = new Vector();
            String line = "";
            String[] words = split(s, " ");
            for (int i = 0; i < words.length; i++) {
                String next = line.length() == 0 ? words[i] : line + " " + words[i];
                if (measure(next) > w && line.length() > 0) {
                    lines.addElement(line);
                    next = words[i];
                }
                line = next;
            }
            lines.addElement(line);
            String[] result = new String[lines.size()];
            lines.copyInto(result);
            return result;
        }
    }

    public static final class Footer {
        public int x;
        public int y;
        public int anchor;
    }

    /** Places the login panel, its fields and the remember box for the screen size. */
    public static final class PanelLayout {
        public void arrange(AccountScreen s) {
            int row = font.textHeight() + 8;
            s.width = width - 20 > 220 ? 220 : width - 20;
            s.height = row * 4 + 16;
            s.posX = (width - s.width) / 2;
            s.posY = halfHeight - s.height / 2;
            s.boxX = s.posX + s.width - s.boxWidth - 8;
            s.usernameField.posX = s.passwordField.posX = s.confirmField.posX = s.boxX;
            s.usernameField.width = s.passwordField.width = s.confirmField.width = s.boxWidth;
            s.usernameField.height = s.passwordField.height = s.confirmField.height = row - 4;
            s.usernameField.posY = s.posY + 8;
            s.passwordField.posY = s.usernameField.posY + row;
            s.confirmField.posY = s.passwordField.posY + row;
            s.checkX = s.boxX - font.measure("Sandi:") - 5;
            s.checkY = s.confirmField.posY;
        }
    }

    /** The one popup list, opened from a soft key (side 0 left, 2 right). */
    public static final class PopupMenu extends Scale {
        public boolean visible;
        public Vector items;
        public int focusIndex;
        private int side;

        public void show(Vector items, int side) {
            this.items = items;
            this.side = side;
            this.focusIndex = 0;
            this.visible = true;
            leftItem = new MenuItem("Pilih", null);
            rightItem = new MenuItem("Tutup", null);
        }

        private int rowHeight() {
            return font.textHeight() + 4;
        }

        private int left() {
            return side == 0 ? 2 : width - menuWidth() - 2;
        }

        private int menuWidth() {
            int w = 60;
            for (int i = 0; i < items.size(); i++) {
                w = Math.max(w, font.measure(((MenuItem) items.elementAt(i)).label) + 12);
            }
            return w;
        }

        private int top() {
            return height - BaseScreen.counter - items.size() * rowHeight() - 4;
        }

        public void handleInput() {
            if (keys[2]) {
                focusIndex = (focusIndex + items.size() - 1) % items.size();
            }
            if (keys[8]) {
                focusIndex = (focusIndex + 1) % items.size();
            }
            if (pointerReleased && hitRect(left(), top(), menuWidth(), items.size() * rowHeight())) {
                focusIndex = (pointerY - top()) / rowHeight();
                keys[5] = true;
            }
            if (takeSoftKey(1)) {
                visible = false;
            } else if (keys[5] | takeSoftKey(0)) {
                visible = false;
                MenuItem item = (MenuItem) items.elementAt(focusIndex);
                if (item.action != null) {
                    item.action.perform();
                }
            }
        }

        public void paintScene(Graphics g) {
            int x = left();
            int y = top();
            Painter.drawPanel(g, x, y - 2, menuWidth(), items.size() * rowHeight() + 4);
            for (int i = 0; i < items.size(); i++) {
                if (i == focusIndex) {
                    Painter.drawSelection(g, x + 2, y + i * rowHeight(), menuWidth() - 4, rowHeight());
                }
                font.drawText(g, ((MenuItem) items.elementAt(i)).label, x + 6, y + i * rowHeight() + 2, 0);
            }
            super.paintScene(g);
        }
    }

    /**
     * A message, a question or a list of options over the screen. A soft key whose item has no
     * action only closes the box; without soft keys it is a wait notice.
     */
    public static final class MessageBox extends Scale {
        public final String text;
        private final String[] lines;
        public Vector options;
        private int focusIndex;

        MessageBox(String text, MenuItem left, MenuItem right) {
            this.text = text;
            lines = font.wrap(text, width - 40);
            leftItem = left;
            rightItem = right;
        }

        private void choose(MenuItem item) {
            if (activeInput == this) {
                activeInput = null;
            }
            if (item.action != null) {
                item.action.perform();
            }
        }

        public void handleInput() {
            if (options != null) {
                if (keys[2]) {
                    focusIndex = (focusIndex + options.size() - 1) % options.size();
                }
                if (keys[8]) {
                    focusIndex = (focusIndex + 1) % options.size();
                }
            }
            boolean left = takeSoftKey(0) | keys[5];
            boolean right = takeSoftKey(1);
            if (pointerReleased && pointerY > height - BaseScreen.counter) {
                left = pointerX < width / 3;
                right = pointerX > width * 2 / 3;
            }
            if (left && leftItem != null) {
                choose(options != null ? (MenuItem) options.elementAt(focusIndex) : leftItem);
            } else if (right && rightItem != null) {
                choose(rightItem);
            }
        }

        public void paintScene(Graphics g) {
            int rows = lines.length + (options == null ? 0 : options.size());
            int h = rows * (font.textHeight() + 2) + 16;
            int y = halfHeight - h / 2;
            Painter.drawPanel(g, 10, y, width - 20, h);
            y += 8;
            for (int i = 0; i < lines.length; i++, y += font.textHeight() + 2) {
                font.drawText(g, lines[i], centerX, y, 2);
            }
            for (int i = 0; options != null && i < options.size(); i++, y += font.textHeight() + 2) {
                if (i == focusIndex) {
                    Painter.drawSelection(g, 14, y, width - 28, font.textHeight() + 2);
                }
                font.drawText(g, ((MenuItem) options.elementAt(i)).label, centerX, y, 2);
            }
            super.paintScene(g);
        }
    }

    /** Turning dots in the corner while a notice runs. */
    public static final class LoadingIndicator {
        public void paint(Graphics g) {
            for (int i = 0; i < 4; i++) {
                g.setColor(i == frameCount % 4 ? 0xFFFFFF : 0x808080);
                g.fillRect(width - 30 + i * 6, 4, 4, 4);
            }
        }
    }

    /** The map drawn behind a screen. */
    public static final class MapView {
        public void load(int mapId) {
        }

        public void update() {
        }

        public void paintGround(Graphics g) {
            g.setColor(0x5FA8E0);
            g.fillRect(0, 0, width, halfHeight);
            g.setColor(0x6DB33F);
            g.fillRect(0, halfHeight, width, height - halfHeight);
        }

        public void paintTop(Graphics g) {
        }
    }
}
