package app.core;

// NETSKEL
public class CacheConfig {
}
