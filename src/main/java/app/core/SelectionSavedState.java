/*
 * Carries a selected index and an enabled flag alongside the superclass's saved state. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于持久化保存自定义组件状态的 SavedState。
 * 保存字段：selectedIndex, enabled。
 */
public final class SelectionSavedState extends AbsSavedState2 {

    public int selectedIndex;
    public boolean enabled;

    public SelectionSavedState(Parcelable superState) {
        super(superState);
    }

    public SelectionSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        this.selectedIndex = in.readInt();
        // The flag travels as an int, written as 1 for true and 0 for false; any nonzero value
        // reads back as true.
        this.enabled = in.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.selectedIndex);
        out.writeInt(this.enabled ? 1 : 0);
    }

    public static final Parcelable.Creator<SelectionSavedState> CREATOR =
            new SavedStateCreator(1);
}
