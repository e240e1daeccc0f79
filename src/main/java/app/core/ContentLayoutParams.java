package app.core;

import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

// Layout params of a full-width, content-high child of an app bar.
public final class ContentLayoutParams extends AppBarLayout.LayoutParams {
    public ContentLayoutParams() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
