/*
 * Runs a MIDP game's full-screen canvas. The event callbacks collect key and pointer input into
 * static fields. A loop in run() takes that input once per frame and passes it to one receiver:
 * the modal dialog, else the popup menu, else the chat box, else the current screen. It then
 * updates the screen, the overlays and the rising texts, and asks for a repaint about every 50 ms.
 * Static fields are the shared state: assigning activeInput opens a MessageBox, menu.visible opens
 * the PopupMenu, and choosing an entry closes it before its action runs. Nested helpers format
 * money and prices, wrap text, size the login panel and draw the loading dots.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

import unnamed.AccountScreen;
import unnamed.BaseScreen;
import unnamed.Camera;
import unnamed.ChatDialog;
import unnamed.Action;
import unnamed.Dialog;
import unnamed.MenuItem;
import unnamed.NumberInput;
import unnamed.Painter;
import unnamed.Scale;
import unnamed.Scroller;

/**
 * The full-screen canvas: the frame loop, keys and pointer, fonts, the popup menu and the
 * message, confirm, options and wait dialogs.
 */
public final class AppCanvas extends Canvas implements Runnable {
    /**
     * Set by the constructor, so static helpers such as refresh can reach the canvas instance.
     */
    public static AppCanvas canvas;
    /** The frame loop runs until the game is closed (GameMidlet.exitGame). */
    public static boolean running = true;
    /** The screen that gets input and paints. */
    public static Scale currentScreen;
    /** The modal dialog on top of the screen, or null. */
    public static Scale activeInput;
    /**
     * clearTransient nulls it together with the dialog and menu when a screen is left.
     */
    public static Scale activeMenu;
    /** Overlay windows painted and updated over everything. */
    public static Vector screens = new Vector();

    /**
     * The canvas size and its halves; sizeChanged recomputes them with the values that depend on
     * them.
     */
    public static int width;
    public static int height;
    public static int centerX;
    public static int halfHeight;
    /** The middle line of the screen above the soft-key bar (the tables' side seats and HUD). */
    public static int baseY;
    /** Where the town's message banner slides in from. */
    public static int messageBaseX;
    /** Half the screen width, subtracted to centre the view on a point. */
    public static int viewOffsetX;
    /** Left and top of the icon-grid menus. */
    public static int menuX = 2;
    /**
     * The top of the soft-key bar, which is the bottom edge the icon-grid menus work from.
     */
    public static int menuY;
    /** The device has a select (fire) key. */
    public static boolean hasSelect = true;
    /**
     * Whether the device reports pointer events, read once in the constructor.
     */
    public static boolean touchEnabled;
    /** 0 while a screen loads its scene, 1 when it is ready. */
    public static int loadStep = 1;

    /** Keys 2, 4, 5, 6 and 8 (up, left, fire, right, down) pressed in this frame. */
    public static boolean[] keys = new boolean[10];
    /** Presses since the last frame began: the frame takes them into keys, so none is cleared unread. */
    private static boolean[] pressed = new boolean[10];
    /**
     * Set by keyPressed on the event thread and cleared only by takeSoftKey, so each soft-key
     * press is acted on once.
     */
    private static boolean leftSoft;
    private static boolean rightSoft;
    /**
     * True only for the frame in which the press arrived; run clears it after input has been
     * handled.
     */
    public static boolean pointerPressed;
    /**
     * Like pointerPressed, cleared at the end of each frame, so menus and dialogs see a release in
     * one frame only.
     */
    public static boolean pointerReleased;
    /**
     * Stays true from press to release, across frames, unlike the two one-frame flags.
     */
    public static boolean pointerHeld;
    public static int pointerX;
    public static int pointerY;
    /**
     * The press position, kept while pointerX and pointerY follow the drag.
     */
    public static int pointerStartY;
    public static int prevPointerX;
    /**
     * Counts frames of the loop; the loading dots step once per frame from it.
     */
    public static int frameCount;

