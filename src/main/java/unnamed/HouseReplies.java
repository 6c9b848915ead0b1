package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.AppCanvas;
import main.GameMidlet;

/**
 * Reads the house replies for PlayerSession.handlePacket and hands them to HouseEditor.
 */
final class HouseReplies {

    /**
     * The type picks the layout; an unknown type reads nothing and leaves its bytes in the stream.
     */
    static void read(byte type, DataInputStream in) throws IOException {
        HouseEditor editor = HouseEditor.getInstance();
        switch (type) {
            case GameRequests.HOUSE_AREA: {
                // byte district of the own house (-1 none), short tile sheet version, byte districts
                byte district = in.readByte();
                short version = in.readShort();
                // A signed byte: values above 127 arrive as negative.
                int districts = in.readByte();
                // Taken before handleResponse runs; while a visit is pending the district menu is
                // not opened.
                boolean visiting = VisitMenuScreen.pendingVisitId != -1;
                // The friends' districts may have changed since their list came: asked again (0xBD).
                ContactRegistry.needsRefresh = true;
                editor.handleResponse(0, district, version, null);
                if (!visiting) {
                    new DistrictMenu(districts).perform();
                }
                return;
            }
            case GameRequests.HOUSE_TILE_SHEET: {
                // short wall limit, int length, the PNG
                int limit = in.readShort();
                // The length comes from the stream; a negative one throws
                // NegativeArraySizeException.
                byte[] png = new byte[in.readInt()];
                in.readFully(png);
                editor.saveTileMap(png, limit);
                return;
            }
            case GameRequests.HOUSE_DISTRICTS: {
                // short n, n * (int id, byte district)
                Vector farms = new Vector();
                // A count of 0 or less gives an empty list.
                for (int n = in.readShort(); n > 0; n--) {
                    Farm farm = new Farm();
                    farm.id = in.readInt();
                    farm.area = in.readByte();
                    farms.addElement(farm);
                }
                // Kind 1 carries the farms; kind 0 above carries the own district and version.
                editor.handleResponse(1, 0, (short) 0, farms);
                return;
            }
            case GameRequests.HOUSE_VISIT:
                readHouse(editor, in);
                return;
            case GameRequests.HOUSE_CATALOG: {
                // short n, n * (UTF name, int coin price, int gold price)
                CatalogItem[] catalog = new CatalogItem[in.readShort()];
                for (int i = 0; i < catalog.length; i++) {
                    catalog[i] = new CatalogItem();
                    catalog[i].name = in.readUTF();
                    catalog[i].coinPrice = in.readInt();
                    catalog[i].goldPrice = in.readInt();
                }
                editor.setCatalog(catalog);
                return;
            }
            case GameRequests.HOUSE_BUY:
            case GameRequests.HOUSE_SELL: {
                // byte done; done: short item, byte x, byte y, byte rotation, int money, int gold;
                // refused: UTF why
                AppCanvas.hideLoading();
                if (in.readByte() == 0) {
                    AppCanvas.showMessage(in.readUTF());
                    return;
                }
                short itemId = in.readShort();
                int x = in.readByte();
                int y = in.readByte();
                byte variant = in.readByte();
                // Read after the four item fields, in their order on the wire.
                readMoney(in);
                if (type == GameRequests.HOUSE_BUY) {
                    // A bought piece is placed in pixels, cells times 24 (cell 3 becomes 72); a
                    // sold one is matched by the cells as sent.
                    editor.addItem(new PlacedFurniture(itemId, x * 24, y * 24, variant));
                } else {
                    editor.removeItem(new PlacedFurniture(itemId, x, y, variant));
                }
                return;
            }
            case GameRequests.HOUSE_FLOOR:
            case GameRequests.HOUSE_PAY: {
                // short kind (0 asks to pay, 1 done, 2 refused), UTF text, int coin cost,
                // int gold cost, int money, int gold
                short kind = in.readShort();
                String text = in.readUTF();
                // Stored before onConfirm runs, so they are set whatever it shows.
                ConfirmYesAction.coin = in.readInt();
                ConfirmYesAction.gold = in.readInt();
                readMoney(in);
                editor.onConfirm(kind, text);
                return;
            }
            case GameRequests.HOUSE_KICK: {
                // int visitor, UTF text: the visitor leaves the house; the others see it go
                int id = in.readInt();
                String text = in.readUTF();
                if (id == GameMidlet.player.id) {
                    // The visitor reads why, then "OK" takes it out to the town ("Keluar").
                    AppCanvas.showMessage(text, VisitMenuScreen.getInstance().exitItem.action);
                    return;
                } else if (GameLogic.findFarm(id) != null) {
                    GameLogic.removeEntity(GameLogic.findFarm(id));
                }
                AppCanvas.showMessage(text);
                return;
            }
            case GameRequests.HOUSE_PASSWORD:
                // UTF text
                AppCanvas.hideLoading();
                AppCanvas.showMessage(in.readUTF());
                return;
            default:
                return;
        }
    }

    /**
     * byte kind: 0 refused (UTF why), 2 locked (int owner: ask the password), 1 the house: byte
     * type, int owner, byte width, short n, n * short tile, byte m, m * (short item, short x,
     * short y, byte rotation), byte k, k * (int id, UTF name, short x, short y, byte n, n * short
     * worn item).
     */
    private static void readHouse(HouseEditor editor, DataInputStream in) throws IOException {
        // Any kind other than 0 or 2 is read as a house.
        byte kind = in.readByte();
        if (kind == 0) {
            // Refused: the player has left the town for the house, so "OK" takes it back there.
            AppCanvas.hideLoading();
            AppCanvas.showMessage(in.readUTF(), VisitMenuScreen.getInstance().exitItem.action);
            return;
        }
        if (kind == 2) {
            AppCanvas.hideLoading();
            // The password typed will be sent for the owner id read here.
            AppCanvas.inputDialog.show("Masukkan Sandi", new HousePasswordAction(in.readInt()), 3);
            AppCanvas.activeInput = AppCanvas.inputDialog;
            return;
        }
        byte houseType = in.readByte();
        int ownerId = in.readInt();
        byte width = in.readByte();
        // A negative tile count throws NegativeArraySizeException.
        short[] tiles = new short[in.readShort()];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = in.readShort();
        }
        Vector items = new Vector();
        // Counts are signed bytes, so at most 127 entries; a count read as negative gives none.
        for (int n = in.readByte(); n > 0; n--) {
            // Java evaluates arguments left to right, so item, x, y and rotation follow the wire
            // order.
            items.addElement(new PlacedFurniture(in.readShort(), in.readShort(), in.readShort(), in.readByte()));
        }
        Vector visitors = new Vector();
        for (int n = in.readByte(); n > 0; n--) {
            Farm visitor = new Farm();
            visitor.id = in.readInt();
            visitor.name = in.readUTF();
            visitor.x = in.readShort();
            visitor.y = in.readShort();
            for (int m = in.readByte(); m > 0; m--) {
                visitor.addItem(new ItemRef(in.readShort()));
            }
            visitors.addElement(visitor);
        }
        // The editor gets the house only after the whole reply has been read.
        editor.loadHouse(houseType, ownerId, tiles, width, items, visitors);
    }

    /**
     * Money first, then gold into balances[2], the wire order.
     */
    private static void readMoney(DataInputStream in) throws IOException {
        GameMidlet.player.money = in.readInt();
        GameMidlet.player.balances[2] = in.readInt();
    }
}
