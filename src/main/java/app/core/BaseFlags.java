/*
 * Abstract BaseSource subtype implementing IRemoteService that defines FLAG_NONE as zero.
 */
package app.core;

public abstract class BaseFlags extends BaseSource implements IRemoteService {
   public static final int FLAG_NONE = 0;
}
