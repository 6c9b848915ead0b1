/*
 * Runs the town visit screen as one shared instance. It builds its soft keys and context menus:
 * the friend, gift, emote, action and settings menus. It takes server callbacks for area entry,
 * visitor arrival and movement, interactions, purchases, stats and chat, applies them to the farms
 * and entities in GameLogic and to the local player, and sends requests through WorldRequests,
 * TownRequests and GameRequests. Most state is static and shared with the callbacks: target,
 * pendingAction, pendingMode, the menu focus indices and the effects list. Each tick, update
 * advances the effects and the top banner queue, and paintOverlay draws them over the map.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;
import main.GameMidlet;

/**
 * Implements ChatSender so that ChatDialog can hand finished text back to sendChat. The
 * constructor is public, but the static methods and the callbacks assume the single instance held
 * by getInstance.
 */
public final class VisitMenuScreen extends BaseScreen implements ChatSender {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static VisitMenuScreen instance;

    /**
     * Becomes the left soft key (leftItem) each time onEnterArea finishes.
     */
    public MenuItem menuItem;
    /**
     * Default right-hand focus; update falls back to it whenever focus ends up null.
     */
    public MenuItem selectItem;
    public MenuItem messageItem;
    /**
     * Appended as the last entry of the settings menu.
     */
    public MenuItem exitItem;
    /**
     * Made the focus by update only while a non-item entity is focused and target's id is above
     * 2000000000.
     */
    private MenuItem swapItem;

    /**
     * -1 means no pending action; setPendingAction ignores new requests until goHome resets this
     * to -1.
     */
    public static byte pendingAction = -1;

    /**
     * The farm that the friend, gift, hit, kiss, chat and details actions address. Several of
     * those methods dereference it without a check. onEnterArea clears it, and requestFriend sets
     * it while the contact list is being fetched.
     */
    public static Farm target;
    /**
     * Area id and slot recorded by onEnterArea from the server's answer.
     */
    public static byte areaId;
    public static byte areaSlot;
    /**
     * Set by openMode before the switch to screen 3 and read by selectPendingMode; goHome resets
     * it to -1.
     */
    private static byte pendingMode = -1;
    /**
     * Initial selection indices passed to showMenu for the main, category, face and friend menus,
     * each paired with a cycle action that receives this screen.
     */
    public static int menuFocus = 0;
    public static int categoryFocus;
    public static int listFocus;
    public static int friendFocus;
    /**
     * Loaded once in the static initializer from the same archive as the bar image.
     */
    public static Image headerImage;
    /**
     * Reloaded by every constructor call; drawStatBar is static but reads this, so an instance
     * must have been built first.
     */
    private static Image barImage;

    /**
     * AnimatedSprites that update advances and paintOverlay draws. onEnterArea empties the list,
     * and removeVisitor takes out the sprite whose id matches a leaving visitor.
     */
    public static Vector effects;
    /**
     * Banner texts; only the head is drawn. messageTimer counts down from messageDuration ticks
     * while the head is shown.
     */
    private Vector messageQueue = new Vector();
    private int messageTimer;
    private int messageDuration = 60;
    public static int selectedIndex2 = -1;
    /**
     * Loaded in the static initializer with 17 and 19, each multiplied by Scale.factor.
     */
    public static Sprite iconSprite;

    /**
     * Quests listed at the top of the settings menu on every map except 25; their iconId values
     * become the menu's category icons.
     */
    public static Vector items;
    /**
     * Quests appended to the main menu. showMainMenu calls size() on it without a null check, so
     * it must be assigned before that menu opens.
     */
    public static Vector extraItems;
    /**
     * Farm id remembered by onHomeVisit (type 1) before it asks for screen 11; -1 means none.
     */
    public static int pendingVisitId;

    public final void onEnter() {
        super.onEnter();
    }

    /**
     * Lazy creation; the first call also runs the constructor's image load.
     */
    public static VisitMenuScreen getInstance() {
        if (instance == null) {
            instance = new VisitMenuScreen();
        }
        return instance;
    }

    /**
     * Builds the soft-key items and loads the stat bar image; the first focus is selectItem.
     */
    public VisitMenuScreen() {
        menuItem = new MenuItem("Menu", new ShowTownSettingsMenuAction(this));
        messageItem = AppCanvas.menu.createItem("Pesan", new ShowMessagePagesAction(this), 15);
        // The select key's label stays empty unless the canvas reports a select key, but the item
        // and its action are created either way.
        String sel = "";
        if (AppCanvas.hasSelect) {
            sel = "Pilih";
        }
        selectItem = new MenuItem(sel, new ShowTownMainMenuAction(this));
        focus = selectItem;

        exitItem = new MenuItem("Keluar", new TownExitAction(this));
        swapItem = new MenuItem("Bertukar", new ShowContainerAction(this));

        // The load is bracketed by open and close of the same archive, the same pattern the static
        // initializer uses.
        ResourceLocator.open("/effect.av");
        barImage = ResourceLocator.loadImage("bar");
        ResourceLocator.close();
    }

    static {
        effects = new Vector();
        ResourceLocator.open("/effect.av");
        headerImage = ResourceLocator.loadImage("arF");
        iconSprite = Sprite.load("icon", 17 * Scale.factor, 19 * Scale.factor);
        ResourceLocator.close();
        pendingVisitId = -1;
    }

    /**
     * Leave this screen, clearing pending action state.
     */
    protected static void goHome() {
        // The screen is popped first; the pending fields are then cleared, so a later
        // setPendingAction is accepted again.
        AppCanvas.popScreen();
        pendingAction = -1;
        pendingMode = -1;

        // On screen 8 the loading notice is closed directly; from any other screen a switch to
        // screen 8 is requested instead.
        if (GameMidlet.screenId == 8) {
            SceneLoadingNotice.getInstance().close();
        } else {
            TownRequests.getInstance().changeScreen(8);
        }
    }

    /**
     * Open the message pages; leaving them returns to the current screen.
     */
    protected static void showMessagePages() {
        MessageCenterScreen.getInstance().openOver(AppCanvas.currentScreen);
    }

    /**
     * Show the friend options menu for the current target (Add, Gift, Punch, etc.).
     */
    protected final void showFriendMenu() {
        // Without a target the menu is not shown at all.
        if (target == null) {
            return;
        }
        Vector items = new Vector();

        MenuItem addFriend = AppCanvas.menu.createItem("Tambah Teman", new RequestFriendAction(this), 11);
        MenuItem giftItem = AppCanvas.menu.createItem("Kirim Hadiah", new ShowGiftMenuAction(this), 12);
        MenuItem attackItem = AppCanvas.menu.createItem("Pukul", new CheckAndExitAction(this), 13);
        MenuItem kissItem = AppCanvas.menu.createItem("Cium", new KissTargetAction(this), 21);
        MenuItem infoItem = AppCanvas.menu.createItem("Lihat Info", new ViewTargetInfoAction(this), 19);
        MenuItem privateItem = AppCanvas.menu.createItem("Kirim Pesan Pribadi", new OpenPrivateChatAction(this), 2);

        // Items are added in a different order from their creation: the hit entry first, then
        // private message, add friend, gift, kiss and info.
        items.addElement(attackItem);
        items.addElement(privateItem);
        items.addElement(addFriend);
        items.addElement(giftItem);
        items.addElement(kissItem);
        items.addElement(infoItem);

        AppCanvas.menu.showMenu(items, friendFocus, new CycleFriendFocusAction(this));
    }