    /**
     * All the text styles share the system face and differ only in bold or plain, size and colour;
     * they are built in the constructor.
     */
    public static TextRenderer font;
    public static TextRenderer footerFont;
    public static TextRenderer smallFont;
    public static TextRenderer textRenderer;
    public static TextRenderer nameRenderer;
    public static TextRenderer valueRenderer;
    public static TextRenderer titleRenderer;
    public static TextRenderer chatRenderer;
    /** Closes the titled menu; added as its last entry. */
    public static MenuItem backItem = new MenuItem("Kembali", new HideMenuAction());
    /** The floating texts and counters over the scene. */
    public static Vector floatingTexts = new Vector();
    /** The grid the purchase screens scroll, and the screen it reports to. */
    public static Scroller scroller = new Scroller();
    /**
     * Set outside this class.
     */
    public static BaseScreen selector;
    public static Music music = new Music();
    public static Vibrator vibrator = new Vibrator();
    public static Footer footer = new Footer();
    public static PopupMenu menu = new PopupMenu();
    /**
     * Built last in the constructor, after the fonts and the screen size are known.
     */
    public static NumberInput inputDialog;
    public static LoadingIndicator loadingIndicator = new LoadingIndicator();
    public static unnamed.MapView mapView = new unnamed.MapView();
    /** Draws the cards of the card tables. */
    public static unnamed.CardPainter cardPainter = new unnamed.CardPainter();
    public static PanelLayout panelLayout = new PanelLayout();

