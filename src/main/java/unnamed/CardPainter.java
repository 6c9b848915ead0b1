package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a card at its current place (curX, curY is its top-left corner), MatchScreen.cardWidth by
 * cardHeight: face up its rank and suit, black for suits 0-1 and red for 2-3, face down its back.
 */
public final class CardPainter {
    /** By rank (value / 4): "3" up to "A", then the 2, the highest. */
    private static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    /** By suit (value % 4): sekop, keriting, wajik, hati. */
    private static final String[] SUITS = {"S", "K", "W", "H"};
    /**
     * Fetched once and shared by every card.
     */
    private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public void paint(Graphics g, Card card) {
        int w = MatchScreen.cardWidth;
        int h = MatchScreen.cardHeight;
        // Face down draws only the back, with no rank or suit.
        if (!card.faceUp) {
            g.setColor(0x1F3F8F);
            g.fillRoundRect(card.curX, card.curY, w, h, 6, 6);
            g.setColor(0xFFFFFF);
            // The frame spans x+2 to x+w-3, leaving a 2-pixel margin inside the card.
            g.drawRoundRect(card.curX + 2, card.curY + 2, w - 5, h - 5, 4, 4);
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRoundRect(card.curX, card.curY, w, h, 6, 6);
        g.setColor(0x000000);
        // Width w-1, since the outline covers width+1 pixels and must stay on the fill.
        g.drawRoundRect(card.curX, card.curY, w - 1, h - 1, 6, 6);
        g.setColor(card.colorGroup == 0 ? 0x000000 : 0xD01010);
        g.setFont(FONT);
        // rank must be 0-12 and suitIndex 0-3, or the lookup throws.
        g.drawString(RANKS[card.rank], card.curX + 3, card.curY + 2, Graphics.TOP | Graphics.LEFT);
        // The suit sits under the rank, 2 pixels tighter than a full font line.
        g.drawString(SUITS[card.suitIndex], card.curX + 3, card.curY + 2 + FONT.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
    }

    /** The frame of the card under the cursor. */
    public void paintHighlight(Graphics g, Card card) {
        g.setColor(0xFFCC00);
        // Two frames, 1 and 2 pixels outside the card, spanning curX-1..curX+w and
        // curX-2..curX+w+1.
        g.drawRoundRect(card.curX - 1, card.curY - 1, MatchScreen.cardWidth + 1, MatchScreen.cardHeight + 1, 6, 6);
        g.drawRoundRect(card.curX - 2, card.curY - 2, MatchScreen.cardWidth + 3, MatchScreen.cardHeight + 3, 6, 6);
    }

    /** The mark of a card chosen for the next play. */
    public void paintSelected(Graphics g, Card card) {
        g.setColor(0x2080FF);
        g.drawRoundRect(card.curX, card.curY, MatchScreen.cardWidth - 1, MatchScreen.cardHeight - 1, 6, 6);
        // A 4x4 mark 3 pixels in from the right edge.
        g.fillRect(card.curX + MatchScreen.cardWidth - 7, card.curY + 3, 4, 4);
    }

    /** The shadow under a card, drawn before it. */
    public void paintShadow(Graphics g, Card card) {
        g.setColor(0x3A1A02);
        // Offset 2 right and down, so only its right and bottom edges show past the card.
        g.fillRoundRect(card.curX + 2, card.curY + 2, MatchScreen.cardWidth, MatchScreen.cardHeight, 6, 6);
    }
}
