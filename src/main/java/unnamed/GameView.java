package unnamed;

/**
 * What the table screens share about the table on show: dirty when its players changed (the
 * screen rebuilds its soft keys), busy while a join request waits for its answer.
 */
public final class GameView {
    private static GameView instance;
    public boolean dirty;
    public boolean busy;

    /**
     * Created on the first call; every later call returns the same shared view.
     */
    public static GameView getInstance() {
        if (instance == null) {
            instance = new GameView();
        }
        return instance;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