    /**
     * The fonts are built before sizeChanged because sizeChanged reads font.textHeight() to place
     * the footer.
     */
    public AppCanvas() {
        canvas = this;
        setFullScreenMode(true);
        font = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0);
        footerFont = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);
        smallFont = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x603000);
        textRenderer = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFF80);
        nameRenderer = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0x3B2411);
        valueRenderer = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFE000);
        titleRenderer = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF);
        chatRenderer = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000);
        touchEnabled = hasPointerEvents();
        sizeChanged(getWidth(), getHeight());
        inputDialog = new NumberInput();
    }

    /**
     * Reads the canvas size from getWidth and getHeight, not from w and h. For example, a 240 x
     * 320 canvas with a 20-pixel soft-key bar gives centerX 120, halfHeight 160, baseY 150 and
     * menuY 300.
     */
    public void sizeChanged(int w, int h) {
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        halfHeight = height / 2;
        baseY = (height - BaseScreen.softKeyBarHeight) / 2;
        messageBaseX = width;
        viewOffsetX = centerX;
        menuY = height - BaseScreen.softKeyBarHeight;
        footer.x = width - 2;
        // The footer sits one text line plus 2 pixels above the soft-key bar, right-aligned 2
        // pixels from the edge, since anchor 1 is right in TextRenderer.drawText.
        footer.y = height - BaseScreen.softKeyBarHeight - font.textHeight() - 2;
        footer.anchor = 1;
    }

    /**
     * Each pass through the loop is one frame: merge the presses, route input, update, age the
     * floating texts, clear the one-frame flags, repaint and sleep. It stops when running goes
     * false or the thread is interrupted.
     */
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // Presses from the event thread are ORed in here and their buffer is cleared, so a
            // press that arrives mid-frame waits for the next frame instead of being wiped by
            // clearKeys.
            for (int i = 0; i < keys.length; i++) {
                keys[i] |= pressed[i];
                pressed[i] = false;
            }
            try {
                // Only one receiver gets input per frame, in this priority. A dialog blocks the
                // menu, chat and screen, and an open menu blocks the screen.
                if (activeInput != null) {
                    activeInput.handleInput();
                } else if (menu.visible) {
                    menu.handleInput();
                } else if (ChatDialog.visible) {
                    // The chat line's soft keys: "Tutup", "Hapus", "Obrolan".
                    ChatDialog.getInstance().handleInput();
                } else if (currentScreen != null) {
                    currentScreen.handleInput();
                }
                // The screen keeps updating (animations, network state) even while a dialog or
                // menu has the input.
                if (currentScreen != null) {
                    currentScreen.update();
                }
                if (activeInput != null) {
                    activeInput.update();
                }
                for (int i = 0; i < screens.size(); i++) {
                    ((unnamed.Screen) screens.elementAt(i)).update();
                }
                // Walks backwards so removing an element does not skip the one after it. A text
                // made with life 20 is gone after 20 frames, about one second at 50 ms per frame.
                for (int i = floatingTexts.size() - 1; i >= 0; i--) {
                    if (--((Floating) floatingTexts.elementAt(i)).life <= 0) {
                        floatingTexts.removeElementAt(i);
                    }
                }
                // A frame-based countdown that stops at zero.
                if (BaseScreen.noticeTimer > 0) {
                    BaseScreen.noticeTimer--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keys last one frame, so a held key does not repeat here; repeats come only from new
            // keyPressed calls.
            clearKeys();
            pointerPressed = false;
            pointerReleased = false;
            frameCount++;
            repaint();
            // Aims at 50 ms per frame, sleeping at least 5 ms. A frame that took 30 ms sleeps 20;
            // one that took 48 ms sleeps 5, not 2.
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Paints in layers from bottom to top: black background, the current screen's scene, the
     * floating texts, the loading dots while a scene loads, then every visible overlay screen in
     * vector order.
     */
    protected void paint(Graphics g) {
        resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if (currentScreen != null) {
            currentScreen.paintScene(g);
        }
        // The screen may leave a translation or clip behind; this is undone before the floating
        // texts, which use absolute coordinates.
        resetClip(g);
        for (int i = 0; i < floatingTexts.size(); i++) {
            ((Floating) floatingTexts.elementAt(i)).paint(g);
        }
        if (loadStep == 0) {
            loadingIndicator.paint(g);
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
        // The chat box is painted first, so an open dialog or menu covers it; a dialog and the
        // menu never paint together, and the dialog wins.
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

    /**
     * Soft keys only set their flags. Game keys (negative codes, and 2, 4, 5, 6, 8) are mapped
     * through getGameAction into pressed slots laid out like the keypad. The number keys and code
     * -8 also fall through to onKey; other negative codes stop here.
     */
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
                // getGameAction may reject a code it does not know; the action then stays 0 and no
                // direction is set.
                action = getGameAction(code);
            } catch (Exception e) {
            }
            if (action == UP) {
                pressed[2] = true;
            } else if (action == DOWN) {
                pressed[8] = true;
            } else if (action == LEFT) {
                pressed[4] = true;
            } else if (action == RIGHT) {
                pressed[6] = true;
            } else if (action == FIRE) {
                pressed[5] = true;
            }
            if (code < 0 && code != -8) {
                return;
            }
        }
        // Typed keys go to the dialog if one is open, else to the screen, but not while the menu
        // is visible.
        if (activeInput != null) {
            activeInput.onKey(code);
        } else if (!menu.visible && currentScreen != null) {
            currentScreen.onKey(code);
        }
    }

    /**
     * A new press resets the drag starting points prevPointerX and pointerStartY.
     */
    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        prevPointerX = x;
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

    /**
     * Only valid for the frame in progress, since keys are cleared at each frame's end.
     */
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
        // Reads and clears in one step: a second call in the same frame returns false. The
        // MessageBox and PopupMenu therefore each take the press once.
        boolean pressed = side == 0 ? leftSoft : rightSoft;
        if (side == 0) {
            leftSoft = false;
        } else {
            rightSoft = false;
        }
        return pressed;
    }

    /**
     * Half-open bounds: x is inside and x + w is not. For example, hitRect(10, 10, 20, 20) holds
     * for pointerX 10 to 29.
     */
    public static boolean hitRect(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Takes back any translation and clip. */
    public static void resetClip(Graphics g) {
        // Translations add up, so this moves the origin back by the current amount; the clip then
        // covers the whole canvas.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
    }

    /** Leaves what the last screen had open. */
    public static void clearTransient() {
        // Drops every open dialog, menu and chat box and any keys pressed this frame, so nothing
        // from the old screen acts on the new one.
        menu.visible = false;
        activeInput = null;
        activeMenu = null;
        ChatDialog.visible = false;
        clearKeys();
    }

    public static void showMessage(String text) {
        // The "OK" item has no action, so choosing it only closes the box.
        activeInput = new MessageBox(text, new MenuItem("OK", null), null);
    }

    /** A message whose "OK" runs onOk. */
    public static void showMessage(String text, Action onOk) {
        activeInput = new MessageBox(text, new MenuItem("OK", onOk), null);
    }

    /**
     * Asks how to pay: with coin (first) or gold (second); a price of 0 is not offered. "Batal"
     * runs cancel, which may be null.
     */
    public static void showPaymentChoice(int coin, int gold, Action first, Action second, Action cancel) {
        // Only prices above 0 become options. Coin 0 and gold 50 gives the single option "50
        // Emas"; both 0 gives "Gratis", which runs first.
        Vector options = new Vector();
        if (coin > 0) {
            options.addElement(new MenuItem(formatMoney(coin) + " Koin", first));
        }
        if (gold > 0) {
            options.addElement(new MenuItem(formatMoney(gold) + " Emas", second));
        }
        if (options.size() == 0) {
            options.addElement(new MenuItem("Gratis", first));
        }
        MessageBox box = new MessageBox("Bayar dengan:", null, new MenuItem("Batal", cancel));
        box.options = options;
        // With options present, the left key runs the focused option's action, so "Pilih" only
        // labels the soft key.
        box.leftItem = new MenuItem("Pilih", null);
        activeInput = box;
    }

    /** A list with a title over the screen; its last entry is usually backItem. */
    public static void showMenu(String title, Vector items) {
        // Side 1 centres the list on the screen with the title above it; the title is set after
        // show because open clears it.
        menu.show(items, 1);
        menu.title = title;
    }

    /** Leaves the screen over the game (a dialog, the friend list, the messages) for the one under it. */
    public static void popScreen() {
        // The dialogs and keys of the top screen are dropped before the screen under it shows.
        clearTransient();
        if (currentScreen != null && currentScreen.previous != null) {
            Scale back = currentScreen.previous;
            // previous is cleared before back.show(), so the popped screen no longer points down
            // to the one it returned to.
            currentScreen.previous = null;
            back.show();
        }
    }

    /** Shows changed data: the open dialog is rebuilt. */
    public static void refresh() {
        // Only the shared Dialog is rebuilt; any other screen just gets a repaint.
        if (currentScreen == Dialog.getInstance()) {
            Dialog.getInstance().refresh();
        }
        canvas.repaint();
    }

    /** 1.000.000 style. */
    public static String formatMoney(int value) {
        // Dots are inserted on the absolute value and the sign is put back at the end. For
        // example, 1234567 gets dots before index 1 and 4 (7 - 1 and 7 - 4 divide by 3), giving
        // "1.234.567"; -1500 becomes "-1.500".
        String digits = String.valueOf(Math.abs(value));
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                out.append('.');
            }
            out.append(digits.charAt(i));
        }
        return (value < 0 ? "-" : "") + out.toString();
    }

    /** "100 Koin / 5 Emas" (prices of 0 left out); without compact it starts with "Harga: ". */
    public static String formatPrice(int coin, int gold, boolean compact) {
        String text = "";
        if (coin > 0) {
            text = formatMoney(coin) + " Koin";
        }
        if (gold > 0) {
            // The slash appears only when a coin price came first; gold alone gives just "5 Emas".
            text = (text.length() > 0 ? text + " / " : "") + formatMoney(gold) + " Emas";
        }
        if (text.length() == 0) {
            text = "Gratis";
        }
        return compact ? text : "Harga: " + text;
    }

    /**
     * A text that rises from the map point x, y and fades: color -1 white, style 1 red, life -1
     * the usual 20 frames.
     */
    public static void addFloatingText(String text, int x, int y, int color, int style, int life) {
        // An explicit color always wins. With color -1, style 1 gives red (0xFF3030) and any other
        // style gives white.
        floatingTexts.addElement(new Floating(text, null, x, y, color != -1 ? color : style == 1 ? 0xFF3030 : 0xFFFFFF, life));
    }

    /** A rising "+n" (or "-n") at the map point x, y. */
    public static void showValue(int value, int x, int y, int color, int life) {
        // Negative numbers carry their own minus sign, so only positive ones get "+". With color
        // -1, 5 shows yellow "+5", -3 red "-3", and 0 yellow "0".
        addFloatingText((value > 0 ? "+" : "") + value, x, y, color != -1 ? color : value < 0 ? 0xFF3030 : 0xFFE000, 0, life);
    }

    /** A rising "+n" after an icon at the map point x, y. */
    public static void addIconCounter(int value, int x, int y, int color, Image icon, int life) {
        floatingTexts.addElement(new Floating("+" + value, icon, x, y, color != -1 ? color : 0xFFFFFF, life));
    }

    public static void showConfirm(String text, Action yes) {
        // "Tidak" has no action, so it only closes the question.
        activeInput = new MessageBox(text, new MenuItem("Ya", yes), new MenuItem("Tidak", null));
    }

    public static void showOptions(String text, Vector options) {
        // The right key "Tutup" has no action, so it closes the list without running anything.
        MessageBox box = new MessageBox(text, null, new MenuItem("Tutup", null));
        box.options = options;
        box.leftItem = new MenuItem("Pilih", null);
        activeInput = box;
    }

    public static void showProgress(String text) {
        // Without soft-key items neither branch of MessageBox.handleInput can close it; it stays
        // until hideLoading or another dialog replaces activeInput.
        activeInput = new MessageBox(text, null, null);
    }

    public static void hideLoading() {
        // Clears whatever dialog is open, not only a wait notice.
        activeInput = null;
    }

    public static void hideMenu() {
        menu.visible = false;
    }

    /** backItem: closes the titled menu. */
    static final class HideMenuAction implements Action {
        public void perform() {
            hideMenu();
        }
    }

    /** A text (with an optional icon) rising over the map for a while. */
    static final class Floating {
        /**
         * A point on the map, in map units; paint scales it by Scale.factor and offsets it by the
         * camera.
         */
        final String text;
        final Image icon;
        final int x;
        final int y;
        final int color;
        /**
         * The full life in frames; start - life is the age that paint uses for the rise.
         */
        final int start;
        int life;

        Floating(String text, Image icon, int x, int y, int color, int life) {
            this.text = text;
            this.icon = icon;
            this.x = x;
            this.y = y;
            this.color = color;
            // A life of 0 or less means the default of 20 frames.
            this.start = life > 0 ? life : 20;
            this.life = start;
        }

        void paint(Graphics g) {
            Camera camera = Camera.getInstance();
            int px = x * Scale.factor - camera.viewX;
            // Rises 2 pixels per frame of age: after 10 frames it is 20 pixels above its point.
            int py = y * Scale.factor - camera.viewY - (start - life) * 2;
            // The whole width, icon plus 2-pixel gap plus text, is centred on the point.
            int w = font.measure(text) + (icon == null ? 0 : icon.getWidth() + 2);
            int left = px - w / 2;
            if (icon != null) {
                g.drawImage(icon, left, py, Graphics.TOP | Graphics.LEFT);
                left += icon.getWidth() + 2;
            }
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(0);
            // Black copy shifted by 1 pixel first, then the colour on top, as a drop shadow.
            g.drawString(text, left + 1, py + 1, Graphics.TOP | Graphics.LEFT);
            g.setColor(color);
            g.drawString(text, left, py, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** The table's start tune. */
    public static final class Music {
        public void start() {
            try {
                // Tone 72 for 300 ms at volume 60. Devices that cannot play tones throw, and the
                // start then passes silently.
                Manager.playTone(72, 300, 60);
            } catch (Exception e) {
            }
        }
    }

    public static final class Vibrator {
        public void vibrate(int ms) {
            // Goes through the display of GameMidlet.instance, so it only works once that MIDlet
            // exists.
            Display.getDisplay(GameMidlet.instance).vibrate(ms);
        }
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
            // Text is always hung from its top; only the horizontal anchor changes.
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
            // Every separator closes a piece, so "a,,b" gives "a", "" and "b", and "a," gives "a"
            // and "".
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
            // A line break in the text starts a new line ("Nama: ...\nID Akun: ...").
            int cut = s.indexOf('\n');
            // Each side of the first break is wrapped separately and the results joined, so the
            // same call handles later breaks on the tail.
            if (cut != -1) {
                String[] head = wrap(s.substring(0, cut), w);
                String[] tail = wrap(s.substring(cut + 1), w);
                String[] both = new String[head.length + tail.length];
                System.arraycopy(head, 0, both, 0, head.length);
                System.arraycopy(tail, 0, both, head.length, tail.length);
                return both;
            }
            Vector lines = new Vector();
            String line = "";
            String[] words = split(s, " ");
            for (int i = 0; i < words.length; i++) {
                String next = line.length() == 0 ? words[i] : line + " " + words[i];
                // A word that alone is wider than w is not broken; it takes a line of its own,
                // because a line is only pushed when it already holds something.
                if (measure(next) > w && line.length() > 0) {
                    lines.addElement(line);
                    next = words[i];
                }
                line = next;
            }
            // The last line is always added, so an empty string gives one empty line.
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
        public void arrange(AccountScreen screen) {
            // Each row is a text line plus 8 pixels; the panel holds four rows with 8 pixels of
            // padding at top and bottom.
            int row = font.textHeight() + 8;
            // Capped at 220 pixels, else 10 pixels of margin on each side. A 240-wide screen gives
            // 220 at posX 10; a 176-wide screen gives 156 at posX 10.
            screen.width = width - 20 > 220 ? 220 : width - 20;
            screen.height = row * 4 + 16;
            screen.posX = (width - screen.width) / 2;
            screen.posY = halfHeight - screen.height / 2;
            // The fields are right-aligned in the panel, 8 pixels from its right edge, and all
            // share boxWidth.
            screen.boxX = screen.posX + screen.width - screen.boxWidth - 8;
            screen.usernameField.posX = screen.passwordField.posX = screen.confirmField.posX = screen.boxX;
            screen.usernameField.width = screen.passwordField.width = screen.confirmField.width = screen.boxWidth;
            screen.usernameField.height = screen.passwordField.height = screen.confirmField.height = row - 4;
            screen.usernameField.posY = screen.posY + 8;
            screen.passwordField.posY = screen.usernameField.posY + row;
            screen.confirmField.posY = screen.passwordField.posY + row;
            // The remember box lines up with the third field, one "Sandi:" label width plus 5
            // pixels to the left of the fields.
            screen.checkX = screen.boxX - font.measure("Sandi:") - 5;
            screen.checkY = screen.confirmField.posY;
        }
    }

    /**
     * The one popup menu. As a list it opens from a soft key (show: side 0 left, 1 centred with a
     * title, 2 right) or with a remembered focus (showMenu, whose hook runs on every move); as a
     * grid of icon cells it opens at a place (showAt) and the entries paint themselves.
     */
    public static final class PopupMenu extends Scale {
        public boolean visible;
        public Vector items;
        public int focusIndex;
        public String title;
        /** Size of the grid's window, after showAt. */
        public int width;
        public int height;
        /**
         * 0 left, 1 centred, 2 right, or 3 for a list placed by moveTo; left() and top() read it.
         */
        private int side;
        private Action onMove;
        private short[] icons;
        private boolean grid;
        private int x;
        private int y;
        private int cellWidth;
        private int cellHeight;

        /** A list entry with an icon of the menu icon sheet. */
        public MenuItem createItem(String label, Action action, int iconId) {
            MenuItem item = new MenuItem(label, action);
            item.iconId = iconId;
            return item;
        }

        public void show(Vector items, int side) {
            // open resets side to 0, so the side must be set afterwards.
            open(items, 0);
            this.side = side;
        }

        public void showMenu(Vector items, int focus, Action onMove) {
            open(items, focus);
            this.onMove = onMove;
        }

        /** icons[i] is the icon of entry i (the others keep their own). */
        public void showMenu(Vector items, int focus, short[] icons) {
            open(items, focus);
            this.icons = icons;
        }

        /** A grid of cells of w x h, as many per row as fit, its top left at x, y. */
        public void showAt(Vector items, int x, int y, int w, int h) {
            // The grid flag is set after open clears it, and before moveTo so the grid keeps its
            // own place.
            open(items, 0);
            grid = true;
            cellWidth = w;
            cellHeight = h;
            // Between 1 and the number of items, as many as fit in the screen less 4 pixels. For
            // example, 7 items of width 40 on a 240-wide screen give 5 columns, a width of 204 and
            // 2 rows of cells.
            int columns = Math.max(1, Math.min(items.size(), (AppCanvas.width - 4) / w));
            width = columns * w + 4;
            height = ((items.size() + columns - 1) / columns) * h + 4;
            moveTo(x, y);
        }

        public void moveTo(int x, int y) {
            if (!grid) {
                // A list moved to x, y (an item's menu over its cell) stays there.
                side = 3;
            }
            // Keeps the box on the screen and above the soft-key bar. A 100-wide menu asked at x
            // 200 on a 240-wide screen moves to 140; a box wider than the screen sits at 0.
            this.x = Math.max(0, Math.min(x, AppCanvas.width - width));
            this.y = Math.max(0, Math.min(y, AppCanvas.height - BaseScreen.softKeyBarHeight - height));
        }

        /**
         * Every way of showing the menu starts here, so a hook, the icons, the title, the grid
         * mode and a pending grid close action never carry over from the last use.
         */
        private void open(Vector items, int focus) {
            this.items = items;
            // The focus is clamped into the list; an empty list keeps 0.
            this.focusIndex = items.size() == 0 ? 0 : Math.max(0, Math.min(focus, items.size() - 1));
            this.side = 0;
            this.onMove = null;
            this.icons = null;
            this.title = null;
            this.grid = false;
            unnamed.GridMenuClose.onClose = null;
            width = menuWidth();
            height = items.size() * rowHeight() + 4;
            this.visible = true;
            leftItem = new MenuItem("Pilih", null);
            rightItem = new MenuItem("Tutup", null);
        }

        private int rowHeight() {
            return font.textHeight() + 4;
        }

        private int iconWidth() {
            // No icon room is reserved while the icon sheet is not loaded.
            return unnamed.VisitMenuScreen.iconSprite == null ? 0 : unnamed.VisitMenuScreen.iconSprite.frameWidth + 2;
        }

        private int iconOf(int i) {
            // Entries covered by the icons array use it; later entries fall back to their own
            // iconId.
            return icons != null && i < icons.length ? icons[i] : ((MenuItem) items.elementAt(i)).iconId;
        }

        private int left() {
            if (grid || side == 3) {
                return x;
            }
            // Side 0 is 2 pixels from the left, side 1 centred, and any other side 2 pixels from
            // the right.
            return side == 0 ? 2 : side == 1 ? (AppCanvas.width - menuWidth()) / 2 : AppCanvas.width - menuWidth() - 2;
        }

        private int menuWidth() {
            // The widest of 60 pixels, the title and each label with 12 pixels of padding plus any
            // icon, but never wider than the screen less 4.
            int w = 60;
            if (title != null) {
                w = font.measure(title) + 12;
            }
            for (int i = 0; i < items.size(); i++) {
                w = Math.max(w, font.measure(((MenuItem) items.elementAt(i)).label) + 12 + (iconOf(i) >= 0 ? iconWidth() : 0));
            }
            return Math.min(w, AppCanvas.width - 4);
        }

        private int titleHeight() {
            return title == null ? 0 : rowHeight();
        }

        private int top() {
            if (grid || side == 3) {
                return y;
            }
            int h = items.size() * rowHeight() + titleHeight();
            // A centred list sits midway in the space above the soft-key bar, at least 2 pixels
            // from the top. Other sides hang it just above the bar, but never so high that its
            // title leaves the screen.
            return side == 1 ? Math.max(2, (AppCanvas.height - BaseScreen.softKeyBarHeight - h) / 2) : Math.max(titleHeight() + 2, AppCanvas.height - BaseScreen.softKeyBarHeight - items.size() * rowHeight() - 4);
        }

        private int columns() {
            return Math.max(1, (width - 4) / Math.max(1, cellWidth));
        }

        public void handleInput() {
            int count = items.size();
            int before = focusIndex;
            // In a grid, up and down move a whole row, left and right one cell; a list moves by
            // one row.
            int step = grid ? columns() : 1;
            if (count > 0) {
                if (keys[2]) {
                    // Wraps round through the whole list. step % count keeps it right when a row
                    // is longer than the list. With 7 items in rows of 5, up from index 1 gives (1
                    // + 7 - 5) % 7 = 3, and down gives 6.
                    focusIndex = (focusIndex + count - step % count) % count;
                }
                if (keys[8]) {
                    focusIndex = (focusIndex + step) % count;
                }
                if (grid && keys[4]) {
                    focusIndex = (focusIndex + count - 1) % count;
                }
                if (grid && keys[6]) {
                    focusIndex = (focusIndex + 1) % count;
                }
                if (pointerReleased) {
                    int hit = -1;
                    if (grid && hitRect(x + 2, y + 2, width - 4, height - 4)) {
                        // Turns the release point into a cell, row by row; a release in the
                        // padding gives no hit.
                        hit = (pointerY - y - 2) / cellHeight * columns() + (pointerX - x - 2) / cellWidth;
                    } else if (!grid && hitRect(left(), top(), menuWidth(), count * rowHeight())) {
                        hit = (pointerY - top()) / rowHeight();
                    }
                    if (hit >= 0 && hit < count) {
                        focusIndex = hit;
                        // A tap on an entry focuses it and chooses it in the same frame, as a fire
                        // press would.
                        keys[5] = true;
                    }
                }
            }
            // The hook runs after any focus change, from keys or a tap, but not when the focus
            // stays put.
            if (focusIndex != before && onMove != null) {
                onMove.perform();
            }
            if (takeSoftKey(1)) {
                visible = false;
                // A grid closed without a choice runs what its opener asked for (GridMenuClose.onClose).
                Action close = unnamed.GridMenuClose.onClose;
                // Cleared before it runs, so the action cannot run twice, and it may set a new
                // one.
                unnamed.GridMenuClose.onClose = null;
                if (close != null) {
                    close.perform();
                }
            } else if ((keys[5] | takeSoftKey(0)) && count > 0) {
                // Hidden before the action, so the action can open another menu or dialog without
                // being undone.
                visible = false;
                MenuItem item = (MenuItem) items.elementAt(focusIndex);
                if (item.action != null) {
                    item.action.perform();
                }
            }
        }

        public void paintScene(Graphics g) {
            if (grid) {
                Painter.drawPanel(g, x, y, width, height);
                for (int i = 0; i < items.size(); i++) {
                    int cx = x + 2 + (i % columns()) * cellWidth;
                    int cy = y + 2 + (i / columns()) * cellHeight;
                    if (i == focusIndex) {
                        Painter.drawSelection(g, cx, cy, cellWidth, cellHeight);
                    }
                    ((MenuItem) items.elementAt(i)).paint(g, cx, cy);
                    resetClip(g);
                }
                if (items.size() > 0) {
                    String label = ((MenuItem) items.elementAt(focusIndex)).label;
                    // The focused label goes in a small panel above the grid if there is room,
                    // else just below it.
                    int ty = y > font.textHeight() + 6 ? y - font.textHeight() - 4 : y + height + 2;
                    Painter.drawPanel(g, x, ty, font.measure(label) + 8, font.textHeight() + 4);
                    font.drawText(g, label, x + 4, ty + 2, 0);
                }
                super.paintScene(g);
                return;
            }
            int x = left();
            int y = top();
            // The panel reaches up over the title row, so the list's own top stays at y.
            Painter.drawPanel(g, x, y - 2 - titleHeight(), menuWidth(), items.size() * rowHeight() + 4 + titleHeight());
            if (title != null) {
                font.drawText(g, title, x + menuWidth() / 2, y - titleHeight(), 2);
            }
            for (int i = 0; i < items.size(); i++) {
                if (i == focusIndex) {
                    Painter.drawSelection(g, x + 2, y + i * rowHeight(), menuWidth() - 4, rowHeight());
                }
                int tx = x + 6;
                // An icon is drawn only when the sheet is loaded and the index is a frame it has;
                // otherwise the label starts at the usual indent.
                if (iconOf(i) >= 0 && iconWidth() > 0 && iconOf(i) < unnamed.VisitMenuScreen.iconSprite.frameCount) {
                    unnamed.VisitMenuScreen.iconSprite.drawFrame(iconOf(i), tx, y + i * rowHeight() + rowHeight() / 2, 0, Graphics.LEFT | Graphics.VCENTER, g);
                    tx += iconWidth();
                }
                font.drawText(g, ((MenuItem) items.elementAt(i)).label, tx, y + i * rowHeight() + 2, 0);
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
            // The text is wrapped once, when the box is made; later size changes do not rewrap it.
            lines = font.wrap(text, width - 40);
            leftItem = left;
            rightItem = right;
        }

        private void choose(MenuItem item) {
            // The box clears activeInput only while it is still the open dialog, and does so
            // before the action, so an action that opens a new dialog keeps it.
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
            // Fire counts as the left key. The soft keys are taken every frame, so a press never
            // lingers for a later dialog.
            boolean left = takeSoftKey(0) | keys[5];
            boolean right = takeSoftKey(1);
            // A tap in the soft-key bar replaces the keys: the left third chooses left, the right
            // third chooses right, and the middle chooses neither.
            if (pointerReleased && pointerY > height - BaseScreen.softKeyBarHeight) {
                left = pointerX < width / 3;
                right = pointerX > width * 2 / 3;
            }
            if (left && leftItem != null) {
                // With options, the left key runs the focused option instead of leftItem's action.
                choose(options != null ? (MenuItem) options.elementAt(focusIndex) : leftItem);
            } else if (right && rightItem != null) {
                choose(rightItem);
            }
        }

        public void paintScene(Graphics g) {
            int rows = lines.length + (options == null ? 0 : options.size());
            // The panel grows with the wrapped lines and the options, and is centred on the
            // screen's middle line.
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
                // One of the four dots is lit each frame and the light cycles every 4 frames; the
                // dots sit 6 pixels apart near the top right corner.
                g.setColor(i == frameCount % 4 ? 0xFFFFFF : 0x808080);
                g.fillRect(width - 30 + i * 6, 4, 4, 4);
            }
        }
    }
}
