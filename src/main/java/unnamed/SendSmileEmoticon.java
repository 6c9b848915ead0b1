package unnamed;

final class SendSmileEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":)");
	}
}
