package app.core;

import android.net.Uri;

import java.io.IOException;

/** Decodes the resource an address names (a drawable of an app, a file...). */
public interface UriResourceDecoder {
    DecodedResource decode(Uri uri, DecodeOptions options) throws IOException;
}
