package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The card table: the 13-card shedding game of CardRules. The server deals the hand (HAND), starts
 * the game (20) with the player who leads, and tells every play (CARDS: no card is a pass) with the
 * player who moves next. Left and right move the cursor over the hand, up chooses the card under
 * it and down puts it back; a tap on a card does either. "Api" plays the chosen cards when
 * CardRules accepts them and they beat the cards on the table; "Lanjutkan" passes.
 */
public class TableScreen extends MatchScreen {
    /** The local hand (Card), lowest first. */
    public Vector hand = new Vector();
    /**
     * Index into hand. It is set to size - 1 after a play, which is -1 once the hand is empty.
     */
    protected int cursor;
    /** The last play on the table, lowest first, and its kind (CardRules.classifyHand; -1 none). */
    protected byte[] tableCards = new byte[0];
    /**
     * -1 means the table is clear, so the next player leads a new round.
     */
    protected byte tableType = -1;
    /** Who played tableCards. */
    protected int tableOwner = -1;
    /** Cards left in each player's hand, by index in players. */
    protected int[] cardsLeft = new int[4];

    /** A table joined (reply 8): its screen shows, with no game on it yet. */
    public void enterRoom(byte room, byte table, int owner, int stake, Vector seats) {
        super.enterRoom(room, table, owner, stake, seats);
        // The map is read afresh, so that its seat marks fill the seat lists again (loadMap).
        GameLogic.mapId = -1;
        // The old hand and table are dropped, so nothing of a former game shows.
        hand.removeAllElements();
        tableCards = new byte[0];
        tableType = -1;
        onEnter();
    }

    /** The hand the server dealt (HAND); it shows when the game starts. */
    public void dealHand(byte[] cards) {
        // Sorted before the cards are built, so hand stays lowest first.
        CardRules.sortCards(cards);
        hand.removeAllElements();
        for (int i = 0; i < cards.length; i++) {
            Card card = new Card(cards[i]);
            card.faceUp = true;
            // Every card starts at the screen centre. update slides it to the place layoutHand
            // gives it.
            card.curX = AppCanvas.centerX;
            card.curY = AppCanvas.halfHeight;
            hand.addElement(card);
        }
        cursor = 0;
        layoutHand();
    }

    public void startGame(int firstPlayer, byte setting) {
        inGame = true;
        notReady = false;
        stopped = false;
        state = 1;
        tableCards = new byte[0];
        tableType = -1;
        tableOwner = -1;
        // One count per seat. Empty seats (id -1) keep 0, and the others get setting cards each.
        cardsLeft = new int[maxPlayers];
        for (int n = 0; n < maxPlayers; n++) {
            if (((Farm) players.elementAt(n)).id != -1) {
                cardsLeft[n] = setting;
            }
        }
        turnPlayerId = firstPlayer;
        // Both clocks start now, so the first turn is timed from here.
        turnStartTime = currentTime = System.currentTimeMillis();
        placePlayers();
        // Only a hand of 13 or more can be special. The hint tells the player to choose all cards,
        // which fire then sends whole.
        if (hand.size() >= 13 && CardRules.isSpecialHand(hand)) {
            showFloatingText("Kartu Istimewa: pilih semua kartu", 60, -1);
        }
    }

    /** The game has no moves of two bytes; 22 ends it with next -1. */
    public void onMove(int player, byte a, byte b, int next) {
        turnPlayerId = next;
        turnStartTime = System.currentTimeMillis();
        // Next -1 stops the game, so nobody has a turn.
        if (next == -1) {
            stopped = true;
        }
        redraw();
    }

    /** A play of player (no card: a pass); clear when the others all passed and next leads anew. */
    public void onCardsPlayed(int player, byte[] cards, int next, boolean clear) {
        // -1 when the player is not seated here. Their count is then left alone.
        int index = indexOfPlayer(player);
        if (cards.length == 0) {
            showFloatingText("Lewat", 20, player);
        } else {
            // Sorted, so tableCards stays lowest first like the hand.
            CardRules.sortCards(cards);
            tableCards = cards;
            tableType = CardRules.classifyHand(cards);
            tableOwner = player;
            if (index != -1) {
                cardsLeft[index] -= cards.length;
            }
            // Only the local hand changes. Each played value removes one matching card, so
            // duplicates go one by one.
            if (player == GameMidlet.player.id) {
                for (int i = 0; i < cards.length; i++) {
                    for (int j = 0; j < hand.size(); j++) {
                        if (((Card) hand.elementAt(j)).value == cards[i]) {
                            hand.removeElementAt(j);
                            break;
                        }
                    }
                }
                if (cursor >= hand.size()) {
                    cursor = hand.size() - 1;
                }
                layoutHand();
            }
        }
        // Cleared after the play is recorded, so a play that ends the round still updates counts
        // and hand.
        if (clear) {
            tableCards = new byte[0];
            tableType = -1;
            tableOwner = -1;
        }
        turnPlayerId = next;
        turnStartTime = System.currentTimeMillis();
        redraw();
    }

