package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The ATM: the two balances, the SMS top-ups of each provider and the exchange of one currency
 * into the other. The ATM's answer (TownRequests.ATM) opens it; it stays GameMidlet.game.
 */
public final class PurchaseScreen {
    /** The currency the exchange takes: 0 coins (money), 1 the second currency (emas). */
    public int currency;
    /** The coins one unit of the second currency costs; 0 when the exchange is closed. */
    public int amount;
    /** [0] coins, [1] the second currency. */
    public int[] money = new int[2];
    public String currencyName = "";
    public final Panel panel = new Panel(this);
    /** The panel while the screen is open, null once it is closed. */
    public Panel dialog;
    private String info = "";
    private String notice = "";
    private final Vector items = new Vector();
    /** The provider whose top-ups are listed; null for the main page. */
    private String key;

    /**
     * Made lazily and kept in GameMidlet.game, so every ATM answer reuses one screen and its
     * panel.
     */
    static PurchaseScreen getInstance() {
        if (GameMidlet.game == null) {
            GameMidlet.game = new PurchaseScreen();
        }
        return GameMidlet.game;
    }

    /**
     * The ATM's answer: UTF currency name, int coins, int second currency, int rate, UTF info,
     * byte n, n x (UTF provider, UTF label, UTF number, UTF text).
     */
    void read(DataInputStream in) throws IOException {
        // Fields are read in the order the answer sends them; reordering them shifts every later
        // field.
        currencyName = in.readUTF();
        setBalances(in.readInt(), in.readInt());
        amount = in.readInt();
        info = in.readUTF();
        // Cleared first, so a repeated answer replaces the provider rows instead of adding to
        // them.
        items.removeAllElements();
        // The count is a signed byte, so a value over 127 reads negative and no rows are read.
        for (int n = in.readByte(); n > 0; n--) {
            SmsItem item = new SmsItem();
            item.key = in.readUTF();
            item.label = in.readUTF();
            item.number = in.readUTF();
            item.messageText = in.readUTF();
            items.addElement(item);
        }
        // Every answer starts on the main page with no notice.
        notice = "";
        key = null;
        open();
    }

    /** The exchange's answer: UTF message, int coins, int second currency. */
    void onExchange(DataInputStream in) throws IOException {
        notice = in.readUTF();
        setBalances(in.readInt(), in.readInt());
        // Reopens only while the screen is shown; after finish the answer only updates the
        // balances.
        if (dialog != null) {
            open();
        }
    }

    private void setBalances(int cash, int second) {
        money[0] = cash;
        money[1] = second;
        GameMidlet.player.setMoney(cash);
        // setMoney takes the coins, and balances[2] holds the second currency.
        GameMidlet.player.balances[2] = second;
    }

    /** Shows the page of the provider key (null: the main page). */
    public void applyKey(String key) {
        this.key = key;
        notice = "";
        open();
    }

    /** Asks the ATM again; its answer shows the main page. */
    public void refresh() {
        new AtmAction().perform();
    }

    /** The exchange is closed: the screen closes. */
    public void finish() {
        panel.close();
        // With dialog null, onExchange no longer reopens the screen.
        dialog = null;
    }

    private void open() {
        Vector rows = new Vector();
        if (key == null) {
            rows.addElement(new MenuItem("Info", new ShowMessageAction(this, info)));
            for (int i = 0; i < items.size(); i++) {
                String k = ((SmsItem) items.elementAt(i)).key;
                // Several top-ups share one provider key, so each provider gets only one row.
                if (!hasRow(rows, "Isi Ulang " + k)) {
                    rows.addElement(new MenuItem("Isi Ulang " + k, new ApplyKeyAction(this, k)));
                }
            }
            // E.g. two providers: Info 0, providers 1 and 2, exchangeRow 3 (coins to second), 4
            // (back to coins), 5 Perbarui.
            panel.exchangeRow = rows.size();
            // Both exchange rows share AmountPromptAction; only currency, set in
            // Panel.handleInput, tells the direction.
            rows.addElement(new MenuItem("Tukar Koin ke " + currencyName, new AmountPromptAction(this)));
            rows.addElement(new MenuItem("Tukar " + currencyName + " ke Koin", new AmountPromptAction(this)));
            rows.addElement(new MenuItem("Perbarui", new PurchaseRefreshAction(this)));
        } else {
            // -1 keeps handleInput from changing currency on a provider page.
            panel.exchangeRow = -1;
            for (int i = 0; i < items.size(); i++) {
                SmsItem item = (SmsItem) items.elementAt(i);
                if (item.key.equals(key)) {
                    // The SMS text ends with the currency name in upper case.
                    String text = item.messageText + currencyName.toUpperCase();
                    rows.addElement(new MenuItem(item.label, new SmsPurchaseAction(this, text, item)));
                }
            }
            rows.addElement(new MenuItem("Kembali", new ApplyKeyAction(this, null)));
        }
        panel.rows = rows;
        // Every open starts with the first row focused.
        panel.focusIndex = 0;
        dialog = panel;
        // The panel takes key and touch input from here on.
        AppCanvas.activeInput = panel;
    }

