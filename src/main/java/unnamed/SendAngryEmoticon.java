package unnamed;

final class SendAngryEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote("x(");
	}
}
