package unnamed;

final class SendCoolEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote("8)");
	}
}
