package unnamed;

import main.GameMidlet;

/** The pen ahead of the player (walk code 47 of category 1, 46 of category 2): its produce is collected. */
final class PenAction implements Action {
    private final FarmScreen farm;

    PenAction(final FarmScreen farm) {
        this.farm = farm;
    }

    public void perform() {
        // Looks one cell ahead: 23 pixels left when facing STATE_MOVING, else right. For example,
        // with x 100 and tileSize 24, this gives col 3 or 5.
        int col = (GameMidlet.player.x + (GameMidlet.player.facing == TileWalker.STATE_MOVING ? -23 : 23)) / GameLogic.tileSize;
        byte tile = GameLogic.walkMap[GameMidlet.player.y / GameLogic.tileSize * GameLogic.width + col];
        MapPoint origin = tile == 47 ? WanderSprite.restPoint : ChaseSprite.spawnPoint;
        // 48 - tile gives 1 for tile 47 and 2 for tile 46. The column counts from the pen's origin
        // cell.
        this.farm.collectAtPen(48 - tile, col - origin.x / GameLogic.tileSize, tile == 47 ? FarmScreen.wanderPens : FarmScreen.chasePens);
    }
}
