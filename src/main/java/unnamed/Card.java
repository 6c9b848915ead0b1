package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

public final class Card {

	// ============================================================================
	// CARD VALUE
	// ============================================================================
	// value = rank * 4 + suitIndex
	// suitIndex = value % 4, rank = value / 4

	// ============================================================================
	// INSTANCE FIELDS
	// ============================================================================

	public int curX;      // Current screen X (follows targetX)
	public int curY;      // Current screen Y (follows targetY)
	public int moveSpeed; // Animation speed

	public boolean faceUp;
	public boolean selected;
	public int targetX;     // Target screen X for animation
	public int targetY;     // Target screen Y for animation
	public int suitIndex; // value % 4
	public int rank; // value / 4
	public int colorGroup; // 0 for suit indices 0-1, 1 for 2-3
	public byte value; // raw card value
	public byte suit;

	public int[] ranks;

	// ============================================================================
	// CONSTRUCTOR
	// ============================================================================

	/**
	 * Create a card from its raw value, optionally with the shifted rank table.
	 */
	public Card(byte value, boolean shiftedRanks) {
		this(value);
		if (shiftedRanks) {
			// Replaces the identity table set by this(value). For example, ranks[0] = 11 and
			// ranks[2] = 0.
			ranks = new int[]{11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		}
	}

	/**
	 * Create a card from its raw value.
	 *
	 * @param value raw card value
	 */
	public Card(byte value) {
		this.value = value;
		this.suit = 0;
		// value = rank * 4 + suitIndex. For example, value 45 gives rank 11, suitIndex 1 and
		// colorGroup 0.
		this.suitIndex = value % 4;
		this.rank = value / 4;
		this.colorGroup = (suitIndex < 2) ? 0 : 1;
		ranks = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
	}

	// ============================================================================
	// LOGIC
	// ============================================================================

	// === DRAWING ===

	public final void paint(Graphics g) {
		AppCanvas.cardPainter.paint(g, this);
	}

	public final void paintHighlight(Graphics g) {
		AppCanvas.cardPainter.paintHighlight(g, this);
	}

	public final void paintSelected(Graphics g) {
		AppCanvas.cardPainter.paintSelected(g, this);
	}

	public final void paintShadow(Graphics g) {
		AppCanvas.cardPainter.paintShadow(g, this);
	}

	// === MOVEMENT ===

	/**
	 * Step toward target position.
	 * Called repeatedly until card reaches destination.
	 *
	 * @return -1 already at target,
	 * 0 just snapped to target,
	 * 2 close to target,
	 * 1 still moving
	 */
	public final int stepTowardTarget() {

		// Already exactly at target
		if (curX == targetX && curY == targetY) {
			return -1;
		}

		// Very close to target -> snap to exact position
		if (Math.abs((targetX - curX) / 2) <= 1 && Math.abs((targetY - curY) / 2) <= 1) {
			curX = targetX;
			curY = targetY;
			return 0;
		}

		// Move toward target; slows as it approaches
		if (curX != targetX) {
			// For example, a 40-unit gap goes 20, 30, 35, 37, and then the card snaps to 40 on the
			// next call.
			curX += (targetX - curX) / 2;        // Step = 50% of remaining distance
		}
		if (curY != targetY) {
			curY += (targetY - curY) / 2;
		}

		// Check if close enough to target to consider "arrived"
		if (FixedMath.distance(curX, curY, targetX, targetY) <= (moveSpeed / 5)) {
			return 2;
		}

		return 1;  // Still on the move
	}
}
