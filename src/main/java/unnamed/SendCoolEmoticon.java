/*
 * Sends the text emote "8)" through WorldRequests.
 */
package unnamed;

final class SendCoolEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote("8)");
	}
}
