/*
 * Sends the text emote "x)" through WorldRequests.
 */
package unnamed;

final class SendWinkEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote("x)");
	}
}
