/*
 * Decodes the server's replies to farm requests and applies them to FarmScreen's shared static
 * state (plots, animals, the stock lists, the farm id) and to the local player's balances. read
 * dispatches on the reply type; a guard-dog push has no payload, and every other reply starts with
 * a status byte, where a refusal only shows its reason. Plot and animal updates are applied only
 * when their farm id matches FarmScreen.farmId, but their bytes are read either way, so the stream
 * stays in step. readFarm rebuilds a whole farm, reusing animal objects already on screen, and
 * then hands it to FarmScreen.enter.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The farm's replies (FarmActions types): each begins with a byte, 1 done or 0 refused with a
 * UTF reason.
 */
final class FarmReplies {
    private FarmReplies() {
    }

    static void read(byte type, DataInputStream in) throws IOException {
        // The guard-dog push carries no status byte, so it has to be handled before that byte is
        // read.
        if (type == FarmActions.GUARD_DOG) {
            FarmScreen.getInstance().showGuardDog();
            return;
        }
        // Status 0 is a refusal: the only payload left is the reason, which is shown as a message.
        if (in.readByte() == 0) {
            AppCanvas.showMessage(in.readUTF());
            return;
        }
        switch (type) {
            case FarmActions.ENTER:
                readFarm(in);
                return;
            case FarmActions.LAND_PRICE:
                FarmScreen.getInstance().showPayMenu(in.readUTF());
                return;
            case FarmActions.PLANT: {
                int farmId = in.readInt();
                int plot = in.readByte();
                int cropId = in.readShort();
                // Only a planting on the farm on show, at a plot index the local list holds, is
                // applied; a cleared plot (-1) changes nothing here.
                if (farmId == FarmScreen.farmId && cropId != -1 && plot < FarmScreen.plots.size()) {
                    FarmScreen.getInstance().plantFromStock(plot, cropId);
                }
                return;
            }
            case FarmActions.USE_ITEM: {
                int farmId = in.readInt();
                // 1 means an animal; any other value is read as a plot.
                boolean onAnimal = in.readByte() == 1;
                if (onAnimal) {
                    // The reply is read into a scratch Animal, and only its status fields are
                    // copied onto the animal already on the farm.
                    Animal fresh = readAnimalState(in);
                    Animal animal = FarmScreen.findAnimal(fresh.id);
                    if (farmId == FarmScreen.farmId && animal != null) {
                        copyState(fresh, animal);
                        FarmScreen.updateAnimalStats();
                    }
                } else {
                    int plot = in.readByte();
                    Plant fresh = readPlant(in);
                    if (farmId == FarmScreen.farmId && plot < FarmScreen.plots.size()) {
                        Plant plant = (Plant) FarmScreen.plots.elementAt(plot);
                        copyState(fresh, plant);
                        FarmScreen.getInstance().refreshPlot(plot);
                    }
                }
                // The used item's remaining count comes last in both branches and is applied even
                // when the farm did not match; a count of 0 or less drops the entry.
                setCount(FarmScreen.inventory, in.readShort(), in.readInt());
                return;
            }
            case FarmActions.HARVEST: {
                int farmId = in.readInt();
                int plot = in.readByte();
                int amount = in.readInt();
                int price = in.readInt();
                if (farmId == FarmScreen.farmId && plot < FarmScreen.plots.size()) {
                    FarmScreen.harvestPlot(plot, amount);
                    // The unit price is keyed by the plot's cropId, read after harvestPlot has
                    // run.
                    setPrice(((Plant) FarmScreen.plots.elementAt(plot)).cropId, price);
                }
                return;
            }
            case FarmActions.COLLECT: {
                int farmId = in.readInt();
                int animalId = in.readInt();
                int amount = in.readInt();
                int price = in.readInt();
                // findAnimal is called again below so that the price is keyed by the animal's kind
                // rather than by its id.
                if (farmId == FarmScreen.farmId && FarmScreen.findAnimal(animalId) != null) {
                    FarmScreen.addProduce(animalId, amount);
                    setPrice(FarmScreen.findAnimal(animalId).type, price);
                }
                return;
            }
            case FarmActions.BUY_LAND:
            // Both purchases share one layout; an animal purchase then also calls
            // FarmScreen.requestFarm with that farm id.
            case FarmActions.BUY_ANIMAL: {
                int farmId = in.readInt();
                int money = in.readInt();
                byte currency = in.readByte();
                FarmScreen.showMessage(farmId, money, currency, in.readUTF());
                if (type == FarmActions.BUY_ANIMAL) {
                    FarmScreen.requestFarm(farmId);
                }
                return;
            }
            case FarmActions.BUY: {
                Crop crop = new Crop();
                crop.id = in.readShort();
                // The bought count arrives as an int here, while readStock reads counts as shorts.
                crop.count = in.readInt();
                int money = in.readInt();
                byte currency = in.readByte();
                FarmScreen.addStock(crop, money, currency);
                AppCanvas.showMessage(in.readUTF());
                return;
            }
            case FarmActions.SELL_ANIMAL: {
                int animalId = in.readInt();
                // The int after the animal id is the player's coins after the sale.
                FarmScreen.onAnimalSold(animalId, in.readInt());
                return;
            }
            case FarmActions.SELL: {
                int earned = in.readInt();
                int money = in.readInt();
                FarmScreen.getInstance().onSold(earned, money, in.readShort());
                return;
            }
            default:
                return;
        }
    }

