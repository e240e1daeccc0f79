/*
 * Declares combining, folding, key lookup and key-based transform for composable values.
 */
package app.core;

public interface Composable {
    Composable combine(Composable composable);

    Object fold(Object obj, ObjectInvoker objectInvoker);

    KeyedItem resolve(BaseKey baseKey);

    Composable transform(BaseKey baseKey);
}
