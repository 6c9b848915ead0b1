package unnamed;

final class SendWryEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":/");
	}
}
