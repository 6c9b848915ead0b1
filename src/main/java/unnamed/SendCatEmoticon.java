/*
 * Sends the text emote ":3" through WorldRequests.
 */
package unnamed;

final class SendCatEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote(":3");
	}
}
