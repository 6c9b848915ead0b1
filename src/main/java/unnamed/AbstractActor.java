/*
 * Abstract subclass of Scale that adds no members or behaviour.
 */
package unnamed;

public abstract class AbstractActor extends Scale {
	public AbstractActor() {
	}
}
