/*
 * Carries a sign-in result as a Parcelable: a version code, an Account, a session id and a
 * GoogleSignInAccount, all fixed at construction.
 */
package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.core.y;

public final class SignInResult extends y {
    public static final Parcelable.Creator<SignInResult> CREATOR = new CreatorFactory(16);
    public final int versionCode;
    public final Account account;
    public final GoogleSignInAccount signInAccount;
    public final int sessionId;

    public SignInResult(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // Values are written as numbered fields 1 to 4 between a header start and finishHeader.
        // Each int is preceded by a short header of size 4, its byte length. The ids and their
        // order must stay in step with the reader that CREATOR builds.
        int n2 = FavoritesStore.writeHeaderStart(parcel, 20293);
        FavoritesStore.writeShortHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        FavoritesStore.writeParcelable(parcel, 2, this.account, n);
        FavoritesStore.writeShortHeader(parcel, 3, 4);
        parcel.writeInt(this.sessionId);
        FavoritesStore.writeParcelable(parcel, 4, this.signInAccount, n);
        FavoritesStore.finishHeader(parcel, n2);
    }
}
