package unnamed;

final class SendLaughEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote("xD");
	}
}
