package app.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

import app.core.ss0;

public abstract class ImmutableSetBase extends BaseImmutableCollection implements Set {
    public static final int NO_OP = 0;
    public transient ss0 cachedAsList;

    public static ImmutableSetBase copyOf(Collection collection) {
        if ((collection instanceof ImmutableSetBase) && !(collection instanceof SortedSet)) {
            ImmutableSetBase immutableSetBase = (ImmutableSetBase) collection;
            if (!immutableSetBase.isPartialView()) {
                return immutableSetBase;
            }
        }
        Object[] objArr = (Object[]) collection.toArray();
        return construct(objArr, objArr.length);
    }

    @Override // app.core.BaseImmutableCollection
    public ss0 asList() {
        ss0 immutableList = this.cachedAsList;
        if (immutableList != null) {
            return immutableList;
        }
        ss0 createAsList = createAsList();
        this.cachedAsList = createAsList;
        return createAsList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((this instanceof HashedImmutableSet) && (obj instanceof ImmutableSetBase) && (obj instanceof HashedImmutableSet) && hashCode() != obj.hashCode()) {
            return false;
        }
        return ArrayUtils.setEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return ArrayUtils.setHashCode(this);
    }

    public ss0 createAsList() {
        Object[] array = toArray(BaseImmutableCollection.EMPTY_ARRAY);
        return ss0.O00O(array, array.length);
    }

    public static int chooseTableSize(int i) {
        int max = Math.max(i, 2);
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1) << 1;
            while (highestOneBit * 0.7d < max) {
                highestOneBit <<= 1;
            }
            return highestOneBit;
        }
        boolean z = true;
        if (max >= 1073741824) {
            z = false;
        }
        if (z) {
            return 1073741824;
        }
        throw new IllegalArgumentException("collection too large");
    }

    public static ImmutableSetBase construct(Object[] objArr, int i) {
        Object[] elements;
        if (i == 0) {
            return HashedImmutableSet.EMPTY;
        }
        if (i == 1) {
            Object obj = objArr[0];
            Objects.requireNonNull(obj);
            return new SingletonSet(obj);
        }
        int chooseTableSize = chooseTableSize(i);
        Object[] objArr2 = new Object[chooseTableSize];
        int i2 = chooseTableSize - 1;
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < i; i5++) {
            Object obj2 = objArr[i5];
            if (obj2 != null) {
                int hashCode = obj2.hashCode();
                // linear probing until a free slot or an equal element is found
                for (int smeared = ArrayUtils.smearHash(hashCode); ; smeared++) {
                    int index = smeared & i2;
                    Object existing = objArr2[index];
                    if (existing == null) {
                        objArr[i4] = obj2;
                        objArr2[index] = obj2;
                        i3 += hashCode;
                        i4++;
                        break;
                    }
                    if (existing.equals(obj2)) {
                        break;
                    }
                }
            } else {
                throw new NullPointerException(ClassIndexer.concat(i5, "at index "));
            }
        }
        Arrays.fill(objArr, i4, i, (Object) null);
        if (i4 == 1) {
            Object obj3 = objArr[0];
            Objects.requireNonNull(obj3);
            return new SingletonSet(obj3);
        } else if (chooseTableSize(i4) < chooseTableSize / 2) {
            return construct(objArr, i4);
        } else {
            int length = objArr.length;
            if (i4 < (length >> 1) + (length >> 2)) {
                elements = Arrays.copyOf(objArr, i4);
            } else {
                elements = objArr;
            }
            return new HashedImmutableSet(i3, i2, i4, elements, objArr2);
        }
    }
}
