/*
 * Binder interface for reporting playback in a room, as state and position in milliseconds, and
 * for leaving a room. Both calls can throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RoomSessionService extends IInterface {

    void reportPlayback(String roomId, String deviceId, String userName,
                        int state, long positionMs) throws RemoteException;

    void leaveRoom(String roomId) throws RemoteException;
}
