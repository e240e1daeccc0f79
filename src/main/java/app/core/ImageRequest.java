package app.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * One image load: a model (address, request with headers, or anything Glide takes) and its options; {@link #into}
 * hands it on to Glide.
 */
public class ImageRequest extends ImageRequestBuilder {
    public final com.bumptech.glide.Oo0O glide;
    public int crossFadeMillis;
    public final RequestManager requestManager;
    public final Class transcodeClass;
    public final Context context;
    public Object model;

    public ImageRequest(com.bumptech.glide.Oo0O glide, RequestManager requestManager, Class transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    public ImageRequest load(Object model) {
        if (model instanceof HttpRequest) {
            HttpRequest request = (HttpRequest) model;
            com.bumptech.glide.load.model.LazyHeaders.Builder headers = new com.bumptech.glide.load.model.LazyHeaders.Builder();
            Headers h = request.headers();
            for (int i = 0; i < h.size(); i++) {
                headers.addHeader(h.name(i), h.value(i));
            }
            model = new GlideUrl(request.stringUrl, headers.build());
        }
        this.model = model;
        return this;
    }

    public ImageRequest load(String url) {
        return load((Object) url);
    }

    /** Takes the options' placeholder, fallback, size, fitting, format and cache settings into this request. */
    public ImageRequest apply(ImageRequestBuilder options) {
        return (ImageRequest) super.apply(options);
    }

    /** A cross-fade of the policy's duration when the image arrives. */
    public ImageRequest transition(AbstractValue policy) {
        crossFadeMillis = policy.value instanceof MotionState ? ((MotionState) policy.value).index : 0;
        return this;
    }

    public ImageRequest O0o0O(AbstractValue policy) {
        return transition(policy);
    }

    @Override
    public ViewTarget into(ImageView view) {
        com.bumptech.glide.RequestBuilder builder = Glide.with(context).as(transcodeClass).load(model).apply(this);
        if (crossFadeMillis > 0 && transcodeClass == android.graphics.drawable.Drawable.class) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade(crossFadeMillis));
        }
        return builder.into(view);
    }

    public ViewTarget Oo0oO(ImageView view) {
        return into(view);
    }
}
