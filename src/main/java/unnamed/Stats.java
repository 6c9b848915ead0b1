package unnamed;

/**
 * A player's six stats (0..100 each, drawn as bars) and its rank.
 */
public final class Stats {
    /**
     * Each stat is meant to fit 0..100, but nothing here clamps it.
     */
    public int health;
    public int strength;
    public int charm;
    public int wisdom;
    public int luck;
    public int agility;
    public int rankPoints;
    public int rankLevel;
}
