/*
 * Routes taps from three screens through one click listener: the constructor that is used stores
 * its screen in target, and onClick checks target's runtime type before it looks at actionId. On
 * an AjzActivity it steps the displayed month or resets it, then redraws the calendar. On a
 * BilliardsLineActivity it finishes the screen, stops the overlay service or asks for screen
 * capture. On a DspjxActivity it submits the input to a background UpdateTask, copies or downloads
 * the stored URLs, toggles video playback or closes the screen, reading that state from the
 * activity.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.tools.BilliardsLineActivity;
import com.garbetro.android.tools.BilliardsLineService;
import com.garbetro.android.tools.DspjxActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * The meaning depends on which constructor built the listener, so the same number does
     * different things on different screens.
     */
    public final int actionId;
    /**
     * Set only by the DspjxActivity constructor; the other two store null, so only the Dspjx
     * branch of onClick reads it.
     */
    public final DspjxActivity activity;

    
    /**
     * Holds whichever screen built the listener; onClick casts it back after an instanceof check.
     */
    public final Object target;

    /**
     * DspjxActivity: 0 submit input, 1 download coverUrl with flag true, 2 copy pageUrl, 3 copy
     * coverUrl, 4 download mediaUrl, 5 play or pause, and any other value finishes the screen.
     */
    public ActivityClickListener(DspjxActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.target = activity;
    }

    // AjzActivity: 0 back, 1 previous month, 2 next month, 3 back to this month.
    public ActivityClickListener(AjzActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = null;
        this.target = activity;
    }

    // BilliardsLineActivity: 0 start or stop the guide lines, 1 back.
    public ActivityClickListener(BilliardsLineActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = null;
        this.target = activity;
    }

    /**
     * Any actionId other than 0, 1 or 2 falls to default and resets the month; it is cloned
     * because Calendar.add changes the object in place, and sharing today would make later month
     * steps move today as well.
     */
    public final void onAjzClick(AjzActivity ajz) {
        switch (actionId) {
            case 0:
                ajz.finish();
                return;
            case 1:
            case 2:
                // Calendar.add carries into the year, so stepping back from January gives December
                // of the year before.
                ajz.displayedMonth.add(Calendar.MONTH, actionId == 1 ? -1 : 1);
                ajz.refreshCalendar();
                return;
            default:
                ajz.displayedMonth = (Calendar) ajz.today.clone();
                ajz.refreshCalendar();
        }
    }

    /**
     * Every actionId other than 1 acts as a toggle, and the static BilliardsLineService.running
     * flag picks the direction.
     */
    public final void onBilliardsClick(BilliardsLineActivity billiards) {
        if (actionId == 1) {
            billiards.finish();
        } else if (BilliardsLineService.running) {
            billiards.stopService(new Intent(billiards, BilliardsLineService.class));
            // The service is stopped first, then the screen's status display is set to stopped.
            billiards.updateStatus(false);
        } else {
            // Nothing is started directly here; the system screen-capture consent intent is
            // launched through the activity's registered launcher.
            billiards.projectionLauncher.launch(billiards.projectionManager.createScreenCaptureIntent());
        }
    }

    @Override
    public final void onClick(View view) {
        // The type checks must come before the switch because actionId values overlap: 0 means
        // back on the Ajz screen but submit on the Dspjx screen.
        if (target instanceof AjzActivity) {
            onAjzClick((AjzActivity) target);
            return;
        }
        if (target instanceof BilliardsLineActivity) {
            onBilliardsClick((BilliardsLineActivity) target);
            return;
        }
        String str;
        switch (this.actionId) {
            case 0:
                DspjxActivity dspjxActivity = this.activity;
                // Taps are ignored while a download is running or NetworkUtil reports busy, which
                // keeps a second UpdateTask from being queued.
                if (!dspjxActivity.downloading && !NetworkUtil.isBusy()) {
                    Editable text = dspjxActivity.inputEdit.getText();
                    // getText can return null; the empty string then leads to the error below.
                    if (text != null) {
                        str = ViewUtils.textOf(dspjxActivity.inputEdit);
                    } else {
                        str = "";
                    }
                    // Empty input only sets and enables an error on the input layout.
                    if (TextUtils.isEmpty(str)) {
                        dspjxActivity.inputLayout.setError(AppUtils2.decodeText(1546473350, ""));
                        dspjxActivity.inputLayout.setErrorEnabled(true);
                    } else {
                        String extractFirstUrlFromText;
                        if (TextUtils.isEmpty(str)) {
                            extractFirstUrlFromText = "";
                        } else {
                            // The first match of the pattern is used as the URL; without a match
                            // the whole trimmed input is used, so surrounding text is dropped only
                            // when the pattern finds something.
                            Matcher matcher = Pattern.compile(AppUtils2.decodeText(1880438065, "")).matcher(str);
                            if (matcher.find()) {
                                extractFirstUrlFromText = matcher.group().trim();
                            } else {
                                extractFirstUrlFromText = str.trim();
                            }
                        }
                        // Only text with one of the two accepted prefixes goes on; any other text
                        // gets a separate error on the input layout.
                        if (extractFirstUrlFromText.startsWith(AppUtils2.decodeText(271332357, "")) || extractFirstUrlFromText.startsWith(AppUtils2.decodeText(572667096, ""))) {
                            dspjxActivity.inputLayout.setErrorEnabled(false);
                            // The keyboard is hidden through the focused view's window token, and
                            // this is skipped when nothing has focus.
                            View currentFocus = dspjxActivity.getCurrentFocus();
                            if (currentFocus != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager) dspjxActivity.getSystemService(AppUtils2.decodeText(1660641505, ""));
                                if (inputMethodManager != null) {
                                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                                }
                            }
                            // The LinkedHashSet collects candidate URLs from the launching
                            // intent's extra and two config entries, drops duplicates and keeps
                            // them in first-seen order.
                            LinkedHashSet linkedHashSet = new LinkedHashSet();
                            DspjxActivity.addUrlsFromText(dspjxActivity.getIntent().getStringExtra(AppUtils2.decodeText(496376008, "")), linkedHashSet);
                            // A failure while reading the config is ignored, so the URLs from the
                            // intent can still be used on their own.
                            try {
                                Map config = ConfigManager.getInstance().getConfigMap();
                                if (config != null && !config.isEmpty()) {
                                    DspjxActivity.addUrlsFromText((String) config.get(AppUtils2.decodeText(14416466, "")), linkedHashSet);
                                    DspjxActivity.addUrlsFromText((String) config.get(AppUtils2.decodeText(1506322616, "")), linkedHashSet);
                                }
                            } catch (Exception e) {
                            }
                            ArrayList arrayList = new ArrayList(linkedHashSet);
                            // With no candidate URLs a message is shown and no task starts;
                            // downloading stays false, so the next tap is accepted.
                            if (arrayList.isEmpty()) {
                                MessageUtils.showMessage(dspjxActivity, AppUtils2.decodeText(361214534, ""));
                                return;
                            }
                            // Playback stops and downloading is set before the task is queued, so
                            // repeated taps hit the guard above; UpdateTask then gets the list,
                            // the extracted URL and 13 on the activity's executor.
                            dspjxActivity.stopVideo();
                            dspjxActivity.downloading = true;
                            AppUtils.showLoadingDialog(dspjxActivity);
                            dspjxActivity.executor.execute(new UpdateTask(dspjxActivity, arrayList, extractFirstUrlFromText, 13));
                            return;
                        }
                        dspjxActivity.inputLayout.setError(AppUtils2.decodeText(1964172711, ""));
                        dspjxActivity.inputLayout.setErrorEnabled(true);
                    }
                }
                return;
            case 1:
                // Uses coverUrl with true, while case 4 uses mediaUrl with false.
                this.activity.startDownload(this.activity.coverUrl, true);
                return;
            case 2:
                DspjxActivity dspjxActivity2 = this.activity;
                // An empty pageUrl does nothing, with no toast, unlike case 3.
                if (!TextUtils.isEmpty(dspjxActivity2.pageUrl)) {
                    String decodeText = AppUtils2.decodeText(1169598914, "");
                    String str2 = dspjxActivity2.pageUrl;
                    String decodeText2 = AppUtils2.decodeText(1930089499, "");
                    ClipboardManager clipboardManager = (ClipboardManager) dspjxActivity2.getSystemService(AppUtils2.decodeText(2057782145, ""));
                    // If the clipboard service is unavailable, nothing is copied and no toast is
                    // shown; toast length 0 is Toast.LENGTH_SHORT.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(decodeText, str2));
                        Toast.makeText(dspjxActivity2, decodeText2, 0).show();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                DspjxActivity dspjxActivity3 = this.activity;
                if (!TextUtils.isEmpty(dspjxActivity3.coverUrl)) {
                    String decodeText3 = AppUtils2.decodeText(356830652, "");
                    String str3 = dspjxActivity3.coverUrl;
                    String decodeText4 = AppUtils2.decodeText(854541263, "");
                    ClipboardManager clipboardManager2 = (ClipboardManager) dspjxActivity3.getSystemService(AppUtils2.decodeText(2057782145, ""));
                    if (clipboardManager2 != null) {
                        clipboardManager2.setPrimaryClip(ClipData.newPlainText(decodeText3, str3));
                        Toast.makeText(dspjxActivity3, decodeText4, 0).show();
                        return;
                    }
                    return;
                }
                // An empty coverUrl shows a toast instead of copying.
                Toast.makeText(dspjxActivity3, AppUtils2.decodeText(1914803091, ""), 0).show();
                return;
            case 4:
                DspjxActivity dspjxActivity4 = this.activity;
                // An empty mediaUrl shows a toast and starts no download.
                if (!TextUtils.isEmpty(dspjxActivity4.mediaUrl)) {
                    dspjxActivity4.startDownload(dspjxActivity4.mediaUrl, false);
                    return;
                }
                Toast.makeText(dspjxActivity4, AppUtils2.decodeText(605968764, ""), 0).show();
                return;
            case 5:
                DspjxActivity dspjxActivity5 = this.activity;
                // Playback uses coverUrl as the video URI, so an empty coverUrl makes this tap do
                // nothing.
                if (!TextUtils.isEmpty(dspjxActivity5.coverUrl)) {
                    // The first tap sets up the video view; later taps pause the video when it is
                    // playing and resume it otherwise, switching the icon, scrim and badge each
                    // time.
                    if (!dspjxActivity5.videoActive) {
                        dspjxActivity5.videoActive = true;
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE: the video and buffering
                        // indicator are shown while the play icon and scrim are hidden.
                        dspjxActivity5.videoView.setVisibility(0);
                        dspjxActivity5.playIcon.setVisibility(8);
                        dspjxActivity5.playScrim.setVisibility(8);
                        dspjxActivity5.mediaBadge.setText(AppUtils2.decodeText(1138257800, ""));
                        dspjxActivity5.bufferingIndicator.setVisibility(0);
                        // One request header goes with the URI; the prepared and error listeners
                        // are set right after the URI.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1466268911, ""));
                        dspjxActivity5.videoView.setVideoURI(Uri.parse(dspjxActivity5.coverUrl), hashMap);
                        dspjxActivity5.videoView.setOnPreparedListener(new PlaybackPreparedListener(dspjxActivity5, 0));
                        dspjxActivity5.videoView.setOnErrorListener(new PlaybackErrorListener(dspjxActivity5, 0));
                        return;
                    } else if (dspjxActivity5.videoView.isPlaying()) {
                        dspjxActivity5.videoView.pause();
                        dspjxActivity5.playIcon.setVisibility(0);
                        dspjxActivity5.playScrim.setVisibility(0);
                        dspjxActivity5.mediaBadge.setText(AppUtils2.decodeText(855155634, ""));
                        return;
                    } else {
                        dspjxActivity5.playIcon.setVisibility(8);
                        dspjxActivity5.playScrim.setVisibility(8);
                        dspjxActivity5.mediaBadge.setText(AppUtils2.decodeText(1300455518, ""));
                        dspjxActivity5.videoView.start();
                        return;
                    }
                }
                return;
            // Any actionId outside 0 to 5 closes the screen.
            default:
                String[] mediaKeys = DspjxActivity.mediaKeys;
                this.activity.finish();
        }
    }
}