    /**
     * The farm: byte tables follow (GameData.load), int farm id, byte columns added right and
     * left, int coins, int gold; byte plots; byte animals; then the visitor's own stores: seeds,
     * goods (with their sale price), farm items and the rest of the warehouse.
     */
    private static void readFarm(DataInputStream in) throws IOException {
        // A true flag means the tables follow; they are loaded before any other field is read.
        if (in.readBoolean()) {
            GameData.load(in);
        }
        int farmId = in.readInt();
        byte rightCols = in.readByte();
        byte leftCols = in.readByte();
        // Balances are indexed by currency: COIN is 1 and GOLD is 2.
        GameMidlet.player.balances[FarmActions.COIN] = in.readInt();
        GameMidlet.player.balances[FarmActions.GOLD] = in.readInt();
        Vector plots = new Vector();
        for (int n = in.readByte(), i = 0; i < n; ++i) {
            plots.addElement(readPlant(in));
        }
        // Only map ids 24 and 53 count as already being on a farm; on any other map a farm is
        // being entered from elsewhere.
        boolean onFarm = GameLogic.mapId == 24 || GameLogic.mapId == 53;
        if (!onFarm) {
            // A new farm: the last one's animals and dogs go.
            for (int i = 0; i < FarmScreen.animals.size(); ++i) {
                GameLogic.actors.removeElement(FarmScreen.animals.elementAt(i));
            }
            FarmScreen.animals.removeAllElements();
            DogSprite.guardDogs = 0;
            DogSprite.stealing = false;
            // In on the path at the farm's left edge, not where the town had the player.
            GameMidlet.player.x = GameMidlet.player.targetX = 36;
            // y works out to 276. Because the target equals the position, updateMovement drops the
            // target on its next frame instead of walking.
            GameMidlet.player.y = GameMidlet.player.targetY = 11 * 24 + 12;
        }
        Vector animals = new Vector();
        for (int n = in.readByte(), i = 0; i < n; ++i) {
            Animal fresh = readAnimalState(in);
            // Off the farm nothing is reused. On it, an animal with the same id keeps its object,
            // so the contains checks below match it.
            Animal animal = onFarm ? FarmScreen.findAnimal(fresh.id) : null;
            if (animal == null) {
                animal = newAnimal(fresh.id, (byte) fresh.type);
            }
            copyState(fresh, animal);
            animals.addElement(animal);
        }
        // The merge into FarmScreen.animals happens only when the same farm is refreshed; a
        // different farm's list goes to enter as read.
        if (onFarm && farmId == FarmScreen.farmId) {
            // The farm is already shown: take the animals bought since, drop the ones sold.
            for (int i = FarmScreen.animals.size() - 1; i >= 0; --i) {
                Object animal = FarmScreen.animals.elementAt(i);
                if (!animals.contains(animal)) {
                    FarmScreen.animals.removeElementAt(i);
                    GameLogic.actors.removeElement(animal);
                }
            }
            for (int i = 0; i < animals.size(); ++i) {
                Animal animal = (Animal) animals.elementAt(i);
                if (!FarmScreen.animals.contains(animal)) {
                    // Each new arrival is initialised, then added both to the farm's list and to
                    // the actors that are drawn.
                    animal.init();
                    FarmScreen.animals.addElement(animal);
                    GameLogic.actors.addElement(animal);
                }
            }
        }
        // The four stores come in this fixed order; only the second one, goods, carries sale
        // prices.
        Vector seeds = readStock(in, false);
        Vector goods = readStock(in, true);
        Vector inventory = readStock(in, false);
        Vector stock = readStock(in, false);
        FarmScreen.loadImages();
        FarmScreen.setLists(seeds, goods, inventory, stock);
        // Held items take their display names from the farm-item table; an id with no entry keeps
        // the name it had.
        for (int i = 0; i < inventory.size(); ++i) {
            Crop crop = (Crop) inventory.elementAt(i);
            FarmItem item = FarmScreen.findItem(crop.id);
            if (item != null) {
                crop.name = item.label;
            }
        }
        for (int i = 0; i < stock.size(); ++i) {
            Crop crop = (Crop) stock.elementAt(i);
            FarmItem item = FarmScreen.findItem(crop.id);
            if (item != null) {
                crop.name = item.label;
            }
        }
        FarmScreen.getInstance().enter(farmId, plots, animals, rightCols, leftCols);
    }