    /**
     * Start interaction 100 (a hit) between the player and the target; the answer plays it.
     */
    protected final void sendHit() {
        if (target == null) {
            return;
        }
        // The player is marked busy before the request goes out. The reply arrives through
        // onConfirmAction with resultCode 100 and is handled by executeTrade.
        GameMidlet.player.busy = true;
        WorldRequests.getInstance().sendInteraction(target.id, 100);
    }

    /**
     * Ask before visiting a farm's house, or go there directly.
     */
    public final void onHomeVisit(byte type, int farmId) {
        // Loading is hidden first, so the indicator also disappears when the farm id is unknown
        // and the method returns.
        AppCanvas.hideLoading();
        TileWalker walker;
        if ((walker = GameLogic.findFarm(farmId)) == null) {
            return;
        }
        // Type 0 asks for confirmation. Type 1 stores the id, requests screen 11 and pops this
        // screen. Any other type does nothing.
        if (type == 0) {
            AppCanvas.showConfirm(new StringBuffer("Anda ").append(walker.name).append(" Kunjungi Rumah. Apakah Anda ingin pergi ?")
                    .toString(), new AcceptHouseVisitAction(this, farmId));
            return;
        }
        if (type == 1) {
            pendingVisitId = farmId;
            TownRequests.getInstance().changeScreen(11);
            AppCanvas.popScreen();
        }
    }

    /**
     * Open the private chat with the target.
     */
    protected final void openPrivateChat() {
        // target must be non-null here; it is read without a check.
        MessageCenterScreen.getInstance().openChat(target.id, target.name);
        MessageCenterScreen.getInstance().openOver(this);
    }

    /**
     * Show the gift selection menu (items from player's inventory to gift).
     */
    protected final void showGiftMenu() {
        if (target == null) {
            return;
        }
        // The two ItemManager calls run before offeredItems is read. Each offered item is then
        // wrapped, with its list index j, in an entry whose action gives that item to the target.
        ItemManager.getInstance().collectPriced(8, target);
        ItemManager.getInstance().keepWearableAndPayable(3, target);

        Vector itemList = new Vector();
        for (int j = 0; j < ItemManager.getInstance().offeredItems.size(); j++) {
            Item item = (Item) ItemManager.getInstance().offeredItems.elementAt(j);

            itemList.addElement(new ItemIconEntry(this, "Kirim Hadiah", new SendGiftAction(this, item), item, j));
        }

        Dialog.getInstance().reset();
        // showTabs runs before the price entries are added, because they are appended to whichever
        // tab Dialog.tabIndex selects after the tabs exist.
        Dialog.getInstance().showTabs(new String[]{"Beli Barang"}, new Vector[]{itemList}, null);

        // priceLabels and priceIds are parallel arrays. Entry 0 shows "10.000" with id 0, and
        // entry 1 shows "2.000" with id 102. Both ids also appear as resultCode cases in
        // executeTrade, where 0 queues the flower banner and 102 the gift banner.
        String[] priceLabels = {"10.000", "2.000"};
        byte[] priceIds = {0, 102};
        for (int idx = 0; idx < 2; idx++) {
            PriceEntry priceEntry = new PriceEntry(this, "", new GiveFlowerOrGiftAction(this, idx, priceIds), idx, priceLabels);
            Dialog.getInstance().tabs[Dialog.tabIndex].addElement(priceEntry);
        }

        // Opened only after both tabs' entries are in place.
        Dialog.getInstance().open();
    }

    /**
     * Show the main context menu (friends, messages, actions, feelings, trade, self and extra entries).
     */
    protected final void showMainMenu() {
        // The menu opens only while the player's state is 0.
        if (GameMidlet.player.state != 0) {
            return;
        }
        // When the focused entity is a dropped item (type 5), pressing select sends a pick-up
        // request for that item's id instead of opening the menu.
        if (GameLogic.focus != null && ((Entity) GameLogic.focus).entityType == 5) {
            WorldRequests.getInstance().pickUp(((MovingSprite) GameLogic.focus).id);
            return;
        }
        Vector items = new Vector();

        MenuItem actionItem = AppCanvas.menu.createItem("Aksi", new ShowCategoryMenuAction(this), 1);
        MenuItem emoteItem = AppCanvas.menu.createItem("Perasaan", new ShowFaceMenuAction(this), 0);
        MenuItem tradeItem = AppCanvas.menu.createItem("Bertukar", new ShowFriendMenuAction(this), 20);
        MenuItem selfItem = AppCanvas.menu.createItem("Diri Sendiri", new ShowOwnDetailsAction(this), 17);
        MenuItem friendItem = AppCanvas.menu.createItem("Teman", new ShowFriendListAction(this), 18);

        // Fixed entries come first in this order; map-dependent table tabs and then extraItems
        // quests follow.
        items.addElement(friendItem);
        items.addElement(messageItem);
        items.addElement(actionItem);
        items.addElement(emoteItem);
        items.addElement(tradeItem);
        items.addElement(selfItem);
        // In the club the kinds of table, as its tabs name them, open the tables.
        if (GameLogic.mapId == 10 || GameLogic.mapId == 19) {
            for (int i = 0; i < Labels.tabNames.length; i++) {
                items.addElement(new MenuItem(Labels.tabNames[i], new OpenModeAction(this, i)));
            }
        }

        if (extraItems.size() > 0) {
            for (int i = 0; i < extraItems.size(); i++) {
                Quest quest = (Quest) extraItems.elementAt(i);
                // Each quest entry carries its Quest, so choosing it passes that quest to
                // SelectItemAction.
                items.addElement(new QuestMenuEntry(this, quest.title, new SelectItemAction(this, quest), quest));
            }
        }
        AppCanvas.menu.showMenu(items, menuFocus, new CycleMenuFocusAction(this));
    }

    /**
     * Show the settings/misc menu (VIP tool, Auto-action, Teleport, logout, etc.).
     */
    protected final void showSettingsMenu() {
        Vector menuItems = new Vector();
        short categories[] = null;
        // categories stays null, and no quest entries are added, on map 25 or when items is null
        // or empty. Otherwise it holds one iconId per quest in the same order. For example, two
        // quests give a two-element array and a nine-entry menu, the quests at indices 0 and 1.
        if (GameLogic.mapId != 25 && items != null && items.size() > 0) {
            categories = new short[items.size()];
            for (int i = 0; i < items.size(); i++) {
                Quest quest = (Quest) items.elementAt(i);
                categories[i] = quest.iconId;
                menuItems.addElement(new MenuItem(quest.title, new SelectConnectionAction(this, i)));
            }
        }
        menuItems.addElement(new MenuItem("Info Update", new InfoUpdater()));
        menuItems.addElement(new MenuItem("Menu VIP", new ToolsMenu()));
        menuItems.addElement(new MenuItem("Menu Auto", new AutoActionMenu()));
        menuItems.addElement(new MenuItem("Jalan Pintas", new TeleportMenu()));
        menuItems.addElement(new MenuItem("Tentang", new AboutMenu()));
        menuItems.addElement(new MenuItem("Logout", new LogoutAction()));
        menuItems.addElement(exitItem);
        // Focus always starts at the first entry here, unlike the other menus, which use a stored
        // focus index.
        AppCanvas.menu.showMenu(menuItems, 0, categories);
    }

    /**
     * Apply a selected emote/action to the player and send it.
     */
    public static void applyStatus(byte action) {
        // The status is applied locally first, and the same byte is then sent as the slot, so
        // others see the same status.
        GameMidlet.player.setStatus(action);
        GameRequests.getInstance().sendSelectSlot(action);
    }

