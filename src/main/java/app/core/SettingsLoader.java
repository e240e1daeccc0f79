package app.core;

// NETSKEL
public class SettingsLoader {
}
