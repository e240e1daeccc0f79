/*
 * Loads a web page and shows its cleaned text in a bottom sheet, using one Runnable class in two
 * modes. Mode 0 fetches the address and reads the whole body. It then posts a mode-1 task through
 * the activity's handler, swapping the arguments so the title lands in url and the page in
 * content; failures post other tasks instead. Any other mode dismisses the loading dialog and
 * builds the sheet: a drag handle, a title pulled from the page, a divider, and a scrollable,
 * selectable body made by a chain of pattern replacements and a line filter.
 */
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.garbetro.android.tools.ZgjmActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentLoaderTask implements Runnable {
    public final int mode;

    public final ZgjmActivity activity;

    /* Mode 0: the address to load. Mode 1: the fallback title. */
    public final String url;

    /* Mode 0: the title handed on. Mode 1: the loaded page. */
    public final String content;

    public ContentLoaderTask(final ZgjmActivity activity, final String url, final String content, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
        this.content = content;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final String content = this.content;
        final String url = this.url;
        final ZgjmActivity activity = this.activity;
        switch (mode) {
            case 0: {
                final Handler handler = activity.handler;
                HttpURLConnection httpURLConnection = null;
                try {
                    // Opened without a proxy; connect and read each wait at most 8000 ms, and a
                    // timeout lands in the catch block.
                    httpURLConnection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
                    httpURLConnection.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
                    httpURLConnection.setConnectTimeout(8000);
                    httpURLConnection.setReadTimeout(8000);
                    httpURLConnection.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1822433199, ""));
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, posts a different task and the body is never read.
                    if (httpURLConnection.getResponseCode() == 200) {
                        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), AppUtils2.decodeText(1592366949, "")));
                        final StringBuilder sb2 = new StringBuilder();
                        while (true) {
                            final String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb2.append(line).append("\n");
                        }
                        // Here content is the title given to this mode-0 task; it becomes the
                        // fallback title of the mode-1 task.
                        handler.post(new ContentLoaderTask(activity, content, sb2.toString(), 1));
                    }
                    else {
                        handler.post(new ToastRunnable(activity, 0));
                    }
                }
                catch (Exception e) {
                    // Covers a malformed address, connection or read failures and timeouts; the
                    // exception is handed to the error task on the handler.
                    handler.post(new ErrorToastTask3(activity, e, 1));
                }
                finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                break;
            }
            default: {
                final int flag = ZgjmActivity.defaultFlag;
                AppUtils.dismissLoadingDialog();
                final BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                final LinearLayout linearLayout = new LinearLayout(activity);
                // 1 is LinearLayout.VERTICAL, so handle, title, divider and scroll area stack top
                // to bottom in the order they are added.
                linearLayout.setOrientation(1);
                linearLayout.setPadding(activity.dpToPx(20.0f), activity.dpToPx(16.0f), activity.dpToPx(20.0f), activity.dpToPx(40.0f));
                final LinearLayout linearLayout2 = new LinearLayout(activity);
                // 17 is Gravity.CENTER, which centers the 32 x 4 dp handle bar.
                linearLayout2.setGravity(17);
                linearLayout2.setPadding(0, 0, 0, activity.dpToPx(16.0f));
                final View view = new View(activity);
                final GradientDrawable handleDrawable = MathUtils.createBackground(view, new LinearLayout.LayoutParams(activity.dpToPx(32.0f), activity.dpToPx(4.0f)));
                handleDrawable.setCornerRadius(activity.dpToPx(2.0f));
                handleDrawable.setColor(activity.outlineColor);
                view.setBackground(handleDrawable);
                linearLayout2.addView(view);
                linearLayout.addView(linearLayout2);
                // Title is group 1 of the first match, with the second pattern's matches removed
                // and whitespace trimmed; the url field is used when there is no match or the
                // result is empty.
                final Matcher matcher = Pattern.compile(AppUtils2.decodeText(1111540363, "")).matcher(content);
                String title = url;
                if (matcher.find()) {
                    final String found = matcher.group(1).replaceAll(AppUtils2.decodeText(1929256388, ""), "").trim();
                    if (!found.isEmpty()) {
                        title = found;
                    }
                }
                final TextView textView = new TextView(activity);
                textView.setText(title);
                textView.setTextSize(20.0f);
                textView.setTextColor(activity.onSurfaceColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setPadding(0, 0, 0, activity.dpToPx(12.0f));
                linearLayout.addView(textView);
                final View view2 = new View(activity);
                view2.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(816971588, "")));
                view2.setLayoutParams(new LinearLayout.LayoutParams(-1, activity.dpToPx(1.0f)));
                linearLayout.addView(view2);
                final NestedScrollView nestedScrollView = new NestedScrollView(activity);
                nestedScrollView.setOverScrollMode(2);
                nestedScrollView.setFillViewport(true);
                // Height 0 with weight 1 makes the scroll area take all vertical space left after
                // the handle, title and divider.
                nestedScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                final TextView textView2 = new TextView(activity);
                textView2.setTextSize(15.5f);
                textView2.setTextColor(activity.variantColor);
                textView2.setLineSpacing(0.0f, 1.5f);
                textView2.setPadding(0, activity.dpToPx(16.0f), 0, activity.dpToPx(16.0f));
                textView2.setTextIsSelectable(true);
                // If the start marker is present, everything before its first occurrence is
                // dropped and the first match of a second pattern is removed from the rest;
                // otherwise the whole page is kept.
                final int index = content.indexOf(AppUtils2.decodeText(69568996, ""));
                String source;
                if (index != -1) {
                    source = content.substring(index).replaceFirst(AppUtils2.decodeText(1133219884, ""), "");
                }
                else {
                    source = content;
                }
                // Ordered chain of removals and replacements over the page text: several patterns
                // map to a newline, and the later literal replacements map fixed sequences to a
                // space, quote, ampersand, greater-than or less-than sign. Order matters because
                // each step sees the output of the ones before it.
                final String cleaned = source.replaceAll(AppUtils2.decodeText(1930829323, ""), "").replaceAll(AppUtils2.decodeText(1385782801, ""), "").replaceAll(AppUtils2.decodeText(1255566375, ""), "\n").replaceAll(AppUtils2.decodeText(794732335, ""), "\n").replaceAll(AppUtils2.decodeText(2139658400, ""), "\n").replaceAll(AppUtils2.decodeText(310893129, ""), "\n").replaceAll(AppUtils2.decodeText(1826118035, ""), "\n").replaceAll(AppUtils2.decodeText(1826118531, ""), "\n").replaceAll(AppUtils2.decodeText(1826126368, ""), "\n").replaceAll(AppUtils2.decodeText(1826200897, ""), "\n").replaceAll(AppUtils2.decodeText(1826201523, ""), AppUtils2.decodeText(1513921047, "")).replaceAll(AppUtils2.decodeText(648314154, ""), AppUtils2.decodeText(1817025467, "")).replaceAll(AppUtils2.decodeText(1263419850, ""), AppUtils2.decodeText(1817025467, "")).replaceAll(AppUtils2.decodeText(409092778, ""), AppUtils2.decodeText(1817025467, "")).replaceAll(AppUtils2.decodeText(442675492, ""), AppUtils2.decodeText(1817025467, "")).replaceAll(AppUtils2.decodeText(1555400870, ""), "").replace(AppUtils2.decodeText(489166067, ""), " ").replace(AppUtils2.decodeText(494664699, ""), "\"").replace(AppUtils2.decodeText(1108533753, ""), "").replace(AppUtils2.decodeText(2018971071, ""), "").replace(AppUtils2.decodeText(1484366346, ""), "&").replace(AppUtils2.decodeText(1512982815, ""), ">").replace(AppUtils2.decodeText(1512994778, ""), "<").replaceAll(AppUtils2.decodeText(1513928956, ""), AppUtils2.decodeText(1513922391, "")).trim();
                // Matching runs on the text with a newline in front, so the match start is an
                // offset into that prefixed string; the substring below must be cut from text with
                // the same leading newline or the cut shifts by one character.
                final Matcher matcher2 = Pattern.compile(AppUtils2.decodeText(1908698732, "")).matcher("\n" + cleaned);
                // Everything from the first match on is dropped and the kept part trimmed; with no
                // match the cleaned text is used whole.
                String body;
                if (matcher2.find()) {
                    body = MathUtils.concat("\n", cleaned).substring(0, matcher2.start()).trim();
                }
                else {
                    body = cleaned;
                }
                // Fourteen phrases; the loop below counts to 14, so it must stay in step with this
                // array's length.
                final String[] array = { AppUtils2.decodeText(1513074568, ""), AppUtils2.decodeText(1712035445, ""), AppUtils2.decodeText(1281070502, ""), AppUtils2.decodeText(1956942068, ""), AppUtils2.decodeText(1513236013, ""), AppUtils2.decodeText(1513168819, ""), AppUtils2.decodeText(1531434497, ""), AppUtils2.decodeText(1527393550, ""), AppUtils2.decodeText(871063886, ""), AppUtils2.decodeText(134942128, ""), AppUtils2.decodeText(1511920454, ""), AppUtils2.decodeText(1511173143, ""), AppUtils2.decodeText(2107484720, ""), AppUtils2.decodeText(444425619, "") };
                final StringBuilder sb = new StringBuilder();
                // Keep only non-empty lines that contain none of the filtered phrases
                for (final String rawLine : body.split("\n")) {
                    // Lines are trimmed before both the phrase test and the output, so indentation
                    // never reaches the sheet.
                    final String line = rawLine.trim();
                    boolean filtered = false;
                    for (int i = 0; i < 14; i++) {
                        final String phrase = array[i];
                        if (line.equals(phrase) || line.contains(phrase)) {
                            filtered = true;
                            break;
                        }
                    }
                    if (!filtered && !line.isEmpty()) {
                        sb.append(line);
                        sb.append("\n");
                    }
                }
                final String text = sb.toString().trim();
                // When filtering leaves nothing, a fixed placeholder text is shown instead of an
                // empty body.
                textView2.setText(text.isEmpty() ? AppUtils2.decodeText(1462438644, "") : text);
                nestedScrollView.addView(textView2);
                linearLayout.addView(nestedScrollView);
                final GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(activity.surfaceColor);
                // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two top corners round at 24dp.
                gradientDrawable.setCornerRadii(new float[] { activity.dpToPx(24.0f), activity.dpToPx(24.0f), activity.dpToPx(24.0f), activity.dpToPx(24.0f), 0.0f, 0.0f, 0.0f, 0.0f });
                linearLayout.setBackground(gradientDrawable);
                dialog.setContentView(linearLayout);
                // The design_bottom_sheet container is made transparent so the rounded background
                // of the layout shows through; the lookup can return null, so both steps are
                // guarded.
                final View viewById = dialog.findViewById(R.id.design_bottom_sheet);
                if (viewById != null) {
                    viewById.setBackgroundColor(0);
                    BottomSheetBehavior.from(viewById).O0O0O(true);
                }
                dialog.show();
                break;
            }
        }
    }
}
