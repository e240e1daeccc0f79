/*
 * Runs one of three jobs for a SmartEduActivity, chosen by mode. Modes 0 and 1 are short UI steps
 * that do nothing once the activity is finishing or destroyed: 0 marks it loaded and starts a
 * refresh, and 1 records the current subject as cached and ends the refresh. Any other mode is a
 * background load. It collects candidate URLs, fetches them until one response contains the
 * expected marker, and parses the returned items into FieldBundle records. It then caches them as
 * JSON in prefs and posts the list, or null, to the main handler for TaskRunner2 mode 8.
 */
package app.core;

import android.text.TextUtils;

import com.garbetro.android.tools.SmartEduActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SmartEduLoader implements Runnable
{
    public final SmartEduActivity activity;
    public final int mode;
    
    public SmartEduLoader(final SmartEduActivity activity, final int mode) { this.mode = mode; this.activity = activity; }
    
    @Override
    public final void run() {
        int mode = this.mode;
        final SmartEduActivity activity = this.activity;
        switch (mode) {
            case 0: {
                final String[] gradeNames = SmartEduActivity.gradeNames;
                // This step can run after the screen has closed, so it checks that the activity is
                // still alive before touching its views.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                activity.loaded = true;
                activity.refreshLayout.autoRefresh();
                break;
            }
            case 1: {
                final String[] gradeNames = SmartEduActivity.gradeNames;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                final String currentSubject = activity.currentSubject;
                // Saves a true flag under cacheKey of the current subject, then redraws the
                // subject chips and ends the refresh with an argument of 0.
                activity.prefs.edit().putBoolean(activity.cacheKey(currentSubject), true).apply();
                activity.updateSubjectChips();
                activity.refreshLayout.finishRefresh(0);
                break;
            }
            default: {
                final String[] gradeNames = SmartEduActivity.gradeNames;
                // The LinkedHashSet keeps first-seen order and drops duplicates, so URLs are tried
                // from the intent extra first, then the current grade's override, then the shared
                // override, then the defaults.
                final LinkedHashSet<String> set = new LinkedHashSet<String>();
                SmartEduActivity.parseSubjects(activity.getIntent().getStringExtra(AppUtils2.decodeText(496376008, "")), set);
                try {
                    // With no overrides only the intent entries and the defaults remain; any
                    // exception while reading them is also swallowed, with the same result.
                    final Map<String, String> overrides = ConfigManager.getInstance().getOverrides();
                    if (overrides != null) {
                        SmartEduActivity.parseSubjects(overrides.get(activity.currentGrade), set);
                        SmartEduActivity.parseSubjects(overrides.get(AppUtils2.decodeText(1781737329, "")), set);
                    }
                }
                catch (final Exception ex) {}
                for (final String s : SmartEduActivity.defaultSubjects) {
                    set.add(s);
                }
                final ArrayList list = new ArrayList(set);
                final Iterator<String> iterator = (Iterator<String>)list.iterator();
                // responseText carries the body of the latest attempt out of the loop and is set
                // back to null after a failed attempt.
                String responseText = null;
                // Query each source in turn until a response contains the expected marker
                while (iterator.hasNext()) {
                    final String url = iterator.next();
                    // A break out of fetch keeps the body that was read; a break out of failed, or
                    // any exception, ends at the null assignment below, so a failed source never
                    // leaves earlier text behind.
                    fetch: {
                        try {
                            final HttpRequestBuilder builder = new HttpRequestBuilder(4);
                            builder.setUrl(url);
                            builder.setHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1167857944, ""));
                            builder.setHeader(AppUtils2.decodeText(783302463, ""), AppUtils2.decodeText(660575312, ""));
                            final Request request = builder.build();
                            final HttpClient httpClient = activity.httpClient;
                            // execute returns the response directly, so this thread blocks until
                            // the request completes.
                            final HttpResponse2 response = new HttpCall(httpClient, request).execute();
                            failed: {
                                try {
                                    // An unsuccessful status or a missing body breaks out of
                                    // failed, which closes the response and then clears
                                    // responseText.
                                    if (!response.isSuccessful()) {
                                        break failed;
                                    }
                                    final ResponseBody responseBody = response.body;
                                    if (responseBody == null) {
                                        break failed;
                                    }
                                    responseText = responseBody.string();
                                }
                                catch (final Throwable t) {
                                    // If reading the body throws, the response is still closed,
                                    // and any error from closing is attached as suppressed before
                                    // the original is rethrown, as try-with-resources would do.
                                    try {
                                        response.close();
                                    }
                                    catch (final Throwable exception) {
                                        t.addSuppressed(exception);
                                    }
                                    throw t;
                                }
                                // On success the response is closed and the labeled fetch block is
                                // left with the body kept.
                                response.close();
                                break fetch;
                            }
                            response.close();
                        }
                        catch (final Exception ignored) {}
                        responseText = null;
                    }
                    // An empty body, or one without the marker, moves on to the next URL; if no
                    // URL qualifies, responseText ends up null or holding the last URL's body that
                    // lacked the marker.
                    if (!TextUtils.isEmpty(responseText) && responseText.contains(AppUtils2.decodeText(446716789, ""))) {
                        break;
                    }
                }
                List<FieldBundle> list2;
                // Null or empty text gives a null list, which is still posted to the handler at
                // the end.
                if (!TextUtils.isEmpty(responseText)) {
                    list2 = new ArrayList<FieldBundle>();
                    try {
                        // A missing items array also yields null, while malformed JSON is
                        // swallowed below and keeps any entries added before the error.
                        final JSONArray items = new JSONObject(responseText).optJSONArray(AppUtils2.decodeText(1510665609, ""));
                        if (items == null) {
                            list2 = null;
                        }
                        else {
                            for (int i = 0; i < items.length(); ++i) {
                                final JSONObject item = items.optJSONObject(i);
                                if (item != null) {
                                    // An item is kept only if its value under one key equals a
                                    // fixed text and its trimmed path ends with a fixed suffix,
                                    // compared in lower case.
                                    if (AppUtils2.decodeText(1511174538, "").equals(item.optString(AppUtils2.decodeText(1510609197, "")))) {
                                        final String path = item.optString(AppUtils2.decodeText(1510537778, ""), "").trim();
                                        if (path.toLowerCase(Locale.ROOT).endsWith(AppUtils2.decodeText(1512702995, ""))) {
                                            String category;
                                            String value = "";
                                            // The path's leading text chooses one of three
                                            // categories, and a path with none of those prefixes
                                            // is skipped.
                                            if (path.startsWith(AppUtils2.decodeText(1513561888, ""))) {
                                                category = AppUtils2.decodeText(1513561888, "");
                                                // gradeAliases is read at the same index as
                                                // gradeNames, so it must be at least as long; a
                                                // match on either spelling stores the name from
                                                // gradeNames.
                                                for (int k = 0; k < SmartEduActivity.gradeNames.length; ++k) {
                                                    if (path.contains(SmartEduActivity.gradeNames[k]) || path.contains(SmartEduActivity.gradeAliases[k])) {
                                                        value = SmartEduActivity.gradeNames[k];
                                                        break;
                                                    }
                                                }
                                            }
                                            else if (path.startsWith(AppUtils2.decodeText(1513529767, ""))) {
                                                category = AppUtils2.decodeText(1513529767, "");
                                                // The three subject arrays are walked in parallel by
                                                // index, and a match on any spelling maps to
                                                // subjectNames at that index.
                                                for (int l = 0; l < SmartEduActivity.subjectNames.length; ++l) {
                                                    if (path.contains(SmartEduActivity.subjectNames[l]) || path.contains(SmartEduActivity.subjectAliases[l]) || path.contains(SmartEduActivity.subjectShortNames[l])) {
                                                        value = SmartEduActivity.subjectNames[l];
                                                        break;
                                                    }
                                                }
                                            }
                                            else if (path.startsWith(AppUtils2.decodeText(1513066562, ""))) {
                                                category = AppUtils2.decodeText(1513066562, "");
                                                // The checks run in order, so a path containing both
                                                // the first and the second text takes the first; a
                                                // path with neither takes the fallback label.
                                                if (path.contains(AppUtils2.decodeText(1176377639, ""))) {
                                                    value = AppUtils2.decodeText(1176377639, "");
                                                }
                                                else if (path.contains(AppUtils2.decodeText(1513584350, ""))) {
                                                    value = AppUtils2.decodeText(1513584350, "");
                                                }
                                                else if (path.contains(AppUtils2.decodeText(1512922898, ""))) {
                                                    value = AppUtils2.decodeText(1512922898, "");
                                                }
                                                else {
                                                    value = AppUtils2.decodeText(1513550487, "");
                                                }
                                            }
                                            else {
                                                continue;
                                            }
                                            // A grade or subject path with no match keeps its
                                            // empty value and produces no bundle.
                                            if (!TextUtils.isEmpty(value)) {
                                                final String[] split = path.split("/");
                                                // The final segment loses its last four characters
                                                // before trimming; for example, a seven-character
                                                // segment keeps its first three.
                                                final String substring = split[split.length - 1].substring(0, split[split.length - 1].length() - 4);
                                                final String fileName = substring.trim();
                                                String parentName;
                                                // Splitting A/B/C gives three parts, so parentName
                                                // is B; paths with fewer than three parts get a
                                                // fixed fallback text instead.
                                                if (split.length >= 3) {
                                                    parentName = split[1].trim();
                                                }
                                                else {
                                                    parentName = AppUtils2.decodeText(1513302683, "");
                                                }
                                                String tag = AppUtils2.decodeText(1477905837, "");
                                                // With four or more parts the third part becomes the
                                                // tag, unless it is empty or contains a fixed text;
                                                // only the text before its first hyphen is kept, so
                                                // X-Y gives X, while a leading hyphen at index 0
                                                // keeps the whole part.
                                                if (split.length >= 4) {
                                                    String segment = split[2].trim();
                                                    if (!TextUtils.isEmpty(segment) && !segment.contains(AppUtils2.decodeText(1513582756, ""))) {
                                                        // Keep only the part before the first '-'
                                                        final int index = segment.indexOf(45);
                                                        if (index > 0) {
                                                            segment = segment.substring(0, index);
                                                        }
                                                        tag = segment;
                                                    }
                                                }
                                                // A path containing either of two fixed texts gets a
                                                // fixed suffix added to its tag.
                                                if (path.contains(AppUtils2.decodeText(1528559759, "")) || path.contains(AppUtils2.decodeText(1513440464, ""))) {
                                                    tag = new StringBuilder().append(tag).append(AppUtils2.decodeText(466789201, "")).toString();
                                                }
                                                // The fields go in this order: category, path, file
                                                // name, matched value, parent name, tag; the JSON
                                                // below writes them back as first through sixth.
                                                list2.add(new FieldBundle(category, path, fileName, value, parentName, tag));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (final Exception ignored) {}
                }
                else {
                    list2 = null;
                }
                // Only a non-empty list is cached, so a failed or empty load leaves the previously
                // stored JSON as it was.
                if (list2 != null && !list2.isEmpty()) {
                    // A failure while building the JSON only skips the caching; the list is still
                    // posted below.
                    try {
                        final JSONArray array = new JSONArray();
                        // Each bundle becomes one JSON object in field order, and the array is
                        // saved as a string under a fixed prefs key with apply, which writes in
                        // the background.
                        for (final FieldBundle bundle : list2) {
                            final JSONObject json = new JSONObject().put(AppUtils2.decodeText(1513918582, ""), (Object)bundle.first).put("", (Object)bundle.second).put("", (Object)bundle.third).put("", (Object)bundle.fourth);
                            json.put("", (Object)bundle.fifth);
                            array.put(json.put("", (Object)bundle.sixth));
                        }
                        activity.prefs.edit().putString(AppUtils2.decodeText(907877085, ""), array.toString()).apply();
                    }
                    catch (final Exception ignored) {}
                }
                // The result goes back through the activity's main handler, so TaskRunner2 mode 8
                // receives the list, possibly null, on that handler's thread.
                activity.mainHandler.post((Runnable)new TaskRunner2(8, activity, list2));
                break;
            }
        }
    }
}
