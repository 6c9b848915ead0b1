package unnamed;

/**
 * Farm requests: plots, animals, the farm shop and the warehouse. Each reply has the type of its
 * request and begins with a byte: 1 done, 0 refused (then a UTF reason).
 */
public final class FarmActions extends RequestBase {
    /** int farm id; reply: the farm (FarmScreen.enter). */
    public static final byte ENTER = 100;
    /** int farm, byte plot, short crop (-1 clears the plot); reply: int farm, byte plot, short crop. */
    public static final byte PLANT = 101;
    /** int farm, int plot or animal id, short item; reply: int farm, byte on (0 plot, 1 animal), the plot or animal, short item, int left. */
    public static final byte USE_ITEM = 102;
    /** int farm, byte plot; reply: int farm, byte plot, int amount, int sale price of one. */
    public static final byte HARVEST = 103;
    /** int farm, int animal; reply: int farm, int animal, int amount, int sale price of one. */
    public static final byte COLLECT = 104;
    /** int farm; reply: UTF question (FarmScreen.showPayMenu). */
    public static final byte LAND_PRICE = 105;
    /** int farm, byte currency; reply: int farm, int money left, byte currency, UTF text; then the farm. */
    public static final byte BUY_LAND = 106;
    /** short item, short quantity, byte currency; reply: short item, int quantity, int money left, byte currency. */
    public static final byte BUY = 107;
    /** byte animal kind, byte currency; reply: int farm, int money left, byte currency, UTF text. */
    public static final byte BUY_ANIMAL = 108;
    /** int farm, int animal; reply: int animal, int coins. */
    public static final byte SELL_ANIMAL = 109;
    /** short goods id; reply: int earned, int coins, short goods id. */
    public static final byte SELL = 110;
    /** int amount, byte currency bought; reply: UTF message, int coins, int gold. */
    public static final byte EXCHANGE = 111;
    /** Pushed by the server: the guard dogs caught a visitor (no payload). */
    public static final byte GUARD_DOG = 112;

    /** Currencies, as indexes of the player's balances. */
    public static final byte GOLD = 2;
    public static final byte COIN = 1;

    /**
     * Created on the first getInstance call and kept from then on.
     */
    static FarmActions instance;

    public static FarmActions getInstance() {
        if (instance == null) {
            instance = new FarmActions();
        }
        return instance;
    }

    /** Asks for a farm: its plots, animals and stores. */
    public void requestUpdate(int farmId) {
        // Fields go out in the order that the type's constant lists, and endPacket closes the
        // packet. The reply is read by FarmReplies.readFarm.
        beginPacket(ENTER);
        writeInt(farmId);
        endPacket();
    }

    /** Plants a crop on a plot, or clears it with -1. */
    public void plant(int farmId, int plotIndex, int cropId) {
        beginPacket(PLANT);
        writeInt(farmId);
        writeValue(plotIndex);
        // The crop id is cast to short, so -1 stays -1 and values beyond the short range wrap.
        writeShortValue((short) cropId);
        endPacket();
    }

    /** Uses an item on a plot (water is item 100) or on an animal (by its id). */
    public void useItem(int farmId, int target, int itemId) {
        beginPacket(USE_ITEM);
        writeInt(farmId);
        writeInt(target);
        // The item id is cast to short, so values beyond the short range wrap.
        writeShortValue((short) itemId);
        endPacket();
    }

    /** Takes a ripe crop: a harvest on one's own farm, a theft on another's. */
    public void stealCrop(int farmId, int plotIndex) {
        beginPacket(HARVEST);
        writeInt(farmId);
        writeValue(plotIndex);
        endPacket();
    }

    public void harvest(int farmId, int plotIndex) {
        // Sends exactly the same HARVEST request as stealCrop.
        stealCrop(farmId, plotIndex);
    }

    /** Takes an animal's produce. */
    public void collectProduce(int farmId, int animalId) {
        beginPacket(COLLECT);
        writeInt(farmId);
        writeInt(animalId);
        endPacket();
    }

    public void requestLandPrice(int farmId) {
        // The reply opens FarmScreen's pay menu with the server's question.
        beginPacket(LAND_PRICE);
        writeInt(farmId);
        endPacket();
    }

    /** Buys the next plot of land, paying in the currency given (GOLD or COIN). */
    public void buyLand(int farmId, byte currency) {
        beginPacket(BUY_LAND);
        writeInt(farmId);
        // currency is GOLD or COIN, which is also the balances index that changes.
        writeValue(currency);
        endPacket();
    }

    /** Buys seeds (id below 50) or farm items (111 and up). */
    public void buyItem(int id, int quantity, int currency) {
        beginPacket(BUY);
        writeShortValue((short) id);
        // Both id and quantity are cast to short, so a quantity above 32767 wraps.
        writeShortValue((short) quantity);
        writeValue(currency);
        endPacket();
    }

    public void buyAnimal(int kind, int currency) {
        beginPacket(BUY_ANIMAL);
        writeValue(kind);
        // currency is written after the animal kind, as BUY_ANIMAL lists.
        writeValue(currency);
        endPacket();
    }

    public void sellAnimal(int farmId, int animalId) {
        beginPacket(SELL_ANIMAL);
        writeInt(farmId);
        writeInt(animalId);
        endPacket();
    }

    /** Sells all of one kind of goods from the warehouse. */
    public void sell(short itemId) {
        beginPacket(SELL);
        writeShortValue(itemId);
        // Sells the whole stack of this kind of goods; no quantity is sent.
        endPacket();
    }

    /** Changes money: pays amount of the other currency for the currency given. */
    public void buy(int amount, int currency) {
        beginPacket(EXCHANGE);
        writeInt(amount);
        // amount is a full int, and currency names the one bought.
        writeValue(currency);
        endPacket();
    }
}
