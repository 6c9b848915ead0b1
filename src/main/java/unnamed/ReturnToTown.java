package unnamed;

import main.GameMidlet;

final class ReturnToTown implements Action {
    public void perform() { 
        GameMidlet.hero.posX = 180; 
        GameMidlet.hero.posY = 48; 
        EmoteSender.getInstance().sendAction(6, 8);
		EmoteSender.getInstance().sendAction(22, -1);
    }
}
