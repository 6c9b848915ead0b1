package unnamed;

final class SendCatEmoticon implements Action {
	public final void perform() {
		EmoteSender.getInstance().sendEmote(":3");
	}
}
