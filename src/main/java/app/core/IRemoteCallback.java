package app.core;

public interface IRemoteCallback {
}
