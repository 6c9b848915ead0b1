package unnamed;

final class SendSurprisedEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":o");
	}
}
