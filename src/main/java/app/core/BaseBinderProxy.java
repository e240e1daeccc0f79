package app.core;

// NETSKEL
public class BaseBinderProxy {
}
