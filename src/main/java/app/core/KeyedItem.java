package app.core;

public interface KeyedItem {
}
