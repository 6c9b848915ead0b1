package unnamed;

final class SendConfusedEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote("o.O");
	}
}
