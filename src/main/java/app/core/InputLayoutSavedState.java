/*
 * Carries a text input layout's error text and error-enabled flag through state saving by writing
 * them to the parcel after the base class's data.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class InputLayoutSavedState extends AbsSavedState2 {
    public static final Parcelable.Creator<InputLayoutSavedState> CREATOR = new SavedStateCreator(17);
    public CharSequence errorText;
    public boolean errorEnabled;

    /**
     * Reads the fields in the same order writeToParcel writes them, after the base data: first the
     * char sequence, then an int where only 1 means enabled.
     */
    public InputLayoutSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.errorEnabled = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextInputLayout.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" error=");
        sb.append(this.errorText);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel(this.errorText, parcel, flags);
        parcel.writeInt(this.errorEnabled ? 1 : 0);
    }

    /**
     * Used when saving; errorText and errorEnabled start as null and false until the caller sets
     * them.
     */
    public InputLayoutSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
