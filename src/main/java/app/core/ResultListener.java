/*
 * Single-method callback that is handed an AnimationEvent.
 */
package app.core;

public interface ResultListener
{
	public void onResult(AnimationEvent event);
}
