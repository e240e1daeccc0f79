package app.core;

import android.os.IBinder;

public final class ProxyBinder extends BaseBinderProxy {
    public ProxyBinder(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
