/*
 * Handles a fingerprint dialog click by posting TRUE to the view model's progressData. The
 * MutableLiveData is created on first use, so the post never sees a null field.
 */
package app.core;

import android.content.DialogInterface;

import androidx.biometric.FingerprintDialogFragment;

public final class FingerprintDialogClickListener implements DialogInterface.OnClickListener {
    public final FingerprintDialogFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StateHolder viewModel = fragment.mViewModel;

        if (viewModel.progressData == null) {
            viewModel.progressData = new MutableLiveData();
        }

        StateHolder.postValue(viewModel.progressData, Boolean.TRUE);
    }

    public FingerprintDialogClickListener(FingerprintDialogFragment fragment) {
        this.fragment = fragment;
    }
}
