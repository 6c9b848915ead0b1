package unnamed;

/**
 * Sends one fixed emote string through the shared WorldRequests instance.
 */
final class EmoteBang implements Action {
	public final void perform(){
		WorldRequests.getInstance().sendEmote("!)");
	}
}
