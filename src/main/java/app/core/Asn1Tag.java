package app.core;

// NETSKEL
public class Asn1Tag {
}
