package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Thrown food: it flies under gravity, bounces, and runs onLand when it comes to rest on
 * groundY. airborne stays 1 while it is in the air, so no animal goes for it before it lands.
 */
public class ThrownFood extends Entity {
    public int gravity;
    public int bounce;
    public int velocityX;
    public int velocityY;
    public int groundY;
    public Action onLand;
    public int airborne = 1;

    public ThrownFood(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void update() {
        // Once at rest it no longer moves and never fires onLand again.
        if (this.airborne == 0) {
            return;
        }
        this.x += this.velocityX;
        this.velocityY += this.gravity;
        this.y += this.velocityY;
        // Only a downward move can hit the ground, so a throw moving upward passes groundY freely.
        if (this.velocityY > 0 && this.y >= this.groundY) {
            this.y = this.groundY;
            if (this.bounce > 0) {
                --this.bounce;
                // Each bounce halves both speeds. Example: velocityY 8 becomes -4.
                this.velocityY = -this.velocityY / 2;
                this.velocityX /= 2;
            } else {
                this.velocityX = 0;
                this.velocityY = 0;
                this.airborne = 0;
                if (this.onLand != null) {
                    Action action = this.onLand;
                    // Cleared before the call, so onLand runs at most once even if perform updates
                    // this object again.
                    this.onLand = null;
                    action.perform();
                }
            }
        }
    }

    public void paint(Graphics g) {
        FarmItem item = FarmScreen.findItem(this.itemId);
        if (item != null) {
            item.drawImage(g, this.x * Scale.factor, this.y * Scale.factor, 0, 3);
        }
    }
}
