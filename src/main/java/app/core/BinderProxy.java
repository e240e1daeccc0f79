package app.core;

// NETSKEL
public class BinderProxy {
}
