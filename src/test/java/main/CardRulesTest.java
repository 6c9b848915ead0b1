/*
 * Checks the rules of the 13-card game: how a sorted play is classified into a type, which plays
 * beat the one on the table, and which full hands count as special. cards builds byte values from
 * rank and suit and sorts them as the screen does. beats classifies both sides before comparing
 * them. hand wraps the same values in Card objects for the special-hand check. Type -1 marks an
 * illegal play, both as classifyHand's result and as the table type when nothing has been played.
 */
package main;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import unnamed.Card;
import unnamed.CardRules;

/** The 13-card game's rules: value = rank * 4 + suit, rank 0 the 3 and rank 12 the 2 (highest). */
public class CardRulesTest {
    /** The cards of "rank:suit ..." pairs, sorted as the screen sorts them. */
    static byte[] cards(int... rankSuit) {
        // Each pair of arguments gives one card, so cards(5, 1, 7, 3) makes 21 and 31 before
        // sorting.
        byte[] v = new byte[rankSuit.length / 2];
        for (int i = 0; i < v.length; i++) {
            v[i] = (byte) (rankSuit[2 * i] * 4 + rankSuit[2 * i + 1]);
        }
        CardRules.sortCards(v);
        return v;
    }

    static {
        // beats prints the player's name.
        GameMidlet.player = new unnamed.Farm();
    }

    static boolean beats(byte[] play, byte[] table) {
        // Passes each side with its own type, so tests only have to give the cards.
        return CardRules.beats(play, CardRules.classifyHand(play), table, CardRules.classifyHand(table));
    }

    @Test
    public void everyHandType() {
        // The expected types are 0 single, 1 straight of three or more, 2 pair, 3 triple, 4 three
        // pairs in a row, 5 four pairs in a row, 6 four of a kind and 7 two pairs in a row.
        assertEquals(0, CardRules.classifyHand(cards(5, 1)));
        assertEquals(1, CardRules.classifyHand(cards(3, 0, 4, 2, 5, 1)));
        assertEquals(1, CardRules.classifyHand(cards(8, 0, 9, 2, 10, 1, 11, 3)));
        assertEquals(2, CardRules.classifyHand(cards(7, 0, 7, 3)));
        assertEquals(3, CardRules.classifyHand(cards(7, 0, 7, 3, 7, 1)));
        assertEquals(4, CardRules.classifyHand(cards(2, 0, 2, 1, 3, 0, 3, 2, 4, 1, 4, 3)));
        assertEquals(5, CardRules.classifyHand(cards(2, 0, 2, 1, 3, 0, 3, 2, 4, 1, 4, 3, 5, 0, 5, 2)));
        assertEquals(6, CardRules.classifyHand(cards(9, 0, 9, 1, 9, 2, 9, 3)));
        assertEquals(7, CardRules.classifyHand(cards(4, 0, 4, 1, 5, 2, 5, 3)));
    }

    @Test
    public void illegalPlays() {
        // An empty play and two cards of different ranks are both illegal.
        assertEquals(-1, CardRules.classifyHand(new byte[0]));
        assertEquals(-1, CardRules.classifyHand(cards(5, 0, 6, 0)));
        // A straight may not end in a 2, and pairs that skip a rank make no run.
        assertEquals(-1, CardRules.classifyHand(cards(10, 0, 11, 0, 12, 0)));
        assertEquals(-1, CardRules.classifyHand(cards(2, 0, 2, 1, 4, 0, 4, 2, 5, 1, 5, 3)));
        assertEquals(-1, CardRules.classifyHand(cards(11, 0, 11, 1, 12, 2, 12, 3)));
        // Three of a kind with an extra card makes no hand either.
        assertEquals(-1, CardRules.classifyHand(cards(3, 0, 3, 1, 3, 2, 4, 0)));
    }

