package unnamed;

/**
 * Sells a crop's stock through FarmScreen's sell confirmation, keyed by id.
 */
final class SellGoodsAction implements Action {

    private FarmScreen farm;

    private final Crop entry;

    SellGoodsAction(final FarmScreen farm, final Crop entry) {
        this.farm = farm;
        this.entry = entry;
    }

    public void perform() {
        // Sells stock by the entry's kind, not by its position in the list.
        FarmScreen.confirmSell(this.farm, this.entry.id);
    }

}
