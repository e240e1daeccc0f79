/*
 * Each item hook writes one category of platform insets into the builder. build() calls
 * dispatchLayout before builder.build(), so whatever that step feeds the builder is included. It
 * then wraps the platform result and hands the inherited nodes over as the consumed insets.
 */
package app.core;

import android.view.WindowInsets;

// Builds insets from API 29 on through the platform WindowInsets.Builder.
public class Api29InsetsBuilder extends RectLayoutBuilder {
    public final WindowInsets.Builder builder;

    public Api29InsetsBuilder() {
        this.builder = new WindowInsets.Builder();
    }

    public Api29InsetsBuilder(WindowInsetsHolder insets) {
        super(insets);
        WindowInsets platformInsets = insets.getWindowInsets();
        // A copy starts from the holder's platform insets when it has them, otherwise from an
        // empty builder.
        this.builder = platformInsets != null ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    @Override
    public void onMainItem(Insets2 item) {
        builder.setSystemWindowInsets(item.toPlatformInsets());
    }

    @Override
    public void onSideItem(Insets2 item) {
        builder.setStableInsets(item.toPlatformInsets());
    }

    @Override
    public void onStartItem(Insets2 item) {
        builder.setSystemGestureInsets(item.toPlatformInsets());
    }

    @Override
    public void onEndItem(Insets2 item) {
        builder.setMandatorySystemGestureInsets(item.toPlatformInsets());
    }

    @Override
    public void onCenterItem(Insets2 item) {
        builder.setTappableElementInsets(item.toPlatformInsets());
    }

    @Override
    public WindowInsetsHolder build() {
        dispatchLayout();
        WindowInsetsHolder result = WindowInsetsHolder.fromView(null, builder.build());
        // The consumed insets are set on the wrapped result, after the platform object is built.
        result.impl.setConsumedInsets(this.nodes);
        return result;
    }
}
