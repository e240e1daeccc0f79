/*
 * Abstract TypeAdapter whose subclasses expose the adapter they wrap through getInner.
 */
package app.core;

public abstract class AbstractWrapper extends TypeAdapter {

	public AbstractWrapper() {
		super();
	}

	/**
	 * @return wrapped object
	 */
	public abstract TypeAdapter getInner();

}
