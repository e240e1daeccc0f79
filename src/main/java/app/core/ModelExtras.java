package app.core;

// NETSKEL
public class ModelExtras {
}
