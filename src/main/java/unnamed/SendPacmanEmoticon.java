package unnamed;

final class SendPacmanEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":v");
	}
}
