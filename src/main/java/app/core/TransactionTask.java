/*
 * Sends one parcelable payload to a remote binder as a one-way call. The client, proxy and payload
 * types are chosen by type: 1 for a request parcelable, any other value for an id list. After the
 * call the completion holder is cancelled, and any failure is rethrown unchanged.
 */
package app.core;

import android.os.Parcel;

public final class TransactionTask {
    public final int type;
    public final Object payload;

    public TransactionTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public void dispatch(Object client, Object completion) {
        try {
            int taskType = this.type;
            // The completion is cast before branching, so a wrong holder type fails before any
            // transaction is made.
            TaskCompletionHolder holder = (TaskCompletionHolder)completion;
            switch(taskType) {
                case 1: {
                    BaseProxy proxy = (ServiceProxy2)((ProxyClient)client).getService();
                    RequestParcelable request = (RequestParcelable)this.payload;
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(proxy.descriptor);
                    ParcelUtil.writeParcelable(data, request);

                    try {
                        // Code 1 with flag 1 (FLAG_ONEWAY) and no reply parcel means the call
                        // returns without waiting for the remote side.
                        proxy.remote.transact(1, data, (Parcel)null, 1);
                    } finally {
                        // The request parcel is recycled even when transact throws.
                        data.recycle();
                    }

                    holder.cancel();
                    return;
                }
                default: {
                    BaseProxy proxy = (ProxyBinder)((BinderClient)client).getService();
                    IdListParcelable idList = (IdListParcelable)this.payload;
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(proxy.descriptor);
                    ParcelUtil.writeParcelable(data, idList);

                    try {
                        proxy.remote.transact(1, data, (Parcel)null, 1);
                    } finally {
                        data.recycle();
                    }

                    holder.cancel();
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
