package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * A player, the local one (GameMidlet.player) or any other: who it is, what it wears, how it
 * stands and walks.
 */
public class Farm extends TileWalker {
    /** Opens the VIP and auto tools. */
    public static boolean unlocked;
    /** The main account (Akun Utama). */
    public int money;
    public byte gender;
    public int townId;
    /** The worn items (ItemRef). */
    public Vector items = new Vector();
    private int frame;
    public int offsetX;
    public int offsetY;

    /** [0] coins, [1] the farm account ($), [2] gold (Emas); -1 unknown. */
    public int[] balances = {0, 0, -1};
    public int clanId;
    /** The house the player is in (-1 none). */
    public byte area = -1;
    public String displayName = "";
    public String amountText = "";
    public short accessoryId = -1;
    public short avatarId;
    /** Total experience, and the total that reaches the next level. */
    public int exp;
    public int maxExp = 100;
    /** The id the name is looked up by when it is not known. */
    public int nameKey;

    /** 0 idle, -1 held (no walking), -2 punch, -3 flower, 8/9 donation, 12 kiss or gift. */
    public int state;
    /** The pose (action) shown, 0 none. */
    public byte status;
    /** The face (expression) shown, -1 none. */
    public int face = -1;
    public int targetId = -1;
    public int sourceId = -1;
    public short giftId = -1;
    public int spriteId;
    public short petId = -1;
    public byte condition;
    public short conditionValue;
    public int bonus = -1;
    public int firstBonus;
    public int firstBonusPercent;
    public int secondBonus;
    public int secondBonusPercent;
    public int fitness = 100;
    public boolean busy;
    /** Left the area. */
    public boolean removed;
    /** Just arrived: jumps to its first queued step instead of walking there. */
    public boolean pending;
    /** Queued steps (MapPoint, pixels) sent by the server for another player. */
    public Vector moves = new Vector();
    /** Items carried for visitTimer frames. */
    public Vector path;
    public int visitTimer;
    public int pathIndex;
    public int lastStep;
    /** Counts the frames the player has lived. */
    public int stepCounter;
    public int startDirection;
    public int prevX;
    public int prevY;
    /** Walk target of the local player, -1 none. */
    public int targetX = -1;
    public int targetY = -1;
    public int pathX = -1;
    public int pathY = -1;
    /** 0 standing, 6 working. */
    public byte animState;
    public byte lastFacing;
    /** Walked since the last position sent. */
    private boolean walked;
    /**
     * The frame that updateMovement last ran in; -1 before the first run.
     */
    private int moveFrame = -1;

    public void addItem(ItemRef item) {
        items.addElement(item);
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void update() {
        // frame drives the two-step walk bob in drawAvatar.
        frame++;
        stepCounter++;
        // The timer advances only while it is non-negative and a path is held. After 100 frames
        // the carried items are dropped, while a negative timer keeps them.
        if (visitTimer >= 0 && path != null && ++visitTimer > 100) {
            path = null;
        }
        // Only other players follow the server's queued steps. The local player walks in
        // updateMovement instead.
        if (this != GameMidlet.player) {
            walkQueued();
        }
        // An interaction (hit -2, flower -3, kiss or gift 12, donation 8 and 9) plays for 40
        // frames from its start (lastStep), then the farm stands again and the player may act.
        if ((state == -3 || state == -2 || state == 8 || state == 9 || state == 12) && stepCounter - lastStep > 40) {
            state = 0;
            if (this == GameMidlet.player) {
                // Only the local player is freed to act again. For other players, busy stays as it
                // was.
                busy = false;
            }
        }
        super.update();
    }

    /** Walks another player toward its queued steps, one step per frame. */
    private void walkQueued() {
        if (moves.size() == 0) {
            // When no steps are left, mode returns to 0 unless it is -3.
            if (mode != -3) {
                mode = 0;
            }
            return;
        }
        MapPoint next = (MapPoint) moves.elementAt(0);
        int ddx = next.x - x;
        int ddy = next.y - y;
        if (ddx < 0) {
            // Facing follows horizontal movement only, so a purely vertical step keeps the old
            // facing.
            facing = STATE_MOVING;
        } else if (ddx > 0) {
            facing = 0;
        }
        // Each axis moves at most stepSize per frame, and both can move at once. For example, with
        // stepSize 4, ddx 10 moves 4 and ddx -3 moves -3.
        x += clamp(ddx, stepSize);
        y += clamp(ddy, stepSize);
        mode = 1;
        if (x == next.x && y == next.y) {
            // A step is dropped only when both coordinates match it exactly.
            moves.removeElementAt(0);
        }
    }

    private static int clamp(int d, int step) {
        // This limits d to the range -step to step. For example, clamp(10, 4) is 4, clamp(-10, 4)
        // is -4 and clamp(2, 4) is 2.
        return d > step ? step : d < -step ? -step : d;
    }

    /**
     * The local player's walk: arrow keys (or a walk target) step it over walkable tiles. When it
     * stops after walking, its position is sent. Runs once a frame however often it is called.
     */
    public void updateMovement() {
        if (moveFrame == AppCanvas.frameCount) {
            return;
        }
        moveFrame = AppCanvas.frameCount;
        // A walk target is let go the frame after it is reached, so the farm sees the arrival.
        if (targetX == x && targetY == y) {
            targetX = targetY = -1;
        }
        int ddx = 0;
        int ddy = 0;
        // No input is taken while the player is busy, held (state -1) or has moveState -1. Mode
        // still drops to 0 below.
        if (!busy && state != -1 && moveState != -1) {
            // Only one key counts per frame, checked in the order left, right, up, down, so keys
            // never give a diagonal step.
            if (AppCanvas.isKeyDown(4)) {
                ddx = -stepSize;
            } else if (AppCanvas.isKeyDown(6)) {
                ddx = stepSize;
            } else if (AppCanvas.isKeyDown(2)) {
                ddy = -stepSize;
            } else if (AppCanvas.isKeyDown(8)) {
                ddy = stepSize;
            } else if (targetX != -1 && (targetX != x || targetY != y)) {
                ddx = clamp(targetX - x, stepSize);
                // A walk target is reached x first and then y, never both axes in the same frame.
                ddy = ddx == 0 ? clamp(targetY - y, stepSize) : 0;
            }
        }
        if (ddx < 0) {
            facing = STATE_MOVING;
        } else if (ddx > 0) {
            facing = 0;
        }
        // The player also walks over the farm's plots (walk code 51), which the animals keep off.
        if ((ddx != 0 || ddy != 0) && (GameLogic.isWalkable(x + ddx, y + ddy) || GameLogic.tileAt(x + ddx, y + ddy) == 51)) {
            x += ddx;
            y += ddy;
            walked = true;
            mode = 1;
            return;
        }
        if (ddx != 0 || ddy != 0) {
            // A blocked step drops the walk target, so the same blocked step is not tried again
            // every frame.
            targetX = targetY = -1;
        }
        mode = 0;
        if (walked) {
            walked = false;
            // The position is sent once, when walking stops, not on every step.
            VisitMenuScreen.getInstance().refreshPosition();
        }
    }

    /** Lets the local player walk again after a scene that held it. */
    public void activate() {
        busy = false;
        state = 0;
        moveState = 0;
        // Any walk target set before the hold is dropped as well.
        targetX = targetY = -1;
    }

    /** Sends the player walking to (x, y). */
    public void moveTo(int x, int y) {
        targetX = x;
        targetY = y;
    }

    /** Puts the player at (x, y) at once. */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        // The home position moves too, so a walker probing from home (mode 2) starts from the new
        // spot.
        homeX = x;
        homeY = y;
    }

