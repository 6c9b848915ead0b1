/*
 * Shared driving helpers. start launches the MIDlet headless once per JVM; startServer compiles
 * and starts the local GameServer and points GameMidlet.urls at it; enterTown chains both with
 * registration and character creation. Input goes straight to AppCanvas.canvas, and each key or
 * typed text is followed by a wait on AppCanvas.frameCount, so the game's frame loop has run
 * before state is read. Every wait polls its condition every 20 ms and fails after 10 seconds.
 */
package main;

import java.io.File;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.AccountScreen;
import unnamed.CharacterCreateScreen;
import unnamed.CityScreen;
import unnamed.Labels;
import unnamed.MenuItem;
import unnamed.Scale;
import unnamed.VisitMenuScreen;

/** Runs the game in MicroEmulator without a window, and the stand-in server beside it. */
final class Game {
    /**
     * The game.port and http.port system properties can move both ports.
     */
    static final int GAME_PORT = Integer.getInteger("game.port", 19139);
    static final int HTTP_PORT = Integer.getInteger("http.port", 8099);
    private static Process server;

    static void start() throws Exception {
        // Headless.main is only called while no GameMidlet exists, so later tests reuse the
        // running game.
        if (GameMidlet.instance == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "main.GameMidlet", "--propertiesjad", "game.jad"});
        }
        waitFor(() -> AppCanvas.currentScreen != null);
    }

    static boolean running() {
        // False once the game's MIDlet is no longer the current one, as after exiting.
        return MIDletBridge.getCurrentMIDlet() == GameMidlet.instance;
    }

    static void startServer() throws Exception {
        if (server == null) {
            // Every .java file in the stubs directory is compiled into stubs.dir with the system
            // Java compiler. The server runs from those classes with farm.minute and farm.meal
            // passed on (defaults 60000 and 300000), and writes its log beside the class
            // directory.
            String classes = new File(System.getProperty("stubs.dir", "target/stubs")).getPath();
            java.util.List<String> javac = new java.util.ArrayList<>(java.util.Arrays.asList("-d", classes));
            for (File f : new File("stubs").listFiles((d, n) -> n.endsWith(".java"))) {
                javac.add(f.getPath());
            }
            if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
                throw new AssertionError("stand-in server does not compile");
            }
            server = new ProcessBuilder("java", "-Dfarm.minute=" + System.getProperty("farm.minute", "60000"), "-Dfarm.meal=" + System.getProperty("farm.meal", "300000"), "-cp", classes, "GameServer", "" + GAME_PORT, "" + HTTP_PORT)
                    .redirectOutput(new File(classes, "../server.log")).redirectErrorStream(true).start();
            // The hook ends the server process when the JVM exits. The loop below waits up to 30
            // seconds, checking every 200 ms, for cities.txt to be served.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
            long end = System.currentTimeMillis() + 30000;
            while (GameMidlet.loadText("http://localhost:" + HTTP_PORT + "/cities.txt") == null && System.currentTimeMillis() < end) {
                Thread.sleep(200);
            }
        }
        // Set on every call, even when the server is already running.
        GameMidlet.urls = new String[] {"http://localhost:" + HTTP_PORT + "/cities.txt"};
    }

    /**
     * The game and the stand-in started, a new account (prefix and a number) registered, logged
     * in through the first server of the first city and its character created: the town is on.
     */
    static void enterTown(String prefix) throws Exception {
        start();
        startServer();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + HTTP_PORT);
        CityScreen.getInstance().loadCities();
        AppCanvas.hideLoading();
        if (AppCanvas.currentScreen == CityScreen.getInstance()) {
            key(-5);
        }
        AccountScreen screen = AccountScreen.getInstance();
        screen.onEnter();
        frames(2);
        key(-6);
        choose(Labels.registerLabels[0]);
        screen.usernameField.setText(prefix + System.nanoTime() % 100000);
        screen.passwordField.setText("Sandi1");
        screen.confirmField.setText("Sandi1");
        key(-7);
        key(-6);
        // Registration is awaited by its success text here, which is stricter than FarmTest's own
        // login.
        waitFor(() -> dialogText() != null && dialogText().endsWith("berhasil dibuat."));
        key(-6);
        key(-7);
        key(-7);
        waitFor(() -> AppCanvas.activeInput == null);
        key(-6);
        CityScreen.getInstance().selectedIndex = 1;
        key(-6);
        waitFor(() -> AppCanvas.currentScreen == CharacterCreateScreen.getInstance());
        key(-6);
        waitFor(() -> AppCanvas.currentScreen == VisitMenuScreen.getInstance() && GameMidlet.screenId == 9);
    }

    /** Presses a key as the phone delivers it, and lets the game take it. */
    static void key(int code) throws Exception {
        // Three frames after each key let the game handle it before the caller reads state.
        AppCanvas.canvas.keyPressed(code);
        frames(3);
    }

    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            // Each character is delivered as its own key code.
            AppCanvas.canvas.keyPressed(text.charAt(i));
        }
        frames(2);
    }

    static void frames(int n) throws Exception {
        // Counts from the current frame: frames(2) called at frame 40 returns once frameCount
        // reaches 42.
        int end = AppCanvas.frameCount + n;
        waitFor(() -> AppCanvas.frameCount >= end);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The text of the dialog on top, or null. */
    static String dialogText() {
        // Any other kind of activeInput gives null.
        Scale box = AppCanvas.activeInput;
        return box instanceof AppCanvas.MessageBox ? ((AppCanvas.MessageBox) box).text : null;
    }

    /** Chooses the entry labelled label of the open menu. */
    static void choose(String label) throws Exception {
        for (int i = 0; i < AppCanvas.menu.items.size(); i++) {
            if (((MenuItem) AppCanvas.menu.items.elementAt(i)).label.equals(label)) {
                // The entry is focused and fire is pressed. The label must match exactly, unlike
                // FarmTest.choose.
                AppCanvas.menu.focusIndex = i;
                key(-5);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }
}
