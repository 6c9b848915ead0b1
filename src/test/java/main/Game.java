package main;

import java.io.File;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.MenuItem;
import unnamed.Scale;

/** Runs the game in MicroEmulator without a window, and the stand-in server beside it. */
final class Game {
    static final int GAME_PORT = Integer.getInteger("game.port", 19139);
    static final int HTTP_PORT = Integer.getInteger("http.port", 8099);
    private static Process server;

    static void start() throws Exception {
        if (GameMidlet.instance == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "main.GameMidlet", "--propertiesjad", "game.jad"});
        }
        waitFor(() -> AppCanvas.currentScreen != null);
    }

    static boolean running() {
        return MIDletBridge.getCurrentMIDlet() == GameMidlet.instance;
    }

    static void startServer() throws Exception {
        if (server == null) {
            String classes = new File(System.getProperty("stubs.dir", "target/stubs")).getPath();
            java.util.List<String> javac = new java.util.ArrayList<>(java.util.Arrays.asList("-d", classes));
            for (File f : new File("stubs").listFiles((d, n) -> n.endsWith(".java"))) {
                javac.add(f.getPath());
            }
            if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
                throw new AssertionError("stand-in server does not compile");
            }
            server = new ProcessBuilder("java", "-cp", classes, "GameServer", "" + GAME_PORT, "" + HTTP_PORT)
                    .redirectOutput(new File(classes, "../server.log")).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
            long end = System.currentTimeMillis() + 30000;
            while (GameMidlet.loadText("http://localhost:" + HTTP_PORT + "/cities.txt") == null && System.currentTimeMillis() < end) {
                Thread.sleep(200);
            }
        }
        GameMidlet.urls = new String[] {"http://localhost:" + HTTP_PORT + "/cities.txt"};
    }

    /** Presses a key as the phone delivers it, and lets the game take it. */
    static void key(int code) throws Exception {
        AppCanvas.canvas.keyPressed(code);
        frames(3);
    }

    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            AppCanvas.canvas.keyPressed(text.charAt(i));
        }
        frames(2);
    }

    static void frames(int n) throws Exception {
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
        Scale box = AppCanvas.activeInput;
        return box instanceof AppCanvas.MessageBox ? ((AppCanvas.MessageBox) box).text : null;
    }

    /** Chooses the entry labelled label of the open menu. */
    static void choose(String label) throws Exception {
        for (int i = 0; i < AppCanvas.menu.items.size(); i++) {
            if (((MenuItem) AppCanvas.menu.items.elementAt(i)).label.equals(label)) {
                AppCanvas.menu.focusIndex = i;
                key(-5);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }
}
