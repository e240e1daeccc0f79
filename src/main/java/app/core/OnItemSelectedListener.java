package app.core;

/** Set on CurvedBottomBar: a tab was selected (the bar switches the page through the listener's activity). */
public interface OnItemSelectedListener {
}
