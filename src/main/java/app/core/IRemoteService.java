/*
 * Interface extending IInterface without declaring methods of its own.
 */
package app.core;

import android.os.IInterface;

public interface IRemoteService extends IInterface {
}
