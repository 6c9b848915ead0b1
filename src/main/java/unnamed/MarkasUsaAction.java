package unnamed;

import main.GameMidlet;

final class MarkasUsaAction implements Action {
    public void perform() { 
        // The player is placed before both warp requests are sent, in this order.
        GameMidlet.player.x = 180; 
        GameMidlet.player.y = 48; 
        WorldRequests.getInstance().warp(6, 8);
		WorldRequests.getInstance().warp(22, -1);
    }
}
