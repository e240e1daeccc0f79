/*
 * Holds a carousel's default keyline with sequences of left and right keylines, and blends them
 * according to scroll position. The constructor derives each side's scroll range from the first or
 * last item's left edge and turns every sequence into normalized stops. interpolate maps a scroll
 * value to progress on one side, picks the two neighbouring keylines by stop, and lerps their
 * CardStyles field by field. The static helpers build new keylines, either by shifting and
 * resizing items or by moving one item, using KeylineBuilder.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeylineState {
    public final List leftKeylines;
    public final float leftScrollRange;
    public final float[] leftStops;
    public final Keyline defaultKeyline;
    public final List rightKeylines;
    public final float rightScrollRange;
    public final float[] rightStops;

    /**
     * The lists are wrapped as unmodifiable views rather than copied, so later changes to the
     * passed ArrayLists still show through them.
     */
    public KeylineState(final Keyline defaultKeyline, final ArrayList leftKeylines, final ArrayList rightKeylines) {
        super();
        this.defaultKeyline = defaultKeyline;
        this.leftKeylines = Collections.unmodifiableList(leftKeylines);
        this.rightKeylines = Collections.unmodifiableList(rightKeylines);
        // The left range is how far the first item's left edge moves between the default keyline
        // and a left keyline; the right range uses last items, with the difference reversed.
        this.leftScrollRange = ((Keyline)ViewUtils.getItemAt(1, leftKeylines)).getFirstItem().left - defaultKeyline.getFirstItem().left;
        this.rightScrollRange = defaultKeyline.getLastItem().left - ((Keyline)ViewUtils.getItemAt(1, rightKeylines)).getLastItem().left;
        // Stops must be computed after the ranges, because computeStops divides each step by the
        // range.
        this.leftStops = computeStops(this.leftScrollRange, leftKeylines, true);
        this.rightStops = computeStops(this.rightScrollRange, rightKeylines, false);
    }

    /**
     * Builds a keyline from keyline's items, shifted by shift toward the start or the end. The
     * ViewUtils.getFlag(1) result chooses between two layouts: moving items as they are, or
     * shrinking the disabled items to use up the shift.
     */
    public static Keyline arrangeKeylines(final Keyline keyline, final float shift, final int carouselSize, final boolean isStart, final float margin) {
        final int unscrollableEnd = keyline.unscrollableEnd;
        final int unscrollableStart = keyline.unscrollableStart;
        final float itemSize = keyline.itemSize;
        final List items = keyline.items;
        if (ViewUtils.getFlag(1) != 0) {
          final ArrayList list = new ArrayList<>(items);
          final KeylineBuilder keylineBuilder = new KeylineBuilder(itemSize, carouselSize);
          int i;
          // i is the end item on the side being shifted: the first item for a start shift, the
          // last for an end shift.
          if (isStart) {
            i = 0;
          }
          else {
            i = list.size() - 1;
          }
          for (int j = 0; j < list.size(); ++j) {
            final CardStyle cardStyle = (CardStyle)list.get(j);
            final boolean enabled = cardStyle.enabled ? true : false;
            final float top = cardStyle.top;
            // An enabled item at index i stays where it is; every other item is moved by shift.
            if (enabled && j == i) {
              keylineBuilder.add(top, cardStyle.right, cardStyle.bottom, false, true, cardStyle.radius, 0.0f, 0.0f);
            } else {
              float startPadding;
              if (isStart) {
                startPadding = shift;
              } else {
                startPadding = 0.0f;
              }
              float endPadding;
              if (isStart) {
                endPadding = 0.0f;
              } else {
                endPadding = shift;
              }
              // Items between unscrollableStart and unscrollableEnd, inclusive, are marked with
              // this flag.
              final boolean scrollableIndex = j >= unscrollableStart && j <= unscrollableEnd;
              float location;
              if (isStart) {
                location = top + shift;
              } else {
                location = top - shift;
              }
              float cutoff;
              // cutoff is how far the item's half-size goes past the carousel. For example, with
              // isStart, top 90, shift 10, bottom 40 and carouselSize 100, location is 100 and
              // cutoff is max(0, 100 + 20 - 100) = 20.
              if (isStart) {
                cutoff = Math.max(0.0f, location + cardStyle.bottom / 2.0f - carouselSize);
              } else {
                cutoff = Math.min(0.0f, location - cardStyle.bottom / 2.0f);
              }
              keylineBuilder.add(location, cardStyle.right, cardStyle.bottom, scrollableIndex, enabled, Math.abs(cutoff), startPadding, endPadding);
            }
          }
          return keylineBuilder.build();
        }

        // Second layout: enabled items keep their values, and the disabled items share the shift
        // by each shrinking by the same amount.
        final ArrayList list2 = new ArrayList<>(items);
        final KeylineBuilder keylineBuilder2 = new KeylineBuilder(itemSize, carouselSize);
        int pageIndex = 0;
        for (final CardStyle cardStyle3 : (List<CardStyle>) items) {
            if (cardStyle3.enabled) {
                ++pageIndex;
            }
        }
        // pageIndex counts enabled items, so the divisor is the number of disabled items. For
        // example, shift 30 over 3 disabled items shrinks each by 10.
        final float sizeReduction = shift / (items.size() - pageIndex);
        float position;
        // Disabled items are packed one after another from position, which starts at shift for a
        // start shift and at 0 otherwise.
        if (isStart) {
            position = shift;
        }
        else {
            position = 0.0f;
        }
        for (int k = 0; k < list2.size(); ++k) {
            final CardStyle cardStyle2 = (CardStyle)list2.get(k);
            if (cardStyle2.enabled) {
              keylineBuilder2.add(cardStyle2.top, cardStyle2.right, cardStyle2.bottom, false, true, cardStyle2.radius, 0.0f, 0.0f);
            } else {
                final boolean scrollableIndex = k >= unscrollableStart && k <= unscrollableEnd;
                final float size = cardStyle2.bottom - sizeReduction;
                final float inverseLerp = ProgressMath.inverseLerp(size, itemSize, margin);
                // Each shrunk item is centred half its size past position, and the distance it
                // moved becomes the padding on the shifted side.
                final float location = size / 2.0f + position;
                final float abs = Math.abs(location - cardStyle2.top);
                float startPadding;
                if (isStart) {
                  startPadding = abs;
                }
                else {
                  startPadding = 0.0f;
                }
                float endPadding;
                if (isStart) {
                  endPadding = 0.0f;
                }
                else {
                  endPadding = abs;
                }
                keylineBuilder2.add(location, inverseLerp, size, scrollableIndex, false, cardStyle2.radius, startPadding, endPadding);
                position += size;
            }
        }
        return keylineBuilder2.build();
    }

    /**
     * Moves the item at fromIndex to toIndex, then lays all items out again end to end from start.
     * For example, sizes 40 and 60 from 0 give centres 20 and 70.
     */
    public static Keyline moveItem(final Keyline keyline, final int fromIndex, final int toIndex, final float start, final int firstScrollable, final int lastScrollable, final int carouselSize) {
        final ArrayList list = new ArrayList<>(keyline.items);
        // The item is removed first, so toIndex refers to positions in the shortened list.
        list.add(toIndex, list.remove(fromIndex));
        final KeylineBuilder keylineBuilder = new KeylineBuilder(keyline.itemSize, carouselSize);
        float position = start;
        for (int i = 0; i < list.size(); ++i) {
            final CardStyle cardStyle = (CardStyle)list.get(i);
            final float bottom = cardStyle.bottom;
            keylineBuilder.add(bottom / 2.0f + position, cardStyle.right, bottom, i >= firstScrollable && i <= lastScrollable, cardStyle.enabled, cardStyle.radius, 0.0f, 0.0f);
            position += cardStyle.bottom;
        }
        return keylineBuilder.build();
    }

    /**
     * Builds cumulative progress stops for a keyline sequence. Index 0 stays 0, each step adds the
     * edge movement divided by range, and the last stop is forced to exactly 1. For example, range
     * 30 with first-item lefts 0, 10 and 30 gives stops 0, about 0.333 and 1.
     */
    public static float[] computeStops(final float range, final ArrayList list, final boolean isLeft) {
        final int size = list.size();
        final float[] array = new float[size];
        for (int i = 1; i < size; ++i) {
            final int previous = i - 1;
            final Keyline keyline = (Keyline)list.get(previous);
            final Keyline keyline2 = (Keyline)list.get(i);
            float left;
            if (isLeft) {
                left = keyline2.getFirstItem().left - keyline.getFirstItem().left;
            }
            else {
                left = keyline.getLastItem().left - keyline2.getLastItem().left;
            }
            final float step = left / range;
            if (i == size - 1) {
                array[i] = 1.0f;
            }
            else {
                array[i] = array[previous] + step;
            }
        }
        return array;
    }

    /**
     * Throws if the right list is empty.
     */
    public final Keyline getLastRightKeyline() {
        return (Keyline)this.rightKeylines.get(this.rightKeylines.size() - 1);
    }

    /**
     * Returns the default keyline between the two boundaries, and otherwise a blend of the
     * keylines on the side the scroll has entered.
     */
    public final Keyline interpolate(final float scroll, final float minScroll, final float maxScroll) {
        float leftBoundary;
        final float baseLeftBoundary = leftBoundary = minScroll + this.leftScrollRange;
        float rightBoundary = maxScroll - this.rightScrollRange;
        final float elevation = this.getLastLeftKeyline().getFocalItem().elevation;
        final float alpha = this.getLastRightKeyline().getFocalItem().alpha;
        // When a side's range equals that side's focal item value, the boundary is moved outward
        // by that value.
        if (this.leftScrollRange == elevation) {
            leftBoundary = baseLeftBoundary + elevation;
        }
        if (this.rightScrollRange == alpha) {
            rightBoundary -= alpha;
        }
        List list;
        float[] array;
        float lerp;
        // Left progress runs from 1 at minScroll to 0 at leftBoundary, and right progress runs
        // from 0 at rightBoundary to 1 at maxScroll.
        if (scroll < leftBoundary) {
            lerp = InterpolationUtils.lerpClamped(1.0f, 0.0f, minScroll, leftBoundary, scroll);
            list = this.leftKeylines;
            array = this.leftStops;
        }
        else {
            if (!(scroll > rightBoundary)) {
                return this.defaultKeyline;
            }
            lerp = InterpolationUtils.lerpClamped(0.0f, 1.0f, rightBoundary, maxScroll, scroll);
            list = this.rightKeylines;
            array = this.rightStops;
        }
        // Find the two neighbouring stops that enclose the progress
        final int size = list.size();
        float previousStop = array[0];
        int index = 1;
        float[] range;
        while (true) {
            // If no stop reaches the progress, range holds zeros, so keyline 0 is blended with
            // itself at fraction 0.
            if (index >= size) {
                range = new float[] { 0.0f, 0.0f, 0.0f };
                break;
            }
            final float stop = array[index];
            // Finds the first stop at or above the progress. For example, with stops 0, 0.4 and 1
            // and progress 0.7, the test fails at 0.4 and passes at 1, so keylines 1 and 2 are
            // blended.
            if (lerp <= stop) {
                range = new float[] { InterpolationUtils.lerpClamped(0.0f, 1.0f, previousStop, stop, lerp), index - 1, index };
                break;
            }
            index++;
            previousStop = stop;
        }
        final Keyline keyline = (Keyline)list.get((int)range[1]);
        final Keyline keyline2 = (Keyline)list.get((int)range[2]);
        final float fraction = range[0];
        final float itemSize = keyline.itemSize;
        final List items = keyline.items;
        // Blending pairs items by index, so both keylines must have equal item sizes and equal
        // item counts, or an IllegalArgumentException is thrown.
        if (itemSize != keyline2.itemSize) {
            throw new IllegalArgumentException("Keylines being linearly interpolated must have the same item size.");
        }
        final List items2 = keyline2.items;
        if (items.size() != items2.size()) {
            throw new IllegalArgumentException("Keylines being linearly interpolated must have the same number of keylines.");
        }
        final ArrayList list2 = new ArrayList();
        for (int i = 0; i < items.size(); ++i) {
            final CardStyle cardStyle = (CardStyle)items.get(i);
            final CardStyle cardStyle2 = (CardStyle)items2.get(i);
            // The four position and size fields are lerped; the remaining CardStyle values are
            // fixed at false and zeros rather than taken from either keyline.
            list2.add(new CardStyle(InterpolationUtils.lerp(cardStyle.left, cardStyle2.left, fraction), InterpolationUtils.lerp(cardStyle.top, cardStyle2.top, fraction), InterpolationUtils.lerp(cardStyle.right, cardStyle2.right, fraction), InterpolationUtils.lerp(cardStyle.bottom, cardStyle2.bottom, fraction), false, 0.0f, 0.0f, 0.0f));
        }
        // The unscrollable bounds are blended with lerpInt; itemSize and maxScroll are taken from
        // the first keyline.
        return new Keyline(keyline.itemSize, list2, InterpolationUtils.lerpInt(fraction, keyline.unscrollableStart, keyline2.unscrollableStart), InterpolationUtils.lerpInt(fraction, keyline.unscrollableEnd, keyline2.unscrollableEnd), keyline.maxScroll);
    }

    /**
     * Throws if the left list is empty.
     */
    public final Keyline getLastLeftKeyline() {
        return (Keyline)this.leftKeylines.get(this.leftKeylines.size() - 1);
    }
}
