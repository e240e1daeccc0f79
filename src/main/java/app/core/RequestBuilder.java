/*
 * Builder contract: set a Uri, flags and extras, then build a ResultWrapper.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

public interface RequestBuilder {

    void setUri(final Uri uri);

    void setFlags2(final int flags);

    void setExtras(final Bundle extras);

    ResultWrapper build();
}
