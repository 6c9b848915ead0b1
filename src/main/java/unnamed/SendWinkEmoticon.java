package unnamed;

final class SendWinkEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote("x)");
	}
}
