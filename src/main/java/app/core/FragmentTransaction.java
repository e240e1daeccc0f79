/*
 * Wraps one androidx FragmentTransaction, which is begun when this object is constructed. hide,
 * show and remove forward to it and return this, so calls can be chained. doAddOp adds a fragment
 * to a container under a tag. commitInternal ends the transaction, so all operations have to be
 * queued before that call.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A transaction on the activity's FragmentManager, under the operation names MainActivity uses. */
public final class FragmentTransaction {
    public final androidx.fragment.app.FragmentTransaction transaction;

    public FragmentTransaction(FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
    }

    public final void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        transaction.add(containerViewId, fragment, tag);
    }

    public final FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public final FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public final FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public final int commitInternal(boolean allowStateLoss) {
        // commit throws if the activity state is already saved, while commitAllowingStateLoss goes
        // ahead anyway. Both return the back stack entry id, or a negative number when the
        // transaction is not on the back stack.
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
