/*
 * Carries one deferred UI or background action: kind picks one of twenty-one numbered branches or
 * the default, target is cast to the type that branch expects, and value is the single integer the
 * branch consumes. Most branches dismiss the loading dialog and report value after a decoded
 * message prefix, through a toast, a result view or a posted message. Others scroll, resize an
 * icon, stagger an animation, move a side sheet, refresh a list item or resolve a page link. A
 * target of the wrong type for its kind fails with ClassCastException when run.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.AzbqlActivity;
import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.ExpressQueryActivity;
import com.garbetro.android.tools.HandwritingActivity;
import com.garbetro.android.tools.HycdActivity;
import com.garbetro.android.tools.JggqtActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.garbetro.android.tools.MjpfActivity;
import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.tools.SjhsActivity;
import com.garbetro.android.tools.WyqyActivity;
import com.garbetro.android.tools.XsqyActivity;
import com.garbetro.android.tools.YpsxmActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.tools.ZgjmActivity;
import com.garbetro.android.video.play.Search;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

    public final class ShowHttpErrorRunnable implements Runnable {
        /**
         * Branch selector; any value outside 0 to 20 reaches the default branch, which casts
         * target to ZgjmActivity.
         */
        public final int kind;
        public final Object target;
        public final int value;

        /**
         * Arguments arrive as target, value, kind, an order different from the field declarations,
         * so callers must pass the selector last.
         */
        public ShowHttpErrorRunnable(Object target, int value, int kind) {
            this.kind = kind;
            this.target = target;
            this.value = value;
        }

        @Override
        public final void run() {
            int kind = this.kind;
            View view = null;
            String s = null;
            int value = this.value;
            Object target = this.target;
            switch (kind) {
                // Scrolls the reader vertically to value pixels while keeping the horizontal
                // offset at zero.
                case 0:
                    ((AkxsReaderActivity) target).scrollView.scrollTo(0, value);
                    return;
                // Reports value with a decoded suffix through postToMainThread, then reopens the
                // loading dialog, updates the subtitle and queues a new ApkScanTask with argument
                // 0 on the executor.
                case 1:
                    {
                        AzbqlActivity activity = (AzbqlActivity) target;
                        int flag = AzbqlActivity.DEFAULT_FLAG;
                        AppUtils.dismissLoadingDialog();
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendSegment("", 1462108839, value, builder);
                        AppUtils3.postToMainThread(activity, builder.append(AppUtils2.decodeText(2089805768, "")).toString());
                        AppUtils.showLoadingDialog(activity);
                        activity.subtitle.setText(AppUtils2.decodeText(924701828, ""));
                        activity.executor.execute(new ApkScanTask(activity, 0));
                        return;
                    }
                // Closes the loading dialog and shows value after a decoded prefix; cases 17 and
                // 18 use the same prefix id.
                case 2:
                    {
                        CycxActivity activity = (CycxActivity) target;
                        int flag = CycxActivity.defaultFlag;
                        activity.getClass();
                        AppUtils.dismissLoadingDialog();
                        activity.showResult(AppUtils2.decodeText(474415925, "")
                                + value);
                        return;
                    }
                // Skipped entirely once the activity is finishing or destroyed, so no bitmap work
                // starts for a dead screen.
                case 3:
                    {
                        EwmscActivity activity = (EwmscActivity) target;
                        int zero = EwmscActivity.ZERO;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            // Empty content clears the QR image and bitmap and hides the result
                            // card (8 is View.GONE). Otherwise the current fill, text and duration
                            // are read now and handed with value to a BitmapFetchTask on the
                            // executor.
                            if (TextUtils.isEmpty(activity.contentText)) {
                                activity.qrBackgroundView.setImageBitmap(null);
                                activity.qrBitmap = null;
                                activity.resultCard.setVisibility(8);
                            } else {
                                String text2 = activity.contentText;
                                int fill = activity.backgroundFill;
                                int duration = activity.animationDuration;
                                activity.executor.execute(new BitmapFetchTask(activity, fill, text2, duration, this.value));
                            }
                        }
                        return;
                    }
                // Closes the loading dialog and adds value, after a decoded prefix, as a new
                // message.
                case 4:
                    {
                        ExpressQueryActivity activity = (ExpressQueryActivity) target;
                        int flag = ExpressQueryActivity.DEFAULT_FLAGS;
                        activity.getClass();
                        AppUtils.dismissLoadingDialog();
                        activity.addMessage(AppUtils2.decodeText(1820799224, "") + value);
                        return;
                    }
                // Toast duration 0 is Toast.LENGTH_SHORT; the same short toast shape recurs in
                // cases 10 and 15 and in the default branch.
                case 5:
                    {
                        HandwritingActivity activity = (HandwritingActivity) target;
                        int flag = HandwritingActivity.ZERO_VALUE;
                        activity.getClass();
                        AppUtils.dismissLoadingDialog();
                        Toast.makeText(activity, AppUtils2.decodeText(711136515, "") + value, 0).show();
                        return;
                    }
                case 6:
                    {
                        HycdActivity activity = (HycdActivity) target;
                        int flag = HycdActivity.defaultFlags;
                        activity.getClass();
                        AppUtils.dismissLoadingDialog();
                        activity.showResult(AppUtils2.decodeText(1300453683, "")
                                + value);
                        return;
                    }
                // Same report as case 1, a value segment followed by a decoded suffix, but without
                // reopening the dialog or starting a scan.
                case 7:
                    {
                        JggqtActivity activity = (JggqtActivity) target;
                        int flag = JggqtActivity.DEFAULT_FLAGS;
                        activity.getClass();
                        AppUtils.dismissLoadingDialog();
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendSegment("", 140083956, value, builder);
                        AppUtils3.postToMainThread(activity, builder.append(AppUtils2.decodeText(644172064, "")).toString());
                        return;
                    }
                // value is the request number. Comparing it with requestCounter means only the
                // latest request stops the refresh and shows the empty state, while an older
                // request that fails late is ignored; for example, value 3 with counter 4 does
                // nothing.
                case 8:
                    {
                        LssdjtActivity activity = (LssdjtActivity) target;
                        HttpClient httpClient = LssdjtActivity.HTTP_CLIENT;
                        if (!activity.isFinishing() && !activity.isDestroyed() && value == activity.requestCounter.get()) {
                            activity.refreshLayout.finishRefresh(false);
                            activity.updateEmptyState(true);
                        }
                        return;
                    }
                // value becomes the button's icon size in pixels.
                case 9:
                    {
                        MaterialButton button = (MaterialButton) target;
                        int[] states = MaterialButton.O0OOo;
                        button.setIconSize(value);
                        return;
                    }
                case 10:
                    {
                        MjpfActivity activity = (MjpfActivity) target;
                        int flag = MjpfActivity.DEFAULT_FLAG;
                        activity.getClass();
                        AppUtils.dismissLoadingDialog();
                        Toast.makeText(activity, AppUtils2.decodeText(1640921439, "") + value, 0)
                                .show();
                        return;
                    }
                // target is a CmsResult; its activity field, cast to QqfcsjhActivity, receives the
                // message.
                case 11:
                    {
                        CmsResult cms = (CmsResult) target;
                        cms.getClass();
                        AppUtils.dismissLoadingDialog();
                        AppUtils3.postToMainThread((QqfcsjhActivity) cms.activity, AppUtils2.decodeText(1647889426, "") + value);
                        return;
                    }
                // Hands value to the target's validate method and does nothing else.
                case 12:
                    ((Preconditions) target).validate(value);
                    return;
                // Staggered entrance: each row fades in and slides to translation zero over 350
                // ms, starting value times 35 ms later, so row 4 begins at 140 ms.
                case 13:
                    {
                        View itemView = (LinearLayout) target;
                        int flag = Search.DEFAULT_FLAG;
                        itemView.animate().alpha(1.0F).translationY(0.0F).setDuration(350L).setStartDelay(value * 35L)
                                .setInterpolator(new EaseInterpolator(1)).start();
                        return;
                    }
                // The side sheet's view is held by reference; when the reference is absent or
                // cleared, nothing is called.
                case 14:
                    {
                        SideSheetBehavior behavior = (SideSheetBehavior) target;
                        Reference viewRef = behavior.o00o;
                        if (viewRef!= null) {
                            view = (View) viewRef.get();
                        }
                        if (view != null) {
                            behavior.Oo0oO(view, value, false);
                        }
                        return;
                    }
                // Clears the activity's pending callbacks before the toast, with no loading dialog
                // to dismiss.
                case 15:
                    {
                        SjhsActivity activity = (SjhsActivity) target;
                        int flag = SjhsActivity.DEFAULT_FLAG;
                        activity.clearPendingCallbacks();
                        Toast.makeText(activity, AppUtils2.decodeText(167136577, "") + value, 0).show();
                        return;
                    }
                case 16:
                    {
                        WyqyActivity activity = (WyqyActivity) target;
                        int flag = WyqyActivity.DEFAULT_FLAG;
                        activity.showResult(value);
                        return;
                    }
                case 17:
                    {
                        XsqyActivity activity = (XsqyActivity) target;
                        int flag = XsqyActivity.DEFAULT_INDEX;
                        activity.getClass();
                        AppUtils.dismissLoadingDialog();
                        activity.showResult(AppUtils2.decodeText(474415925, "")
                                + value);
                        return;
                    }
                case 18:
                    {
                        YpsxmActivity activity = (YpsxmActivity) target;
                        int flag = YpsxmActivity.DEFAULT_INDEX;
                        activity.getClass();
                        AppUtils.dismissLoadingDialog();
                        activity.showResult(AppUtils2.decodeText(474415925, "")
                                + value);
                        return;
                    }
                // Runs a blocking page fetch on the calling thread, then always posts UiTask2 with
                // value, the found link s and the item to the main handler. s stays null when the
                // page is empty, nothing matches, or any exception is thrown.
                case 19:
                    {
                        ChoiceItem item = (ChoiceItem) target;
                        String baseUrl = YsxsActivity.baseUrl;
                        String pageUrl = item.url;
                        try {
                            String pageText = YsxsActivity.fetchPageText(pageUrl);
                            if (!TextUtils.isEmpty(pageText)) {
                                // A decoded substring in the page is replaced with a slash before
                                // matching, so all three patterns see the same normalized text.
                                String replaced = pageText.replace(AppUtils2.decodeText(1513919812, ""), "/");
                                // Flag 2 is Pattern.CASE_INSENSITIVE. The first and second
                                // patterns count only when their resolved group 1 starts with the
                                // decoded prefix; the third, fallback pattern takes group 1 as it
                                // stands, without resolving or a prefix check.
                                Matcher firstMatcher = Pattern.compile(AppUtils2.decodeText(392555482, ""), 2).matcher(replaced);
                                String resolved;
                                if (!firstMatcher.find() || !(resolved = YsxsActivity.resolveUrl(firstMatcher.group(1))).startsWith(AppUtils2.decodeText(1510839967, ""))) {
                                    Matcher secondMatcher = Pattern.compile(AppUtils2.decodeText(1528497191, ""), 2).matcher(replaced);
                                    if (secondMatcher.find() && (resolved = YsxsActivity.resolveUrl(secondMatcher.group(1))).startsWith(AppUtils2.decodeText(1510839967, ""))) {
                                        s = resolved;
                                    } else {
                                        Matcher fallbackMatcher = Pattern.compile(AppUtils2.decodeText(1869707808, ""), 2).matcher(replaced);
                                        if (fallbackMatcher.find()) {
                                            s = fallbackMatcher.group(1);
                                        }
                                    }
                                } else {
                                    s = resolved;
                                }
                            }
                        } catch (Exception exc) {
                        }
                        YsxsActivity.mainHandler.post(new UiTask2(value, s, item));
                        return;
                    }
                // Rebinds only the row at position value and passes a decoded payload, so the
                // adapter can update part of the row instead of rebinding all of it.
                case 20:
                    ((YyssActivity) ((ItemHolder) target).activity).adapter.notifyItemChanged(value, AppUtils2.decodeText(510155834, ""));
                    return;
                // Any other kind closes the loading dialog and shows a short toast on
                // ZgjmActivity, using the same prefix id as case 10.
                default:
                    ZgjmActivity activity = (ZgjmActivity) target;
                    int flag = ZgjmActivity.initialCode;
                    activity.getClass();
                    AppUtils.dismissLoadingDialog();
                    Toast.makeText(activity, AppUtils2.decodeText(1640921439, "") + value, 0).show();
                    return;
            }
        }
    }
