package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The two-player table (61 with sub 5). A move is two bytes, a column and a row of a square board
 * whose side the start reply (20) gives; the server tells each move (21) with the player who moves
 * next, and ends the game (22 with the winning move, 25 a draw, 23 any other end). The screen shows
 * the moves as they come, whose turn it is and for how long, and lets the player choose a cell
 * with the arrow keys or a tap and send it with "Api" (or a second tap).
 */
public class DefaultMatchScreen extends MatchScreen {
    private static DefaultMatchScreen screen;
    /** The board's side in cells. */
    protected int size;
    /**
     * The cell aimed at; the arrow keys keep each coordinate within 0 to size - 1.
     */
    protected int cursorX, cursorY;

    public static DefaultMatchScreen getInstance() {
        if (screen == null) {
            screen = new DefaultMatchScreen();
        }
        return screen;
    }

    /** A table joined (reply 8): its screen shows, with no game on it yet. */
    public void enterRoom(byte room, byte table, int owner, int stake, Vector seats) {
        super.enterRoom(room, table, owner, stake, seats);
        // The map is read afresh, so that its seat marks fill the seat lists again (loadMap).
        GameLogic.mapId = -1;
        // Moves of an earlier game are dropped on entering.
        moves.removeAllElements();
        onEnter();
    }

    public void startGame(int firstPlayer, byte setting) {
        inGame = true;
        notReady = false;
        stopped = false;
        state = 1;
        // setting is the board side from the start reply.
        size = setting;
        moves.removeAllElements();
        // The cursor starts mid-board: size 15 gives cell 7,7.
        cursorX = cursorY = size / 2;
        turnPlayerId = firstPlayer;
        turnStartTime = currentTime = System.currentTimeMillis();
        placePlayers();
    }

    /** Moves arrive as {player, column, row} in moves. */
    public void onMove(int player, byte a, byte b, int next) {
        moves.addElement(new int[]{player, a, b});
        turnPlayerId = next;
        turnStartTime = System.currentTimeMillis();
        // -1 as the next player means the game has stopped; turnStartTime is cleared to 0.
        if (next == -1) {
            stopped = true;
            turnStartTime = 0;
        }
        redraw();
    }

    public void redraw() {
        leftItem = menuCommand;
        rightItem = null;
        if (inGame) {
            // "Api" shows only on the local player's turn while the game is running.
            centerItem = !stopped && turnPlayerId == GameMidlet.player.id ? fireCommand : null;
        }
    }

    public void fire() {
        if (!inGame || stopped || turnPlayerId != GameMidlet.player.id) {
            return;
        }
        // Sent once; the server's 21 gives the turn to the other player.
        turnPlayerId = -1;
        redraw();
        RoomRequests.getInstance().sendMove(roomId, tableId, (byte) cursorX, (byte) cursorY);
    }

    /** The side of a cell in pixels, so that the board fits between the two name rows. */
    private int cellSize() {
        // The height left after the soft keys, two name rows and 24 px of margin, capped at the
        // width minus 8.
        int room = AppCanvas.height - BaseScreen.softKeyBarHeight - 2 * AppCanvas.font.textHeight() - 24;
        if (AppCanvas.width - 8 < room) {
            room = AppCanvas.width - 8;
        }
        // 0 until a start reply gives the size; room 200 and size 15 give cells of 13 px.
        return size > 0 ? room / size : 0;
    }

    private int boardLeft() {
        // Centres the board across the screen; boardTop centres it above the soft keys.
        return AppCanvas.centerX - cellSize() * size / 2;
    }

    private int boardTop() {
        return (AppCanvas.height - BaseScreen.softKeyBarHeight) / 2 - cellSize() * size / 2;
    }

    public void update() {
        super.update();
        if (!gameRunning()) {
            return;
        }
        // No cursor moves before the board size is known, or while a text input, the menu or the
        // chat dialog is open.
        if (size == 0 || AppCanvas.activeInput != null || AppCanvas.menu.visible || ChatDialog.visible) {
            return;
        }
        // Keys 4, 6, 2 and 8 move left, right, up and down, and stop at the edges.
        if (AppCanvas.keys[4] && cursorX > 0) {
            cursorX--;
        }
        if (AppCanvas.keys[6] && cursorX < size - 1) {
            cursorX++;
        }
        if (AppCanvas.keys[2] && cursorY > 0) {
            cursorY--;
        }
        if (AppCanvas.keys[8] && cursorY < size - 1) {
            cursorY++;
        }
        int cell = cellSize();
        if (AppCanvas.pointerReleased && AppCanvas.hitRect(boardLeft(), boardTop(), cell * size, cell * size)) {
            int x = (AppCanvas.pointerX - boardLeft()) / cell;
            int y = (AppCanvas.pointerY - boardTop()) / cell;
            // A tap on the cell already under the cursor sends that move; a tap on another cell
            // only moves the cursor.
            if (x == cursorX && y == cursorY) {
                fire();
            }
            cursorX = x;
            cursorY = y;
        }
    }

    public void paintScene(Graphics g) {
        paintOverlay(g);
        // Outside a game, unless notReady is set, the seats show instead of the board.
        if (!inGame && !notReady) {
            drawPlayers(g);
            AppCanvas.resetClip(g);
        } else {
            drawBoard(g);
            drawNames(g);
        }
        super.paintScene(g);
    }

    /** The cells, every move so far (the local player's blue, the other's red, the last ringed) and the cursor. */
    protected void drawBoard(Graphics g) {
        int cell = cellSize();
        int left = boardLeft();
        int top = boardTop();
        Painter.drawPanel(g, left - 3, top - 3, cell * size + 6, cell * size + 6);
        g.setColor(0x8C4A12);
        // size + 1 lines each way frame size cells.
        for (int i = 0; i <= size; i++) {
            g.drawLine(left, top + i * cell, left + size * cell, top + i * cell);
            g.drawLine(left + i * cell, top, left + i * cell, top + size * cell);
        }
        for (int i = 0; i < moves.size(); i++) {
            int[] move = (int[]) moves.elementAt(i);
            int x = left + move[1] * cell;
            int y = top + move[2] * cell;
            g.setColor(move[0] == GameMidlet.player.id ? 0x2060E0 : 0xD02020);
            // Stones sit 2 px inside their cell; the last move also gets a yellow ring.
            g.fillArc(x + 2, y + 2, cell - 3, cell - 3, 0, 360);
            if (i == moves.size() - 1) {
                g.setColor(0xFFCC00);
                g.drawArc(x + 1, y + 1, cell - 2, cell - 2, 0, 360);
            }
        }
        // The cursor is green on the local player's turn, grey otherwise, and hidden once the game
        // has stopped.
        if (!stopped) {
            g.setColor(turnPlayerId == GameMidlet.player.id ? 0x00A000 : 0x808080);
            g.drawRect(left + cursorX * cell, top + cursorY * cell, cell, cell);
            g.drawRect(left + cursorX * cell + 1, top + cursorY * cell + 1, cell - 2, cell - 2);
        }
    }
}
