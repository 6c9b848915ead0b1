package unnamed;

/**
 * An entry of a menu or a soft key: its label and what choosing it does.
 */
public class MenuItem {
    public String label;
    public Action action;

    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
