/*
 * Holds the value holders and timing read from ObjectAnimators, keyed by animated property name,
 * and builds fresh animators from them. A spec is loaded from an animator resource, either
 * directly or through a TypedArray attribute; a set contributes each of its children, and every
 * child must be an ObjectAnimator. createAnimator clones the stored holders and applies the stored
 * timing, so one spec can back many animators. Equality and hash code look only at the timings.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Specification of property animations, with the values and timing of each property.
 */
public final class FabMotionSpec {
    public final IndexedList timings = new IndexedList(0);
    public final IndexedList propertyValues = new IndexedList(0);

    @Nullable
    public static FabMotionSpec fromTypedArray(@NonNull Context context,
                                         @NonNull TypedArray array,
                                         int index) {
        if (!array.hasValue(index)) {
            return null;
        }

        // getResourceId returns the default 0 when the attribute is not a resource reference, and
        // that case also yields null.
        int resourceId = array.getResourceId(index, 0);
        if (resourceId != 0) {
            return fromResource(context, resourceId);
        }

        return null;
    }

    @Nullable
    public static FabMotionSpec fromResource(@NonNull Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);

            // An AnimatorSet is flattened to its child animators, and a single animator is wrapped
            // in a one-element list, so both go through fromAnimators.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                ArrayList list = new ArrayList<>();
                list.add(animator);
                return fromAnimators(list);
            } else {
                return null;
            }
        } catch (Exception e) {
            Integer.toHexString(id);
        }
        // This is reached only after an exception: inflation or parsing failures, including the
        // IllegalArgumentException from fromAnimators, give null.
        return null;
    }

    @NonNull
    public static FabMotionSpec fromAnimators(@NonNull ArrayList animators) {
        FabMotionSpec motionSpec = new FabMotionSpec();

        int count = animators.size();
        for (int i = 0; i < count; i++) {
            Animator animator = (Animator) animators.get(i);
            // Only ObjectAnimators carry a property name and value holders; any other child, for
            // example a plain ValueAnimator, makes the whole spec fail.
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator oa = (ObjectAnimator) animator;
            motionSpec.putPropertyValues(
                    oa.getPropertyName(), oa.getValues());
            String propertyName = oa.getPropertyName();
            long delay = oa.getStartDelay();
            long duration = oa.getDuration();
            TimeInterpolator interpolator = oa.getInterpolator();
            FabMotionTiming timing = new FabMotionTiming();
            timing.repeatCount = 0;
            timing.repeatMode = 1;
            timing.delay = delay;
            timing.duration = duration;
            timing.interpolator = interpolator;
            timing.repeatCount = oa.getRepeatCount();
            timing.repeatMode = oa.getRepeatMode();
            // Timing and values share the property name as key, so getTiming and
            // clonePropertyValues look up the same entry.
            motionSpec.timings.put(propertyName, timing);

        }

        return motionSpec;
    }

    public void putPropertyValues(
            @NonNull String propertyName,
            @NonNull PropertyValuesHolder[] values) {
        propertyValues.put(propertyName, values);
    }

    public boolean hasPropertyValues(@NonNull String propertyName) {
        return propertyValues.get(propertyName) != null;
    }


    @NonNull
    public FabMotionTiming getTiming(@NonNull String propertyName) {
        // A property with no timing raises IllegalArgumentException rather than returning null.
        if (timings.get(propertyName) == null) {
            throw new IllegalArgumentException();
        }
        return (FabMotionTiming) timings.get(propertyName);
    }

    public PropertyValuesHolder[] clonePropertyValues(@NonNull String propertyName) {
        if (!hasPropertyValues(propertyName)) {
            throw new IllegalArgumentException();
        }

        PropertyValuesHolder[] holders = (PropertyValuesHolder[]) propertyValues.get(propertyName);
        PropertyValuesHolder[] newHolders = new PropertyValuesHolder[holders.length];

        // Each PropertyValuesHolder is cloned, so an animator that changes its holders leaves the
        // stored ones untouched.
        for (int i = 0; i < newHolders.length; i++) {
            newHolders[i] = holders[i].clone();
        }

        return newHolders;
    }

    @NonNull
    public ObjectAnimator createAnimator(
            @NonNull String propertyName,
            @NonNull Object target,
            @NonNull Property property) {
        ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(target, clonePropertyValues(propertyName));
        // The given Property is set on the animator built from the cloned holders, then the stored
        // timing for the same name is applied to it.
        animator.setProperty(property);
        getTiming(propertyName).apply(animator);
        return animator;
    }


    @SuppressWarnings("EqualsGetClass")
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FabMotionSpec)) {
            return false;
        } else {
            FabMotionSpec other = (FabMotionSpec) o;
            // Only timings are compared, matching hashCode; two specs with equal timings but
            // different property values count as equal.
            return timings.equals(other.timings);
        }
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    public String toString() {
        return "\n" + this.getClass().getName() + '{'
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + timings
                + "}\n";
    }
}
