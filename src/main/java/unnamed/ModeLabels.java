package unnamed;

/**
 * The texts of each kind of table: [0] the title over the room list and in the table's HUD.
 * Index 0 is the two-player game, 1 its practice rooms, 2 the card tables.
 */
public final class ModeLabels {
    /**
     * Labels.tabNames reads [i][0] of these when it is loaded.
     */
    public static String[][] values = {{"Tanding"}, {"Latihan"}, {"Kartu"}};
}
