package app.core;

import android.net.Uri;
import android.os.Bundle;

/** ContentInfoCompat's builder: ApiThirtyOneBuilder and LegacyBuilder fill it. */
public interface ContentBuilder {
    void setUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);

    ResultWrapper build();
}
