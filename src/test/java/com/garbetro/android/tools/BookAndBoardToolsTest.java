/*
 * Robolectric tests that build each tool screen, drive it through its buttons, its listeners or
 * direct field writes, and then read the public fields the screen exposes. Each test builds its
 * own activity, so nothing is shared between tests except the static `ToolRegistry.activityMap`.
 * Work that finishes later is awaited with `waitFor`, which runs queued main-looper tasks until a
 * condition holds or five seconds pass. The assertions after each wait, not the wait itself,
 * decide whether a test fails.
 */
package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.garbetro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.core.AkxsConfirmAction;
import app.core.IndexedClickListener;
import app.core.IpRowListener;
import app.core.ReaderClickListener;
import app.core.Stroke;
import app.core.TextDecoder;
import app.core.ToolRegistry;

/** The stock book, drawing board, QR code, book and icon tools, and how the features tab opens the A-H tools. */
@RunWith(RobolectricTestRunner.class)
public class BookAndBoardToolsTest {

    /**
     * Polls the condition, running queued main-thread tasks and sleeping 20 ms between checks. It
     * stops after 5000 ms of uptime without throwing, so a condition that never becomes true shows
     * up only in the caller's next assertion.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 5000;
        // The condition is checked before any idling, so a condition that is already true returns
        // at once without running queued tasks.
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            // Idling runs the main-thread tasks that background work has posted, which is how
            // results computed off the main thread reach the fields the tests read.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and leaves the outcome to the assertions that
                // follow.
                return;
            }
        }
    }

    /**
     * Each key must map to a class in the registry, and clicking that key from a host activity
     * must start exactly that class.
     */
    @Test
    public void featuresTabOpensEachToolOfThisPart() {
        // A bare `Activity` is enough as the host because the check reads the intents recorded by
        // its shadow, not the screen that would open.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each of the 27 ints is turned into a registry key by `TextDecoder.decodeText` with an
        // empty second argument; here the values serve only as lookup keys.
        int[] ids = {773380035, 1535295344, 1511594609, 1413429681, 1868587660, 325746333, 325656056, 1344805635,
                260707999, 1879289711, 2138820786, 1681220001, 1955764013, 585690332, 14416466, 1532763716, 1415086013,
                2012780147, 1484544884, 1716185300, 1537218326, 1531422334, 1629008067, 1540775019, 1759886401,
                1770481636, 1768642840};
        for (int id : ids) {
            String key = TextDecoder.decodeText(id, "");
            Class<?> tool = ToolRegistry.activityMap.get(key);
            // The key is the assertion message, so a failure names the entry that has no class.
            assertNotNull(key, tool);
            ToolRegistry.click(host, key);
            // Idling first lets a click that posts its `startActivity` call to the main looper
            // finish before the intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // `getNextStartedActivity` removes the oldest recorded intent, so each iteration
            // consumes the start from its own click; a click that started two screens would shift
            // every later comparison by one.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertNotNull(key, started);
            assertEquals(tool.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void stockBookMovesBetweenMonthsPicksOneAndFiltersBySearchWord() {
        CkglActivity activity = Robolectric.buildActivity(CkglActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        activity.findViewById(R.id.btn_month_next).performClick();
        // `Calendar.MONTH` is zero-based while `activity.month` is expected one-based, so one step
        // forward is MONTH + 2. For example, MONTH 4 gives 6; in December (MONTH 11) it wraps to
        // 1, the January of the next year.
        assertEquals(now.get(Calendar.MONTH) == 11 ? 1 : now.get(Calendar.MONTH) + 2, activity.month);
        // Once the shown month is no longer the current one, the today button must be visible.
        assertEquals(View.VISIBLE, activity.todayButton.getVisibility());

        // Jumps straight to year 2020, month 2, through the row listener, passing a one-element
        // dialog array and a null view.
        new IpRowListener(activity, 2020, 2, new app.core.BottomSheetDialog[1]).onClick(null);
        assertEquals(2020, activity.year);
        assertEquals(2, activity.month);
        // The today button must bring the book back to the current month after the jump.
        activity.todayButton.performClick();
        assertTrue(activity.isCurrentMonth());

        com.google.android.material.textfield.TextInputEditText word = new com.google.android.material.textfield.TextInputEditText(activity);
        app.core.BottomSheetDialog sheet = new app.core.BottomSheetDialog(activity);
        // The padded word " rice " must be stored trimmed as "rice".
        word.setText(" rice ");
        // The int 8 selects the listener's action; here it is the one that applies the search word
        // from `word`.
        new IndexedClickListener(activity, 8, word, sheet).onClick(null);
        assertEquals("rice", activity.query);
        word.setText("");
        // An empty field must reset the query to the empty string rather than leave the old word
        // in place.
        new IndexedClickListener(activity, 8, word, sheet).onClick(null);
        assertEquals("", activity.query);
    }

    @Test
    public void stockItemFormSavesNamedItemsAndRefusesAnEmptyName() {
        CkglActivity activity = Robolectric.buildActivity(CkglActivity.class).setup().get();
        // Three passes, one per name; only the empty name must leave the sheet open.
        for (String name : new String[]{"", "rice", "salt"}) {
            android.widget.LinearLayout form = new android.widget.LinearLayout(activity);
            com.google.android.material.textfield.TextInputEditText nameInput = activity.createInputField(form, "", name, 1);
            com.google.android.material.textfield.TextInputEditText price = activity.createInputField(form, "", "12.5", 2);
            com.google.android.material.textfield.TextInputEditText count = activity.createInputField(form, "", "3", 2);
            app.core.BottomSheetDialog sheet = activity.createBottomSheet(new android.widget.LinearLayout(activity), "");
            sheet.show();
            // The same price and count fields are passed for several numeric slots; only the name
            // differs between passes. The listener gets a null view.
            new app.core.SubmitClickListener(activity, nameInput, price, price, count, count, count, count, count, count, sheet, null).onClick(null);
            // With the empty name the save is refused and the sheet stays showing; with "rice" or
            // "salt" the sheet is closed.
            assertEquals(name.isEmpty(), sheet.isShowing());
        }
        // Amounts are kept in hundredths: "12.5" gives 1250. A negative input such as "-3" gives
        // -1 rather than -300.
        assertEquals(1250, CkglActivity.parseAmount("12.5"));
        assertEquals(-1, CkglActivity.parseAmount("-3"));
    }

    @Test
    public void iconSearchTakesAWordAndRefusesAnEmptyOne() {
        AlytbkActivity activity = Robolectric.buildActivity(AlytbkActivity.class).setup().get();
        // An empty word must set an error on the search layout instead of searching.
        activity.searchInput.setText("");
        activity.queryButton.performClick();
        assertNotNull(activity.searchLayout.getError());
        activity.searchInput.setText("home");
        activity.queryButton.performClick();
        assertEquals("home", activity.keyword);
        // The padded input " star " must be stored as "star".
        activity.searchInput.setText(" star ");
        activity.queryButton.performClick();
        assertEquals("star", activity.keyword);
    }

    @Test
    public void drawingBoardUndoesRedoesAndClears() {
        // `visible()` attaches the activity's window so that clicks on the board's buttons are
        // handled.
        HhbActivity activity = Robolectric.buildActivity(HhbActivity.class).setup().visible().get();
        // Two empty strokes are pushed straight into the board's list, so undo and redo have
        // something to move without drawing.
        for (int i = 0; i < 2; i++) {
            Stroke stroke = new Stroke();
            stroke.path = new Path();
            stroke.paint = new Paint();
            activity.paletteView.strokes.add(stroke);
        }
        // Undo moves the last stroke from `strokes` to `undoneStrokes`, giving 2 → 1 and 0 → 1.
        activity.undoButton.performClick();
        assertEquals(1, activity.paletteView.strokes.size());
        assertEquals(1, activity.paletteView.undoneStrokes.size());
        activity.redoButton.performClick();
        assertEquals(2, activity.paletteView.strokes.size());
        // A second redo with nothing left to redo must keep the count at 2 instead of failing or
        // duplicating a stroke.
        activity.redoButton.performClick();
        assertEquals(2, activity.paletteView.strokes.size());

        // The eraser and pen cards switch the board's `mode` between `ERASE` and `PEN`.
        activity.eraserCard.performClick();
        assertEquals(app.core.PenMode.ERASE, activity.paletteView.mode);
        activity.penCard.performClick();
        assertEquals(app.core.PenMode.PEN, activity.paletteView.mode);
    }

    @Test
    public void qrCodeIsDrawnForTextAndHiddenForAnEmptyField() {
        EwmscActivity activity = Robolectric.buildActivity(EwmscActivity.class).setup().get();
        TextView input = activity.findViewById(R.id.textInputEditText);
        // Setting the text alone must start the code's generation, with no button press; the
        // result is awaited because it may arrive later.
        input.setText("https://example.org");
        waitFor(() -> activity.qrBitmap != null);
        assertNotNull(activity.qrBitmap);

        input.setText("hello again");
        // Waits for both the bitmap and the result card, since the card's visibility is checked as
        // well.
        waitFor(() -> activity.qrBitmap != null && activity.resultCard.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.resultCard.getVisibility());

        // Clearing the field must drop the bitmap to null and hide the result card entirely
        // (`GONE`).
        input.setText("");
        waitFor(() -> activity.qrBitmap == null);
        assertNull(activity.qrBitmap);
        assertEquals(View.GONE, activity.resultCard.getVisibility());
    }

    @Test
    public void bookSearchTakesAKeywordAndIgnoresAnEmptyOne() {
        AkxsActivity activity = Robolectric.buildActivity(AkxsActivity.class).setup().get();
        String mode = activity.mode;
        // A keyword of only spaces must be ignored, leaving `mode` as it was.
        new AkxsConfirmAction(activity).accept("   ");
        assertEquals(mode, activity.mode);

        // A keyword is stored trimmed in the subtitle, and a later keyword replaces the earlier
        // one.
        new AkxsConfirmAction(activity).accept(" moon ");
        assertEquals("moon", activity.subtitleText);
        new AkxsConfirmAction(activity).accept("stars");
        assertEquals("stars", activity.subtitleText);
    }

    @Test
    public void readerChangesTextSizeAndStaysOnAChapterThatDoesNotExist() {
        Intent intent = new Intent();
        // The two extras, a source address and a book id, are stored under keys from `decodeText`;
        // with both present the reader must not finish on start.
        intent.putExtra(TextDecoder.decodeText(496376008, ""), "https://example.org/source");
        intent.putExtra(TextDecoder.decodeText(1508277286, ""), "book-1");
        AkxsReaderActivity activity = Robolectric.buildActivity(AkxsReaderActivity.class, intent).setup().get();
        assertTrue(!activity.isFinishing());
        float size = activity.textSize;
        // Selector 6 raises the text size by 1 and selector 5 lowers it by 1. From size + 1, two
        // decreases end at size - 1.
        new ReaderClickListener(activity, 6).onClick(null);
        assertEquals(size + 1f, activity.textSize, 0f);
        new ReaderClickListener(activity, 5).onClick(null);
        new ReaderClickListener(activity, 5).onClick(null);
        assertEquals(size - 1f, activity.textSize, 0f);

        int index = activity.currentIndex;
        // Selector 0 asks for a chapter that the reader cannot reach here, so `currentIndex` must
        // not move.
        new ReaderClickListener(activity, 0).onClick(null);
        assertEquals(index, activity.currentIndex);
    }

    @Test
    public void productLookupTakesAWordAndRefusesAnEmptyOne() {
        CpdqActivity activity = Robolectric.buildActivity(CpdqActivity.class).setup().get();
        // Clicking with an empty field must set an error on the input layout.
        activity.queryButton.performClick();
        assertNotNull(activity.inputLayout.getError());
        activity.inputEditText.setText("phone");
        activity.queryButton.performClick();
        assertEquals("phone", activity.keyword);
        // A second word replaces the first in `keyword`.
        activity.inputEditText.setText("kettle");
        activity.queryButton.performClick();
        assertEquals("kettle", activity.keyword);
    }

    @Test
    public void wallpaperListEndsOnItsErrorStateWhenTheServerCannotBeReached() {
        // The list loads during setup; when that load fails, the screen must show `emptyView` and
        // keep `items` empty.
        BzdqActivity activity = Robolectric.buildActivity(BzdqActivity.class).setup().get();
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(0, activity.items.size());
    }
}
