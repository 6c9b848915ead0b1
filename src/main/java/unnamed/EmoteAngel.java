package unnamed;

/**
 * Sends one fixed emote string through the shared EmoteSender instance.
 */
final class EmoteAngel implements Action {
	public final void perform(){
		EmoteSender.getInstance().sendEmote("O:)");
	}
}
