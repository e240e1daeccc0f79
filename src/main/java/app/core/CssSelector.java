package app.core;

// NETSKEL
public class CssSelector {
}
