/*
 * Sends the text emote ":,(" through WorldRequests.
 */
package unnamed;

final class SendCryEmoticon implements Action {
	public final void perform() {
		WorldRequests.getInstance().sendEmote(":,(");
	}
}
