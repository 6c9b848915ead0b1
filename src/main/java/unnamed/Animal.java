package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A farm animal and its walking mind. It walks to position, rests there for a while (state 2),
 * then picks its next goal: decideAction, or a stroll (initTarget). checkTrigger decides when it
 * starts chasing (food, the trough, the player), chase moves it and checks its arrival.
 */
public class Animal extends TileWalker {
    /** [0] diarrhoea, [1] flu. */
    public boolean[] sick = new boolean[2];
    public boolean hungry;
    /**
     * Starts full at 100.
     */
    public int vitality = 100;
    /** Produce ready to collect. */
    public int produce;
    /** Seconds since its last produce, -1 for none. */
    public int productTimer = -1;
    public int productLevel;
    public boolean highlighted;

    public MapPoint position;
    public boolean triggered;
    public boolean chasing;
    /** How long it rests after it arrives. */
    public int cooldown;
    public int courage;
    public int ticks;
    /** Rest left. */
    public int patience;
    /** Frames between two steps while strolling, 0 for every frame. */
    public int idleTicks;
    /** 0 standing, 1 walking, 2 resting. */
    public byte state;
    /** 0 right, TileWalker.STATE_MOVING left. */
    public byte facing;

    public Animal() {
    }

    public Animal(int x, int y, int id, byte type) {
        this.x = x;
        this.y = y;
        this.id = id;
        this.type = type;
    }

    public void init() {
        // With nextRandom(n) in 0..n-1, courage is 45-54 and the rest after arrival is 50-149
        // frames.
        this.courage = 45 + FixedMath.nextRandom(10);
        this.cooldown = 50 + FixedMath.nextRandom(100);
        // Home comes from the current x, y before initTarget aims a stroll around it.
        placeAtSpawn();
        initTarget();
        this.state = 0;
    }

    public void update() {
        super.update();
        updateTimers();
        boolean wasChasing = this.chasing;
        checkTrigger();
        // A chase that just began cuts any rest short and picks a goal at once.
        if (this.chasing && !wasChasing) {
            this.patience = 0;
            this.state = 0;
            decideAction();
        }
        chase();
    }

    public void updateTimers() {
        ++this.ticks;
        if (this.state == 2 && this.patience > 0) {
            --this.patience;
        }
        // Chance per frame is courage / 5 in 1000. Courage 50 gives 10 in 1000, about 1%, and
        // 45-49 gives 9.
        if (!this.triggered && FixedMath.nextRandom(1000) < this.courage / 5) {
            this.triggered = true;
        }
    }

    /**
     * Does nothing here, so a plain Animal never starts chasing.
     */
    public void checkTrigger() {
    }

    /** Moves one step toward position; on arrival it rests. */
    public void chase() {
        if (this.state == 2) {
            if (this.patience <= 0) {
                refresh();
            }
            return;
        }
        if (this.position == null) {
            stop();
            return;
        }
        // While strolling it steps only on frames where ticks is a multiple of idleTicks. A chase
        // steps every frame.
        if (!this.chasing && this.idleTicks > 0 && this.ticks % this.idleTicks != 0) {
            return;
        }
        int distX = this.position.x - this.x;
        int distY = this.position.y - this.y;
        // Within one step on both axes it snaps exactly onto position and rests, so it cannot pass
        // the goal.
        if (FixedMath.abs(distX) <= this.stepSize && FixedMath.abs(distY) <= this.stepSize) {
            this.x = this.position.x;
            this.y = this.position.y;
            stop();
            return;
        }
        // An axis already within one step gets 0, so only the far axis moves.
        int ox = FixedMath.abs(distX) > this.stepSize ? distX : 0;
        int oy = FixedMath.abs(distY) > this.stepSize ? distY : 0;
        this.dx = 0;
        this.dy = 0;
        // A true result ends the walk with a rest instead of a move.
        if (tryMove(ox, oy)) {
            this.moveState = 0;
            stop();
            return;
        }
        this.moveState = 0;
        this.x += this.dx;
        this.y += this.dy;
        if (this.dx != 0) {
            // Only horizontal movement turns it, so a vertical walk keeps the last facing.
            this.facing = this.dx > 0 ? 0 : TileWalker.STATE_MOVING;
        }
        this.state = 1;
    }

    /** Picks the next goal after a rest. */
    public void refresh() {
        this.state = 0;
        this.ticks = 0;
        // Out of a chase, half of the rests end in decideAction and half in a stroll.
        if (this.chasing || FixedMath.nextRandom(2) == 0) {
            decideAction();
        } else {
            initTarget();
        }
    }

    public void decideAction() {
        initTarget();
    }

    /** A stroll to a point near home. */
    public void initTarget() {
        // Offsets run -48..+48 across in steps of 4 (25 values) and -24..+24 down in steps of 4
        // (13 values).
        this.position = new MapPoint(this.homeX - 48 + FixedMath.nextRandom(25) * 4, this.homeY - 24 + FixedMath.nextRandom(13) * 4);
    }

    public void placeAtSpawn() {
        setHome(this.x, this.y);
    }

    public void moveTo(MapPoint target) {
        this.position = target;
    }

    /** Stands still and rests for cooldown frames. */
    public void stop() {
        this.position = null;
        this.dx = 0;
        this.dy = 0;
        this.state = 2;
        // At least 1, so a zero cooldown still gives a one-frame rest before refresh.
        this.patience = this.cooldown > 0 ? this.cooldown : 1;
    }

    public ThrownFood pickRandomTarget() {
        return null;
    }

    public void paint(Graphics g) {
        int px = this.x * Scale.factor;
        int py = this.y * Scale.factor;
        Sprite sprite = GameData.getAnimalSprite(this.type);
        if (sprite != null && sprite.image != null) {
            // Walking swaps between frames 0 and 1 every 4 ticks. Standing and resting use frame
            // 0.
            int frame = this.state == 1 ? (this.ticks / 4) % 2 : 0;
            sprite.drawFrame(frame, px, py, this.facing == 0 ? 0 : javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, Graphics.BOTTOM | Graphics.HCENTER, g);
        } else {
            // A white box stands in when the sprite or its image is missing.
            g.setColor(0xFFFFFF);
            g.fillRect(px - 6 * Scale.factor, py - 10 * Scale.factor, 12 * Scale.factor, 10 * Scale.factor);
        }
        if (this.highlighted || GameLogic.focus == this) {
            g.setColor(0xFFFF00);
            g.drawRect(px - 8 * Scale.factor, py - 14 * Scale.factor, 16 * Scale.factor, 15 * Scale.factor);
        }
        // The white dot appears only while produce is waiting.
        if (this.productLevel > 0 && this.produce > 0) {
            g.setColor(0xFFFFFF);
            g.fillArc(px - 2 * Scale.factor, py - 20 * Scale.factor, 4 * Scale.factor, 4 * Scale.factor, 0, 360);
        }
        super.paint(g);
    }
}