    public void setStatus(byte status) {
        this.status = status;
        // This restarts the 40-frame interaction timer that update checks against stepCounter.
        lastStep = stepCounter;
        pathIndex = 0;
    }

    /** Shows face (expression) id. */
    public void setFace(int faceId) {
        face = faceId;
    }

    public void setAnimState(byte animState) {
        this.animState = animState;
    }

    public int getGold() {
        return money;
    }

    public void setGold(int gold) {
        money = gold;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
        // amountText always holds the same money as text.
        amountText = String.valueOf(money);
    }

    public void setName(String name) {
        this.name = name;
        displayName = name;
        setLabel(name);
    }

    /** Sets the total experience; level n is reached at 100 + 200 + ... + n * 100. */
    public void setExp(int exp) {
        this.exp = exp;
        level = 0;
        maxExp = 100;
        // Negative exp gives level 0. For example, exp 350 reaches 100 (level 1, next 300), then
        // 300 (level 2, next 600), and stops at level 2 with maxExp 600.
        while (exp >= maxExp) {
            level++;
            maxExp += (level + 1) * 100;
        }
    }

    /** Wears the pet item id (the companion follows when its data arrives). */
    public void setItem(short itemId) {
        petId = itemId;
    }

    /** Looks its worn items over again: the skin (type 50) gives the sprite. */
    public void refresh() {
        Descriptor skin = ItemDatabase.findDescriptor(items, 50);
        if (skin != null) {
            // Without a skin item the sprite stays as it was.
            spriteId = skin.value;
        }
        // An empty or null label falls back to the name.
        if (label == null || label.length() == 0) {
            setLabel(name);
        }
    }

    /** Takes the name of the player key on the map, or the key itself when none is there. */
    public void loadName(int key) {
        Farm known = GameLogic.findFarm(key);
        // An unknown key shows the number itself as the name.
        setName(known != null ? known.name : String.valueOf(key));
    }

    /** Leaves the area: the player is taken off the map. */
    public void leave() {
        // Queued steps are cleared before the player is taken off the map.
        moves.removeAllElements();
        GameLogic.removeEntity(this);
    }

    /** The player's name under its feet. */
    public void drawAt(Graphics g, int x, int y) {
        AppCanvas.font.drawText(g, label == null || label.length() == 0 ? name : label, x, y + 2, 2);
    }

    public void paint(Graphics g) {
        // Positions are unscaled, and Scale.factor turns them into screen pixels. The avatar is
        // raised by yOffset, but the name is not.
        drawAvatar(g, x * Scale.factor, (y - yOffset) * Scale.factor, facing == STATE_MOVING);
        drawAt(g, x * Scale.factor, y * Scale.factor);
        if (GameLogic.focus == this) {
            g.setColor(0xFFFF00);
            // The focus box spans 10 pixels either side of x, and from 44 above the feet to 2
            // below them, unscaled.
            g.drawRect((x - 10) * Scale.factor, (y - 44) * Scale.factor, 20 * Scale.factor, 46 * Scale.factor);
        }
        super.paint(g);
    }

    /** The avatar standing at (x, y), its feet there; the part art is a blank placeholder. */
    public void drawAvatar(Graphics g, int x, int y, boolean flip) {
        // When mode is 1, the bob alternates every 4 frames: frames 0 to 3 use step 0, and frames
        // 4 to 7 use step 1.
        int step = mode == 1 ? (frame / 4) % 2 : 0;
        g.setColor(0x808080);
        g.drawRect(x - 8, y - 40 - step, 16, 40);
    }
}
