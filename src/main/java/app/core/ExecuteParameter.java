package app.core;

/** What a built call runs once its client is connected. */
public interface ExecuteParameter {
    void execute(Object client, Object completion) throws android.os.RemoteException;
}
