package app.core;

// NETSKEL
public interface RemoteService {
}
