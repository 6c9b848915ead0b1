package unnamed;

import java.util.Vector;

import main.GameMidlet;

public final class CardRules {

	static {
		// Rank order used by value / 4: index 0 is "3" and index 12 is "Heo".
		String[] rankNames = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "Heo"};
	}

	// ============================================================================
	// HAND VALIDATION
	// ============================================================================

	/**
	 * Checks a 13-card hand for a special hand:
	 * four cards of rank 12 in the last four places, at least six pairs,
	 * or at least four three-of-a-kind groups.
	 */
	public static boolean isSpecialHand(Vector selectedCards) {

		// Extract card values
		byte[] cardVals = new byte[selectedCards.size()];
		// Expects exactly 13 or more cards, sorted ascending. With fewer than 13 the index loops
		// below throw.
		for (int i = 0; i < cardVals.length; i++) {
			cardVals[i] = ((Card) selectedCards.elementAt(i)).value;
		}

		int idx;
		// Last four cards all of rank 12
		for (idx = 9; idx < 13; idx++) {
			if ((cardVals[idx] / 4) == 12) {
			} else {
				break;
			}
		}
		if (idx == 13) {
			return true;
		}
		// Count pairs
		int groupCount = 0;
		// Compares adjacent cards and skips the matched partner, so a four of a kind counts as two
		// pairs.
		for (idx = 0; idx < 12; idx++) {
			if ((cardVals[idx] / 4) == (cardVals[idx + 1] / 4)) {
				groupCount++;
				idx++;
			}
		}
		if (groupCount >= 6) {
			return true;
		}

		// Count three-of-a-kind groups
		groupCount = 0;
		int lastRank = -1;
		// A group counts when a card matches both its neighbours. Resetting lastRank to -1 keeps a
		// four of a kind from counting twice.
		for (idx = 0; idx < 12; idx++) {
			if ((cardVals[idx] / 4) != lastRank) {
				lastRank = cardVals[idx] / 4;
			} else if ((cardVals[idx] / 4) == (cardVals[idx + 1] / 4)) {
				groupCount++;
				lastRank = -1;
			}
		}
		System.out.println("khạp: " + groupCount);
		if (groupCount >= 4) {
			return true;
		}
		return false;
	}

	/**
	 * Sort cards by value in ascending order (lowest value first).
	 */
	public static void sortCards(byte[] cardVals) {
		for (int idx = 0; idx < cardVals.length - 1; idx++) {
			for (int j = idx + 1; j < cardVals.length; j++) {
				if (cardVals[idx] > cardVals[j]) {
					byte swapped = cardVals[idx];
					cardVals[idx] = cardVals[j];
					cardVals[j] = swapped;
				}
			}
		}
	}

	// === VALIDATION HELPERS ===
	public static byte classifyHand(byte[] val) {
		// Expects values sorted ascending. Returns 0 to 7, or -1 when nothing matches, including
		// for an empty array.
		boolean isSingle = val.length == 1;
		if (isSingle) {
			return 0; // Single
		}

		boolean isDouble = (val.length == 2) && ((val[0] / 4) == (val[1] / 4));
		if (isDouble) {
			return 2; // Double
		}

		boolean isTriple = val.length == 3 && ((val[0] / 4) == (val[1] / 4)) && ((val[1] / 4) == (val[2] / 4));
		if (isTriple) {
			return 3; // Triple
		}

		// Three consecutive pairs
		boolean isDoubleSequence = (val.length == 6);
		if (isDoubleSequence) {
			// Odd indices must repeat the previous rank, and even indices must be one rank higher.
			// For example, 3-3-4-4-5-5.
			for (int idx = 1; idx < val.length; idx++) {
				if (idx % 2 == 1) {
					if (val[idx - 1] / 4 != val[idx] / 4) {
						isDoubleSequence = false;
						break;
					}
				} else {
					if (val[idx - 1] / 4 != (val[idx] / 4) - 1) {
						isDoubleSequence = false;
						break;
					}
				}
			}
		}
		if (isDoubleSequence) {
			return 4;
		}

		// Four consecutive pairs
		boolean isLongDoubleSequence = (val.length == 8);
		if (isLongDoubleSequence) {
			for (int idx = 1; idx < val.length; idx++) {
				if (idx % 2 == 1) {
					if (val[idx - 1] / 4 != val[idx] / 4) {
						isLongDoubleSequence = false;
						break;
					}
				} else {
					if (val[idx - 1] / 4 != (val[idx] / 4) - 1) {
						isLongDoubleSequence = false;
						break;
					}
				}
			}
		}
		if (isLongDoubleSequence) {
			return 5;
		}

		boolean isFourHand = val.length == 4 && ((val[0] / 4) == (val[1] / 4)) && ((val[1] / 4) == (val[2] / 4)) && ((val[2] / 4) == (val[3] / 4));
		if (isFourHand) {
			return 6; // Four of a kind
		}

		boolean isSequence = false;
		if (val.length >= 3) {
			isSequence = true;
			for (int idx = 1; idx < val.length; idx++) {
				if ((val[idx - 1] / 4) != ((val[idx] / 4) - 1)) {
					isSequence = false;
					break;
				}
			}
			// If sequence ends with rank 12 → invalid
			if (val[val.length - 1] / 4 == 12) {
				isSequence = false;
			}
		}
		if (isSequence) {
			return 1; // Sequence
		}

		// Two consecutive pairs without rank 12
		boolean isSpecialFour = (val.length == 4);
		if (isSpecialFour) {
			for (int idx = 1; idx < val.length; idx++) {

				// No card can be rank 12
				if (val[idx] / 4 == 12) {
					isSpecialFour = false;
					break;
				}

				if (idx % 2 == 1) {
					if (val[idx - 1] / 4 != val[idx] / 4) {
						isSpecialFour = false;
						break;
					}
				} else {
					if (val[idx - 1] / 4 != (val[idx] / 4) - 1) {
						isSpecialFour = false;
						break;
					}
				}
			}
		}
		if (isSpecialFour) {
			return 7;
		}

		return -1;
	}

	public static boolean beats(byte[] playedCards, byte playedType, byte[] cardsOnTable, byte tableType) {
		System.out.println("aaaaaa: " + playedType + "   " + tableType);
		System.out.println("name: " + GameMidlet.player.name + "    " + tableType);
		switch (tableType) {
			// An empty table (-1) accepts any classified play. A play of type -1 falls through to
			// case 0, where neither test matches.
			case -1:
				if (playedType != -1) {
					return true;
				}
			case 0:
				// Case single
				if (playedType == 0) {
					// Whole values are compared, so equal ranks are decided by suitIndex.
					if (playedCards[0] > cardsOnTable[0]) {
						return true;
					}
				}
				// Single of rank 12 beaten by four of a kind
				if (cardsOnTable[0] / 4 == 12 && playedType == 6) {
					return true;
				}

				break;
			case 1:
				// Case sequence
				if (playedType == 1 && (playedCards.length == cardsOnTable.length)) {
					// Sequences must be the same length. The highest card, last after sorting,
					// decides.
					if (playedCards[playedCards.length - 1] > cardsOnTable[cardsOnTable.length - 1]) {
						return true;
					}
				}
				break;
			case 2:
				// Case double
				if (playedType == 2) {
					// Index 1 is the higher card of a sorted pair. For example, 23 beats 22 even
					// at equal rank.
					if (playedCards[1] > cardsOnTable[1]) {
						return true;
					}
				}
				// Double of rank 12 beaten by four consecutive pairs
				if (cardsOnTable[0] / 4 == 12 && playedType == 5) {
					return true;
				}
				break;
			case 3:
				// Case triple
				if (playedType == 3) {
					if (playedCards[2] > cardsOnTable[2]) {
						return true;
					}
				}
				break;
			case 4:
				// Case three consecutive pairs
				if (playedType == 4) {
					if (playedCards[5] > cardsOnTable[5]) {
						return true;
					}
				}
				break;
			case 5:
				// Case four consecutive pairs
				if (playedType == 5) {
					if (playedCards[7] > cardsOnTable[7]) {
						return true;
					}
				}
				break;
			case 6:
				// Case four of a kind
				if (playedType == 6) {
					if (playedCards[3] > cardsOnTable[3]) {
						return true;
					}
				}
				break;
			case 7:
				// Case two consecutive pairs
				if (playedType == 7) {
					if (playedCards[3] > cardsOnTable[3]) {
						return true;
					}
				}
				break;
			default:
				break;
		}
		return false;
	}
}
