package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import main.GameMidlet;
import main.AppCanvas;

final class ChatInputScreen implements Action, CommandListener {
    private TextBox chatBox = new TextBox("Auto Chat", null, 1024, TextField.NON_PREDICTIVE);
    private Command okCommand = new Command("OK", Command.OK, 1);
    private Command cancelCommand = new Command("Batal", Command.BACK, 1);

    public ChatInputScreen() {
        this.chatBox.addCommand(this.okCommand);
        this.chatBox.addCommand(this.cancelCommand);
        this.chatBox.setTicker(new Ticker("satu Obrolan per baris"));
        this.chatBox.setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable screen) {
        if (cmd == this.okCommand) AwayMessageLoop.setMessages(this.chatBox.getString());
        Display.getDisplay(GameMidlet.midlet).setCurrent(AppCanvas.canvas);
    }

    public final void perform() { Display.getDisplay(GameMidlet.midlet).setCurrent(this.chatBox); }
}
