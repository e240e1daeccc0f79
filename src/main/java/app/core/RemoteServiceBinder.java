/*
 * Adds no members to Android's IInterface.
 */
package app.core;

import android.os.IInterface;

public interface RemoteServiceBinder extends IInterface {}
