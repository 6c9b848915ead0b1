package unnamed;

import javay.microedition.lcdui.MIDhack;

import main.GameMidlet;

final class ExitAction implements Action {
    ExitAction(ExitConfirmAction accountScreen) {
    }

    //thoát game
    public final void perform() {
        ((MIDhack) GameMidlet.instance).notifyDestroyed();
    }
}
