package app.core;

// NETSKEL
public class ExtensionsChainCleaner {
}
