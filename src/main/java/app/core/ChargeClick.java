package app.core;

// NETSKEL
public class ChargeClick {
}
