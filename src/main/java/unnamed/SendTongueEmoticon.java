/*
 * Sends the text emote ":P" through WorldRequests.
 */
package unnamed;

final class SendTongueEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote(":P");
	}
}
