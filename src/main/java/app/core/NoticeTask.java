/*
 * Fetches a text page over HTTP and then shows a cleaned version of it in a bottom-sheet dialog.
 * One class serves both steps. Mode 0 opens the connection, reads the whole response and posts a
 * new instance with mode 1 to the activity's main handler. That instance builds the sheet from the
 * response text. In mode 1 the fields change meaning: url holds the fallback title and body holds
 * the downloaded text. A non-200 status or any exception posts a toast runnable instead of the
 * sheet.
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
import com.garbetro.android.tools.MjpfActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NoticeTask implements Runnable {
    /**
     * 0 runs the download step, and any other value runs the display step.
     */
    public final int mode;
    public final MjpfActivity activity;
    /**
     * In mode 0 this is the address to fetch. In display mode it is the title shown when none can
     * be parsed from body.
     */
    public final String url;
    /**
     * In mode 0 this is passed on as the display task's fallback title. In display mode it is the
     * downloaded page text.
     */
    public final String body;

    public NoticeTask(MjpfActivity activity, String url, String body, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
        this.body = body;
    }

    @Override
    public final void run() {
        // Mode 0 downloads the page, any other mode shows the downloaded page in a bottom sheet.
        switch (mode) {
            case 0:
                // Every result of the download is posted to this handler, not acted on here, so
                // the sheet and toasts are built where the handler runs.
                Handler handler = this.activity.mainHandler;
                HttpURLConnection connection = null;
                try {
                    try {
                        // Proxy.NO_PROXY makes the connection go direct and ignore any system
                        // proxy settings.
                        connection = (HttpURLConnection) new URL(this.url).openConnection(Proxy.NO_PROXY);
                        connection.setRequestMethod(StringDecoder.decodeText(1513983265, ""));
                        // Both timeouts are 8000 ms. A timeout surfaces as an exception and takes
                        // the error-toast path.
                        connection.setConnectTimeout(8000);
                        connection.setReadTimeout(8000);
                        connection.setRequestProperty(StringDecoder.decodeText(1211593876, ""), StringDecoder.decodeText(1822433199, ""));
                        // Only status 200 counts as success. Any other code, including other 2xx
                        // codes, posts ShowToastRunnable instead.
                        if (connection.getResponseCode() == 200) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StringDecoder.decodeText(1592366949, "")));
                            StringBuilder response = new StringBuilder();
                            while (true) {
                                String line = reader.readLine();
                                if (line != null) {
                                    // readLine strips line terminators, so each line is rejoined
                                    // with "\n", which leaves a trailing newline on the text.
                                    response.append(line).append("\n");
                                } else {
                                    // The display task gets this task's body as its fallback title and the response as its body.
                                    handler.post(new NoticeTask(this.activity, this.body, response.toString(), 1));
                                    break;
                                }
                            }
                        } else {
                            handler.post(new ShowToastRunnable(this.activity, 0));
                        }
                    } catch (Exception e) {
                        // Any exception, such as a malformed URL, an I/O failure or a timeout, is
                        // handed with the activity to the error toast task.
                        handler.post(new ErrorToastTask2(this.activity, e, 1));
                    }
                    // A return inside try still runs the finally block, so an opened connection is
                    // disconnected on every path.
                    return;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            default:
                MjpfActivity activity = this.activity;
                int defaultFlag = MjpfActivity.DEFAULT_FLAG;
                // The loading dialog is dismissed before the sheet is built, so it closes whether
                // or not the sheet later appears.
                AppUtils.dismissLoadingDialog();
                SheetDialog sheetDialog = new SheetDialog(activity);
                sheetDialog.setCanceledOnTouchOutside(true);
                sheetDialog.setCancelable(true);
                LinearLayout mainLayout = new LinearLayout(activity);
                // Orientation 1 is LinearLayout.VERTICAL, which stacks the handle, title, divider
                // and scroll area from top to bottom.
                mainLayout.setOrientation(1);
                mainLayout.setPadding(activity.dpToPx(20.0f), activity.dpToPx(16.0f), activity.dpToPx(20.0f), activity.dpToPx(40.0f));
                LinearLayout handleContainer = new LinearLayout(activity);
                // Gravity 17 is Gravity.CENTER, which centres the drag handle within its
                // container.
                handleContainer.setGravity(17);
                handleContainer.setPadding(0, 0, 0, activity.dpToPx(16.0f));
                View dragHandle = new View(activity);
                GradientDrawable handleDrawable = DrawableUtils.createHandleDrawable(dragHandle, new LinearLayout.LayoutParams(activity.dpToPx(32.0f), activity.dpToPx(4.0f)));
                // The 2 dp radius is half the 4 dp handle height, so both ends of the 32 dp bar
                // are fully rounded.
                handleDrawable.setCornerRadius(activity.dpToPx(2.0f));
                handleDrawable.setColor(activity.strokeColor);
                dragHandle.setBackground(handleDrawable);
                handleContainer.addView(dragHandle);
                mainLayout.addView(handleContainer);
                // The first capture group, with matches of a second pattern removed and trimmed,
                // becomes the title. No match, or an empty result, keeps url as the title.
                Matcher titleMatcher = Pattern.compile(StringDecoder.decodeText(1111540363, "")).matcher(this.body);
                String finalTitle = this.url;
                if (titleMatcher.find()) {
                    String parsedTitle = titleMatcher.group(1).replaceAll(StringDecoder.decodeText(799976196, ""), "").trim();
                    if (!parsedTitle.isEmpty()) {
                        finalTitle = parsedTitle;
                    }
                }
                TextView titleLabel = new TextView(activity);
                titleLabel.setText(finalTitle);
                titleLabel.setTextSize(20.0f);
                titleLabel.setTextColor(activity.textColor);
                titleLabel.setTypeface(Typeface.DEFAULT_BOLD);
                titleLabel.setPadding(0, 0, 0, activity.dpToPx(12.0f));
                mainLayout.addView(titleLabel);
                View divider = new View(activity);
                divider.setBackgroundColor(Color.parseColor(StringDecoder.decodeText(816971588, "")));
                divider.setLayoutParams(new LinearLayout.LayoutParams(-1, activity.dpToPx(1.0f)));
                mainLayout.addView(divider);
                NestedScrollView scrollView = new NestedScrollView(activity);
                // Over-scroll mode 2 is OVER_SCROLL_NEVER, so no edge glow appears.
                scrollView.setOverScrollMode(2);
                scrollView.setFillViewport(true);
                // Height 0 with weight 1 lets the scroll view take all the vertical space left
                // after the handle, title and divider.
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                TextView contentText = new TextView(activity);
                contentText.setTextSize(15.5f);
                contentText.setTextColor(activity.iconTintColor);
                contentText.setLineSpacing(0.0f, 1.5f);
                contentText.setPadding(0, activity.dpToPx(16.0f), 0, activity.dpToPx(16.0f));
                contentText.setTextIsSelectable(true);
                // If the start marker is found, text before it is dropped and the first match of
                // another pattern is removed from the rest. Otherwise the whole body is used.
                int startIdx = this.body.indexOf(StringDecoder.decodeText(69568996, ""));
                String displayRaw = startIdx != -1 ? this.body.substring(startIdx).replaceFirst(StringDecoder.decodeText(1133219884, ""), "") : this.body;
                // The steps run in order, each on the previous output. Some matches are deleted,
                // many become newlines and others become decoded strings. Then come literal
                // substitutions, a final regex substitution and a trim. replaceAll treats its
                // first argument as a regular expression, while replace matches literal text, so
                // swapping one for the other changes behaviour.
                String cleanedText = displayRaw.replaceAll(StringDecoder.decodeText(1930829323, ""), "")
                        .replaceAll(StringDecoder.decodeText(1385782801, ""), "")
                        .replaceAll(StringDecoder.decodeText(1255566375, ""), "\n")
                        .replaceAll(StringDecoder.decodeText(794732335, ""), "\n")
                        .replaceAll(StringDecoder.decodeText(2139658400, ""), "\n")
                        .replaceAll(StringDecoder.decodeText(310893129, ""), "\n")
                        .replaceAll(StringDecoder.decodeText(1826118035, ""), "\n")
                        .replaceAll(StringDecoder.decodeText(1826118531, ""), "\n")
                        .replaceAll(StringDecoder.decodeText(1826126368, ""), "\n")
                        .replaceAll(StringDecoder.decodeText(1826200897, ""), "\n")
                        .replaceAll(StringDecoder.decodeText(1826201523, ""), StringDecoder.decodeText(1513921047, ""))
                        .replaceAll(StringDecoder.decodeText(648314154, ""), StringDecoder.decodeText(1817025467, ""))
                        .replaceAll(StringDecoder.decodeText(1263419850, ""), StringDecoder.decodeText(1817025467, ""))
                        .replaceAll(StringDecoder.decodeText(409092778, ""), StringDecoder.decodeText(1817025467, ""))
                        .replaceAll(StringDecoder.decodeText(442675492, ""), StringDecoder.decodeText(1817025467, ""))
                        .replaceAll(StringDecoder.decodeText(1555400870, ""), "")
                        .replace(StringDecoder.decodeText(489166067, ""), " ")
                        .replace(StringDecoder.decodeText(494664699, ""), "\"")
                        .replace(StringDecoder.decodeText(1108533753, ""), "")
                        .replace(StringDecoder.decodeText(2018971071, ""), "")
                        .replace(StringDecoder.decodeText(1484366346, ""), "&")
                        .replace(StringDecoder.decodeText(1512982815, ""), ">")
                        .replace(StringDecoder.decodeText(1512994778, ""), "<")
                        .replaceAll(StringDecoder.decodeText(1513928956, ""), StringDecoder.decodeText(1513922391, ""))
                        .trim();
                // When this pattern matches, the text is cut at the match start, with the index
                // measured in the text that has a leading "\n". Without a match, cleanedText is
                // kept whole.
                Matcher descMatcher = Pattern.compile(StringDecoder.decodeText(353087197, "")).matcher("\n" + cleanedText);
                String processedBody = descMatcher.find() ? StringHelper.concat("\n", cleanedText).substring(0, descMatcher.start()).trim() : cleanedText;
                // Twelve phrases in all. The loop below drops any line that contains one of them.
                String[] linesToFilter = new String[]{
                        StringDecoder.decodeText(1513074568, ""),
                        StringDecoder.decodeText(1712035445, ""),
                        StringDecoder.decodeText(1281070502, ""),
                        StringDecoder.decodeText(1956942068, ""),
                        StringDecoder.decodeText(1513236013, ""),
                        StringDecoder.decodeText(1513168819, ""),
                        StringDecoder.decodeText(1531434497, ""),
                        StringDecoder.decodeText(1527393550, ""),
                        StringDecoder.decodeText(871063886, ""),
                        StringDecoder.decodeText(134942128, ""),
                        StringDecoder.decodeText(1511920454, ""),
                        StringDecoder.decodeText(1511173143, "")
                };
                StringBuilder bodyFinalBuilder = new StringBuilder();
                // Keep only non-empty lines that contain none of the filtered phrases.
                for (String line : processedBody.split("\n")) {
                    String trimmedLine = line.trim();
                    boolean isExcluded = false;
                    for (String excludedKey : linesToFilter) {
                        // The contains test already covers exact equality, so in effect this is a
                        // substring check on the trimmed line.
                        if (trimmedLine.equals(excludedKey) || trimmedLine.contains(excludedKey)) {
                            isExcluded = true;
                            break;
                        }
                    }
                    if (!isExcluded && !trimmedLine.isEmpty()) {
                        // Lines are kept trimmed, so indentation and blank lines from the page do
                        // not reach the display.
                        bodyFinalBuilder.append(trimmedLine).append("\n");
                    }
                }
                // The trim removes the newline appended after the last kept line.
                String finalDisplayBody = bodyFinalBuilder.toString().trim();
                // When filtering leaves nothing, a decoded placeholder text is shown instead of an
                // empty view.
                contentText.setText(finalDisplayBody.isEmpty() ? StringDecoder.decodeText(1462438644, "") : finalDisplayBody);
                scrollView.addView(contentText);
                mainLayout.addView(scrollView);
                GradientDrawable sheetBackground = new GradientDrawable();
                sheetBackground.setColor(activity.cardBackgroundColor);
                // The radii come in x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top two corners are rounded, by 24 dp.
                sheetBackground.setCornerRadii(new float[]{
                        activity.dpToPx(24.0f), activity.dpToPx(24.0f),
                        activity.dpToPx(24.0f), activity.dpToPx(24.0f),
                        0.0f, 0.0f, 0.0f, 0.0f
                });
                mainLayout.setBackground(sheetBackground);
                sheetDialog.setContentView(mainLayout);
                // This is the Material sheet container. Its background is set to 0 (transparent)
                // so the rounded layout background shows through, and skipping the collapsed state
                // makes the sheet move only between expanded and hidden.
                View designSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                if (designSheet != null) {
                    designSheet.setBackgroundColor(0);
                    BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(designSheet);
                    sheetBehavior.setSkipCollapsed(true);
                }
                sheetDialog.show();
        }
    }
}