    /**
     * Apply a visitor-select action to the local player.
     */
    public static void applyAction(int visitorId) {
        // Faces go out as visitorId + 100, so the receiver can tell them from statuses. For
        // example, face 5 is sent as 105, and applyActionTo maps 105 back to setFace(5).
        GameMidlet.player.setFace(visitorId);
        // Copying stepCounter into lastStep and zeroing pathIndex restarts the step bookkeeping
        // for the new face; applyActionTo and executeTrade do the same.
        GameMidlet.player.lastStep = GameMidlet.player.stepCounter;
        GameMidlet.player.pathIndex = 0;
        GameRequests.getInstance().sendSelectSlot(visitorId + 100);
    }

    /**
     * Apply a select-slot action to a remote farm by its farm ID.
     */
    public static void applyActionTo(int farmId, byte action) {
        Farm farm;
        if ((farm = GameLogic.findFarm(farmId)) != null) {
            // Values from 100 up are faces (action - 100), and lower ones are statuses. Because
            // action is a byte, the face part can only be 0 to 27.
            if (action >= 100) {
                farm.setFace(action - 100);
                farm.lastStep = farm.stepCounter;
                farm.pathIndex = 0;
            } else {
                farm.setStatus(action);
            }
        }
    }

    /**
     * Show the four-category submenu.
     */
    protected final void showCategoryMenu() {
        Vector items = new Vector();
        // Labels.actionNames must hold at least four names. Entry i gets i + 7 as its createItem
        // number and i as its UseItemAction index.
        for (int i = 0; i < 4; i++) {
            items.addElement(AppCanvas.menu.createItem(Labels.actionNames[i], new UseItemAction(this, i), i + 7));
        }
        AppCanvas.menu.showMenu(items, categoryFocus, new CycleCategoryFocusAction(this));
    }

    /**
     * Show the "Perasaan" menu: the faces, each drawn on the player.
     */
    protected final void showFaceMenu() {
        // Nine face ids, 4 to 12. Each entry gets the whole array and its own index, so entry 0
        // stands for face 4 and entry 8 for face 12.
        byte[] faceIds = {4, 5, 6, 7, 8, 9, 10, 11, 12};
        Vector items = new Vector();
        for (int i = 0; i < faceIds.length; i++) {

            items.addElement(new PreviewEntry(this, "", new ApplyFaceAction(this, i, faceIds), faceIds, i));
        }
        AppCanvas.menu.showMenu(items, listFocus, new CycleListFocusAction(this));
    }

    public final void onResume() {
        // After the base resume, the map view is shown again and the player reactivated.
        super.onResume();
        AppCanvas.mapView.show();
        GameMidlet.player.activate();
    }

    public final void onKey(int keyCode) {
        // Every key is first offered to ChatDialog with this screen as the sender; base handling
        // still runs afterwards.
        ChatDialog.getInstance().open(keyCode, this);
        super.onKey(keyCode);
    }

    public final void update() {
        // The map view is cleared only when a map is loaded (mapId is not -1).
        if (GameLogic.mapId != -1) {
            AppCanvas.mapView.clear();
        }
        VisitMenuScreen screen = this;
        if (GameLogic.focus != null) {
            // The swap key appears only for a target whose id is above 2000000000 while the focus
            // is not a dropped item. Otherwise focus is set to null here and then restored to
            // selectItem a few lines below.
            if (target != null && ((Entity) GameLogic.focus).entityType != 5 && target.id > 2000000000) {
                screen.focus = screen.swapItem;
            } else {
                screen.focus = null;
            }
            // centerItem takes the shared GameLogic.defaultTitle object, so writing its label
            // changes that shared title.
            screen.centerItem = GameLogic.defaultTitle;
            if (((Entity) GameLogic.focus).entityType == 0) {
                screen.centerItem.label = ((Farm) GameLogic.focus).name;
                // Names over ten characters are cut to ten plus "..". For example, "Abcdefghijkl"
                // becomes "Abcdefghij..".
                if (screen.centerItem.label.length() > 10) {
                    screen.centerItem.label = new StringBuffer(String.valueOf(screen.centerItem.label.substring(0, 10))).append("..").toString();
                }
            }
        }
        // The center item and focus are dropped only if the center still holds defaultTitle, so a
        // center item set elsewhere survives losing focus.
        if (GameLogic.focus == null && screen.centerItem == GameLogic.defaultTitle) {
            screen.centerItem = null;
            screen.focus = null;
        }
        if (focus == null) {
            focus = selectItem;
        }
        if (effects.size() > 0) {
            for (int i = 0; i < effects.size(); i++) {
                AnimatedSprite effect = (AnimatedSprite) effects.elementAt(i);
                effect.update();
            }
        }
        screen = this;
        // The banner timer counts down each tick. At 0 the head message is removed, and if another
        // is waiting the timer restarts at messageDuration. With two queued messages, each shows
        // for 60 ticks, and the timer then rests at 0.
        if (messageTimer > 0) {
            screen.messageTimer--;
            if (screen.messageTimer == 0) {
                if (screen.messageQueue.size() > 0) {
                    screen.messageQueue.removeElementAt(0);
                }
                if (screen.messageQueue.size() > 0) {
                    screen.messageTimer = screen.messageDuration;
                }
            }
        }
    }

    public final void paintScene(Graphics g) {
        // The overlay is painted before the base scene, so whatever super draws lands on top of
        // it.
        paintOverlay(g);
        super.paintScene(g);
    }

    public final void paintOverlay(Graphics g) {
        // Layer order: ground, effects, club table labels, the map's top layer, the banner, then
        // GameLogic.paint. The clip is reset before the parts that need the full screen.
        AppCanvas.resetClip(g);
        AppCanvas.mapView.paintGround(g);
        if (effects.size() > 0) {
            for (int i = 0; i < effects.size(); i++) {
                AnimatedSprite effect = (AnimatedSprite) effects.elementAt(i);
                effect.paint(g);
            }
        }
        if (GameLogic.mapId == 10 || GameLogic.mapId == 19) {
            for (int i = 0; i < Labels.tabNames.length; i++) {
                // Labels are spaced 72 units apart, starting at 251. At factor 1, tab 0 is drawn
                // at x 251 and tab 1 at x 323, both at y 57.
                AppCanvas.font.drawText(g, Labels.tabNames[i], (179 + i * 72 + 72) * Scale.factor, 57 * Scale.factor, 2);
            }
        }
        AppCanvas.mapView.paintTop(g);
        VisitMenuScreen screen = this;
        AppCanvas.resetClip(g);
        if (screen.messageQueue.size() != 0) {
            String msg = (String) screen.messageQueue.elementAt(0);
            // step counts the ticks the head message has been shown, capped at 10, and each step
            // halves x. With messageBaseX at 240, x runs 240, 120, 60 and so on to 0 by the tenth
            // tick, so the text slides in toward the left edge.
            int step = screen.messageDuration - screen.messageTimer;
            if (step > 10) {
                step = 10;
            }
            int x = AppCanvas.messageBaseX;
            for (int i = 0; i < step; i++) {
                x >>= 1;
            }
            AppCanvas.textRenderer.drawText(g, msg, x + 3, 2, 0);
        }
        AppCanvas.resetClip(g);
        GameLogic.paint(g);
    }

