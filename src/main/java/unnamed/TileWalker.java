package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * TileWalker is a moving entity on the tile map:
 * it steps toward walkable tiles, turns at corners, and renders an optional speech bubble.
 */
public class TileWalker extends Entity {

	// Display
	public String name = ""; // text label (name, etc.)

	public int speed;

	public byte startX;
	public byte startY;
	public byte dirCode = 7;

	// Base position, used by tryMove in mode 2
	public int homeX;
	public int homeY;

	// Movement delta (0,0 means idle)
	public int dx = 0;
	public int dy = 0;

	// How many pixels/units to move per step
	public int stepSize = 4;

	/**
	 * Copies STATE_MOVING's value when the walker is built. The static is not final, so later
	 * changes to it do not reach walkers that already exist.
	 */
	public byte defaultState = STATE_MOVING;

	// Current movement state: 0 and 1 allow moving, 2, 4 and 10 are kept as they are, -1 stops all movement
	public byte moveState = 0;

	public static byte STATE_IDLE = 0x00;
	public static byte STATE_MOVING = 0x02;

	/** The state a reset returns to, after defaultState. */
	public byte nextState = STATE_MOVING;

	/** Facing: 0 right, STATE_MOVING (2) left. */
	public byte facing;

	// Optional speech bubble
	public ChatBubble bubble;

	public void setMoveState(byte state) {
		moveState = state;
	}

	/** Stops the walker and puts it in the given state. */
	public void resetMove(byte state) {
		dx = 0;
		dy = 0;
		moveState = state;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
		stepSize = speed;
	}

// -----------------------------
// RENDERING
// -----------------------------

	/**
	 * Paints optional elements (such as speech bubbles) to the provided Graphics context.
	 */
	public void paint(Graphics graphics) {
		if (bubble != null) {
			bubble.paint(graphics);
		}
	}

	/**
	 * Sets both current and home positions of an entity.
	 */
	public final void setHome(int x, int y) {
		homeX = x;
		// Current and home positions are set together, so tryMove in mode 2 measures from the spot
		// the walker stands on.
		this.x = x;
		homeY = y;
		this.y = y;
	}


// -----------------------------
// MOVEMENT DECISION
// -----------------------------

	/**
	 * Per-frame update of the speech bubble above the walker's head.
	 * <p>
	 * The ChatBubble position is updated to hover above the walker,
	 * and it is cleared once its timer has expired.
	 */
	public void update() {
		if (bubble != null) {
			// Position the speech bubble 45 pixels above the walker.
			bubble.setPosition(x, y - 45);

			// Tick the bubble's internal timer; remove it when finished.
			if (bubble.tick()) {
				// Dropping the bubble here is what makes paint stop drawing it.
				bubble = null;
			}
		}
	}

	/**
	 * Tries to start moving toward (x + dxDir, y + dyDir).
	 * - On success sets dx / dy to the step size in the direction of the request.
	 * - Returns 'true' if the walker cannot move (dx and dy are reset to 0),
	 * 'false' if the move was started.
	 *
	 * @param dxDir horizontal offset to test
	 * @param dyDir vertical offset to test
	 */
	public boolean tryMove(int dxDir, int dyDir) {
		// State -1 stops all movement
		if (moveState == -1) {
			// Abort current movement
			dx = 0;
			dy = 0;
			return true;
		}

		// States 10, 2 and 4 are kept; any other state becomes 0
		if (moveState != 10 && moveState != 2 && moveState != 0x04) {
			// After this reset moveState is 0, 2, 4 or 10. State 1 and any unknown value are
			// normalised to 0, so the test below lets only 0 through.
			moveState = 0;
		}

		// Only states 0 and 1 may move
		if ((moveState == 0 || moveState == 0x01) == false) {
			// Abort current movement
			dx = 0;
			dy = 0;
			return true;
		}

		// Stays 1 even when the tile test below fails and the method returns true.
		moveState = 0x01;

		int targetEntityX = x;
		int targetEntityY = y;

		// In mode 2, measure from the home position
		if (mode == 0x02) {
			targetEntityX = homeX;
			targetEntityY = homeY;
		}

		// dxDir and dyDir are offsets to the tile being probed. Only their sign decides the step
		// below.
		boolean canMove = GameLogic.isWalkable(targetEntityX + dxDir, targetEntityY + dyDir);

		if (canMove) {
			// Horizontal step in the requested direction
			if (dxDir != 0) {
				if (dxDir > 0) {
					// For example, dxDir = 24 with stepSize 4 gives dx = 4. A zero offset leaves
					// the previous dx unchanged.
					dx = stepSize;
				} else {
					dx = -stepSize;
				}
			}
			// Vertical step in the requested direction
			if (dyDir != 0) {
				if (dyDir > 0) {
					dy = stepSize;
				} else {
					dy = -stepSize;
				}
			}
			return false;
		}
		// Nowhere to go
		dx = 0;
		dy = 0;
		return true;
	}

	/**
	 * Checks for a perpendicular path (tile 39 on both the current and the next cell)
	 * and, if found, starts moving along it.
	 */
	public final boolean canTurnAt(int dxDir, int dyDir) {
		// Any other state returns false without touching dx, dy or the home position.
		if (!(moveState == 0 || moveState == 0x01)) return false;
		int targetEntityX = x;
		if (mode == 0) {
			// In mode 0 the probe column is pushed 7 units ahead in the travel direction. A dxDir
			// of 0 counts as positive here.
			targetEntityX += ((dxDir < 0) ? -7 : 7);
		}

		if (dxDir != 0) { // Moving horizontally
			// Tile 39 must appear both at the probe column and one offset further on. Above is
			// tested before below, so when both sides match the walker turns up.
			int leftProg = GameLogic.tileAt(targetEntityX + dxDir, y - 24);
			int leftCurr = GameLogic.tileAt(targetEntityX, y - 24);
			if (leftProg == 39 && leftCurr == 39) {
				// Must turn up
				dy = -stepSize;
				// Records the column where the turn starts. dx is not changed here.
				homeX = targetEntityX;
				// Tell map to update
				VisitMenuScreen.getInstance().refreshPosition();
				return true;
			} else {
				int rightProg = GameLogic.tileAt(targetEntityX + dxDir, y + 24);
				int rightCurr = GameLogic.tileAt(targetEntityX, y + 24);
				if (rightProg == 39 && rightCurr == 39) {
					// Must turn down
					dy = stepSize;
					homeX = targetEntityX;
					// Tell map to update
					VisitMenuScreen.getInstance().refreshPosition();
					return true;
				}
			}
		} else if (dyDir != 0) { // Moving vertically
			// Probes 24 units to each side. Left is tested first and wins when both sides match.
			int leftProg = GameLogic.tileAt(targetEntityX - 24, y + dyDir);
			int leftCurr = GameLogic.tileAt(targetEntityX - 24, y);
			if (leftProg == 39 && leftCurr == 39) {
				// Must turn left
				dx = -stepSize;
				// Records the row where the turn starts. dy is not changed here.
				homeY = y;
				// Tell map to update
				VisitMenuScreen.getInstance().refreshPosition();
				return true;
			} else {
				int rightProg = GameLogic.tileAt(targetEntityX + 24, y + dyDir);
				int rightCurr = GameLogic.tileAt(targetEntityX + 24, y);
				if (rightProg == 39 && rightCurr == 39) {
					// Must turn right
					dx = stepSize;
					homeY = y;
					// Tell map to update
					VisitMenuScreen.getInstance().refreshPosition();
					return true;
				}
			}
		}
		return false;
	}
}
