package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Wandering farm animal built on EnemyUnit, always owner 0 and lane 1.
 */
public final class Livestock extends EnemyUnit {

	private Cell2 bubble;
	public static int maxWander = 5;

	public Livestock(final int fIn, final byte lIn, final byte tIn) {
		super(0, 0, fIn, lIn);
		this.ownerId = 0;
		this.lane = 1;
		this.idleTicks = 7;
		// Bubble x of -10 marks it as not yet placed, so update() anchors it on first use.
		this.bubble = new Cell2(-10, 0, FixedMath.nextRandom(8));
	}

	public final void update() {
		// In state 2 the bubble cycles frames 6 to 17, re-anchoring beside the animal each time it
		// restarts at 6.
		if (this.state == 2) {
			if (this.bubble.frame == 6 || this.bubble.x == -10) {
				this.bubble.x = this.baseX + ((this.facing == 0) ? 3 : -3);
				this.bubble.y = this.baseY + 2;
			}
			++this.bubble.frame;
			if (this.bubble.frame > 17) {
				this.bubble.frame = 6;
			}
		}
		super.update();
	}

	public final void paint(final Graphics g) {
		super.paint(g);
		// Frames 16 and 17 draw nothing, leaving a gap before the next bubble.
		if (this.state == 2 && this.bubble.frame < 16) {
			g.setColor(Palette.colors[GameLogic.colorIndex]);
			// Centred on the bubble point: width frame, height frame/2, so frame 10 draws 10x5
			// before scaling.
			g.drawRoundRect((this.bubble.x - this.bubble.frame / 2) * Entity.scale, (this.bubble.y - this.bubble.frame / 4) * Entity.scale, this.bubble.frame * Entity.scale, this.bubble.frame / 2 * Entity.scale, this.bubble.frame * Entity.scale, this.bubble.frame * Entity.scale);
		}
	}

	@Override
	public final void initPosition() {
		this.target = new Cell2();
		// Start position is snapped to the 24-unit grid, 12 below the top edge.
		this.target.x = (this.originX = (this.baseX = FarmScreen.topLeftCell.x + FixedMath.nextRandom(FarmScreen.gridWidth - 1) * 24));
		this.target.y = (this.originY = (this.baseY = FarmScreen.topLeftCell.y + 12 + FixedMath.nextRandom(3) * 24));
	}

	@Override
	public final void pickTarget() {
		// Offset 30 and gridWidth - 2 keep wander targets off the grid's left column.
		this.target = new Cell2(FarmScreen.topLeftCell.x + 30 + FixedMath.nextRandom(FarmScreen.gridWidth - 2) * 24, FarmScreen.topLeftCell.y + 12 + FixedMath.nextRandom(3) * 24);
	}

	@Override
	public final void moveTo(final Cell2 target) {
		this.target = new Cell2(target.x - 10 + FixedMath.nextRandom(20), target.y - 10 + FixedMath.nextRandom(20));
	}

	@Override
	public final boolean tryStep(final int ox, final int oy) {
		if (this.moveState == -1) {
			this.velX = (this.velY = 0);
			return true;
		}
		if (this.moveState != 0 && this.moveState != 1) {
			this.velX = (this.velY = 0);
			return true;
		}
		this.moveState = 1;
		if (!GameLogic.isBlocked(this.originX + ox, this.originY + oy)) {
			if (ox != 0) {
				if (ox > 0) {
					this.velX = this.step;
				}
				else {
					this.velX = -this.step;
				}
			}
			if (oy != 0) {
				if (oy > 0) {
					this.velY = this.step;
				}
				else {
					this.velY = -this.step;
				}
			}
			return false;
		}
		this.velX = (this.velY = 0);
		return true;
	}

	@Override
	public final Cell pickRandomTarget() {
		// Returns null when the random queued cell is blocked or occupied, so callers must handle
		// null.
		final Cell c = (Cell)FarmScreen.feedQueues[this.lane].elementAt(FixedMath.nextRandom(FarmScreen.feedQueues[this.lane].size()));
		if (GameLogic.isBlocked(c.x, c.y) || c.occupied != 0) {
			return null;
		}
		return c;
	}

	
}
