package app.core;

// NETSKEL
public class ConnectivityListener {
}