    @Test
    public void sameTypeBeatsOnItsHighestCard() {
        byte[] empty = new byte[0];
        // On an empty table of type -1, any single is a legal lead, here the lowest card value 0.
        assertTrue(CardRules.beats(cards(0, 0), (byte) 0, empty, (byte) -1));
        // For singles of the same rank the suit decides: 5:2 is 22 against 21 for 5:1.
        assertTrue(beats(cards(5, 2), cards(5, 1)));
        assertFalse(beats(cards(5, 1), cards(5, 2)));
        // Pairs of the same rank compare their top cards: 6:3 is 27, above 26 for 6:2, so the pair
        // holding it wins.
        assertTrue(beats(cards(6, 0, 6, 3), cards(6, 1, 6, 2)));
        assertFalse(beats(cards(6, 0, 6, 1), cards(6, 2, 6, 3)));
        assertTrue(beats(cards(8, 0, 8, 1, 8, 2), cards(7, 0, 7, 1, 7, 3)));
        // Equal-length straights compare their highest card, 25 for 6:1 over 24 for 6:0.
        assertTrue(beats(cards(4, 0, 5, 0, 6, 1), cards(4, 1, 5, 1, 6, 0)));
        // Straights must be as long as the table's.
        assertFalse(beats(cards(5, 0, 6, 0, 7, 0, 8, 0), cards(1, 0, 2, 0, 3, 0)));
        assertTrue(beats(cards(3, 0, 3, 1, 4, 0, 4, 2, 5, 1, 5, 3), cards(2, 0, 2, 1, 3, 2, 3, 3, 4, 1, 4, 3)));
        assertTrue(beats(cards(10, 0, 10, 1, 10, 2, 10, 3), cards(9, 0, 9, 1, 9, 2, 9, 3)));
        // Two runs of pairs on the same ranks are split by the top card, 27 against 26.
        assertTrue(beats(cards(5, 0, 5, 1, 6, 0, 6, 3), cards(5, 2, 5, 3, 6, 1, 6, 2)));
        assertTrue(beats(cards(3, 0, 3, 1, 4, 0, 4, 2, 5, 1, 5, 3, 6, 0, 6, 3), cards(2, 0, 2, 1, 3, 2, 3, 3, 4, 1, 4, 3, 5, 0, 5, 2)));
    }

    @Test
    public void acrossTypesOnlyTheBombs() {
        // A pair cannot beat a single, nor a straight a triple, even when its cards are higher.
        assertFalse(beats(cards(9, 0, 9, 1), cards(3, 0)));
        assertFalse(beats(cards(12, 3), cards(4, 0, 4, 1)));
        assertFalse(beats(cards(1, 0, 2, 0, 3, 0), cards(1, 1, 1, 2, 1, 3)));
        byte[] four = cards(3, 0, 3, 1, 3, 2, 3, 3);
        byte[] fourPairs = cards(2, 0, 2, 1, 3, 0, 3, 2, 4, 1, 4, 3, 5, 0, 5, 2);
        // Four of a kind beats a single 2, not a single ace; four pairs in a row beat a pair of 2s.
        assertTrue(beats(four, cards(12, 3)));
        assertFalse(beats(four, cards(11, 3)));
        assertTrue(beats(fourPairs, cards(12, 0, 12, 3)));
        assertFalse(beats(fourPairs, cards(11, 0, 11, 3)));
        // Four of a kind is not enough against a pair of 2s, and three pairs in a row do not beat
        // a single 2.
        assertFalse(beats(four, cards(12, 0, 12, 3)));
        assertFalse(beats(cards(2, 0, 2, 1, 3, 0, 3, 2, 4, 1, 4, 3), cards(12, 0)));
    }

    static Vector hand(int... rankSuit) {
        Vector v = new Vector();
        // Reuses cards so the Vector holds the cards in sorted order.
        byte[] c = cards(rankSuit);
        for (int i = 0; i < c.length; i++) {
            v.addElement(new Card(c[i]));
        }
        return v;
    }

    @Test
    public void specialHands() {
        // Nine ranks in a row from rank 0 to rank 8, plus all four 2s, must count as special.
        assertTrue(CardRules.isSpecialHand(hand(0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 8, 0, 12, 0, 12, 1, 12, 2, 12, 3)));
        // Six pairs (ranks 0, 2, 4, 6, 8, 10) and a single must count as special, and so must four
        // triples (ranks 0, 3, 6, 9) and a single in the next hand.
        assertTrue(CardRules.isSpecialHand(hand(0, 0, 0, 1, 2, 0, 2, 1, 4, 0, 4, 1, 6, 0, 6, 1, 8, 0, 8, 1, 10, 0, 10, 1, 11, 0)));
        assertTrue(CardRules.isSpecialHand(hand(0, 0, 0, 1, 0, 2, 3, 0, 3, 1, 3, 2, 6, 0, 6, 1, 6, 2, 9, 0, 9, 1, 9, 2, 11, 0)));
        // Five pairs and three triples are an ordinary hand.
        assertFalse(CardRules.isSpecialHand(hand(0, 0, 0, 1, 2, 0, 2, 1, 4, 0, 4, 1, 6, 0, 6, 1, 8, 0, 8, 1, 10, 0, 11, 1, 12, 0)));
        assertFalse(CardRules.isSpecialHand(hand(0, 0, 0, 1, 0, 2, 3, 0, 3, 1, 3, 2, 6, 0, 6, 1, 6, 2, 9, 0, 10, 1, 11, 2, 12, 0)));
    }
}
