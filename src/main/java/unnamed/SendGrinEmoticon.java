package unnamed;

final class SendGrinEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":D");
	}
}
