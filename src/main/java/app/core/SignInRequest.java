package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** The request sent to the sign-in service: its version and the account to sign in with. */
public class SignInRequest implements Parcelable {
    public final int version;
    public final SignInResult account;

    public SignInRequest(int version, SignInResult account) {
        this.version = version;
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        Object value = account;
        dest.writeValue(value instanceof Parcelable ? value : null);
    }
}
