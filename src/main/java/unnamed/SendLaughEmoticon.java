/*
 * Sends the text emote "xD" through WorldRequests.
 */
package unnamed;

final class SendLaughEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote("xD");
	}
}
