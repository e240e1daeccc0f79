package app.core;

// NETSKEL
public class SettingsStore {
}
