package unnamed;

final class NoopAction2 implements Action {
    NoopAction2(AccountScreen accountScreen) {
    }
	//không làm gì
    public final void perform() {
    }
}
