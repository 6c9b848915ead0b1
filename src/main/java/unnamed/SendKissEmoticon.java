package unnamed;

final class SendKissEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":*");
	}
}
