package app.core;

/** Another name of the shared loading dialog: see {@link AppUtils#dismissLoadingDialog()}. */
public final class LoadingDialog {

    private LoadingDialog() {
    }

    public static void dismiss() {
        AppUtils.dismissLoadingDialog();
    }
}
