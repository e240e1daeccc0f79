/*
 * Chains StyleResolvers in the order given. resolve feeds each resolver's output into the next and
 * recycles the intermediate results. updateDigest walks the same order, so the digest depends on
 * that order, and equals and hashCode follow the list. The constructor rejects an empty array.
 */
package app.core;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MultiTransformation implements StyleResolver {
    public final List<StyleResolver> transformations;

    public MultiTransformation(StyleResolver... transformationArr) {
        if (transformationArr.length != 0) {
            // Arrays.asList wraps the caller's array without copying it, so later writes to that
            // array show through here.
            this.transformations = Arrays.asList(transformationArr);
            return;
        }
        throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        Iterator<StyleResolver> it = this.transformations.iterator();
        while (it.hasNext()) {
            it.next().updateDigest(messageDigest);
        }
    }

    @Override
    public final Resource resolve(Context context, Resource resource, int i, int i2) {
        // For example, with resolvers A then B, A maps input R to R1 and B maps R1 to R2. At the B
        // step R1 is neither R nor R2, so it is recycled, and R2 is returned. The caller's input R
        // is never recycled here.
        Resource resource2 = resource;
        for (StyleResolver styleResolver : this.transformations) {
            Resource resolved = styleResolver.resolve(context, resource2, i, i2);
            // release intermediate results that are neither the input nor the new output
            if (resource2 != null && !resource2.equals(resource) && !resource2.equals(resolved)) {
                resource2.recycle();
            }
            resource2 = resolved;
        }
        return resource2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.transformations.hashCode();
    }
}
