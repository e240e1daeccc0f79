package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The empty view a {@link ContentOverlay} adds to its container: it keeps the overlay's colour in step
 * with the container's background when the configuration changes.
 */
@SuppressLint("ViewConstructor")
public class BackgroundWatcherView extends View {
    public final ContentOverlay owner;
    public final ViewGroup container;

    public BackgroundWatcherView(ContentOverlay owner, Context context, ViewGroup container) {
        super(context);
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Drawable background = this.container.getBackground();
        this.owner.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }
}
