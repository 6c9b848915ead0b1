/*
 * Base screen for a multi-seat table game. It keeps the seats, ready flags, owner and stake in
 * static fields that the small action classes read, and builds the soft-key menus. Players are
 * laid out either at lobby map positions or at four fixed in-game seats, chosen through slotOrder.
 * Seat changes come in through enterRoom, setPlayer and removePlayer; each edits players and then
 * recomputes slotOrder and positions. update() advances players and the camera, gameRunning()
 * refreshes the clock and soft keys, and the paint methods draw from the same state. enterRoom
 * must run before anything that reads players.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;
import main.GameMidlet;

public abstract class MatchScreen extends BaseScreen implements ChatSender {
    /**
     * Number of seats read from players in every loop and used for the wrap-around in
     * computeSeatOrder. enterRoom starts music only above 2, and QuitAction shows the closing
     * dialog only at exactly 2.
     */
    public static int maxPlayers = 4;
    /**
     * With inGame or notReady set, players sit on the fixed seatPositions and are drawn in screen
     * pixels. With both clear, the lobby map is shown and the start or ready soft key is
     * maintained. stopped is read only by requestQuit.
     */
    public static boolean inGame, notReady, stopped;
    /**
     * Holds Farm entries indexed by seat. Loops read maxPlayers elements, so it must never be
     * shorter. An id of -1 marks an empty seat.
     */
    public static Vector players;
    protected int delay = 10;
    public static int state = 0;
    /**
     * The four in-game seats, rebuilt from the current screen size by setupSeats: index 0 is top
     * centre, 1 left, 2 bottom centre and 3 right.
     */
    public static MapPoint[] seatPositions;
    /**
     * Maps each players index to a seatPositions index. computeSeatOrder replaces the whole array
     * rather than editing it, so its length follows maxPlayers.
     */
    public static int[] slotOrder = new int[4];
    /**
     * Identify the current table in every request sent from here and from the action classes;
     * isInRoom compares incoming ids against them.
     */
    public static byte roomId, tableId;
    /**
     * The owner alone gets the start command and the pick and kick menu entries, and outside a
     * game is drawn with the owner icon.
     */
    private static int ownerId;
    private static int tableStake;
    /**
     * Local player's index in players, set only by enterRoom. toggleReady reads that seat's ready
     * flag, and computeSeatOrder rotates the seats starting from it.
     */
    public static byte mySlot;
    /**
     * gameRunning refreshes currentTime. A turnStartTime of zero means no turn clock is shown by
     * drawNames.
     */
    public static long turnStartTime, currentTime;
    public static int cardWidth, cardHeight;
    public static MenuItem menuCommand, continueCommand, fireCommand, waitCommand;
    private static MenuItem addFriendCommand, startCommand,
            readyCommand, viewMessagesCommand, quitCommand;
    /**
     * Index 0 is the ready marker and index 1 the owner marker. Both are loaded once by enterRoom,
     * so drawPlayers needs enterRoom to have run.
     */
    private static Image[] icons;
    public static Image starImage;
    public int originX, originY;
    /**
     * basePositions holds each seat's lobby home and slotPositions the lobby spot for each players
     * index. loadMap clears both; resetSeats and updateSeat read them by index, so they must hold
     * entries by then.
     */
    public static Vector basePositions = new Vector();
    public static Vector slotPositions = new Vector();
    public static Vector moves = new Vector();
    /**
     * Set to 100 when the local player asks to become ready, and lowered by one in each update().
     * While it is above zero, a ready player's ready key is hidden.
     */
    public static int countdown;
    /**
     * Id of the player whose turn clock drawNames shows; -1 when there is none.
     */
    public int turnPlayerId = -1;
    /**
     * Screen-wide bubble used when showFloatingText gets playerId -1. update() drops it once
     * tick() returns true.
     */
    private static ChatBubble notification;
    /**
     * Set by onEnter. Static helpers such as showWaiting, openMessages and OkAction act on this
     * screen.
     */
    public static MatchScreen instance;

    public final void onEnter() {
        // instance is set before BaseScreen's entry code runs, so static helpers already reach
        // this screen.
        AppCanvas.clearTransient();
        instance = this;
        super.onEnter();
    }

    /**
     * The command fields are static, so each new MatchScreen replaces the commands an older screen
     * installed, and every action holds the newest screen.
     */
    public MatchScreen() {
        // Runs before the commands exist; it only touches seat positions, the camera and the
        // background.
        setupSeats();
        menuCommand = new MenuItem("Menu", new TablePlayerMenuAction(this));
        new MenuItem("OK", new OkAction(this));
        viewMessagesCommand = new MenuItem("Lihat Pesan", new TableMessagesAction(this));
        addFriendCommand = new MenuItem("Tambah Teman", new TableFriendMenuAction(this));
        startCommand = new MenuItem("Mulai", new StartAction(this));
        continueCommand = new MenuItem("Lanjutkan", new ContinueAction(this));
        fireCommand = new MenuItem("Api", new FireAction(this));
        readyCommand = new MenuItem("Siap", new ReadyAction(this));
        quitCommand = new MenuItem("Keluar", new RequestQuitAction(this));
        waitCommand = new MenuItem("Mohon Tunggu", new TableWaitAction(this));

        // Screens narrower than 200 pixels get the small card size.
        if (AppCanvas.width < 200) {
            cardWidth = 26;
            cardHeight = 32;
        } else {
            cardWidth = 54;
            cardHeight = 72;
        }
    }

    /**
     * Seats follow the screen size, so this must run again after a resize. For example, on a
     * 176-pixel-wide screen the right seat sits at x 163 and the left at x 13. Players are moved
     * onto the seats only in or before a game. The background is rebuilt only once an instance and
     * a tile image exist.
     */
    public void setupSeats() {
        seatPositions = new MapPoint[]{
                new MapPoint(AppCanvas.centerX, 43, 2),
                new MapPoint(13, AppCanvas.baseY - 20, 0),
                new MapPoint(AppCanvas.centerX, AppCanvas.height - 28, 2),
                new MapPoint(AppCanvas.width - 13, AppCanvas.baseY - 20, 1)
        };
        centerView();
        if (inGame || notReady) {
            placePlayers();
        }
        backgroundCache = null;
        if (instance != null && tileImage != null) {
            buildBackground();
        }
    }

    public final void resetTable() {
        // Empties the move list, puts players back on their lobby homes, recentres the camera and
        // gives input to the message dialog.
        moves.removeAllElements();
        resetSeats();
        centerView();
        AppCanvas.activeInput = MessageDialog.getInstance();
    }

    public final void showDialog(String text) {
        // Clears the left soft key. TableGameEndAction is handed to the message and, when
        // performed, restores the lobby layout.
        leftItem = null;
        // the game has ended: the turn's clock stops
        turnStartTime = 0;
        AppCanvas.showMessage(text, new TableGameEndAction(this));
    }

    protected final void toggleReady() {
        // Does nothing while the local player's moveState is 1, and refuses with a message while
        // notReady is set. Otherwise it asks the server to flip the local ready flag. The flag
        // itself changes only through setReady, setOwner or clearReady, not here.
        TileWalker myPlayer = findPlayer(GameMidlet.player.id);
        if (myPlayer != null && myPlayer.moveState == 1)
            return;
        else if (notReady) {
            AppCanvas.showMessage("Permainan Belum Siap ");
        } else {
            boolean ready;
            // The requested state is the inverse of the flag on seat mySlot. Only a request to
            // become ready starts the 100-tick countdown.
            if (ready = !((Farm) players.elementAt(mySlot)).ready) {
                countdown = 100;
            }
            showWaiting();
            AppCanvas.popScreen();
            TownRequests.getInstance().sendReady(roomId, tableId, ready);
        }
    }

    public static void showWaiting() {
        instance.centerItem = waitCommand;
        instance.rightItem = null;
    }

    protected void onExit() {
    }

    /**
     * Counts only the other occupied seats; the local player and empty seats are skipped, and the
     * local notReady hides the static field of the same name. The match starts only with at least
     * one ready opponent and none unready. For example, seats {me, ready, empty, unready} give
     * ready 1 and notReady 1, so the warning is shown.
     */
    protected static void tryBeginMatch() {
        if (inGame)
            return;
        int ready = 0;
        int notReady = 0;
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id != GameMidlet.player.id && player.id != -1) {
                if (player.ready) {
                    ready++;
                } else {
                    notReady++;
                }
            }
        }
        if (ready != 0 && notReady <= 0) {
            // A TableScreen stays up and shows the wait key. Any other screen is popped before the
            // start request is sent.
            if (instance instanceof TableScreen) {
                instance.centerItem = waitCommand;
                instance.rightItem = null;
            } else {
                AppCanvas.popScreen();
            }
            RoomRequests.getInstance().sendStart(roomId, tableId);
        } else {
            AppCanvas.showMessage("Musuh Belum Siap");
        }
    }

    public final void showPlayerMenu() {
        MenuItem pick = new MenuItem("Pilih", new MenuAction(this));
        MenuItem kickItem = new MenuItem("Tendang", new TableKickMenuAction(this));
        // Counts occupied seats including the local one, so "players > 1" means someone else is
        // seated.
        int players = 0;
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) MatchScreen.players.elementAt(n);
            if (player.id != -1)
                players++;
        }
        Vector items = new Vector();
        // "Pilih" and "Tendang" are offered only to the owner outside a game. Messages, logout and
        // quit are listed every time.
        if (ownerId == GameMidlet.player.id && !inGame) {
            items.addElement(pick);
            if (players > 1)
                items.addElement(kickItem);
        }
        if (players > 1) {
            items.addElement(addFriendCommand);
        }
        items.addElement(viewMessagesCommand);
        items.addElement(new MenuItem("Logout", new LogoutAction()));
        items.addElement(quitCommand);
        AppCanvas.menu.show(items, 0);
    }

    protected void resetState() {
        // Returns to the lobby state and clears the turn clock. QuitAction calls it before leaving
        // the table.
        currentTime = 0;
        turnStartTime = 0;
        inGame = false;
        notReady = false;
        stopped = false;
    }

    public static void centerView() {
        // View and target are set together, so the camera jumps instead of panning. For example, a
        // 20 by 20 map of 16-pixel tiles at factor 1 on a 240 by 320 screen gives x = (320 - 240)
        // / 2 = 40 and y = 0. A screen larger than the map gives a negative offset.
        Camera.getInstance().viewY = Camera
                .getInstance().targetY = (GameLogic.height * GameLogic.tileSize * Scale.factor - AppCanvas.height)
                / 2;
        Camera.getInstance().viewX = Camera
                .getInstance().targetX = (GameLogic.width * GameLogic.tileSize * Scale.factor - AppCanvas.width)
                / 2;
    }

    public void update() {
        if (countdown > 0)
            countdown--;
        // The menu key is set again every update, so other code that clears leftItem, such as
        // showDialog, lasts only until the next call.
        leftItem = menuCommand;
        // The camera moves only in the lobby. placePlayers pins it at the origin for the fixed
        // seats.
        if (!inGame)
            Camera.getInstance().update();
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == -1)
                continue;
            player.update();
            // Owner and ready players are held in moveState 2 with yOffset -8, and the rest drop
            // from 2 back to 0. A player in moveState 1 keeps that state either way.
            if ((!inGame && !notReady)) {
                // the owner and ready players face down, raised a little
                if ((player.id == ownerId || player.ready) &&
                        (player.moveState == 0 || player.moveState == 2)) {
                    player.setMoveState((byte) 2);
                    player.yOffset = -8;
                } else {
                    player.yOffset = 0;
                    if (player.moveState == 2) {
                        player.setMoveState((byte) 0);
                    }
                }
            }
        }
        if (notification != null) {
            if (notification.tick()) {
                notification = null;
            }
        }
    }

    public void refreshLayout() {
        // Re-homes players, recentres the camera and rebuilds the background. TableGameEndAction
        // calls it after a game.
        resetSeats();
        centerView();
        buildBackground();
    }

    /**
     * A game screen's frame after update(): the clock, a pending redraw and, while no game runs,
     * the start command. False while no game runs.
     */
    protected final boolean gameRunning() {
        currentTime = System.currentTimeMillis();
        // The dirty flag is consumed here, so each request triggers redraw() once.
        if (GameView.getInstance().dirty) {
            GameView.getInstance().dirty = false;
            redraw();
        }
        if (!inGame && !notReady) {
            updateStartCommand();
            return false;
        }
        return true;
    }

    public final void updateStartCommand() {
        // all ends at 1 only if every seat is filled and each other player is ready. One empty
        // seat is enough to stop the blink.
        int all = 1;
        if (ownerId == GameMidlet.player.id) {
            // Leaves the wait key in place once the owner has asked to start.
            if (centerItem != waitCommand) {
                centerItem = startCommand;
                startCommand.label = "Mulai";
            }
            for (int n = 0; n < maxPlayers; n++) {
                Farm player = (Farm) players.elementAt(n);
                if (player.id == -1) {
                    all = 0;
                } else if (player.id != GameMidlet.player.id && !player.ready) {
                    all = 0;
                }
            }
            // blink the start caption once everyone is ready
            if (all != 0 && (AppCanvas.frameCount % 10) > 7) {
                startCommand.label = "";
                return;
            } else {
                return;
            }
        }
        // Non-owners get "Siap", blinking the same way while unready. Once ready, the key reads
        // "Belum Siap" and stays hidden until countdown reaches 0.
        centerItem = readyCommand;
        readyCommand.label = "Siap";
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id != GameMidlet.player.id)
                continue;
            else {
                if (!player.ready) {
                    if ((AppCanvas.frameCount % 10) > 7) {
                        readyCommand.label = "";
                    }
                } else {
                    readyCommand.label = "Belum Siap";
                    if (countdown == 0) {
                        centerItem = readyCommand;
                    } else {
                        centerItem = null;
                    }
                }
            }
        }
    }

    public final void onKey(int key) {
        // Each key goes to the chat dialog first, with this screen as the sender, and then to
        // BaseScreen's normal handling.
        ChatDialog.getInstance().open(key, this);
        super.onKey(key);
    }

    public void paintScene(Graphics g) {
        // The notification is painted first, so the base content and the game's own drawing go
        // over it.
        if (notification != null) {
            notification.paint(g);
        }
        super.paintScene(g);
        GameLogic.paint(g);
    }

    public final void drawPlayers(Graphics g) {
        int scale = Scale.factor;
        // Positions are multiplied by Scale.factor only in the lobby. Seat coordinates used in
        // game are already in screen pixels.
        if (inGame || notReady) {
            scale = 1;
        }
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == -1)
                continue;
            // The avatar and the body are both drawn at the same scaled spot.
            player.drawAvatar(g, player.x * scale, player.y * scale, false);
            player.drawAt(g, player.x * scale, player.y * scale);
            int labelX = player.x * scale;
            int labelY = (player.y - 50) * scale;
            // owner or ready marker above the player
            if (!inGame) {
                if (player.id == ownerId) {
                    // Anchor 3 is HCENTER | VCENTER in MIDP, so each marker is centred 50 unscaled
                    // units above the player.
                    g.drawImage(icons[1], labelX, labelY, 3);
                } else if (player.ready) {
                    g.drawImage(icons[0], labelX, labelY, 3);
                }
            }
        }
    }

    public static void drawOverlays(Graphics g) {
        // Loops to players.size() rather than maxPlayers, and skips empty seats.
        for (int i = 0; i < players.size(); i++) {
            Farm player = (Farm) players.elementAt(i);
            if (player.id == -1)
                continue;
            if (player.bubble != null) {
                player.bubble.paint(g);
            }
        }
    }

    public void paintOverlay(Graphics g) {
        // In the lobby it clears to black, shifts the drawing by the camera and paints the map.
        // The table HUD is added only on screens wider than 150 pixels. During a game only the
        // background is drawn.
        if (!inGame && !notReady) {
            AppCanvas.resetClip(g);
            g.setColor(0x00);
            g.fillRect(0, 0, AppCanvas.width, AppCanvas.height);
            g.translate(-Camera.getInstance().viewX, -Camera.getInstance().viewY);
            AppCanvas.mapView.paint(g);
            if (AppCanvas.width > 150) {
                drawHud(g);
            }
        } else {
            drawBackground(g);
        }
    }

    public final void drawHud(Graphics g) {
        // The camera offset is added back because paintOverlay left g translated by the negative
        // camera position, so these rows land at screen centre. The second row reads, for example,
        // "R: 3 - N: 7" for room 3, table 7. The stake row comes last, and drawOverlays paints the
        // bubbles over the text.
        AppCanvas.titleRenderer.drawText(g, RoomListScreen.title, Camera.getInstance().viewX + AppCanvas.centerX, Camera.getInstance().viewY + AppCanvas.baseY - 20, 2);
        AppCanvas.titleRenderer.drawText(g, new StringBuffer("R: ").append(roomId).append(" - N: ").append(tableId).toString(), Camera.getInstance().viewX + AppCanvas.centerX, Camera.getInstance().viewY + AppCanvas.baseY - 8, 2);
        AppCanvas.valueRenderer.drawText(g, new StringBuffer(String.valueOf(tableStake)).append("$").toString(), Camera.getInstance().viewX + AppCanvas.centerX, Camera.getInstance().viewY + AppCanvas.baseY + 5, 2);
        drawOverlays(g);
    }

    public final void drawNames(Graphics g) {
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == -1)
                continue;
            String timer = "";
            if (player.id == turnPlayerId && turnStartTime != 0) {
                // The turn player's timer is the negated whole seconds since turnStartTime; 12.5
                // seconds elapsed shows "-12". Every other player gets an empty string.
                long elapsed = (currentTime - turnStartTime) / 1000;
                timer += (-elapsed);
            }
            // The timer and the amount are placed on either side of centre using the width of
            // label, while the text drawn as the name is displayName.
            int width = AppCanvas.nameRenderer.measure(player.label);
            // The local player is drawn along the bottom, lifted by BaseScreen.softKeyBarHeight. Every
            // other player is drawn on the same top row.
            if (GameMidlet.player.id == player.id) {
                AppCanvas.chatRenderer.drawText(g, timer, AppCanvas.centerX - width - 3, AppCanvas.height - 35 - BaseScreen.softKeyBarHeight, 1);
                int shift = 0;
                if (player.accessoryId != -1) {
                    // An accessory icon shifts the name right by 6 * Scale.factor.
                    shift = 6 * Scale.factor;
                    ItemDatabase.drawItem(g, player.accessoryId, AppCanvas.centerX - AppCanvas.nameRenderer.measure(player.displayName) / 2 - shift, AppCanvas.height - 32 - BaseScreen.softKeyBarHeight, 0);
                }
                AppCanvas.nameRenderer.drawText(g, player.displayName, AppCanvas.centerX + shift, AppCanvas.height - 35 - BaseScreen.softKeyBarHeight, 2);
                AppCanvas.valueRenderer.drawText(g, player.amountText, AppCanvas.centerX + width + 3, AppCanvas.height - 31 - BaseScreen.softKeyBarHeight, 0);
                if (player.bubble != null) {
                    player.bubble.setPosition(AppCanvas.centerX, AppCanvas.height - 35);
                    player.bubble.paint(g);
                }
            } else {
                AppCanvas.chatRenderer.drawText(g, timer, AppCanvas.centerX - width - 3, 2, 1);
                int adjust = 0;
                if (player.accessoryId != -1) {
                    adjust = 6 * Scale.factor;
                    g.drawImage(ItemDatabase.getImage(player.accessoryId), AppCanvas.centerX - AppCanvas.nameRenderer.measure(player.displayName) / 2 - adjust, 3, 0);
                }
                AppCanvas.nameRenderer.drawText(g, player.displayName, AppCanvas.centerX + adjust, 2, 2);
                AppCanvas.valueRenderer.drawText(g, player.amountText, AppCanvas.centerX + AppCanvas.nameRenderer.measure(player.label) + 3, 6, 0);
                if (player.bubble != null) {
                    player.bubble.setPosition(AppCanvas.centerX, 4 + player.bubble.height);
                    player.bubble.paint(g);
                }
            }
        }
    }

    public static void openMessages() {
        // Opens the message centre over whichever screen is stored in instance.
        MessageCenterScreen.getInstance().openOver(instance);
    }

    protected final void requestQuit() {
        Action action = new QuitAction(this);
        // Leaving a game that is running, not notReady and not stopped needs a confirmation. In
        // every other case QuitAction runs at once.
        if (inGame && !notReady && !stopped) {
            AppCanvas.showConfirm("Anda akan kalah jika Anda berhenti. Apakah Anda ingin berhenti ?", action);
        } else {
            action.perform();
        }
    }

    protected final void startBetting() {
        // The input dialog is made the active input so that keys reach it. BetAction reads its
        // text when performed.
        AppCanvas.inputDialog.show("Bertaruh", new BetAction(this), 1);
        AppCanvas.activeInput = AppCanvas.inputDialog;
    }

    /**
     * Three options are offered. ChoosePlayerCountAction sends 2 + index, so the values sent are 2 to 4.
     */
    protected final void showPlayerCountOptions() {
        Vector items = new Vector();
        for (int n = 0; n < 3; n++) {
            // Labels.playerCountLabels must hold at least three entries.
            items.addElement(new MenuItem(Labels.playerCountLabels[n], new ChoosePlayerCountAction(this, n)));
        }
        AppCanvas.menu.show(items, 0);
    }

    public final void askPassword() {
        // PasswordConfirmAction sends whatever text the dialog holds when it is performed.
        AppCanvas.inputDialog.show("Masukkan Sandi", new PasswordConfirmAction(this), 3);
        AppCanvas.activeInput = AppCanvas.inputDialog;
    }

    /**
     * Lists every occupied seat except the local one. Choosing an entry sends that player's id
     * as the target.
     */
    protected final void showKickMenu() {
        Vector items = new Vector();
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == GameMidlet.player.id || player.id == -1)
                continue;
            items.addElement(new MenuItem(player.displayName, new TableKickAction(this, player)));
        }
        AppCanvas.menu.show(items, 0);
    }

    protected static void showFriendMenu() {
        // Same seat filter as showKickMenu, but entries show label rather than displayName and
        // carry the Farm itself.
        Vector items = new Vector();
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == GameMidlet.player.id || player.id == -1)
                continue;
            items.addElement(new MenuItem(player.label, new TableAddFriendAction(player)));
        }
        AppCanvas.menu.show(items, 0);
    }

    public static void removePlayer(int playerId) {
        // The seat is emptied in place rather than removed, so players keeps its maxPlayers
        // length. An unknown id changes nothing but still recomputes the seat order.
        Farm entity = findPlayer(playerId);
        if (entity != null) {
            // The text is shown before id is cleared, because showFloatingText finds the bubble
            // by id.
            showFloatingText(new StringBuffer(String.valueOf(entity.label)).append(" Keluar").toString(), 30, entity.id);
            entity.id = -1;
            entity.setLabel("");
            entity.setSpeed(0);
            entity.ready = false;
        }
        computeSeatOrder();
        if (inGame || notReady) {
            placePlayers();
        }
    }

    public static void setOwner(int newOwnerId) {
        // The owner is marked ready, so later ready checks count them. An id with no seat updates
        // only ownerId.
        ownerId = newOwnerId;
        Farm entity = findPlayer(newOwnerId);
        if (entity != null) {
            entity.ready = true;
        }
    }

    public final void setStake(int amount) {
        // A stake change clears every ready flag, the owner's included, so each player must ready
        // again.
        tableStake = amount;
        clearReady();
    }

    public static void clearReady() {
        // Empty seats are cleared too.
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            player.ready = false;
        }
    }

    public static void setReady(int playerId, boolean ready) {
        // Uses the same pose as update(): ready sets moveState 2 and yOffset -8, unready sets
        // moveState 0 and yOffset 0. Unknown ids are ignored.
        Farm entity = findPlayer(playerId);
        if (entity != null) {
            entity.ready = ready;
            if (ready) {
                entity.yOffset = -8;
                entity.setMoveState((byte) 2);
            } else {
                entity.yOffset = 0;
                entity.setMoveState((byte) 0);
            }
        }
    }

    public final void loadMap(int level) {
        // Both lobby position lists are cleared before the map is set to level + 1. resetSeats
        // reads basePositions by index straight after, so the list must be filled again by then.
        basePositions.removeAllElements();
        slotPositions.removeAllElements();
        AppCanvas.mapView.setLevel(level + 1);
        centerView();
        resetSeats();
        updateSeat(GameMidlet.player.id);
    }

    public final void setPlayer(int index, Farm entity) {
        // The seat order is always recomputed. Then, in or before a game, every player moves to
        // the fixed seats; in the lobby, the lobby is re-homed and only the new player is put on
        // its slot position.
        players.setElementAt(entity, index);
        computeSeatOrder();
        if (inGame || notReady) {
            placePlayers();
        } else {
            resetSeats();
            updateSeat(entity.id);
        }
    }

    /**
     * The slotPositions entry is chosen by the player's index in players, not by id.
     */
    private static void updateSeat(int playerId) {
        // An id with no seat leaves every position unchanged.
        Entity entity = findPlayer(playerId);
        if (entity != null) {
            int index = indexOfPlayer(playerId);
            MapPoint pos = (MapPoint) slotPositions.elementAt(index);
            entity.x = pos.x;
            entity.y = pos.y;
        }
    }

    private static void resetSeats() {
        // Every seat, empty ones included, goes back to its basePositions home. Owner or ready
        // players in moveState 0 are raised into moveState 2.
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            MapPoint position = (MapPoint) basePositions.elementAt(n);
            player.setHome(position.x, position.y);
            if ((player.id == ownerId || player.ready) &&
                    player.moveState == 0) {
                player.yOffset = -8;
                player.setMoveState((byte) 2);
            }
            // Even seats get state 0 and odd seats STATE_MOVING, as both next and default state;
            // seat 3, for example, gets STATE_MOVING.
            if ((n % 2) == 0) {
                player.nextState = 0;
                player.defaultState = 0;
            } else {
                player.nextState = TileWalker.STATE_MOVING;
                player.defaultState = TileWalker.STATE_MOVING;
            }
        }
    }

    public static void placePlayers() {
        // The camera goes to the origin because seat coordinates are screen pixels.
        Camera.getInstance().setView(0, 0);
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == -1)
                continue;
            player.yOffset = 0;
            player.setMoveState((byte) 0);
            player.resetMove(player.moveState);
            // Position and home are set together, so later movement returns to the seat. setPlayer
            // and removePlayer recompute slotOrder before calling this.
            player.homeX = player.x = seatPositions[(slotOrder[n])].x;
            player.homeY = player.y = seatPositions[(slotOrder[n])].y;
            // Players on seats 2 and 3 (bottom and right) get STATE_MOVING; seats 0 and 1 get
            // state 0.
            if (slotOrder[n] == 2 || slotOrder[n] == 3) {
                player.nextState = TileWalker.STATE_MOVING;
                player.defaultState = TileWalker.STATE_MOVING;
            } else {
                player.nextState = 0;
                player.defaultState = 0;
            }
        }
    }

    public final void sendChat(String text) {
        // Text that is empty or only whitespace is dropped. Otherwise it is sent and shown over
        // the local player straight away.
        if (text.trim().equals("")) {
            return;
        }
        TownRequests.getInstance().sendTableChat(roomId, tableId, text);
        showChatBubble(GameMidlet.player.id, text);
    }

    public static void showChatBubble(int playerId, String text) {
        // playerId must belong to a seated player. Passing -1 finds the first empty seat, whose id
        // is -1, so nothing is shown.
        Farm entity = findPlayer(playerId);
        Farm cached = new Farm();
        cached.x = entity.x;
        cached.y = entity.y;
        if ((cached.id = entity.id) != -1) {
            if (inGame && Settings.layoutMode == 0) {
                cached.x = AppCanvas.centerX;
                if (cached.id != GameMidlet.player.id) {
                    cached.y = 30;
                } else {
                    cached.y = AppCanvas.height - 40;
                }
            }
            showFloatingText(text, 50, cached.id);
        }
    }

    public static void showPoints(int playerId, int points) {
        // Zero points show nothing. Outside a game the value appears at the player's fixed seat
        // via slotOrder; in a game it appears at the player's position. In both cases the id must
        // be seated.
        if (points == 0)
            return;
        if (!inGame) {
            int index = indexOfPlayer(playerId);
            AppCanvas.showValue(points, seatPositions[(slotOrder[index])].x,
                    seatPositions[(slotOrder[index])].y, -1, -1);
        } else {
            Entity entity = findPlayer(playerId);
            AppCanvas.showValue(points, entity.x, entity.y, -1, -1);
        }
    }

    public void enterRoom(byte newRoomId, byte newTableId, int newOwnerId, int newStake, Vector newPlayers) {
        // The icons and the star are loaded from the resource pack only on the first entry.
        if (icons == null) {
            ResourceLocator.open("/ongame.av");
            icons = new Image[2];
            icons[0] = ResourceLocator.loadImage("ready");
            icons[1] = ResourceLocator.loadImage("owner");
            starImage = ResourceLocator.loadImage("star");
            ResourceLocator.close();
        }
        roomId = newRoomId;
        tableId = newTableId;
        tableStake = newStake;
        // The current vector is emptied before newPlayers replaces it, so newPlayers must be a
        // different object.
        if (MatchScreen.players != null) {
            MatchScreen.players.removeAllElements();
        }
        MatchScreen.players = newPlayers;
        setOwner(newOwnerId);
        // Seats up to and including the local player get default state 0 and moveState 2. The loop
        // stops at the local player, so later seats keep their states. If the local id is missing,
        // mySlot keeps its earlier value.
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) MatchScreen.players.elementAt(n);
            player.defaultState = 0;
            player.setMoveState((byte) 2);
            player.resetMove(player.moveState);
            if (player.id != GameMidlet.player.id)
                continue;
            else {
                mySlot = (byte) n;
                break;
            }
        }
        computeSeatOrder();
        // Music starts only at tables with more than two seats.
        if (maxPlayers > 2) {
            AppCanvas.music.start();
        }
    }

    public void onGameEvent(int event, byte target, byte value, int flags) {
        // no-op
    }

    /** The game starts (reply 20): firstPlayer moves first, setting is the game's setting. */
    public abstract void startGame(int firstPlayer, byte setting);

    /** A move of player (reply 21); next is the player to move, -1 when the move ended the game. */
    public abstract void onMove(int player, byte a, byte b, int next);

    /** Sets the soft keys for what the table shows now. */
    public abstract void redraw();

    /** "Api": sends the player's move. */
    public abstract void fire();

    /** "Lanjutkan": goes on without a move; only the card game has one. */
    public void proceed() {
    }

    public static void showFloatingText(String text, int duration, int playerId) {
        // A playerId of -1 uses one screen-wide notification, reused if present. Otherwise every
        // player with that id gets a bubble 45 pixels above them, reused if present.
        if (playerId == -1) {
            // When a bubble is reused, only its text and duration change; it keeps its old
            // position.
            if (notification == null) {
                notification = new ChatBubble(duration, text, (byte) 0);
                notification.setPosition(AppCanvas.centerX, AppCanvas.baseY - 20);
            } else {
                notification.setText(duration, text);
            }
        } else {
            for (int n = 0; n < players.size(); n++) {
                TileWalker walker = (TileWalker) players.elementAt(n);
                if (walker.id != playerId)
                    continue;
                if (walker.bubble == null) {
                    walker.bubble = new ChatBubble(duration, text, (byte) 0);
                    walker.bubble.setPosition(walker.x, walker.y - 45);
                } else {
                    walker.bubble.setText(duration, text);
                }
            }
        }
    }

    private static void computeSeatOrder() {
        int count = 0;
        int other = 0;
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == -1)
                continue;
            count++;
            // other ends as the last occupied index that is not the local player.
            if (player.id != GameMidlet.player.id) {
                other = n;
            }
        }
        int[] order = new int[maxPlayers];
        int slot = 2;
        // two players face each other; otherwise seats rotate starting from the local player
        if (count == 2) {
            order[mySlot] = 2;
            order[other] = 0;
        } else {
            // Seats are handed out from mySlot, starting at seat 2, with both the index and the
            // seat wrapping. With maxPlayers 4 and mySlot 1, order becomes [1,2,3,0]: index 1 sits
            // at the bottom, 2 on the right, 3 at the top and 0 on the left.
            for (int n = mySlot; n < mySlot + maxPlayers; n++) {
                int index = n;
                if (index > maxPlayers - 1) {
                    index -= maxPlayers;
                }
                order[index] = slot;
                slot++;
                if (slot >= maxPlayers) {
                    slot = 0;
                }
            }
        }
        slotOrder = order;
    }

    /**
     * Matches on id and returns the first match, or null.
     */
    public static Farm findPlayer(int playerId) {
        // findPlayer(-1) returns the first empty seat.
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == playerId)
                return player;
        }
        return null;
    }

    /**
     * Returns the index in players, or -1 if no player has that id.
     */
    public static int indexOfPlayer(int playerId) {
        // indexOfPlayer(-1) returns the index of the first empty seat.
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            if (player.id == playerId)
                return n;
        }
        return -1;
    }

    public void onSeatChanged(int seat, int players2) {
        // Both arguments are ignored; the order is rebuilt from players and mySlot.
        computeSeatOrder();
    }

    public static boolean isInRoom(byte packetRoomId, byte packetTableId) {
        // True only when both the room and the table match the stored ids.
        return roomId == packetRoomId && tableId == packetTableId;
    }
}
