package unnamed;

import main.GameMidlet;

final class ExitAction implements Action {
    /** Set when "Keluar" is the house's: it leaves the house for the town instead. */
    private HouseEditor house;

    ExitAction(ExitConfirmAction confirm) {
    }

    ExitAction(HouseEditor house) {
        this.house = house;
    }

    /** Set when "Keluar" is the farm's: it leaves the farm for the town instead. */
    private FarmScreen farm;

    ExitAction(FarmScreen farm) {
        this.farm = farm;
    }

    //thoát game
    public final void perform() {
        // The constructor sets the target: a house leaves the house, a farm runs onExit then
        // leaves the farm, and with neither the game quits.
        if (house != null) {
            HouseEditor.exitHouse();
            return;
        }
        if (farm != null) {
            farm.onExit();
            FarmScreen.leaveFarm();
            return;
        }
        GameMidlet.exitGame();
    }
}