    public void redraw() {
        // The menu stays on the left soft key even outside a game.
        leftItem = menuCommand;
        if (!inGame) {
            rightItem = null;
            return;
        }
        // No fire or pass when stopped or when it is not the local player's turn.
        if (stopped || turnPlayerId != GameMidlet.player.id) {
            centerItem = null;
            rightItem = null;
        } else {
            centerItem = fireCommand;
            // The leader of a new round must play.
            rightItem = tableType == -1 ? null : continueCommand;
        }
    }

    /** The chosen cards, lowest first. */
    private byte[] chosen() {
        // Two passes, so the array has exactly the chosen count.
        int count = 0;
        for (int i = 0; i < hand.size(); i++) {
            if (((Card) hand.elementAt(i)).selected) {
                count++;
            }
        }
        byte[] cards = new byte[count];
        count = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = (Card) hand.elementAt(i);
            if (card.selected) {
                cards[count++] = card.value;
            }
        }
        return cards;
    }

    public void fire() {
        if (!inGame || stopped || turnPlayerId != GameMidlet.player.id) {
            return;
        }
        byte[] cards = chosen();
        if (cards.length == 0) {
            AppCanvas.showMessage("Pilih kartu dulu");
            return;
        }
        // The whole dealt hand goes out at once only when it is a special hand.
        if (!(cards.length == hand.size() && hand.size() >= 13 && CardRules.isSpecialHand(hand))) {
            byte type = CardRules.classifyHand(cards);
            if (type == -1) {
                AppCanvas.showMessage("Kartu tidak sah");
                return;
            }
            if (!CardRules.beats(cards, type, tableCards, tableType)) {
                AppCanvas.showMessage("Kartu tidak bisa mengalahkan meja");
                return;
            }
        }
        // Nothing changes locally. The hand loses the cards when the play comes back through
        // onCardsPlayed.
        RoomRequests.getInstance().sendCards(roomId, tableId, cards);
    }

    public void proceed() {
        // The leader of a round cannot pass: with tableType -1 there is nothing to beat.
        if (!inGame || stopped || turnPlayerId != GameMidlet.player.id || tableType == -1) {
            return;
        }
        // Choices are dropped, so the next turn starts with none chosen.
        for (int i = 0; i < hand.size(); i++) {
            ((Card) hand.elementAt(i)).selected = false;
        }
        layoutHand();
        RoomRequests.getInstance().sendCards(roomId, tableId, new byte[0]);
    }

    /** Cards overlap so that the hand fits the width; chosen ones stand a quarter higher. */
    protected void layoutHand() {
        int n = hand.size();
        if (n == 0) {
            return;
        }
        int step = cardWidth + 2;
        // Cards overlap only when the spaced hand is wider than the screen less 8. At width 240
        // with 30-pixel cards, 13 cards need 12 * 32 + 30 = 414, so step = (232 - 30) / 12 = 16.
        if (n > 1 && (n - 1) * step + cardWidth > AppCanvas.width - 8) {
            step = (AppCanvas.width - 8 - cardWidth) / (n - 1);
        }
        // Centres the hand on the screen.
        int left = AppCanvas.centerX - ((n - 1) * step + cardWidth) / 2;
        int top = handTop();
        for (int i = 0; i < n; i++) {
            Card card = (Card) hand.elementAt(i);
            card.targetX = left + i * step;
            card.targetY = card.selected ? top - cardHeight / 4 : top;
        }
    }

    private int handTop() {
        // Leaves room for the soft-key bar and the name line under the hand, with 6 pixels spare.
        return AppCanvas.height - BaseScreen.softKeyBarHeight - cardHeight - AppCanvas.font.textHeight() - 6;
    }

    public void update() {
        super.update();
        if (!gameRunning()) {
            return;
        }
        // Cards keep moving toward their targets even while input is blocked below.
        for (int i = 0; i < hand.size(); i++) {
            ((Card) hand.elementAt(i)).stepTowardTarget();
        }
        // The hand ignores input while a text box, the menu or the chat is open.
        if (hand.size() == 0 || AppCanvas.activeInput != null || AppCanvas.menu.visible || ChatDialog.visible) {
            return;
        }
        // Keys 4 and 6 move the cursor one card, stopping at the ends.
        if (AppCanvas.keys[4] && cursor > 0) {
            cursor--;
        }
        if (AppCanvas.keys[6] && cursor < hand.size() - 1) {
            cursor++;
        }
        // The hand is non-empty here, so cursor is within it.
        Card card = (Card) hand.elementAt(cursor);
        if (AppCanvas.keys[2] || AppCanvas.keys[8]) {
            // Up chooses and down puts back. If both are held, up wins.
            card.selected = AppCanvas.keys[2];
            layoutHand();
        }
        if (AppCanvas.pointerReleased) {
            // The topmost card under the pointer is the last one drawn there.
            for (int i = hand.size() - 1; i >= 0; i--) {
                Card c = (Card) hand.elementAt(i);
                if (AppCanvas.hitRect(c.curX, c.curY, cardWidth, cardHeight)) {
                    cursor = i;
                    // A tap flips the card's choice and moves the cursor onto it.
                    c.selected = !c.selected;
                    layoutHand();
                    break;
                }
            }
        }
    }

    public void paintScene(Graphics g) {
        paintOverlay(g);
        // Only the seated players show until a game runs or notReady is set.
        if (!inGame && !notReady) {
            drawPlayers(g);
            AppCanvas.resetClip(g);
        } else {
            drawTable(g);
        }
        // The soft-key bar paints last, over the table.
        super.paintScene(g);
    }

    /** The others at their seats with their card count, the last play, the hand and the names. */
    protected void drawTable(Graphics g) {
        int lineHeight = AppCanvas.font.textHeight();
        for (int n = 0; n < maxPlayers; n++) {
            Farm player = (Farm) players.elementAt(n);
            // Empty seats and the local player are skipped. The local name is drawn under the
            // hand.
            if (player.id == -1 || player.id == GameMidlet.player.id) {
                continue;
            }
            // slotOrder maps the player's index to the seat drawn on screen.
            MapPoint seat = seatPositions[slotOrder[n]];
            String text = player.label + " (" + cardsLeft[n] + ")";
            int width = AppCanvas.font.measure(text);
            int x = seat.x - width / 2;
            // Keeps the name 2 pixels inside both screen edges.
            if (x < 2) {
                x = 2;
            } else if (x + width > AppCanvas.width - 2) {
                x = AppCanvas.width - 2 - width;
            }
            // A seat in the top half gets its label below it. Otherwise the label goes 50 pixels
            // plus a line above it.
            int y = seat.y < AppCanvas.halfHeight ? seat.y + 2 : seat.y - 50 - lineHeight;
            if (player.id == turnPlayerId) {
                Painter.drawSelection(g, x - 2, y, width + 4, lineHeight);
            }
            AppCanvas.font.drawText(g, text, x, y, 0);
        }
        // The last play, in the middle.
        int step = cardWidth / 2 + 4;
        int left = AppCanvas.centerX - ((tableCards.length - 1) * step + cardWidth) / 2;
        for (int i = 0; i < tableCards.length; i++) {
            // Built afresh each paint and not kept.
            Card card = new Card(tableCards[i]);
            card.faceUp = true;
            card.curX = left + i * step;
            card.curY = AppCanvas.halfHeight - cardHeight / 2 - 10;
            card.paintShadow(g);
            card.paint(g);
        }
        // Drawn in order, so later cards cover earlier ones. The tap test walks backwards for that
        // reason.
        for (int i = 0; i < hand.size(); i++) {
            Card card = (Card) hand.elementAt(i);
            card.paintShadow(g);
            card.paint(g);
            if (card.selected) {
                card.paintSelected(g);
            }
        }
        if (cursor < hand.size() && !stopped) {
            ((Card) hand.elementAt(cursor)).paintHighlight(g);
        }
        String me = GameMidlet.player.name + "  " + GameMidlet.player.getMoney() + "$";
        int y = AppCanvas.height - BaseScreen.softKeyBarHeight - lineHeight - 2;
        // The local name is highlighted only on the local player's turn.
        if (turnPlayerId == GameMidlet.player.id && !stopped) {
            Painter.drawSelection(g, AppCanvas.centerX - AppCanvas.font.measure(me) / 2 - 2, y, AppCanvas.font.measure(me) + 4, lineHeight);
        }
        AppCanvas.font.drawText(g, me, AppCanvas.centerX, y, 2);
        drawOverlays(g);
    }
}
