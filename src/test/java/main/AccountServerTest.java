/*
 * Drives the account screens through key presses against the server that Game.startServer starts,
 * with HTTP routed through a local proxy port. Each test begins on the login screen and makes a
 * fresh account with register. Results are read from the dialog text or from the screen reached.
 * All helpers share the single AccountScreen instance, so its fields keep what an earlier step put
 * there unless a helper sets them again.
 */
package main;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AccountScreen;
import unnamed.CharacterCreateScreen;
import unnamed.CityScreen;
import unnamed.ItemDatabase;
import unnamed.Labels;
import unnamed.Network;
import unnamed.VisitMenuScreen;

/** Register, log in, the server list and character creation against the stand-in server. */
public class AccountServerTest {
    /**
     * Counts the accounts made in this run so each name from newName differs.
     */
    private static int accounts;
    private AccountScreen screen;

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
        Game.startServer();
        // Routes HTTP through localhost on Game.HTTP_PORT before the city list is loaded.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + Game.HTTP_PORT);
        CityScreen.getInstance().loadCities();
    }

    @Before
    public void onLoginScreen() throws Exception {
        // Clears any loading overlay left over from the previous test before keys are sent.
        AppCanvas.hideLoading();
        // The server list keeps its open city after a login; "Tutup" closes it (login() opens it).
        CityScreen.getInstance().onEnter();
        Game.key(-5);
        screen = AccountScreen.getInstance();
        screen.onEnter();
        // Runs two frames so the login screen settles before the test acts.
        Game.frames(2);
    }

    private String register(String name, String password) throws Exception {
        // Opens the menu and picks the first registration entry, then fills all three fields with
        // the same password so the confirm check matches.
        Game.key(-6);
        Game.choose(Labels.registerLabels[0]);
        screen.usernameField.setText(name);
        screen.passwordField.setText(password);
        screen.confirmField.setText(password);
        Game.key(-7);
        Game.key(-6);
        // Waits for a dialog whose text is not "Register", takes it as the server's reply, and
        // dismisses it with the key press after reading it.
        Game.waitFor(() -> Game.dialogText() != null && !Game.dialogText().equals("Register"));
        String reply = Game.dialogText();
        Game.key(-6);
        return reply;
    }

    /** Logs in through the city list: the first server of the first city. */
    private void login(String name, String password) throws Exception {
        screen.usernameField.setText(name);
        screen.passwordField.setText(password);
        // The first key must land on the city list; the second waits for input to close, then the
        // city is opened and the entry at index 1 chosen.
        Game.key(-7);
        CityScreen cities = CityScreen.getInstance();
        assertSame(cities, AppCanvas.currentScreen);
        Game.key(-7);
        Game.waitFor(() -> AppCanvas.activeInput == null);
        // Expects the loaded city names to put Jakarta first.
        assertEquals("Jakarta", GameMidlet.cityNames[0][0].trim());
        Game.key(-6);
        cities.selectedIndex = 1;
        Game.key(-6);
    }

    private String newName() {
        // Joins the counter and the nanosecond clock modulo 1000 as text: the third call with the
        // clock at ...457 gives "akun3457".
        return "akun" + (++accounts) + System.nanoTime() % 1000;
    }

    @Test
    public void registerRefusesATakenName() throws Exception {
        String name = newName();
        // A first registration must succeed and the same name again must be refused by name, while
        // the password field still holds what was typed.
        assertTrue(register(name, "Sandi1").endsWith("berhasil dibuat."));
        assertEquals("Akun " + name + " sudah dipakai.", register(name, "Sandi1"));
        assertEquals("Sandi1", screen.passwordField.getText());
    }

    @Test
    public void firstLoginCreatesTheCharacterAndTheNextGoesPast() throws Exception {
        String name = newName();
        register(name, "Sandi1");
        login(name, "Sandi1");
        CharacterCreateScreen create = CharacterCreateScreen.getInstance();
        Game.waitFor(() -> AppCanvas.currentScreen == create);
        assertTrue(Network.getInstance().isOnline());
        // Key -4 then -6 on the creation screen should create a character of gender 2.
        Game.key(-4);
        Game.key(-6);
        Game.waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance());
        assertEquals(2, GameMidlet.player.gender);
        // Logging in again with the same account must skip creation and reach the visit menu with
        // the player's name set.
        screen.onEnter();
        login(name, "Sandi1");
        Game.waitFor(() -> GameMidlet.player.name.equals(name) && AppCanvas.currentScreen == VisitMenuScreen.getInstance());
        // Waits until the "embl" record exists, skips its two leading ints and expects the next
        // byte to be 8.
        Game.waitFor(() -> ItemDatabase.openRecord("embl") != null);
        DataInputStream embl = ItemDatabase.openRecord("embl");
        embl.readInt();
        embl.readInt();
        assertEquals(8, embl.readByte());
    }

    @Test
    public void wrongPasswordIsRefusedAndCanBeRetried() throws Exception {
        String name = newName();
        register(name, "Sandi1");
        login(name, "salah");
        // A wrong password shows "Sandi salah."; dismissing it and pressing -5 must return to the
        // same login screen, from which the right password still works.
        Game.waitFor(() -> "Sandi salah.".equals(Game.dialogText()));
        Game.key(-6);
        Game.key(-5);
        assertSame(screen, AppCanvas.currentScreen);
        login(name, "Sandi1");
        Game.waitFor(() -> AppCanvas.currentScreen == CharacterCreateScreen.getInstance());
    }

    @Test
    public void supportAsksTheServerWhenNoHotlineIsKnown() throws Exception {
        // With no hotline known, choosing "Dukungan" must fetch one, so the test waits until the
        // field changes and then checks the server's value.
        screen.hotline = "";
        Game.key(-6);
        Game.choose("Dukungan");
        Game.waitFor(() -> !screen.hotline.equals(""));
        assertEquals("0800-1234", screen.hotline);
    }
}
