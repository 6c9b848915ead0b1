/*
 * Sends the text emote "o.O" through WorldRequests.
 */
package unnamed;

final class SendConfusedEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote("o.O");
	}
}
