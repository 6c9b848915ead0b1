/*
 * Sends the text emote ":/" through WorldRequests.
 */
package unnamed;

final class SendWryEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote(":/");
	}
}