    public final void onEnterArea(byte id, byte slot, short spawnX, short spawnY, Vector visitors) {
        // A slot of -1 means the server refused entry; only the message is shown and no state
        // changes.
        if (slot == -1) {
            AppCanvas.showMessage("Area Penuh", new ReturnToHomeAction(this));
            return;
        }
        // When loadArea reports true, full-screen mode is re-enabled if configured and the layout
        // is marked dirty. sizeChanged(0, 0) then makes the canvas recompute it.
        if (GameLogic.loadArea(id)) {
            if (Scale.fullScreen) {
                FullScreenState.enabled = true;
            }
            LayoutState.dirty = true;
            AppCanvas.canvas.sizeChanged(0, 0);
        }
        GameMidlet.player.x = spawnX;
        GameMidlet.player.y = spawnY;
        // Held keys are cleared, so input from before the area change does not move the player in
        // the new area.
        AppCanvas.clearKeys();
        areaId = id;
        areaSlot = slot;
        // The effects, target and focus from the old area are discarded before the new visitors
        // are added.
        effects.removeAllElements();
        target = null;
        GameLogic.focus = null;
        AppCanvas.mapView.setLevel(id + 1);
        // super.onEnter runs only when this screen is not already current, so re-entering from the
        // same screen does not push it twice.
        if (AppCanvas.currentScreen != this) {
            super.onEnter();
        }
        for (int i = 0; i < visitors.size(); i++) {
            Entity visitor = (Entity) visitors.elementAt(i);
            // A farm's current position and facing become its home and start direction. The
            // player's own entry is refreshed but not added, since the player already exists.
            if (visitor.entityType == 0) {
                Farm farm = (Farm) visitor;
                farm.homeX = farm.x;
                farm.homeY = farm.y;
                farm.startDirection = farm.facing;
                farm.refresh();
                if (farm.id != GameMidlet.player.id) {
                    updateAppearance(farm);
                    GameLogic.addFarm(farm);
                }
            } else if (visitor.entityType == 5) {
                // A dropped item's target is set to where it already is, so it sits still instead
                // of flying.
                MovingSprite droppedItem = (MovingSprite) visitor;
                droppedItem.targetX = droppedItem.x;
                droppedItem.targetY = droppedItem.y;
                GameLogic.entities.addElement(droppedItem);
            }
        }
        // With an override the player is placed 33 units above the override point. Otherwise
        // y is raised by one before the position is sent.
        if (BusAnimation.active) {
            moveHome(BusAnimation.position.x, BusAnimation.position.y - 33, GameMidlet.player.facing);
        } else {
            GameMidlet.player.y++;
            refreshPosition();
        }
        // The player's current face is re-sent on arrival; applyAction sends it as face + 100.
        applyAction(GameMidlet.player.face);
        if (GameLogic.mapId == 10) {
            Camera.getInstance().center();
        }
        leftItem = menuItem;
        target = null;
        // On every map except 25 the loading indicator is hidden here. On map 25 it stays, and the
        // scene loading notice is shown; the getInstance call first makes sure its instance
        // exists.
        if (GameLogic.mapId != 25) {
            AppCanvas.hideLoading();
            return;
        }
        SceneLoadingNotice.getInstance();
        SceneLoadingNotice.show();
    }

    /**
     * Switch to screen 3 and remember the requested mode.
     */
    public final void openMode(int mode) {
        AppCanvas.popScreen();
        // Same order as setPendingAction: the position goes out before the switch to screen 3.
        // pendingMode is read by selectPendingMode when the switch is answered, so it is set first.
        refreshPosition();
        pendingMode = (byte) mode;
        TownRequests.getInstance().changeScreen(3);
    }

    /**
     * Send action 10 without a target.
     */
    public static void openPendingScreen() {
        WorldRequests.getInstance().warp(10, -1);
    }

    /**
     * Select the mode that matches the current pending mode.
     */
    public static void selectPendingMode() {
        int state = 0;
        // Mapping: pendingMode 0 selects 5, and 1 selects 1. Any other value, including -1,
        // selects 0. pendingMode is not cleared here, only by goHome.
        switch (pendingMode) {
            case 0:
                state = 5;
                break;
            case 1:
                state = 1;
                break;
        }
        TownRequests.getInstance().selectMode(state);
    }

    /**
     * Remember a pending action and switch to screen 8.
     */
    public final void setPendingAction(byte action) {
        // Only one pending action at a time; later calls are ignored until goHome resets
        // pendingAction.
        if (pendingAction != -1) {
            return;
        }
        // The position is sent before the screen is popped and the switch requested, the same
        // order openMode uses.
        refreshPosition();
        AppCanvas.popScreen();
        pendingAction = action;
        TownRequests.getInstance().changeScreen(8);
    }

    /**
     * Move the player to a target home tile and notify the server.
     */
    public static void moveHome(int gridX, int gridY, int direction) {
        // Only on screens 9 and 11. On any other screen neither the home fields change nor a
        // position is sent, so refreshPosition and the position calls in executeTrade and
        // onEnterArea do nothing there.
        if (GameMidlet.screenId != 9 && GameMidlet.screenId != 11) {
            return;
        }
        GameMidlet.player.homeX = gridX;
        GameMidlet.player.homeY = gridY;
        WorldRequests.getInstance().sendPosition(gridX, gridY, direction);
    }

    /**
     * Restore the player to their spawn position in the world.
     */
    public final void refreshPosition() {
        // Sends the player's current x, y and facing as the home position.
        moveHome(GameMidlet.player.x, GameMidlet.player.y, GameMidlet.player.facing);
    }

    /**
     * Queue a move step for another player's farm.
     */
    public static void queueFarmMove(int moverId, int destX, int destY, int pathData) {
        Farm farm = GameLogic.findFarm(moverId);
        // The player's own moves are ignored, since the local player moves itself.
        if (moverId == GameMidlet.player.id) {
            return;
        }
        if (farm != null) {
            // A farm still flagged pending by onVisitorArrived and idle in state 0 is placed at
            // the first destination instead of walking there; the flag is then cleared.
            if (farm.pending && farm.state == 0) {
                farm.pending = false;
                farm.setPosition(destX, destY);
            }
            if (farm.mode == -3) {
                farm.mode = 0;
            }
            // face -1 drops any shown face before the move is queued on the end of farm.moves.
            farm.face = -1;
            farm.moves.addElement(new MapPoint(destX, destY, pathData));
        }
    }

    /**
     * Arrivals are flagged pending so that their first queued move places them directly (see
     * queueFarmMove). Any entity already registered under the same id is removed first, which
     * prevents duplicates.
     */
    public final void onVisitorArrived(Farm farm) {
        updateAppearance(farm);
        farm.refresh();
        farm.pending = true;
        Farm existing;
        if ((existing = GameLogic.findFarm(farm.id)) != null) {
            GameLogic.entities.removeElement(existing);
        }
        GameLogic.addFarm(farm);
    }

    private static void updateAppearance(Farm farm) {
        Descriptor descriptor;
        // Only when farm.items yields a descriptor for 50 does the farm's spriteId change;
        // otherwise it keeps its current sprite.
        if ((descriptor = ItemDatabase.findDescriptor(farm.items, 50)) != null) {
            farm.spriteId = descriptor.value;
        }
    }

    /**
     * Unknown ids are ignored. For a known farm, leave() runs and the farm is flagged removed, and
     * an effect sprite registered under the same id is taken out of effects.
     */
    public static void removeVisitor(int visitorId) {
        Farm farm;
        if ((farm = GameLogic.findFarm(visitorId)) != null) {
            farm.leave();
            farm.removed = true;
            AnimatedSprite leaveEffect;
            if ((leaveEffect = AnimatedSprite.find(visitorId)) != null) {
                effects.removeElement(leaveEffect);
            }
        }
    }

