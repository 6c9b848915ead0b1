package unnamed;

final class SendBoredEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote("-.-");
	}
}
