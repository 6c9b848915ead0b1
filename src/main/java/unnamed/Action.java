package unnamed;

/**
 * What a menu item, a soft key or a dialog button does when chosen.
 */
public interface Action {
    /**
     * Takes no argument, so an action carries what it needs in its fields.
     */
    void perform();
}
