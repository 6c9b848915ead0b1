/*
 * A singleton screen that lets the player choose, over the moving map, one of
 * GameMidlet.cityNames. onEnter starts from AccountScreen's selected index and the up and down
 * keys move the choice. "Pilih" writes the choice back, saves the login and returns to the account
 * screen, while "Tutup" goes through CityListCloseAction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * "Pilih": picks the city whose first server takes the requests sent from the login screen
 * (register, hotline). The choice is AccountScreen.selectedIndex, saved with the login.
 */
public final class LoginCityPicker extends BaseScreen implements Action {
    private static LoginCityPicker instance;

    public static LoginCityPicker getInstance() {
        if (instance == null) {
            instance = new LoginCityPicker();
        }
        return instance;
    }

    private LoginCityPicker() {
        leftItem = new MenuItem("Pilih", this);
        rightItem = new MenuItem("Tutup", new CityListCloseAction(CityScreen.getInstance()));
    }

    public void onEnter() {
        // Starts from the city already chosen on the login screen, so the list opens on the saved
        // choice.
        selectedIndex = AccountScreen.getInstance().selectedIndex;
        super.onEnter();
        Painter.getInstance().showTitle("Pilih", 176, 6 * rowHeight, 1);
    }

    /** "Pilih": keeps the city and goes back to the login screen. */
    public void perform() {
        AccountScreen.getInstance().selectedIndex = selectedIndex;
        AccountScreen.getInstance().saveLogin();
        AccountScreen.getInstance().onEnter();
    }

    public void handleInput() {
        int count = GameMidlet.cityNames.length;
        // Adding count before subtracting keeps the index non-negative, since % keeps the sign:
        // with 3 cities, index 0 steps back to (0 + 3 - 1) % 3 = 2. The count guard avoids a
        // modulo by zero when no cities are listed.
        if (count > 0 && AppCanvas.keys[2]) {
            selectedIndex = (selectedIndex + count - 1) % count;
        }
        if (count > 0 && AppCanvas.keys[8]) {
            selectedIndex = (selectedIndex + 1) % count;
        }
        super.handleInput();
    }

    public void update() {
        AppCanvas.mapView.update();
    }

    public void paintScene(Graphics g) {
        AppCanvas.mapView.paintGround(g);
        AppCanvas.mapView.paintTop(g);
        Painter painter = Painter.getInstance();
        painter.paint(g);
        int y = painter.originY + Painter.topMargin + Scale.margin;
        for (int i = 0; i < GameMidlet.cityNames.length; i++, y += rowHeight) {
            if (i == selectedIndex) {
                Painter.drawSelection(g, painter.originX + 4, y, painter.width - 8, rowHeight);
            }
            // Each name is centred vertically in its row by half the gap between the row height
            // and the font height.
            AppCanvas.font.drawText(g, GameMidlet.cityNames[i][0], painter.originX + 14, y + (rowHeight - AppCanvas.font.textHeight()) / 2, 0);
        }
        super.paintScene(g);
    }
}
