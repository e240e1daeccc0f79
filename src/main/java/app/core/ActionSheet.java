package app.core;

// NETSKEL
public class ActionSheet {
}
