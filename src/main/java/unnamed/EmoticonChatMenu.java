/*
 * When Farm.unlocked is set, shows a row of 21 emoticon image items named "1" to "21", each bound
 * to an action that sends one emote. The order of the addElement calls fixes which image goes with
 * which action, so reordering lines changes what each picture sends.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class EmoticonChatMenu implements Action {
	public final void perform() {
		// return if the features are not unlocked
		if (!Farm.unlocked) return;
		
		Vector items = new Vector ();

		// The first sixteen items use Send classes, each passing a fixed text emoticon to
		// WorldRequests.sendEmote.
		items.addElement(new EmoticonMenuItem("1", "", new SendGrinEmoticon()));
		items.addElement(new EmoticonMenuItem("2", "", new SendTongueEmoticon()));
		items.addElement(new EmoticonMenuItem("3", "", new SendCatEmoticon()));
		items.addElement(new EmoticonMenuItem("4", "", new SendPacmanEmoticon()));
		items.addElement(new EmoticonMenuItem("5", "", new SendSmileEmoticon()));
		items.addElement(new EmoticonMenuItem("6", "", new SendSurprisedEmoticon()));
		items.addElement(new EmoticonMenuItem("7", "", new SendSadEmoticon()));
		items.addElement(new EmoticonMenuItem("8", "", new SendKissEmoticon()));
		items.addElement(new EmoticonMenuItem("9", "", new SendWryEmoticon()));
		items.addElement(new EmoticonMenuItem("10", "", new SendLaughEmoticon()));
		items.addElement(new EmoticonMenuItem("11", "", new SendBoredEmoticon()));
		items.addElement(new EmoticonMenuItem("12", "", new SendConfusedEmoticon()));
		items.addElement(new EmoticonMenuItem("13", "", new SendCryEmoticon()));
		items.addElement(new EmoticonMenuItem("14", "", new SendAngryEmoticon()));
		items.addElement(new EmoticonMenuItem("15", "", new SendCoolEmoticon()));
		items.addElement(new EmoticonMenuItem("16", "", new SendWinkEmoticon()));
		// Items 17 to 21 use the Emote classes instead of the Send ones.
		items.addElement(new EmoticonMenuItem("17", "", new EmoteBang()));
		items.addElement(new EmoticonMenuItem("18", "", new EmoteStare()));
		items.addElement(new EmoticonMenuItem("19", "", new EmoteDevil()));
		items.addElement(new EmoticonMenuItem("20", "", new EmoteCool()));
		items.addElement(new EmoticonMenuItem("21", "", new EmoteAngel()));

		// Same placement as the expression row: menuX, a y of screen height minus one scaled tile
		// minus 10, and one scaled tile for both remaining arguments. With tileSize 16 and factor
		// 2, that is 32 for each.
		AppCanvas.menu.showAt(items, AppCanvas.menuX, AppCanvas.height - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
	}
}