    /**
     * Send a chat message from the chat field, handling special DM commands.
     */
    public final void sendChat(String text) {
        // Blank text (only whitespace) is never sent.
        if (text.trim().equals("")) {
            return;
        }
        // Text containing "dmw" anywhere goes to the target as text and never as an emote; with no
        // target it is dropped.
        if (text.indexOf("dmw") != -1) {
            if (target != null) {
                TownRequests.getInstance().sendText(target.id, text);
            }
            return;
        }
        // Text starting with "ptw" or "gjm" while the target shows bubble lines is sent to the
        // target with those lines appended. For example, "ptw" with lines "hi" and "yo" becomes
        // "ptw ( hi yo).". Without bubble lines it falls through to the emote.
        if ((text.indexOf("ptw") == 0 || text.indexOf("gjm") == 0) && target != null) {
            if (target.bubble != null && target.bubble.lines != null) {
                String msg = new StringBuffer(String.valueOf(text)).append(" (").toString();
                for (int i = 0; i < target.bubble.lines.length; i++) {
                    msg = new StringBuffer(String.valueOf(msg)).append(" ").append(target.bubble.lines[i]).toString();
                }
                TownRequests.getInstance().sendText(target.id, new StringBuffer(String.valueOf(msg)).append(").").toString());
                return;
            }
        }
        WorldRequests.getInstance().sendEmote(text);
    }

    /**
     * Display a chat bubble above the specified farm's head.
     */
    public static void showChatBubble(int visitorId, String text) {
        // Bubbles are suppressed entirely on maps 24 and 53.
        if (GameLogic.mapId == 24 || GameLogic.mapId == 53) {
            return;
        }
        TileWalker walker;
        if ((walker = GameLogic.findFarm(visitorId)) == null) {
            return;
        }
        // Bubble type is 1 for ids from 2000000000 up and 0 below. An existing bubble is reused
        // and only its text changes, both with the value 100.
        if (walker.bubble == null) {
            walker.bubble = new ChatBubble(100, text, (byte) (visitorId >= 2000000000 ? 1 : 0));
        } else {
            walker.bubble.setText(100, text);
        }
        // Only ids below 2000000000 are written to the message log, as "name: text".
        if (visitorId < 2000000000) {
            MessageCenterScreen.getInstance().log.addMessage(new StringBuffer(String.valueOf(walker.name)).append(": ").append(text).toString());
        }
    }

    /**
     * Send action 101 to the current target if it is idle.
     */
    protected static void sendKiss() {
        // Sent only when a target exists and its state is 0; 101 is the kiss case in executeTrade.
        if (target == null || target.state != 0) {
            return;
        }
        WorldRequests.getInstance().sendInteraction(target.id, 101);
    }

    /**
     * Show the two-choice prompt for the given descriptor.
     */
    public final void sendItem(int itemId) {
        if (target == null) {
            return;
        }
        // getDescriptor's result is used unchecked, and its costs array needs at least two
        // entries. The two prices are offered side by side, each with its own action bound to the
        // descriptor.
        Descriptor descriptor = ItemDatabase.getDescriptor(itemId);
        AppCanvas.showPaymentChoice(descriptor.costs[0], descriptor.costs[1], new TradeItemOneAction(this, descriptor), new TradeItemTwoAction(this, descriptor), null);
    }

    /**
     * Send the chosen option to the target if the player has money.
     */
    protected static void sendPayment(int index) {
        // The only check is that gold is above 0. target is dereferenced without a check, so it
        // must be set.
        if (GameMidlet.player.getGold() <= 0) {
            AppCanvas.showMessage("Uang tidak cukup");
            return;
        }
        WorldRequests.getInstance().sendInteraction(target.id, index);
    }

    public final void onConfirmAction(int senderId, int receiverId, int resultCode, String message, int value) {
        // -1 means the server refused, and its message is shown. Otherwise resultCode is the
        // interaction kind and value the index, both passed to executeTrade with flag 1.
        if (resultCode == -1) {
            AppCanvas.showMessage(message);
            return;
        }
        executeTrade(1, senderId, receiverId, resultCode, value);
    }

    public final void onPurchaseResult(int id, int index, int resultCode, String message, int newValue, int currency) {
        if (resultCode == -1) {
            AppCanvas.showMessage(message);
            return;
        }
        // Balances change only for the local player: currency 1 sets gold, and currency 2 sets
        // balances[2]. Other currency values store nothing but still run the trade.
        if (id == GameMidlet.player.id) {
            if (currency == 1) {
                GameMidlet.player.setGold(newValue);
            } else if (currency == 2) {
                GameMidlet.player.balances[2] = newValue;
            }
        }
        // For purchases the second id is passed as the receiver and resultCode as the item id.
        executeTrade(0, id, index, resultCode, 0);
    }

    private void executeTrade(int flag, int senderId, int receiverId, int itemId, int index) {
        Farm sender = GameLogic.findFarm(senderId);
        // This local shadows the static target field; the static one is untouched here.
        Farm target = GameLogic.findFarm(receiverId);
        int notifyState = 0;
        // Both farms must be known; otherwise nothing changes.
        if (sender == null || target == null) {
            return;
        }
        // Both farms record the sender as source and the receiver as target, which links the pair.
        sender.targetId = target.id;
        sender.sourceId = sender.id;
        target.sourceId = sender.id;
        target.targetId = target.id;
        // The sending player walks to 15 units beside the target on its own side. For example,
        // with the player at x 100 and the target at 150, the home x becomes 135 at the target's
        // y. The value named npcY holds this x coordinate.
        if (senderId == GameMidlet.player.id) {
            GameMidlet.player.homeY = target.y;
            int npcY = GameMidlet.player.x < target.x ? target.x - 15 : target.x + 15;
            GameMidlet.player.homeX = npcY;
            moveHome(npcY, target.y, GameMidlet.player.facing);
        }
        // The receiving player sends its current position, with TileWalker.STATE_MOVING as the
        // direction when the sender faces 0 and 0 otherwise.
        if (receiverId == GameMidlet.player.id) {
            notifyState = sender.facing == 0 ? TileWalker.STATE_MOVING : 0;
            moveHome(GameMidlet.player.x, GameMidlet.player.y, notifyState);
        }
        if (flag == 1) {
            target.face = -1;
            switch (itemId) {
                case 0:
                    sender.state = -3;
                    target.state = -3;
                    queueMessage(new StringBuffer(String.valueOf(sender.name)).append(" Berikan bunga ke").append(target.name).toString());
                    break;
                case 100:
                    if (target.state != -2) {
                        target.state = -2;
                    }
                    if (sender.state != -2) {
                        sender.state = -2;
                    }
                    // Only an interaction with a real index marks both farms pending; a hit's
                    // answer carries -1, so it never does, and giftId then becomes -1.
                    if (index != -1) {
                        sender.pending = true;
                        target.pending = true;
                    }
                    target.giftId = sender.giftId = (short) index;
                    break;
                case 101:
                    sender.state = 12;
                    target.state = 12;
                    target.giftId = sender.giftId = (short) index;
                    break;
                case 102:
                    sender.state = 12;
                    target.state = 12;
                    target.giftId = sender.giftId = (short) index;
                    queueMessage(new StringBuffer(String.valueOf(sender.name)).append(" ").append("Kirim Hadiah").append(" ").append(target.name).toString());
                    break;
            }
        } else {
            // For purchases, the sender takes state 9 and the receiver state 8, and the item id is
            // stored in target.type. findItem must find the item, because its name is read without
            // a check.
            sender.state = 9;
            target.state = 8;
            target.face = -1;
            target.type = itemId;
            Item item = ItemDatabase.findItem((short) itemId);
            queueMessage(new StringBuffer(String.valueOf(sender.name)).append(" ").append("Sumbang Dana").append(" ").append(item.name).append(" ").append("Untuk").append(" ").append(target.name).toString());
        }
        // Both farms' step bookkeeping is reset last, after their new states are set.
        target.lastStep = target.stepCounter;
        target.pathIndex = 0;
        sender.lastStep = sender.stepCounter;
        sender.pathIndex = 0;
    }

