/*
 * Sends the text emote ":o" through WorldRequests.
 */
package unnamed;

final class SendSurprisedEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote(":o");
	}
}
