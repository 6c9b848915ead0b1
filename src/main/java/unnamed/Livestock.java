/*
 * An animal that wanders inside the farm grid, which it reads from FarmScreen's top-left cell and
 * grid width in 24-unit cells. While state is 2, update animates a growing ring beside the animal
 * before deferring to the superclass, and paint draws that ring over the body. The overrides
 * choose spawn points, targets and step directions. pickRandomTarget takes its food from this
 * lane's feed queue.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Wandering farm animal built on FeedLaneAnimal, always leader 0 and lane 1.
 */
public final class Livestock extends FeedLaneAnimal {

	/**
	 * Reuses a MapPoint for the ring: x and y hold the ring's centre, and kind holds its size,
	 * which cycles from 6 to 17.
	 */
	private MapPoint airBubble;
	public static int maxWander = 5;

	public Livestock(final int id, final byte type, final byte variant) {
		super(0, 0, id, type);
		this.leaderId = 0;
		this.lane = 1;
		this.idleTicks = 7;
		// An x of -10 marks a ring that has not been placed yet, so the first state-2 update
		// positions it. The random starting size staggers the rings of different animals.
		this.airBubble = new MapPoint(-10, 0, FixedMath.nextRandom(8));
	}

	public final void update() {
		if (this.state == 2) {
			// The ring is re-anchored only when it restarts at size 6, 3 units to the facing side
			// and 2 units down. It therefore stays in place while it grows.
			if (this.airBubble.kind == 6 || this.airBubble.x == -10) {
				this.airBubble.x = this.x + ((this.facing == 0) ? 3 : -3);
				this.airBubble.y = this.y + 2;
			}
			++this.airBubble.kind;
			if (this.airBubble.kind > 17) {
				this.airBubble.kind = 6;
			}
		}
		super.update();
	}

	public final void paint(final Graphics g) {
		super.paint(g);
		// Sizes 16 and 17 are not drawn, which leaves a short gap before each new ring. For
		// example, kind 10 draws a 10 by 5 rounded rectangle centred on its point, scaled.
		if (this.state == 2 && this.airBubble.kind < 16) {
			g.setColor(Palette.colors[GameLogic.colorIndex]);
			g.drawRoundRect((this.airBubble.x - this.airBubble.kind / 2) * Scale.factor, (this.airBubble.y - this.airBubble.kind / 4) * Scale.factor, this.airBubble.kind * Scale.factor, this.airBubble.kind / 2 * Scale.factor, this.airBubble.kind * Scale.factor, this.airBubble.kind * Scale.factor);
		}
	}

	@Override
	public final void placeAtSpawn() {
		this.position = new MapPoint();
		// Home, current position and target all start at a random column and one of nextRandom(3)
		// rows, 24 units apart, with rows offset 12 down.
		this.position.x = (this.homeX = (this.x = FarmScreen.topLeftCell.x + FixedMath.nextRandom(FarmScreen.gridWidth - 1) * 24));
		this.position.y = (this.homeY = (this.y = FarmScreen.topLeftCell.y + 12 + FixedMath.nextRandom(3) * 24));
	}

	@Override
	public final void initTarget() {
		// Targets are shifted 30 units right of the grid edge and draw from one column fewer than
		// spawn points do.
		this.position = new MapPoint(FarmScreen.topLeftCell.x + 30 + FixedMath.nextRandom(FarmScreen.gridWidth - 2) * 24, FarmScreen.topLeftCell.y + 12 + FixedMath.nextRandom(3) * 24);
	}

	@Override
	public final void moveTo(final MapPoint target) {
		// The new target lands within nextRandom(20) - 10 of the given point on each axis.
		this.position = new MapPoint(target.x - 10 + FixedMath.nextRandom(20), target.y - 10 + FixedMath.nextRandom(20));
	}

	@Override
	public final boolean tryMove(final int ox, final int oy) {
		// A moveState of -1, or any value other than 0 or 1, stops the animal and returns true.
		// Otherwise moveState becomes 1.
		if (this.moveState == -1) {
			this.dx = (this.dy = 0);
			return true;
		}
		if (this.moveState != 0 && this.moveState != 1) {
			this.dx = (this.dy = 0);
			return true;
		}
		this.moveState = 1;
		// Walkability is tested at home plus the offset, not at the current position. Each nonzero
		// offset sets dx or dy to plus or minus stepSize by its sign, and false means a step was
		// set.
		if (GameLogic.isWalkable(this.homeX + ox, this.homeY + oy)) {
			if (ox != 0) {
				if (ox > 0) {
					this.dx = this.stepSize;
				}
				else {
					this.dx = -this.stepSize;
				}
			}
			if (oy != 0) {
				if (oy > 0) {
					this.dy = this.stepSize;
				}
				else {
					this.dy = -this.stepSize;
				}
			}
			return false;
		}
		this.dx = (this.dy = 0);
		return true;
	}

	@Override
	public final ThrownFood pickRandomTarget() {
		// Picks a random entry of this lane's queue and rejects it with null if it lies on an
		// unwalkable spot or is still airborne.
		final ThrownFood c = (ThrownFood)FarmScreen.feedQueues[this.lane].elementAt(FixedMath.nextRandom(FarmScreen.feedQueues[this.lane].size()));
		if (!GameLogic.isWalkable(c.x, c.y) || c.airborne != 0) {
			return null;
		}
		return c;
	}

	
}
