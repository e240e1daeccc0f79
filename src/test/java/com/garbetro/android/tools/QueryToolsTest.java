/*
 * Robolectric tests for tools that query a server: each first runs the query with empty input and
 * expects an error on its input layout, then gives input and waits for the result view. The
 * express test also passes a JSON reply straight to ResultDispatcher, and the video parser's link
 * extraction is tested as a static method.
 */
package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.garbetro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.function.BooleanSupplier;

import app.core.ResultDispatcher;

/** Tools that ask a server: its address is hidden here, so each must end on its own error path without a crash. */
@RunWith(RobolectricTestRunner.class)
public class QueryToolsTest {

    /**
     * Polls done for up to 5000 ms on SystemClock, running main-looper tasks and sleeping 20 ms
     * between checks; it returns quietly on timeout or interrupt and leaves the verdict to the
     * next assertion.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 5000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void idiomLookupRejectsEmptyInputAndReportsAFailedRequest() {
        CycxActivity activity = Robolectric.buildActivity(CycxActivity.class).setup().get();
        activity.checkAndQuery();
        assertNotNull(activity.inputLayout.getError());

        activity.inputText.setText("画蛇添足");
        activity.checkAndQuery();
        // The result card must become visible and carry text even when the request fails.
        waitFor(() -> activity.resultCard.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.resultCard.getVisibility());
        assertTrue(activity.resultText.length() > 0);
    }

    @Test
    public void dictionaryRejectsEmptyInputAndReportsAFailedRequest() {
        HycdActivity activity = Robolectric.buildActivity(HycdActivity.class).setup().get();
        activity.runQuery();
        assertNotNull(activity.inputLayout.getError());

        activity.inputEdit.setText("水");
        // The query is started here by the button click, while above runQuery is called directly,
        // so both routes are used.
        activity.findViewById(R.id.fab_query).performClick();
        waitFor(() -> activity.resultCard.getVisibility() == View.VISIBLE);
        assertTrue(activity.resultText.length() > 0);
    }

    @Test
    public void expressQueryListsATimelineAndReportsAFailedRequest() {
        ExpressQueryActivity activity = Robolectric.buildActivity(ExpressQueryActivity.class).setup().get();
        activity.queryExpress();
        assertNotNull(activity.queryInputLayout.getError());

        activity.queryInput.setText("SF1234567890");
        activity.queryExpress();
        waitFor(() -> activity.resultContainer.getChildCount() > 0);
        // A request that ends without a timeline still leaves exactly one child in the result
        // container.
        assertEquals(1, activity.resultContainer.getChildCount());

        // The reply is fed on the test thread with the same number and 15; its list has two
        // entries, and the timeline is expected to hold three child views.
        new ResultDispatcher(activity, "{\"data\":{\"list\":[{\"time\":\"2024-01-02 10:00\",\"context\":\"Delivered\"},"
                + "{\"time\":\"2024-01-01 08:00\",\"context\":\"Picked up\"}]}}", "SF1234567890", 15).run();
        // The timeline is the first child of the first child of the result container.
        android.widget.LinearLayout list = (android.widget.LinearLayout) ((android.view.ViewGroup) activity.resultContainer.getChildAt(0)).getChildAt(0);
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void handwritingRejectsEmptyTextAndRequestsTheImage() {
        HandwritingActivity activity = Robolectric.buildActivity(HandwritingActivity.class).setup().get();
        activity.submitQuery();
        assertNotNull(activity.textInputLayout.getError());

        activity.textInputEditText.setText("你好");
        activity.submitQuery();
        // submitQuery shows the card at once, without waiting for any reply.
        assertEquals(View.VISIBLE, activity.cardView.getVisibility());
        // The text goes into apiUrl percent-encoded as UTF-8: two characters of three bytes each
        // give six escapes.
        assertTrue(activity.apiUrl.endsWith("%E4%BD%A0%E5%A5%BD"));
    }

    @Test
    public void videoParserRejectsEmptyInputAndFindsLinksInSharedText() {
        DspjxActivity activity = Robolectric.buildActivity(DspjxActivity.class).setup().get();
        activity.findViewById(R.id.btn_parse).performClick();
        assertNotNull(activity.inputLayout.getError());

        LinkedHashSet<String> urls = new LinkedHashSet<>();
        // The repeated first link is dropped by the set, and the count of 2 also needs the comma
        // after the first link left out; with it kept there would be three entries.
        DspjxActivity.addUrlsFromText("a https://x.example/v/1, http://y.example/2\nhttps://x.example/v/1 text", urls);
        assertEquals(2, urls.size());
    }
}
