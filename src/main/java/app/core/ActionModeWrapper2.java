/*
 * Abstract contract for a contextual action mode. Subclasses supply its title and subtitle, either
 * as text or as resource ids, an optional custom view, and its menu and menu inflater, and they
 * handle invalidate and finish. Two public fields hold a caller object and a title-optional flag.
 */
package app.core;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeWrapper2 {
    public Object mUserObject;
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setSubtitleRes(int i);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setTitleOptionalHint(boolean z);

    public abstract void setTitleRes(int i);
}
