/*
 * One object serves four callbacks of the list screens, and the host type decides which screen it
 * acts on. The inset callback uses kind to choose between the top and bottom padding. Refresh and
 * load-more switch on the Akxs screen's mode string, which picks a remote search, a remote page or
 * a local list. WzyxtjActivity refreshes go to its executor. The file-picker result applies only
 * to a CkglActivity host.
 */
package app.core;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.garbetro.android.R;
import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.WzyxtjActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Insets and pull-to-refresh of the list screens: kind 0 pads a title bar below the status bar, other kinds
 * pad a list above the navigation bar; a refresh reloads the first page, a load-more asks for the next one;
 * a backup file picked on the Ckgl screen is imported once the user confirms.
 */
public final class ActivityListener implements OnApplyWindowInsetsListener, OnRefreshListener, OnLoadMoreListener, ActivityResultCallback<Uri> {
    public final Object host;
    public final int kind;

    /**
     * The one-argument constructor uses kind 1, which pads the bottom edge.
     */
    public ActivityListener(Object host) {
        this(host, 1);
    }

    public ActivityListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        // Kind 0 pads the top edge; every other kind pads the bottom edge. Left and right padding
        // are kept. Both branches read the same inset mask and take only one of its edges.
        if (kind == 0) {
            view.setPadding(view.getPaddingLeft(), insets.impl.getInsets(519).top, view.getPaddingRight(), view.getPaddingBottom());
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.impl.getInsets(519).bottom);
        }
        // The same holder is returned, so the insets reach the rest of the hierarchy unchanged.
        return insets;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Any host that is not a WzyxtjActivity is cast to AkxsActivity, so another host type
        // would throw ClassCastException here.
        if (host instanceof WzyxtjActivity) {
            WzyxtjActivity a = (WzyxtjActivity) host;
            a.executor.execute(new ActivityTask6(a, 4));
            return;
        }
        AkxsActivity a = (AkxsActivity) host;
        // The constant is compared first, so a null mode falls through to the local branch.
        if (AppUtils2.decodeText(331807679, "").equals(a.mode)) {
            a.requestSearch(a.subtitleText, 1, true, false);
        } else if (AppUtils2.decodeText(1497244393, "").equals(a.mode)) {
            a.requestPage(1, true);
        } else {
            // the favourite and bookmark lists are local: reread them
            a.onResume();
            // No request is made for a local list, so the refresh indicator is stopped here at
            // once.
            refreshLayout.finishRefresh(0);
        }
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        AkxsActivity a = (AkxsActivity) host;
        // The noMoreData check runs before the mode check, so a finished list sends no request in
        // any mode.
        if (a.noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else if (AppUtils2.decodeText(331807679, "").equals(a.mode)) {
            a.requestSearch(a.subtitleText, a.page + 1, false, false);
        } else if (AppUtils2.decodeText(1497244393, "").equals(a.mode)) {
            a.requestPage(a.page + 1, false);
        } else {
            // A local list has no further pages, so load-more stops at once and marks the list as
            // having no more data.
            refreshLayout.finishLoadMore(0, true, true);
        }
    }

    @Override
    public final void onActivityResult(Uri uri) {
        // The picker returns null when the user backs out without choosing a file.
        if (uri == null) return;
        CkglActivity a = (CkglActivity) host;
        // Only the positive button gets a handler, DialogClickHandler with kind 1 and the picked
        // uri. Cancel just closes the dialog.
        new MaterialAlertDialogBuilder(a).setMessage(R.string.ah_ckgl_import_confirm)
                .setPositiveButton(android.R.string.ok, new DialogClickHandler(1, a, uri))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
