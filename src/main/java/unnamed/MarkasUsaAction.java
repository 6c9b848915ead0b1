package unnamed;

import main.GameMidlet;

final class MarkasUsaAction implements Action {
    public void perform() { 
        GameMidlet.player.x = 180; 
        GameMidlet.player.y = 48; 
        EmoteSender.getInstance().sendAction(6, 8);
		EmoteSender.getInstance().sendAction(22, -1);
    }
}
