/*
 * Passes its fixed district index, zero-based where DistrictMenu labels it one higher, to the
 * shared HouseEditor.
 */
package unnamed;

/**
 * One housing district of DistrictMenu.
 */
final class DistrictAction implements Action {
    private final int district;

    DistrictAction(int district) {
        this.district = district;
    }

    public final void perform() {
        HouseEditor.getInstance().onDistrictSelected(district);
    }
}
