package main;

import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AccountScreen;
import unnamed.Action;
import unnamed.Farm;
import unnamed.PageFetcher;
import unnamed.PurchaseScreen;
import unnamed.Stats;

/**
 * The MIDlet. Its settings come from the application's properties: Game-Provider, Game-Platform
 * and Game-Urls (the city list addresses, separated by spaces).
 */
public final class GameMidlet extends MIDlet {
    /**
     * Both statics are set to the same object in the constructor, so either name reaches this
     * MIDlet.
     */
    public static GameMidlet instance;
    public static GameMidlet midlet;
    public static int provider;
    public static int platform;
    public static String[] urls;
    public static String[][] cityNames = new String[0][];
    public static String[][] cityHosts = new String[0][];
    public static int[][] cityPorts = new int[0][];
    public static Farm player;
    /** The server's screen the player is on (8 town, 9 table lobby, 11 house, ...). */
    public static int screenId;
    /** The player's container items (ItemRef), null until the server sends them. */
    public static Vector playerItems;
    /** The player's own stats, as the details show them. */
    public static Stats playerStats;
    /** The ATM (top-up and exchange) once opened, with the balances it shows. */
    public static PurchaseScreen game;
    /**
     * The platform calls startApp again on resume from pause; this flag keeps the setup to the
     * first call.
     */
    private boolean started;

    public GameMidlet() {
        instance = midlet = this;
    }

    protected void startApp() {
        if (started) {
            return;
        }
        started = true;
        provider = setting("Game-Provider");
        platform = setting("Game-Platform");
        Vector list = new Vector();
        String value = getAppProperty("Game-Urls");
        int start = 0;
        // Splits on single spaces: "a  b" gives ["a", "b"], because an empty piece is skipped. A
        // missing property leaves urls empty.
        while (value != null && start < value.length()) {
            int end = value.indexOf(' ', start);
            if (end < 0) {
                end = value.length();
            }
            if (end > start) {
                list.addElement(value.substring(start, end));
            }
            start = end + 1;
        }
        urls = new String[list.size()];
        list.copyInto(urls);
        // The player, the canvas and the first screen must exist before the frame thread starts
        // running over them.
        player = new Farm();
        new AppCanvas();
        Display.getDisplay(this).setCurrent(AppCanvas.canvas);
        AccountScreen.getInstance().onEnter();
        new Thread(AppCanvas.canvas).start();
    }

    /**
     * A missing, blank or non-numeric property reads as 0.
     */
    private int setting(String name) {
        try {
            return Integer.parseInt(getAppProperty(name).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /** The text at url, or null when it can't be read. */
    public static String loadText(String url) {
        try {
            return new PageFetcher(url).getPage();
        } catch (Exception e) {
            return null;
        }
    }

    public static void openUrl(String url) {
        try {
            // If the phone refuses the request, the address is shown as a message instead.
            instance.platformRequest(url);
        } catch (Exception e) {
            AppCanvas.showMessage(url);
        }
    }

    /** Hands the message to the phone's messaging service; the phone's answer picks the action. */
    public static void sendSms(String text, String url, Action onSent, Action onFail) {
        try {
            Connection c = Connector.open(url);
            try {
                // The messaging API is reached by reflection, so this class holds no link to its
                // types. A phone without it fails here and onFail runs.
                Object message = c.getClass().getMethod("newMessage", new Class[] {String.class}).invoke(c, new Object[] {"text"});
                message.getClass().getMethod("setPayloadText", new Class[] {String.class}).invoke(message, new Object[] {text});
                Class type = Class.forName("javax.wireless.messaging.Message");
                c.getClass().getMethod("send", new Class[] {type}).invoke(c, new Object[] {message});
            } finally {
                // The connection closes whether or not the send worked. onSent runs only after the
                // close.
                c.close();
            }
            // An exception thrown by onSent also lands in the catch, so onFail runs after it.
            onSent.perform();
        } catch (Throwable e) {
            onFail.perform();
        }
    }

    /** Closes the game: its frame loop ends, then the MIDlet. */
    public static void exitGame() {
        // Cleared before notifyDestroyed, so the frame loop sees it and stops.
        AppCanvas.running = false;
        instance.notifyDestroyed();
    }
}
