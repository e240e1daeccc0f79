package app.core;

// NETSKEL
public class NavigationItemListener {
}
