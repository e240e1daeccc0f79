package app.core;

// NETSKEL
public class BasicChainCleaner {
}
