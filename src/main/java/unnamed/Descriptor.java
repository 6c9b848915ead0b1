package unnamed;

/**
 * One avatar part of the item catalog: its id, type (50 hair, 30 face, 20 shirt, 10 pants),
 * gender (1, 2, or 0 for both), status (0 offered at character creation) and name.
 */
public class Descriptor {
    public short id;
    public int type;
    public int gender;
    public int status;
    public String name;
}
