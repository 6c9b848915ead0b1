/*
 * Decodes every server reply for the logged-in session and routes it by packet type. Login and
 * account replies fill GameMidlet.player and the account screen, town replies feed
 * VisitMenuScreen, farm and house packets go to FarmReplies and HouseReplies, and ATM packets go
 * to PurchaseScreen. Each case reads its fields in the exact order the server writes them, so a
 * missing or reordered read shifts every later field. The private readers decode the nested
 * layouts (players, menu entries, string lists, choice lists) that several cases share.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The logged-in session. Every packet from the server goes to listener, which is this session
 * until a part of the game takes them (GamePacketHandler.register).
 */
public final class PlayerSession implements PacketListener {
    /**
     * Created on the first getInstance call and never reset in this class, so every caller gets
     * the same session.
     */
    private static PlayerSession instance;
    public PacketListener listener = this;
    public Object currentUser;

    public static PlayerSession getInstance() {
        if (instance == null) {
            instance = new PlayerSession();
        }
        return instance;
    }

    /**
     * Each case consumes only its own fields and returns. An EOFException from a short packet, or
     * any other exception, is printed and dropped below, and whatever a case had already changed
     * stays changed.
     */
    public void handlePacket(Packet packet) {
        try {
            DataInputStream in = packet.getReader();
            switch (packet.type) {
                case NetworkClient.REGISTER:
                    AppCanvas.hideLoading();
                    // The first field is a success flag. When it is true, the password field is
                    // refilled from savedPassword; the server message is shown either way.
                    if (in.readBoolean()) {
                        AccountScreen.getInstance().passwordField.setText(AccountScreen.getInstance().savedPassword);
                    }
                    AppCanvas.showMessage(in.readUTF());
                    return;
                case NetworkClient.LOGIN: {
                    AppCanvas.hideLoading();
                    // A first byte of 0 means the login failed, and only the message follows.
                    if (in.readByte() == 0) {
                        AppCanvas.showMessage(in.readUTF());
                        return;
                    }
                    Farm player = GameMidlet.player;
                    player.id = in.readInt();
                    player.name = in.readUTF();
                    player.money = in.readInt();
                    player.gender = in.readByte();
                    // The items are cleared before refilling, so logging in again does not stack
                    // the old inventory on the new one.
                    player.items.removeAllElements();
                    // The count is a signed byte, so a count of 130 reads as -126 and the loop
                    // adds nothing.
                    for (int n = in.readByte(); n > 0; n--) {
                        player.addItem(new ItemRef(in.readShort()));
                    }
                    // An account without a character creates one; one with a character is
                    // entered into its area by the server's next reply (TownRequests.SCREEN).
                    if (player.gender == 0) {
                        CharacterCreateScreen.getInstance().onEnter();
                    }
                    return;
                }
                case NetworkClient.CREATE:
                    AppCanvas.hideLoading();
                    // The success flag is read only to move the stream past it; the message is
                    // shown whatever it says.
                    in.readBoolean();
                    AppCanvas.showMessage(in.readUTF());
                    return;
                case NetworkClient.HOTLINE:
                    AppCanvas.hideLoading();
                    // The hotline is set before saveLogin runs, so that call already sees the new
                    // value.
                    AccountScreen.getInstance().hotline = in.readUTF();
                    AccountScreen.getInstance().saveLogin();
                    return;
                // ---- the town (WorldRequests, TownRequests, ItemManager, Shop) ----
                case WorldRequests.AREA:
                case WorldRequests.WARP:
                case TownRequests.SCREEN: {
                    // The layout is byte area, byte slot, short x, short y, then a short count of
                    // visitors. Each visitor starts with a kind byte: 0 means a player in readFarm
                    // layout, anything else means a MovingSprite of byte, short and int, followed
                    // by short x and short y.
                    byte area = in.readByte();
                    byte slot = in.readByte();
                    short x = in.readShort();
                    short y = in.readShort();
                    Vector visitors = new Vector();
                    for (int n = in.readShort(); n > 0; n--) {
                        byte kind = in.readByte();
                        if (kind == 0) {
                            visitors.addElement(readFarm(in));
                        } else {
                            // The kind byte is not passed on, so every non-zero kind builds the
                            // same MovingSprite.
                            MovingSprite object = new MovingSprite(in.readByte(), in.readShort(), in.readInt());
                            object.x = in.readShort();
                            object.y = in.readShort();
                            visitors.addElement(object);
                        }
                    }
                    // Two menu lists follow the visitors and are read in this order, into items
                    // and then extraItems.
                    VisitMenuScreen.items = readQuests(in);
                    VisitMenuScreen.extraItems = readQuests(in);
                    GameMidlet.screenId = 9;
                    VisitMenuScreen.getInstance().onEnterArea(area, slot, x, y, visitors);
                    // Screen 8 asked for by a shop entry (setPendingAction) opens that shop.
                    if (VisitMenuScreen.pendingAction != -1 && slot != -1) {
                        TownRequests.getInstance().openQuest(VisitMenuScreen.pendingAction, -1);
                        VisitMenuScreen.pendingAction = -1;
                    }
                    return;
                }
                case WorldRequests.ARRIVE:
                    VisitMenuScreen.getInstance().onVisitorArrived(readFarm(in));
                    return;
                case WorldRequests.LEAVE:
                    VisitMenuScreen.removeVisitor(in.readInt());
                    return;
                case WorldRequests.POSITION:
                    // Java evaluates arguments left to right, so the reads inside one call happen
                    // in the order written: int, short, short, byte here. The same holds for the
                    // CONFIRM and PICKUP calls.
                    VisitMenuScreen.queueFarmMove(in.readInt(), in.readShort(), in.readShort(), in.readByte());
                    return;
                case WorldRequests.STATUS:
                    VisitMenuScreen.applyActionTo(in.readInt(), in.readByte());
                    return;
                case WorldRequests.CHAT:
                    VisitMenuScreen.showChatBubble(in.readInt(), in.readUTF());
                    return;
                case TownRequests.PRIVATE: {
                    int from = in.readInt();
                    String name = in.readUTF();
                    // openChat is given the sender's id and name, and the stored line is "name:
                    // text".
                    ChatPage page = MessageCenterScreen.getInstance().openChat(from, name);
                    page.addMessage(new StringBuffer(name).append(": ").append(in.readUTF()).toString());
                    // The counter is bumped only while the message center is not on show.
                    if (AppCanvas.currentScreen != MessageCenterScreen.getInstance()) {
                        BaseScreen.noticeTimer++;
                    }
                    return;
                }
                case WorldRequests.CONFIRM:
                    VisitMenuScreen.getInstance().onConfirmAction(in.readInt(), in.readInt(), in.readInt(), in.readUTF(), in.readInt());
                    return;
                case WorldRequests.PICKUP:
                    // A lead byte of 0 means an item was picked up (two ints follow). Any other
                    // value adds a dropped item laid out as byte, int, short, int, short, short.
                    if (in.readByte() == 0) {
                        VisitMenuScreen.pickUpDroppedItem(in.readInt(), in.readInt());
                    } else {
                        VisitMenuScreen.addDroppedItem(in.readByte(), in.readInt(), in.readShort(), in.readInt(), in.readShort(), in.readShort());
                    }
                    return;
                case WorldRequests.FRIEND_ADD: {
                    // Only the requester's id and name are filled in a fresh Farm. A second UTF
                    // string is passed alongside it.
                    Farm farm = new Farm();
                    farm.id = in.readInt();
                    farm.name = in.readUTF();
                    VisitMenuScreen.getInstance().showFriendRequest(farm, in.readUTF());
                    return;
                }
                case WorldRequests.FRIEND_ANSWER:
                    VisitMenuScreen.onFriendResult(in.readBoolean(), in.readUTF());
                    return;
                case RoomRequests.FRIENDS: {
                    Vector friends = new Vector();
                    // The count is a short here, so a list can hold up to 32767 friends; a
                    // negative count gives an empty list.
                    for (int n = in.readShort(); n > 0; n--) {
                        Farm friend = new Farm();
                        friend.id = in.readInt();
                        friend.name = in.readUTF();
                        friend.area = in.readByte();
                        friends.addElement(friend);
                    }
                    // ContactRegistry goes on with what the list was asked for (requestState).
                    ContactRegistry.onLoaded(friends);
                    return;
                }
                case WorldRequests.DETAILS: {
                    int id = in.readInt();
                    int gold = in.readInt();
                    int emas = in.readInt();
                    Stats stats = new Stats();
                    stats.health = in.readShort();
                    stats.strength = in.readShort();
                    stats.charm = in.readShort();
                    stats.wisdom = in.readShort();
                    stats.luck = in.readShort();
                    stats.agility = in.readShort();
                    // The player's own id resolves to GameMidlet.player directly, and other ids
                    // are looked up. An unknown id (null) skips the balance update, but its stats
                    // still go on below.
                    Farm farm = id == GameMidlet.player.id ? GameMidlet.player : GameLogic.findFarm(id);
                    if (farm != null) {
                        farm.setGold(gold);
                        // balances[2] is the same slot that PurchaseScreen.setBalances writes for
                        // the second currency.
                        farm.balances[2] = emas;
                    }
                    // The first stats of the player are its own, with nothing to compare them to.
                    if (id == GameMidlet.player.id && GameMidlet.playerStats == null) {
                        GameMidlet.playerStats = stats;
                    } else {
                        VisitMenuScreen.getInstance().onStatsUpdate(id, stats);
                    }
                    return;
                }
                case TownRequests.PROFILE: {
                    Vector container = new Vector();
                    // The layout is a byte count, then for each entry a short item id and a byte
                    // wear value.
                    for (int n = in.readByte(); n > 0; n--) {
                        ItemRef ref = new ItemRef(in.readShort());
                        ref.wear = in.readByte();
                        container.addElement(ref);
                    }
                    AppCanvas.hideLoading();
                    VisitMenuScreen.getInstance().setItemList(container);
                    return;
                }
                case TownRequests.MOVE_ITEM:
                case ItemManager.USE:
                    // Both packet types share one layout: int, then short.
                    VisitMenuScreen.useItem(in.readInt(), in.readShort());
                    return;
                case TownRequests.DELETE_ITEM:
                    VisitMenuScreen.removeItem(in.readInt(), in.readInt());
                    return;
                case TownRequests.QUEST_ACTION:
                    readChoices(in);
                    return;
                case TownRequests.REQUEST:
                    // A lead byte of 0 brings a choice list; any other value brings a menu list of
                    // visitor items.
                    if (in.readByte() == 0) {
                        readChoices(in);
                    } else {
                        AppCanvas.hideLoading();
                        VisitMenuScreen.getInstance().setVisitorItems(readQuests(in));
                    }
                    return;
                case TownRequests.OPEN_QUEST: {
                    byte type = in.readByte();
                    int category = in.readInt();
                    String label = in.readUTF();
                    // The short count sizes the array. A negative count makes the allocation
                    // throw, and the catch below ends the packet.
                    short[] ids = new short[in.readShort()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = in.readShort();
                    }
                    int count = in.readInt();
                    // Two separate byte-counted string lists follow, read in this order:
                    // descriptions, then attempts.
                    String[] descs = readStrings(in);
                    String[] attempts = readStrings(in);
                    VisitMenuScreen.getInstance().showOptionList(type, category, label, ids, count, descs, attempts);
                    return;
                }
                case WorldRequests.FOOD:
                    VisitMenuScreen.onPurchased(in.readShort(), in.readInt());
                    return;
                case WorldRequests.TRADE: {
                    int id = in.readInt();
                    int receiver = in.readInt();
                    int itemId = in.readInt();
                    VisitMenuScreen.getInstance().onPurchaseResult(id, receiver, itemId, in.readUTF(), in.readInt(), in.readByte());
                    Farm farm = GameLogic.findFarm(receiver);
                    // An item bought for a player is worn by it; one bought of an NPC (ids from
                    // 2000000000) goes to the buyer's container.
                    if (itemId != -1 && farm != null && receiver < 2000000000) {
                        VisitMenuScreen.assignItem(farm);
                    }
                    return;
                }
                case TownRequests.CONTAINER:
                    AppCanvas.hideLoading();
                    VisitMenuScreen.getInstance().sendItem(in.readInt());
                    return;
                case WorldRequests.HOME_VISIT:
                    VisitMenuScreen.getInstance().onHomeVisit(in.readByte(), in.readInt());
                    return;
                case WorldRequests.CONDITION: {
                    // The same id is used for both the byte condition and the short value that
                    // follows it.
                    int id = in.readInt();
                    VisitMenuScreen.setPlayerCondition(id, in.readByte());
                    VisitMenuScreen.setPlayerValue(id, in.readShort());
                    return;
                }
                case TownRequests.UPGRADE:
                case WorldRequests.CHOICE:
                case ItemManager.GRANT:
                case Shop.CALL:
                // All five packet types share one layout: UTF message, then int gold.
                case WorldRequests.MESSAGE: {
                    AppCanvas.hideLoading();
                    String message = in.readUTF();
                    int gold = in.readInt();
                    // -1 leaves the gold as it is.
                    if (gold != -1) {
                        GameMidlet.player.setGold(gold);
                        // An open shop rewrites its money line.
                        if (AppCanvas.currentScreen == Dialog.getInstance()) {
                            Dialog.getInstance().refresh();
                        }
                    }
                    AppCanvas.showMessage(message);
                    return;
                }
                // ---- the farm (FarmServer) ----
                case FarmActions.ENTER:
                case FarmActions.PLANT:
                case FarmActions.USE_ITEM:
                case FarmActions.HARVEST:
                case FarmActions.COLLECT:
                case FarmActions.LAND_PRICE:
                case FarmActions.BUY_LAND:
                case FarmActions.BUY:
                case FarmActions.BUY_ANIMAL:
                case FarmActions.SELL_ANIMAL:
                case FarmActions.SELL:
                case FarmActions.GUARD_DOG:
                    // The type is narrowed to a byte, and FarmReplies reads the rest of the stream
                    // itself.
                    FarmReplies.read((byte) packet.type, in);
                    return;
                // ---- the house (HouseServer) ----
                case GameRequests.HOUSE_AREA:
                case GameRequests.HOUSE_TILE_SHEET:
                case GameRequests.HOUSE_DISTRICTS:
                case GameRequests.HOUSE_VISIT:
                case GameRequests.HOUSE_CATALOG:
                case GameRequests.HOUSE_BUY:
                case GameRequests.HOUSE_SELL:
                case GameRequests.HOUSE_FLOOR:
                case GameRequests.HOUSE_PAY:
                case GameRequests.HOUSE_KICK:
                case GameRequests.HOUSE_PASSWORD:
                    HouseReplies.read((byte) packet.type, in);
                    return;
                // ---- the tables (TableServer) ----
                case TownRequests.MODE:
                    // Screen 3, the card-table club, is open: its handler takes the packets and the
                    // kind of table chosen in the town is asked for (the answer is 61).
                    GamePacketHandler.register();
                    VisitMenuScreen.selectPendingMode();
                    return;
                // ---- the tools (ToolServer) ----
                case TownRequests.ATM:
                    AppCanvas.hideLoading();
                    // PurchaseScreen reads the whole reply itself and opens its panel.
                    PurchaseScreen.getInstance().read(in);
                    return;
                case FarmActions.EXCHANGE:
                    AppCanvas.hideLoading();
                    PurchaseScreen.getInstance().onExchange(in);
                    return;
                default:
                    // Unknown types are ignored, and their fields are left unread.
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A player: int id, UTF name, byte gender, short x, short y, byte direction, byte status,
     * byte n, n x short item, short pet item (-1 none), byte condition, short condition value. */
    private static Farm readFarm(DataInputStream in) throws IOException {
        // The same layout serves the area replies' visitor lists and the ARRIVE packet.
        Farm farm = new Farm();
        farm.id = in.readInt();
        farm.name = in.readUTF();
        farm.gender = in.readByte();
        farm.x = in.readShort();
        farm.y = in.readShort();
        farm.facing = in.readByte();
        // The status goes through setStatus rather than straight into a field.
        farm.setStatus(in.readByte());
        // A byte count, as in the login reply, so a count above 127 adds no items.
        for (int n = in.readByte(); n > 0; n--) {
            farm.addItem(new ItemRef(in.readShort()));
        }
        farm.petId = in.readShort();
        farm.condition = in.readByte();
        farm.conditionValue = in.readShort();
        return farm;
    }

    /** Menu entries: byte n, n x (int id, UTF title, short icon, short image). */
    private static Vector readQuests(DataInputStream in) throws IOException {
        // Used for both VisitMenuScreen lists of an area reply and for the visitor items of a
        // REQUEST reply.
        Vector quests = new Vector();
        for (int n = in.readByte(); n > 0; n--) {
            Quest quest = new Quest();
            quest.id = in.readInt();
            quest.title = in.readUTF();
            quest.iconId = in.readShort();
            quest.image = in.readShort();
            quests.addElement(quest);
        }
        return quests;
    }

    /** byte n, n x UTF. */
    private static String[] readStrings(DataInputStream in) throws IOException {
        // A negative byte count makes the allocation throw a NegativeArraySizeException.
        String[] strings = new String[in.readByte()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = in.readUTF();
        }
        return strings;
    }

    /** A list to choose from: int list, int category, UTF title, byte n, n x UTF. */
    private static void readChoices(DataInputStream in) throws IOException {
        int list = in.readInt();
        int category = in.readInt();
        String title = in.readUTF();
        // The loading indicator is hidden after the three header fields are read and before the
        // strings are read.
        AppCanvas.hideLoading();
        VisitMenuScreen.getInstance().showChoices(list, category, title, readStrings(in));
    }
}
