package unnamed;

public abstract class AbstractActor extends Layout {
	public AbstractActor() {
	}
}
