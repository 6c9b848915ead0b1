package unnamed;

final class SendSadEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":(");
	}
}
