/*
 * Exercises the login screen of a running client through key presses and direct field access:
 * saved logins, registration checks, clearing the cache, the menu's other entries, the city
 * picker, password recovery and activation codes. The game starts once for the class, and before
 * each test onEnter puts the screen back to its start.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AccountScreen;
import unnamed.BaseScreen;
import unnamed.CityScreen;
import unnamed.Farm;
import unnamed.FixedMath;
import unnamed.Labels;
import unnamed.LoginCityPicker;

public class LoginScreenTest {
    private AccountScreen screen;

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
    }

    @Before
    public void onLoginScreen() throws Exception {
        // onEnter runs again each time so fields and focus come from the saved login, not from the
        // previous test.
        screen = AccountScreen.getInstance();
        screen.onEnter();
        Game.frames(2);
    }

    private void menu(String label) throws Exception {
        Game.key(-6);
        Game.choose(label);
    }

    @Test
    public void startsOnTheLoginScreen() {
        assertSame(screen, AppCanvas.currentScreen);
        assertEquals("Menu", screen.leftItem.label);
        assertEquals(Labels.loginLabels[0], screen.rightItem.label);
    }

    @Test
    public void remembersTheLoginForTheNextStart() throws Exception {
        screen.usernameField.setText("");
        screen.passwordField.setText("");
        // Presses up until the username field has the focus, whichever field the screen opened on.
        while (!screen.usernameField.isFocused()) {
            Game.key(-1);
        }
        Game.type("budi");
        Game.key(-2);
        Game.type("rahasia");
        assertEquals("budi", screen.usernameField.getText());
        assertEquals("rahasia", screen.passwordField.getText());
        // saveLogin stores both fields; after they are cleared, onEnter reads them back.
        screen.saveLogin();
        screen.usernameField.setText("");
        screen.passwordField.setText("");
        screen.onEnter();
        assertEquals("budi", screen.usernameField.getText());
        assertEquals("rahasia", screen.passwordField.getText());
    }

    /** Submits the register form; the dialog it opens. */
    private String register(String user, String password, String confirm) throws Exception {
        screen.usernameField.setText(user);
        screen.passwordField.setText(password);
        screen.confirmField.setText(confirm);
        // -7 submits; the dialog text is read before the loading overlay is hidden.
        Game.key(-7);
        String shown = Game.dialogText();
        AppCanvas.hideLoading();
        return shown;
    }

    @Test
    public void registerChecksItsFields() throws Exception {
        menu(Labels.registerLabels[0]);
        // Empty fields give error 0 and a mismatched confirmation error 3; matching fields get
        // past the checks to the agreement text.
        assertEquals(Labels.registerErrors[0], register("", "", ""));
        assertEquals(Labels.registerErrors[3], register("budi", "satu", "dua"));
        assertTrue(register("budi", "satu", "satu").startsWith("Anda telah setuju"));
        menu(Labels.loginLabels[0]);
    }

    @Test
    public void clearCacheKeepsOnlyTheLogin() throws Exception {
        screen.saveLogin();
        FixedMath.saveRecord("embl", new byte[] {1});
        menu(" Hapus Cache");
        assertEquals("Cache Terhapus", Game.dialogText());
        String[] left = RecordStore.listRecordStores();
        // Only the "avlogin" store is left: the "embl" record written here is gone and the saved
        // login survives.
        assertEquals(1, left.length);
        assertEquals("avlogin", left[0]);
        Game.key(-6);
    }

    @Test
    public void addressesGoToThePlatform() throws Exception {
        // A hotline number is set for "Dukungan"; none of the three entries may stop the program
        // or change the screen.
        screen.hotline = "0800";
        menu("FAQs");
        menu("Game terbaru ");
        menu("Dukungan");
        assertTrue(Game.running());
        assertSame(screen, AppCanvas.currentScreen);
    }

    @Test
    public void pickerSetsTheCityOfTheLoginScreen() throws Exception {
        GameMidlet.cityNames = new String[][] {{"Jakarta", "J1"}, {"Bandung", "B1"}};
        menu("Pilih");
        assertSame(LoginCityPicker.getInstance(), AppCanvas.currentScreen);
        // -2 moves down to "Bandung" and -6 picks it, giving index 1.
        Game.key(-2);
        Game.key(-6);
        assertSame(screen, AppCanvas.currentScreen);
        assertEquals(1, screen.selectedIndex);
    }

    /** A tap on the open city's own row closes it and keeps that city. */
    @Test
    public void tapOnTheOpenCityClosesIt() throws Exception {
        GameMidlet.cityNames = new String[][] {{"A", "a1"}, {"B", "b1"}, {"C", "c1", "c2", "c3"}};
        CityScreen cities = CityScreen.getInstance();
        cities.onEnter();
        // City 2, "C", has three sub-entries; -6 opens it and twenty frames let the list settle.
        cities.currentIndex = 2;
        Game.key(-6);
        Game.frames(20);
        int[] at = new int[3];
        String[] names = {"listX", "listY", "scrollTarget"};
        for (int i = 0; i < 3; i++) {
            // listX, listY and scrollTarget are static fields reached by reflection.
            java.lang.reflect.Field f = CityScreen.class.getDeclaredField(names[i]);
            f.setAccessible(true);
            at[i] = f.getInt(null);
        }
        // Row 2 starts two row heights below listY, less the scroll, and half a row more hits its
        // middle. E.g. listY 40, rowHeight 20 and scroll 0 give 40 + 40 - 0 + 10 = 90.
        int y = at[1] + 2 * BaseScreen.rowHeight - at[2] + BaseScreen.rowHeight / 2;
        AppCanvas.canvas.pointerPressed(at[0] + 20, y);
        AppCanvas.canvas.pointerReleased(at[0] + 20, y);
        Game.frames(3);
        assertEquals(2, cities.currentIndex);
        assertSame(cities, AppCanvas.currentScreen);
    }

    @Test
    public void forgottenPasswordGoesBySms() throws Exception {
        menu("Lupa sandi");
        assertSame(AppCanvas.inputDialog, AppCanvas.activeInput);
        Game.type("budi");
        Game.key(-6);
        // The SMS cannot go out in the test run, so the failure message shows.
        assertEquals("Tidak dapat mengirim pesan.", Game.dialogText());
        Game.key(-6);
    }

    @Test
    public void activationCodeIsRefused() throws Exception {
        menu("baobabeo");
        assertSame(AppCanvas.inputDialog, AppCanvas.activeInput);
        Game.type("1234");
        Game.key(-6);
        assertEquals("Kode salah", Game.dialogText());
        // A wrong code leaves Farm.unlocked false.
        assertFalse(Farm.unlocked);
        Game.key(-6);
    }
}
