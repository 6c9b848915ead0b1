/*
 * Sends the text emote ":v" through WorldRequests.
 */
package unnamed;

final class SendPacmanEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote(":v");
	}
}
