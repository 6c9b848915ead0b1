/*
 * Sends the text emote "-.-" through WorldRequests.
 */
package unnamed;

final class SendBoredEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote("-.-");
	}
}
