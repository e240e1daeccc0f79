package app.core;

public interface KClass {
}
