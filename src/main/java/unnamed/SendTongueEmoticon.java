package unnamed;

final class SendTongueEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":P");
	}
}
