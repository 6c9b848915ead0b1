package unnamed;

import java.io.DataInputStream;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The logged-in session. Every packet from the server goes to listener, which is this session
 * until a part of the game takes them (GamePacketHandler.register).
 */
public final class PlayerSession implements PacketListener {
    private static PlayerSession instance;
    public PacketListener listener = this;
    public Object currentUser;

    public static PlayerSession getInstance() {
        if (instance == null) {
            instance = new PlayerSession();
        }
        return instance;
    }

    public void handlePacket(Packet packet) {
        try {
            DataInputStream in = packet.getReader();
            switch (packet.type) {
                case NetworkClient.REGISTER:
                    AppCanvas.hideLoading();
                    if (in.readBoolean()) {
                        AccountScreen.getInstance().passwordField.setText(AccountScreen.getInstance().savedPassword);
                    }
                    AppCanvas.showMessage(in.readUTF());
                    return;
                case NetworkClient.LOGIN: {
                    AppCanvas.hideLoading();
                    if (in.readByte() == 0) {
                        AppCanvas.showMessage(in.readUTF());
                        return;
                    }
                    Farm player = GameMidlet.player;
                    player.id = in.readInt();
                    player.name = in.readUTF();
                    player.money = in.readInt();
                    player.gender = in.readByte();
                    player.items.removeAllElements();
                    for (int n = in.readByte(); n > 0; n--) {
                        player.addItem(new ItemRef(in.readShort()));
                    }
                    if (player.gender == 0) {
                        CharacterCreateScreen.getInstance().onEnter();
                    }
                    return;
                }
                case NetworkClient.CREATE:
                    AppCanvas.hideLoading();
                    in.readBoolean();
                    AppCanvas.showMessage(in.readUTF());
                    return;
                case NetworkClient.HOTLINE:
                    AppCanvas.hideLoading();
                    AccountScreen.getInstance().hotline = in.readUTF();
                    AccountScreen.getInstance().saveLogin();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
