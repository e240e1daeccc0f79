/*
 * Runnable that delivers one finished background result to a screen, picking the branch by task0.
 * Value 0 shows a success or failure toast on a CkglActivity and offers a file for sharing. Value
 * 1 merges a page of items into a CmsHomeFragment list. Any other value shows a bitmap on a
 * TpysActivity. taskOb1 holds the screen and taskOb2 the payload, cast differently per branch, so
 * constructor arguments must match the type. Each branch checks that its screen is still usable
 * before touching it.
 */
package app.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.TpysActivity;

import java.io.File;
import java.util.ArrayList;

public final class UiUpdateTask2 implements Runnable {
    public final int task0;

    public final boolean flag;

    public final String message;

    public final Object taskOb1;

    public final Object taskOb2;

    public UiUpdateTask2(Object taskOb1, Object taskOb2, boolean flag, String message, int taskType) {
        this.task0 = taskType;
        this.taskOb1 = taskOb1;
        this.taskOb2 = taskOb2;
        this.flag = flag;
        this.message = message;
    }

    /**
     * Shortcut for type 0 that puts the activity, success flag, message and file into the generic
     * fields.
     */
    public UiUpdateTask2(CkglActivity ckglActivity, boolean success, String text, File file) {
        this.task0 = 0;
        this.taskOb1 = ckglActivity;
        this.flag = success;
        this.message = text;
        this.taskOb2 = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean hasData = false;
        switch (this.task0) {
            case 0:
                CkglActivity ckglActivity = (CkglActivity) this.taskOb1;
                boolean success = this.flag;
                String text = this.message;
                File file = (File) this.taskOb2;
                int ckglFlag = CkglActivity.defaultMode;
                // The loading dialog is dismissed before the liveness check, so it closes even
                // when the activity is finishing or destroyed.
                AppUtils.dismissLoadingDialog();
                if (ckglActivity.isFinishing() || ckglActivity.isDestroyed()) {
                    return;
                }
                if (success) {
                    // Toast duration 1 is LENGTH_LONG for success, and 0 is LENGTH_SHORT for
                    // failure.
                    Toast.makeText(ckglActivity, StringHelper.buildDecoded("", 178377015, new StringBuilder(), text), 1).show();
                } else {
                    Toast.makeText(ckglActivity, AppUtils2.decodeText(1690769032, ""), 0).show();
                }
                // Sharing runs for either outcome as long as the file exists. The file goes out as
                // a FileProvider URI, and flag 1 grants the receiver read access to it. Any
                // exception ends the task without showing a chooser.
                if (file != null && file.exists()) {
                    try {
                        Uri uri = FileProvider.getUriForFile(ckglActivity, ckglActivity.getPackageName() + AppUtils2.decodeText(184775820, ""), file);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType(AppUtils2.decodeText(660575312, ""));
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.addFlags(1);
                        ckglActivity.startActivity(Intent.createChooser(intent, AppUtils2.decodeText(565677445, "")));
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 1:
                CmsHomeFragment cmsHomeFragment = (CmsHomeFragment) this.taskOb1;
                CmsHomeFragment.CmsResultBean cmsResultBean = (CmsHomeFragment.CmsResultBean) this.taskOb2;
                boolean isRefresh = this.flag;
                String cacheKey = this.message;
                ArrayList arrayList = cmsHomeFragment.pendingItems;
                // Results that arrive while the view is not ready or not active are dropped
                // without touching the list.
                if (cmsHomeFragment.isUiReady() && cmsHomeFragment.isViewActive) {
                    cmsHomeFragment.isLoading = false;
                    if (cmsResultBean != null && cmsResultBean.list != null && !cmsResultBean.list.isEmpty()) {
                        hasData = true;
                    }
                    // The short-circuit keeps cmsResultBean from being read when there is no data.
                    // Example: with data, pageCount 5 and currentPage 5, noMore is true. When
                    // pageCount is 0, only an empty page ends paging.
                    boolean noMore = !hasData || (cmsResultBean.pageCount > 0 && cmsHomeFragment.currentPage >= cmsResultBean.pageCount);
                    cmsHomeFragment.finishRefreshing(isRefresh, true, noMore);
                    // A refresh clears the list and calls notifyDataSetChanged even with no data,
                    // so the cleared list is shown. A copy of the page is cached under cacheKey
                    // only when currentTypeId is above 0.
                    if (isRefresh) {
                        arrayList.clear();
                        if (hasData) {
                            arrayList.addAll(cmsResultBean.list);
                            if (cmsHomeFragment.currentTypeId > 0) {
                                cmsHomeFragment.vodPageCache.put(cacheKey, new ArrayList(cmsResultBean.list));
                            }
                        }
                        cmsHomeFragment.vodAdapter.notifyDataSetChanged();
                    } else if (hasData) {
                        // The old size is the insert position; for example, 20 existing items plus
                        // 10 new ones gives notifyItemRangeInserted(20, 10).
                        int size = arrayList.size();
                        arrayList.addAll(cmsResultBean.list);
                        cmsHomeFragment.vodAdapter.notifyItemRangeInserted(size, cmsResultBean.list.size());
                    }
                    return;
                }
                return;
            default:
                TpysActivity tpysActivity = (TpysActivity) this.taskOb1;
                Bitmap bitmap = (Bitmap) this.taskOb2;
                boolean bitmapFlag = this.flag;
                String info = this.message;
                int tpysFlag = TpysActivity.defaultFlag;
                AppUtils.dismissLoadingDialog();
                if (!tpysActivity.isFinishing() && !tpysActivity.isDestroyed()) {
                    if (bitmap != null) {
                        // A new bitmap clears the pending result and the selection, with
                        // selectedIndex -1 meaning nothing is chosen.
                        tpysActivity.currentBitmap = bitmap;
                        tpysActivity.currentFlag = bitmapFlag;
                        tpysActivity.pendingResult = null;
                        tpysActivity.selectedIndex = -1;
                        tpysActivity.selectedItem = null;
                        tpysActivity.previewImage.setImageBitmap(bitmap);
                        tpysActivity.infoText.setText(AppUtils2.decodeText(982201746, "") + info);
                        // 8 is View.GONE and 0 is View.VISIBLE. Layout changes in the parent are
                        // animated before the panel is shown.
                        if (tpysActivity.previewPanel.getVisibility() == 8) {
                            if (tpysActivity.previewPanel.getParent() instanceof ViewGroup) {
                                ViewUtils.animateChanges((ViewGroup) tpysActivity.previewPanel.getParent());
                            }
                            tpysActivity.previewPanel.setVisibility(0);
                        }
                        Handler handler = tpysActivity.handler;
                        if (tpysActivity.currentBitmap != null) {
                            // Any earlier refreshTask is removed before the new TaskRunnable4 is
                            // posted, so a single refresh runs 120 ms after the latest bitmap.
                            if (tpysActivity.refreshTask != null) {
                                handler.removeCallbacks(tpysActivity.refreshTask);
                            }
                            TaskRunnable4 taskRunnable4 = new TaskRunnable4(tpysActivity, 0);
                            tpysActivity.refreshTask = taskRunnable4;
                            handler.postDelayed(taskRunnable4, 120L);
                            return;
                        }
                        return;
                    }
                    // A null bitmap leaves the preview as it was and only shows a short toast.
                    Toast.makeText(tpysActivity, AppUtils2.decodeText(1849016803, ""), 0).show();
                    return;
                }
                // The screen is gone, so the bitmap is no longer needed
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                bitmap.recycle();
                return;
        }
    }
}
