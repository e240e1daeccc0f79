/*
 * Gathers Insets2 values and rectangle lists for ten power-of-two types (1 to 512) from an WindowInsetsHolder
 * provider and passes them to subclass hooks. Construction copies rectsOf and, except for type 8,
 * flipRectsOf into arrays indexed through InsetsTypes.indexOf. setItem records insets for
 * every bit of a type mask. dispatchLayout merges the first two node slots for onMainItem, falling
 * back to the provider's insets for types 1 and 2, then calls the optional hooks for types 16, 32
 * and 64.
 */
package app.core;

import android.graphics.Rect;

import java.util.List;


public abstract class RectLayoutBuilder {

    public final WindowInsetsHolder provider;
    public Insets2[] nodes;

    // Type flags run from 1 to 512, one slot per bit (indices 0-9)
    public final Rect[][] rectsByType = new Rect[10][];

    // Left unfilled for type 8
    public final Rect[][] flipRectsByType = new Rect[10][];

    public abstract void onMainItem(Insets2 item);

    public void onStartItem(Insets2 item) {
    }

    public void onEndItem(Insets2 item) {
    }

    public void onCenterItem(Insets2 item) {
    }

    public abstract void onSideItem(Insets2 item);

    public abstract WindowInsetsHolder build();

    public final WindowInsetsHolder createProvider() {
        return build();
    }

    public final WindowInsetsHolder getCompat() {
        return build();
    }

    public RectLayoutBuilder() {
        this(new WindowInsetsHolder());
    }

    /**
     * Does nothing until setItem has created the nodes array.
     */
    public final void dispatchLayout() {
        Insets2[] items = this.nodes;
        if (items != null) {
            Insets2 item = items[0];
            Insets2 item1 = items[1];
            WindowInsetsHolder provider = this.provider;
            if (item1 == null) {
                item1 = provider.impl.getInsets(2);
            }
            if (item == null) {
                item = provider.impl.getInsets(1);
            }
            // Both operands are non-null here, because a missing slot was replaced by the
            // provider's insetsOf value.
            onMainItem(Insets2.merge(item, item1));

            Insets2 startInsets = this.nodes[InsetsTypes.indexOf(16)];
            if (startInsets != null) {
                onStartItem(startInsets);
            }

            Insets2 endInsets = this.nodes[InsetsTypes.indexOf(32)];
            if (endInsets != null) {
                onEndItem(endInsets);
            }

            Insets2 centerInsets = this.nodes[InsetsTypes.indexOf(64)];
            if (centerInsets != null) {
                onCenterItem(centerInsets);
            }
        }
    }

    public void loadRects(WindowInsetsHolder windowInsets) {
        int type = 1;
        while (type <= 512) {
            List<Rect> rects = windowInsets.impl.getVisibleRects(type);
            int index0 = InsetsTypes.indexOf(type);
            // Each list is copied into its own array, so the stored rects stay as they were at
            // construction time.
            this.rectsByType[index0] = (Rect[]) rects.toArray(new Rect[rects.size()]);
            if (type != 8) {
                List<Rect> flipRects = windowInsets.impl.getBoundingRects(type);
                this.flipRectsByType[index0] = (Rect[]) flipRects.toArray(new Rect[flipRects.size()]);
            }
            // Shifting visits 1, 2, 4 … 512: ten iterations, one per array slot.
            type <<= 1;
        }
    }

    public RectLayoutBuilder(WindowInsetsHolder provider) {
        this.provider = provider;
        // loadRects is called from the constructor, so a subclass override runs before the
        // subclass's own fields are initialized.
        loadRects(provider);
    }

    /**
     * Example: type 48 (16 | 32) stores the same insets in both the 16 and 32 slots, so
     * dispatchLayout passes it to both onStartItem and onEndItem.
     */
    public void setItem(int type, Insets2 insets2) {
        if (this.nodes == null) {
            this.nodes = new Insets2[10];
        }
        for (int i = 1; i <= 512; i = i << 1) {
            if ((type & i) != 0) {
                this.nodes[InsetsTypes.indexOf(i)] = insets2;
            }
        }
    }
}
