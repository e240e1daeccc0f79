/*
 * Callback that receives an integer and an object with a result.
 */
package app.core;

public interface ResultListener2 {
    public void onResult(int i, Object obj);
}
