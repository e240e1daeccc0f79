package app.core;

import android.os.IInterface;

/** An object handed across a binder, wrapped. */
public interface ObjectWrapper extends IInterface {
}
