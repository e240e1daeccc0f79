/*
 * Plain mutable holder of per-item fields (view, data, tag, counters and flags) with no behavior
 * of its own.
 */
package app.core;

import android.view.View;

public final class ItemInfo2 {
    public Object extra;
    public int flags;
    public int index;
    public boolean active;
    public float alpha;
    public Object tag;
    public int slot;
    public Object data;
    public View view;
    public int count;
    public int type;
}
