package app.core;

/** Another name of the shared loading dialog: see {@link AppUtils#dismissLoadingDialog()}. */
public final class LoadingDialogs {

    private LoadingDialogs() {
    }

    public static void dismissLoadingDialog() {
        AppUtils.dismissLoadingDialog();
    }
}
