package unnamed;

/**
 * Sends one fixed emote string through the shared EmoteSender instance.
 */
final class EmoteStare implements Action {
	public final void perform(){
		EmoteSender.getInstance().sendEmote("O.o");
	}
}