    /**
     * Put the farm's current item into its slot, replacing any existing one.
     */
    public static void assignItem(Farm farm) {
        // Only one item per descriptor slot: an item in the same slot has its id overwritten,
        // otherwise a new ref is added. refresh runs only in the add case.
        Descriptor descriptor = ItemDatabase.getDescriptor(farm.type);
        ItemRef existing = ItemDatabase.findRefBySlot(descriptor.slot, farm.items);
        if (existing == null) {
            farm.addItem(new ItemRef((short) farm.type));
            farm.refresh();
        } else {
            existing.id = (short) farm.type;
        }
    }

    /**
     * Request a friendship with the target farm.
     */
    public static void requestFriend(Farm farm) {
        if (farm == null) {
            return;
        }
        // While the friends list is not loaded yet, a refresh is requested instead. The farm is
        // stored in target, requestState is set to 1 and the screen popped; no add request goes
        // out on this call.
        if (ContactRegistry.friends == null) {
            RoomRequests.getInstance().sendRefresh();
            target = farm;
            ContactRegistry.requestState = 1;
            AppCanvas.popScreen();
            return;
        }

        // Already-known friends get a message and no request.
        if (ContactRegistry.findById(farm.id) != null) {
            AppCanvas.showMessage("Orang ini sudah menjadi teman Anda.");
            return;
        }
        WorldRequests.getInstance().requestAdd(farm.id);
        AppCanvas.showMessage(new StringBuffer("Mohon tunggu ").append(farm.name).append("  ").append("Setuju").toString());
    }

    /**
     * Show the incoming friend request dialog (Accept / Reject).
     */
    public final void showFriendRequest(Farm farm, String text) {
        FriendRequestLog.record(farm);
        ChatPage page;
        (page = new ChatPage("Tambah Teman", -2, new MenuItem("Setuju", new AddFriendAction(this, farm)),
                new MenuItem("Menolak", new RemoveFriendAction(this, farm)), false)).addMessage(text);
        page.highlighted = true;
        MessageCenterScreen.getInstance().showPage(page);
        if (AppCanvas.currentScreen != MessageCenterScreen.getInstance()) {
            BaseScreen.noticeTimer++;
        }
    }

    /**
     * Handle the friend request result (accepted or rejected).
     */
    public static void onFriendResult(boolean accepted, String message) {
        if (accepted) {
            // Only on acceptance is the contact list cleared and reloaded; the message is shown
            // either way.
            ContactRegistry.clear();
            ContactRegistry.reload();
        }
        AppCanvas.showMessage(message);
    }

    /**
     * Request the target's details and show a waiting message.
     */
    protected static void requestTargetDetails() {
        // The progress message goes up before the request. The reply arrives in onStatsUpdate,
        // which hides it and opens the details for a farm other than the player. target must be
        // set.
        AppCanvas.showProgress("Mohon Tunggu");
        WorldRequests.getInstance().requestDetails(target.id);
    }

    /**
     * Remove an item from a farm's inventory by item ID.
     */
    public static void removeItem(int farmId, int itemId) {
        // Requests for the local player are ignored, and unknown farms or items change nothing.
        // Only the first matching ref is removed.
        if (farmId == GameMidlet.player.id) {
            return;
        }
        Farm farm;
        ItemRef ref;
        if ((farm = GameLogic.findFarm(farmId)) != null && (ref = ItemDatabase.findRef(farm.items, itemId)) != null) {
            farm.items.removeElement(ref);
        }
    }

    /**
     * Pass the data to the registry and register this screen.
     */
    public final void onDataReceived(int[] data) {
        // Data is dispatched before this screen registers, so this screen is not among the
        // registered listeners the dispatch reaches unless it was registered earlier.
        ListenerRegistry.getInstance().dispatchData(data);
        ListenerRegistry.getInstance().register(this);
    }

    /**
     * Store the player's container items and reopen the player details.
     */
    public final void setItemList(Vector items) {
        // showPlayerDetails reads GameMidlet.playerItems when it builds the player's container
        // tab, so the list must be stored first.
        GameMidlet.playerItems = items;
        showPlayerDetails(GameMidlet.player, GameMidlet.playerStats);
    }

    /**
     * Toggle an item on a farm.
     */
    public static void useItem(int farmId, short itemId) {
        Farm farm;
        if ((farm = GameLogic.findFarm(farmId)) == null) {
            return;
        }
        Item itemDef;
        // findItem must return a definition, because its type is read unchecked. For type -1
        // items, using the item that matches petId removes the companion, and petId is cleared
        // only if the companion entity is found. A different item is set with setItem, and a unit
        // upgrade request is sent for the farm.
        if ((itemDef = ItemDatabase.findItem(itemId)).type == -1) {
            if (farm.petId == itemId) {
                Companion pet;
                if ((pet = GameLogic.findCompanion(farm.id)) != null) {
                    GameLogic.entities.removeElement(pet);
                    farm.petId = -1;
                }
            } else {
                farm.setItem(itemId);
                GameRequests.getInstance().sendUnitUpgrade(farm.id);
            }
        } else {
            // Other items are toggled: present ones are removed, and absent ones are added and the
            // farm refreshed.
            ItemRef ref;
            if ((ref = ItemDatabase.findRef(farm.items, itemId)) != null) {
                farm.items.removeElement(ref);
            } else {
                farm.addItem(new ItemRef(itemId));
                farm.refresh();
            }
        }
        // For the local player, an open dialog is refreshed and the cached container list dropped.
        // That makes GameMidlet.playerItems null until setItemList stores a new one. Loading is
        // then hidden.
        if (farmId == GameMidlet.player.id) {
            if (AppCanvas.currentScreen == Dialog.getInstance()) {
                Dialog.getInstance().refresh();
            }
            GameMidlet.playerItems = null;
            AppCanvas.hideLoading();
        }
    }

