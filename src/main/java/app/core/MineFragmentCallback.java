package app.core;

// NETSKEL
public class MineFragmentCallback {
}
