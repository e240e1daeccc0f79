package app.core;

// NETSKEL
public class RecordStore {
}