    /**
     * Builds the details dialog from a copy of the farm that holds only items with a known
     * definition whose type is not 30, 40 or 50. The copy shares the ItemRef objects.
     */
    public final void showPlayerDetails(Farm farm, Stats stats) {
        Farm clone = new Farm();
        Farm mainAccount = clone;
        mainAccount.name = farm.name;
        mainAccount.setGold(farm.getGold());
        mainAccount.id = farm.id;
        mainAccount.petId = farm.petId;
        mainAccount.condition = farm.condition;
        for (int i = 0; i < farm.items.size(); i++) {
            ItemRef ref = (ItemRef) farm.items.elementAt(i);
            Item item = ItemDatabase.findItem(ref.id);
            if (item != null && item.type != 30 && item.type != 40 && item.type != 50) {
                clone.addItem(ref);
            }
        }
        Vector items = new Vector();
        Vector itemDeletes = new Vector();
        for (int i = 0; i < clone.items.size(); i++) {
            ItemRef ref = (ItemRef) clone.items.elementAt(i);
            Item item = ItemDatabase.findItem(ref.id);
            int id;
            // For the player's own farm, one delete entry is added per listed item, null when the
            // item type is locked, so itemDeletes stays index-aligned with items for tab 2.
            if ((id = mainAccount.id) == GameMidlet.player.id) {
                MenuItem deleteItem = null;
                if (!ItemDatabase.isLocked(item.type)) {
                    deleteItem = new MenuItem("Hapus", new ConfirmDeleteItemAction(this, item, ref));
                }
                itemDeletes.addElement(deleteItem);
            }
            String actionLabel = "";
            // The move label "pindah" appears only on the player's own unlocked items; others get
            // an empty label but still carry the transfer action.
            if (id == GameMidlet.player.id && !ItemDatabase.isLocked(item.type)) {
                actionLabel = "pindah";
            }
            items.addElement(new ItemDurabilityWidget(this, actionLabel, new ConfirmTransferItemAction(this, id, item, ref), item, ref, i));
        }
        // A companion, when petId is set, is appended after the items without a matching delete
        // entry, so the delete list is one shorter in that case.
        if (mainAccount.petId != -1) {
            Farm splitTarget = mainAccount;
            Item petItem = ItemDatabase.findItem(mainAccount.petId);
            items.addElement(new FitnessBarWidget(this, "pindah", new ConfirmTransferContainerAction(this, splitTarget), petItem, splitTarget));
        }
        Vector profileItems = new Vector();
        Farm farm2 = farm;
        Farm viewFarm = farm2;
        String detailLabel = "";
        // The detail button reads "Rinci" when bonus is set, "Tingkatkan Kontainer" for the
        // player's own farm, and is empty otherwise.
        if (viewFarm.bonus != -1) {
            detailLabel = "Rinci";
        } else if (viewFarm.id == GameMidlet.player.id) {
            detailLabel = "Tingkatkan Kontainer";
        }
        String title = new StringBuffer("Akun Utama: ").append(AppCanvas.formatMoney(viewFarm.getGold())).toString();
        // balances[2] is shown in the title only when it is not -1.
        if (viewFarm.balances[2] != -1) {
            title = new StringBuffer(String.valueOf(title)).append(" - ").append(AppCanvas.formatMoney(viewFarm.balances[2])).append("Emas").toString();
        }
        Quest titleQuest = new Quest(title, AppCanvas.font.measure(title));
        Companion pet = GameLogic.findCompanion(viewFarm.id);
        profileItems.addElement(new ProfileWidget(detailLabel, new ConfirmUpgradeContainerAction(viewFarm), viewFarm, pet, titleQuest));
        profileItems.addElement(new StatsPanelWidget(this, "", new StatsPanelNoOpAction(this), stats));
        Vector containerActions = new Vector();
        Vector slotDeletes = new Vector();
        // Own container items come from GameMidlet.playerItems, which must be non-null here; each
        // gets a delete and a use entry at the same index.
        if (GameMidlet.player.id == farm2.id) {
            for (int i = 0; i < GameMidlet.playerItems.size(); i++) {
                ItemRef ref = (ItemRef) GameMidlet.playerItems.elementAt(i);
                Item item = ItemDatabase.findItem(ref.id);
                slotDeletes.addElement(new MenuItem("Hapus", new ConfirmDeleteSlotAction(this, item, ref)));
                containerActions.addElement(new ItemInfoWidget(this, "Pakai", new ConfirmUseItemAction(this, ref), item, ref, i));
            }
        }
        Dialog.getInstance().changed = true;
        if (GameMidlet.player.id == farm2.id) {
            // Tabs 0 and 1 get null item lists; profileItems is passed separately. The player sees
            // a fourth container tab, other farms only three tabs.
            Dialog.getInstance().showTabs(new String[]{"Diri Sendiri", "Indeks", "Diri Sendiri", "Kontainer"},
                    new Vector[]{null, null, items, containerActions}, profileItems);
            Dialog.getInstance().setTabItems(itemDeletes, 2);
            Dialog.getInstance().setTabItems(slotDeletes, 3);
        } else {
            Dialog.getInstance().showTabs(new String[]{"Diri Sendiri", "Indeks", "Diri Sendiri"},
                    new Vector[]{null, null, items}, profileItems);
        }
        // The dialog is reset only when it is not already showing, so refreshing an open dialog
        // keeps its current tab and position.
        if (AppCanvas.currentScreen != Dialog.getInstance()) {
            Dialog.getInstance().reset();
        }
    }

    /**
     * Anchor 17 is TOP|HCENTER, so the bar image is centered on x. The fill is value percent of
     * the bar width less 4 * factor, clamped to that width and to 0. At factor 1 with a 60-pixel
     * bar, width is 56; value 50 fills 28, 150 is clamped to 56, and -10 gives -5, clamped to 0.
     */
    public static void drawStatBar(Graphics g2, String label, int x, int y, int value) {
        g2.drawImage(barImage, x, y + 2 , 17);
        int width = barImage.getWidth() - 4 * Scale.factor;
        int size;
        if ((size = value * width / 100) > width) {
            size = width;
        }
        if (size < 0) {
            size = 0;
        }
        AppCanvas.font.drawText(g2, label, x - 32  * Scale.factor, y + 4 * Scale.factor - AppCanvas.font.textHeight() / 2, 1);
        // The first rectangle is the fill, the second a one-unit line across it, and the third a
        // one-pixel marker at the fill's end.
        DrawUtil.fillRect(x - 27 * Scale.factor, y + 4 * Scale.factor - 1, size, 4 * Scale.factor, 47084, g2);
        DrawUtil.fillRect(x - 27 * Scale.factor, y + 5 * Scale.factor - 1, size, 1 * Scale.factor, 8575990, g2);
        DrawUtil.fillRect(x - 27 * Scale.factor + size, y + 4 * Scale.factor - 1, 1, 4 * Scale.factor, 13379, g2);
        AppCanvas.font.drawText(g2, new StringBuffer(String.valueOf(value)).toString(), x + 29 * Scale.factor + AppCanvas.font.measure("100"),
                y + 4 * Scale.factor - AppCanvas.font.textHeight() / 2, 1);
    }

    /**
     * Show a floating text indicator for a stat change.
     */
    private static void showStatChange(int oldValue, int newValue) {
        // Equal values show nothing. A rise from 10 to 13 shows "+3"; a drop from 13 to 10 shows
        // "-3", its minus coming from the number itself. The text sits 40 units above the player.
        if (oldValue != newValue) {
            AppCanvas.addFloatingText(new StringBuffer(String.valueOf(newValue - oldValue > 0 ? "+" : "")).append(newValue - oldValue).toString(),
                    GameMidlet.player.x, GameMidlet.player.y - 40, -1, 0, -1);
        }
    }

    public final void onStatsUpdate(int targetId, Stats p) {
        // For the local player, each stat's change floats above the player and the new Stats then
        // replace the stored ones; no dialog opens. GameMidlet.playerStats must be non-null.
        if (targetId == GameMidlet.player.id) {
            showStatChange(GameMidlet.playerStats.health, p.health);
            showStatChange(GameMidlet.playerStats.strength, p.strength);
            showStatChange(GameMidlet.playerStats.charm, p.charm);
            showStatChange(GameMidlet.playerStats.wisdom, p.wisdom);
            showStatChange(GameMidlet.playerStats.luck, p.luck);
            showStatChange(GameMidlet.playerStats.agility, p.agility);
            GameMidlet.playerStats = p;
            return;
        }
        // For other ids, the progress from requestTargetDetails is hidden and the details dialog
        // opens if the farm is known.
        AppCanvas.hideLoading();
        Farm farm;
        if ((farm = GameLogic.findFarm(targetId)) != null) {
            showPlayerDetails(farm, p);
        }
    }