    /** The animal of its kind's category: 1 wanders in a pen, 2 goes to the trough, 3 guards, 4 swims. */
    private static Animal newAnimal(int id, byte type) {
        ProduceDef def = GameData.getProduceDef(type);
        // A kind with no ProduceDef is treated as category 1, and so is any category other than 2,
        // 3 or 4.
        switch (def == null ? 1 : def.category) {
            case 2:
                return new ChaseSprite(id, type);
            case 3:
                return new DogSprite(id, type);
            case 4:
                return new Livestock(id, type, (byte) 0);
            default:
                return new WanderSprite(id, type, (byte) 0);
        }
    }

    /** short crop (-1 none), int seconds grown, byte flags (1 dry, 2 weeds, 4 pests), byte health, byte theft. */
    private static Plant readPlant(DataInputStream in) throws IOException {
        Plant plant = new Plant();
        plant.cropId = in.readShort();
        plant.growTime = in.readInt();
        // Each bit is one condition; for example, flags 5 means dry with pests and no weeds.
        int flags = in.readByte();
        plant.dry = (flags & 1) != 0;
        plant.hasWeeds = (flags & 2) != 0;
        plant.hasBugs = (flags & 4) != 0;
        plant.health = in.readByte();
        plant.theft = in.readByte();
        // The local clock at reading time; copyState carries it over along with the other fields.
        plant.lastUpdate = System.currentTimeMillis();
        return plant;
    }

    /**
     * Copies every field readPlant sets, so a plot on screen takes the reply's state in place.
     */
    private static void copyState(Plant from, Plant to) {
        to.cropId = from.cropId;
        to.growTime = from.growTime;
        to.dry = from.dry;
        to.hasWeeds = from.hasWeeds;
        to.hasBugs = from.hasBugs;
        to.health = from.health;
        to.theft = from.theft;
        to.lastUpdate = from.lastUpdate;
    }

    /** int id, byte kind, byte flags (1 diarrhoea, 2 flu, 4 hungry), byte vitality, int produce timer, short produce. */
    private static Animal readAnimalState(DataInputStream in) throws IOException {
        // A plain Animal used only to carry the fields read; newAnimal and copyState move them
        // onto the animal that is shown.
        Animal animal = new Animal();
        animal.id = in.readInt();
        animal.type = in.readByte();
        int flags = in.readByte();
        // For example, flags 6 means flu and hungry, with no diarrhoea.
        animal.sick[0] = (flags & 1) != 0;
        animal.sick[1] = (flags & 2) != 0;
        animal.hungry = (flags & 4) != 0;
        animal.vitality = in.readByte();
        animal.productTimer = in.readInt();
        animal.produce = in.readShort();
        return animal;
    }

    /**
     * id and type are not copied, so the target keeps its own identity and only its status
     * changes.
     */
    private static void copyState(Animal from, Animal to) {
        to.sick[0] = from.sick[0];
        to.sick[1] = from.sick[1];
        to.hungry = from.hungry;
        to.vitality = from.vitality;
        to.productTimer = from.productTimer;
        to.produce = from.produce;
    }

    /** byte n, n x (short id, short count[, int sale price]). */
    private static Vector readStock(DataInputStream in, boolean priced) throws IOException {
        Vector list = new Vector();
        for (int n = in.readByte(), i = 0; i < n; ++i) {
            Crop crop = new Crop();
            crop.id = in.readShort();
            crop.count = in.readShort();
            if (priced) {
                // Only the first price slot is set.
                crop.prices[0] = in.readInt();
            }
            list.addElement(crop);
        }
        return list;
    }

    /** The sale price of one unit of a crop or produce in the warehouse. */
    private static void setPrice(int id, int price) {
        // Only the goods list is searched; a crop or produce with no entry there gets no price.
        Crop crop = Crop.find(FarmScreen.goods, id);
        if (crop != null) {
            crop.prices[0] = price;
        }
    }

    /** The new count of a held item; gone at 0. */
    private static void setCount(Vector list, int id, int count) {
        Crop crop = Crop.find(list, id);
        // An id that is not held is ignored rather than added.
        if (crop == null) {
            return;
        }
        if (count <= 0) {
            list.removeElement(crop);
        } else {
            crop.count = count;
        }
    }
}
