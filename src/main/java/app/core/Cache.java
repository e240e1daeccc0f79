package app.core;

import android.content.ContentResolver;

/** Holds the content resolver that the settings readers look names up through; set once the context is known. */
public final class Cache {
    public ContentResolver contentResolver;

    public Cache(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
}
