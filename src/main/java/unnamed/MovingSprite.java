package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MovingSprite extends Entity {
    public short imageId;
    public byte kind;
    public int targetX;
    public int targetY;
    private byte velocity;
    private byte wobble;
    private byte state;
    private short bounce;

    public MovingSprite() { this.entityType = 5; }

    public MovingSprite(byte kind, short imageId, int value) {
        this.id = value;
        this.entityType = 5;
        this.kind = kind;
        this.imageId = imageId;
    }

    public final void update() {
        switch (state) {
            case 0:
            case 1:
                this.x = (short)(this.x + (short)(this.targetX - this.x >> 2));
                this.y = (short)(this.y + (short)(this.targetY - this.y >> 2));
                if (this.velocity >= -6) {
                    this.bounce = (short)(this.bounce + this.velocity);
                    --this.velocity;
                }
                if (FixedMath.abs(this.x - this.targetX) < 4 && FixedMath.abs(this.y - this.targetY) < 4) {
                    if (this.bounce <= 1) {
                        this.x = (short)this.targetX;
                        this.y = (short)this.targetY;
                        this.bounce = 0;
                        this.velocity = 0;
                        if (this.state == 1) GameLogic.removeEntity(this);
                        this.state = 2;
                    }
                }
                return;
            case 3:
                this.bounce = (short)(this.bounce + 3);
                if (this.bounce > 50) { GameLogic.removeEntity(this); }
                return;
            case 4:
                if (this.bounce > 0) {
                    this.bounce = (short)(this.bounce - this.velocity);
                    ++this.velocity;
                    return;
                }
                this.bounce = 0;
                this.state = 2;
                return;
            default:
                return;
        }
    }

    public final void paint(Graphics graphics) {
        graphics.drawImage(GameLogic.shadowImage, this.x, this.y + 1, 33);
        if (this.kind == 0) {
            Item item;
            (item = ItemDatabase.findItem(this.imageId)).draw(graphics, this.x, this.y + this.wobble / 20 - this.bounce, 33);
        } else {
            ItemDatabase.drawItem(graphics, this.imageId, this.x, this.y + this.wobble / 20 - this.bounce, 33);
        }
        this.wobble = (byte)(this.wobble - 2);
        if (this.wobble < -20) this.wobble = 0;
    }

    public final void aimAt(int entityId) {
        Entity target;
        if ((target = GameLogic.findFarm(entityId)) != null) {
            this.targetX = target.x;
            this.targetY = target.y;
            this.state = 1;
            this.bounce = 0;
        } else {
            this.bounce = 0;
            this.state = 3;
        }
        this.velocity = 6;
    }

    public final void launchAt(int entityId, short destX, short destY) {
        if (entityId == -2) {
            this.x = destX;
            this.y = destY;
            this.state = 2;
        } else {
            Entity source;
            if ((source = GameLogic.findFarm(entityId)) != null) {
                this.x = source.x;
                this.y = source.y;
                this.state = 0;
                this.velocity = 6;
                this.bounce = 0;
            } else {
                // no source entity: drop in place from above
                this.state = 4;
                this.x = destX;
                this.y = destY;
                this.bounce = 100;
                this.velocity = 0;
            }
        }
        this.targetX = destX;
        this.targetY = destY;
    }
}
