/*
 * Sends the text emote ":D" through WorldRequests.
 */
package unnamed;

final class SendGrinEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote(":D");
	}
}