    private static boolean hasRow(Vector rows, String label) {
        for (int i = 0; i < rows.size(); i++) {
            if (((MenuItem) rows.elementAt(i)).label.equals(label)) {
                return true;
            }
        }
        return false;
    }

    /** The window of the screen over the current one: balances, notice and the rows. */
    public static final class Panel extends Scale {
        private final PurchaseScreen screen;
        Vector rows = new Vector();
        int focusIndex;
        /** The row of "money to second currency"; the next one exchanges the other way. */
        int exchangeRow = -1;

        Panel(PurchaseScreen screen) {
            this.screen = screen;
            leftItem = new MenuItem("Pilih", null);
            rightItem = new MenuItem("Tutup", new CancelAction(screen));
        }

        public void close() {
            // Clears input only while this panel still holds it, leaving any later input alone.
            if (AppCanvas.activeInput == this) {
                AppCanvas.activeInput = null;
            }
        }

        private int rowHeight() {
            return AppCanvas.font.textHeight() + 4;
        }

        private int top() {
            // Three header lines (notice, coins, second balance) plus the rows, with 12 px of
            // padding; e.g. 6 rows of 20 px give 192 px.
            int h = (3 + rows.size()) * rowHeight() + 12;
            return (AppCanvas.height - BaseScreen.softKeyBarHeight - h) / 2;
        }

        public void handleInput() {
            int n = rows.size();
            // Both pages always add at least one row, so n is never 0 in the modulo.
            if (AppCanvas.keys[2]) {
                focusIndex = (focusIndex + n - 1) % n;
            }
            if (AppCanvas.keys[8]) {
                focusIndex = (focusIndex + 1) % n;
            }
            // Rows start below the three header lines, where paintScene draws them.
            int y = top() + 6 + 3 * rowHeight();
            if (AppCanvas.pointerReleased && AppCanvas.hitRect(10, y, AppCanvas.width - 20, n * rowHeight())) {
                focusIndex = (AppCanvas.pointerY - y) / rowHeight();
                // A tap on a row focuses it and then acts as the fire key.
                AppCanvas.keys[5] = true;
            }
            if (exchangeRow >= 0 && (focusIndex == exchangeRow || focusIndex == exchangeRow + 1)) {
                // 0 for coins to the second currency, 1 for the other way.
                screen.currency = focusIndex - exchangeRow;
            }
            focus = (MenuItem) rows.elementAt(focusIndex);
            // "Pilih" runs whichever row has the focus.
            leftItem.action = focus.action;
            super.handleInput();
        }

        public void paintScene(Graphics g) {
            int y = top();
            int h = (3 + rows.size()) * rowHeight() + 12;
            Painter.drawPanel(g, 10, y, AppCanvas.width - 20, h);
            y += 6;
            // The last exchange message replaces the "ATM" title while it is non-empty.
            AppCanvas.font.drawText(g, screen.notice.length() > 0 ? screen.notice : "ATM", AppCanvas.centerX, y + 2, 2);
            y += rowHeight();
            AppCanvas.font.drawText(g, "Koin: " + screen.money[0], 20, y + 2, 0);
            y += rowHeight();
            AppCanvas.font.drawText(g, screen.currencyName + ": " + screen.money[1], 20, y + 2, 0);
            y += rowHeight();
            for (int i = 0; i < rows.size(); i++, y += rowHeight()) {
                if (i == focusIndex) {
                    Painter.drawSelection(g, 14, y, AppCanvas.width - 28, rowHeight());
                }
                AppCanvas.font.drawText(g, ((MenuItem) rows.elementAt(i)).label, 20, y + 2, 0);
            }
            super.paintScene(g);
        }
    }
}
