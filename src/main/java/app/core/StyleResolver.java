/*
 * Digest-updatable step that yields a Resource for a context, width and height.
 */
package app.core;

import android.content.Context;

public interface StyleResolver extends DigestUpdatable {

   Resource resolve(Context context, Resource resource, int width, int height);
}