    /**
     * Display a filtered shop category page with crop entries.
     */
    public final void showShopCategory(String title, int categoryId) {
        Vector filtered = new Vector();
        // Crops are filtered by category in database order, and each entry's index is its position
        // in the filtered list.
        for (int i = 0; i < ItemDatabase.crops.size(); i++) {
            Crop crop = (Crop) ItemDatabase.crops.elementAt(i);
            if (crop.category == categoryId) {
                filtered.addElement(crop);
            }
        }
        Vector items = new Vector();
        for (int i = 0; i < filtered.size(); i++) {
            Crop crop = (Crop) filtered.elementAt(i);
            items.addElement(new ShopItemOption(this, "", new ConfirmBuyShopItemAction(this, crop), crop, i));
        }
        Dialog.getInstance().reset();
        Dialog.getInstance().showTabs(new String[]{title}, new Vector[]{items}, null);
    }

    /**
     * Confirm purchasing a crop seed.
     */
    protected final void confirmPurchase(Crop crop) {
        AppCanvas.showConfirm("Apakah Anda mau beli ?", new BuyShopItemAction(this, crop));
    }

    /**
     * Apply a completed crop purchase and update the player's gold.
     */
    public static void onPurchased(short itemId, int gold) {
        AppCanvas.hideLoading();
        Crop crop;
        if ((crop = Crop.find(ItemDatabase.crops, itemId)) != null) {
            // Category 5 purchases also send a unit upgrade request for the player. Gold is
            // updated only when the crop id is found.
            if (crop.category == 5) {
                GameRequests.getInstance().sendUnitUpgrade(GameMidlet.player.id);
            }
            GameMidlet.player.setGold(gold);
        }
    }

    /**
     * Show an option list dialog for selecting items or actions by category.
     */
    public final void showOptionList(byte type, int category, String label, short[] ids, int count, String[] descs, String[] attempts) {
        // While the dialog is showing, a new list is ignored, and loading is not hidden on this
        // path.
        if (AppCanvas.currentScreen == Dialog.getInstance()) {
            return;
        }
        Vector filtered = new Vector();
        Vector items = new Vector();
        if (type == 0) {
            // With no ids, every item in the category with a nonzero price in either currency is
            // listed; otherwise ids index ItemDatabase.catalog directly.
            if (ids == null || ids.length == 0) {
                for (int i = 0; i < ItemDatabase.catalog.length; i++) {
                    Item item = ItemDatabase.catalog[i];
                    if (item != null && (item.costs[0] > 0 || item.costs[1] > 0)) {
                        if (category == item.category) {
                            filtered.addElement(item);
                        }
                    }
                }
            } else {
                for (int i = 0; i < ids.length; i++) {
                    filtered.addElement(ItemDatabase.catalog[ids[i]]);
                }
            }
            for (int i = 0; i < filtered.size(); i++) {
                Item item = (Item) filtered.elementAt(i);
                // Category 99 entries are labeled "Undian", all others "Beli".
                items.addElement(new BuyItemOption(this, category == 99 ? "Undian" : "Beli",
                        new ItemUseConfirm(this, category, count, item, descs, i), item, i, count));
            }
        } else {
            // For non-zero types, ids must be non-null; each entry gets the whole ids and descs
            // arrays plus its index.
            for (int i = 0; i < ids.length; i++) {
                items.addElement(new TextOption(this, "", new ChoiceAction(this, attempts, i, count, category), ids, i, descs));
            }
        }
        // The dialog opens only when at least one entry was built, but loading is hidden in either
        // case.
        if (items.size() > 0) {
            Dialog.getInstance().reset();
            Dialog.getInstance().showTabs(new String[]{label}, new Vector[]{items}, null);
        }
        AppCanvas.hideLoading();
    }

    /**
     * Set the extended condition byte for a farm.
     */
    public static void setPlayerCondition(int visitorId, byte condition) {
        // The local player is updated directly, even when GameLogic has no farm entry for it.
        if (visitorId == GameMidlet.player.id) {
            GameMidlet.player.condition = condition;
            return;
        }
        Farm farm;
        if ((farm = GameLogic.findFarm(visitorId)) != null) {
            farm.condition = condition;
        }
    }

    /**
     * Show a list of selectable choices under the given title.
     */
    public final void showChoices(int slot, int category, String title, String[] options) {
        Vector items = new Vector();
        for (int i = 0; i < options.length; i++) {
            items.addElement(new MenuItem(options[i], new ChoiceConfirmAction(this, slot, category, i)));
        }
        AppCanvas.showMenu(title, items);
    }

    /**
     * Set the condition value for a farm.
     */
    public static void setPlayerValue(int visitorId, short condition) {
        Farm farm;
        // Unknown visitor ids are ignored.
        if ((farm = GameLogic.findFarm(visitorId)) != null) {
            farm.conditionValue = condition;
        }
    }

    /**
     * Queue a message for the top banner.
     */
    private void queueMessage(String text) {
        messageQueue.addElement(text);
        // The timer starts only when no message is showing, so an ongoing message keeps its
        // remaining time and the new one waits its turn.
        if (messageTimer == 0) {
            messageTimer = messageDuration;
        }
    }

    /**
     * Show a menu built from the given entries.
     */
    public final void setVisitorItems(Vector entries) {
        // An empty list opens no menu at all.
        if (entries.size() == 0) {
            return;
        }
        Vector items = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            Quest entry = (Quest) entries.elementAt(i);
            items.addElement(new ImageOption(this, entry.title, new OpenDialogAction(this, entry), entry));
        }
        AppCanvas.menu.showMenu(items, 0, new VisitorMenuNoOpFocusAction(this));
    }

    /**
     * Add an item that flies from throwerId (or drops in place for -2) to landX, landY.
     */
    public static void addDroppedItem(byte itemKind, int throwerId, short itemImageId, int droppedItemId, short landX, short landY) {
        MovingSprite droppedItem;
        (droppedItem = new MovingSprite(itemKind, itemImageId, droppedItemId)).launchAt(throwerId, landX, landY);
        GameLogic.entities.addElement(droppedItem);
        GameLogic.setMode(GameLogic.defaultMode);
    }

    /**
     * Send the dropped item with this id flying to the one who picked it up.
     */
    public static void pickUpDroppedItem(int droppedItemId, int pickerId) {
        // Linear search for the first type-5 entity with this id; if none matches, nothing
        // happens.
        int i = 0;
        MovingSprite droppedItem;
        while (true) {
            if (i >= GameLogic.entities.size()) {
                droppedItem = null;
                break;
            }
            Entity entity = (Entity) GameLogic.entities.elementAt(i);
            if (entity.entityType == 5 && (droppedItem = (MovingSprite) entity).id == droppedItemId) {
                break;
            }
            i++;
        }
        MovingSprite found;
        if ((found = droppedItem) != null) {
            found.aimAt(pickerId);
        }
    }

    /**
     * Add a listener to the game logic's listener list.
     */
    public static void addListener(Listener listener) {
        // The listener list is created on first use; the same listener can be added more than
        // once.
        if (GameLogic.listeners == null) {
            GameLogic.listeners = new Vector();
        }
        GameLogic.listeners.addElement(listener);
    }

    /**
     * Set the farm's path and reset its timer.
     */
    public static void setFarmPath(int farmId, Vector path) {
        Farm farm;
        // Unknown farm ids are ignored; a known farm gets the new path and its visitTimer restarts
        // at 0.
        if ((farm = GameLogic.findFarm(farmId)) != null) {
            farm.path = path;
            farm.visitTimer = 0;
        }
    }

    public static byte[] actionStatuses;
    static {
        actionStatuses = new byte[]{0x0a, 0x04, 0x03, 0x05};
    }
}
