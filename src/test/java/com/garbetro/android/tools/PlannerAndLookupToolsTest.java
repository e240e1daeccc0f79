/*
 * Robolectric tests that build each tool screen with setup(), drive it through its public fields,
 * direct calls and clicks, and assert on the fields and views it exposes. Tools that send a
 * request use waitFor, which runs the main looper until the screen shows either a result or a
 * toast, and either outcome passes. Touch mode is switched on before every test.
 */
package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.test.platform.app.InstrumentationRegistry;

import com.garbetro.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.core.AppUtils2;
import app.core.RangeSpec;

/** Tools I-R that plan, generate or ask a server (whose address is hidden, so they end on their own error path). */
@RunWith(RobolectricTestRunner.class)
public class PlannerAndLookupToolsTest {

    /**
     * Runs before each test so every screen is built and clicked with the instrumentation already
     * in touch mode, whichever test ran earlier.
     */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Polls done until it is true or 5000 ms pass on SystemClock, running queued main-looper tasks
     * and sleeping 20 ms between checks so a request thread can post its result; on timeout it
     * returns quietly and the caller's assertion decides the outcome.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 5000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the assertion that follows still runs.
                return;
            }
        }
    }

    /**
     * Reads the slider defaults rather than setting them, so the expected key length and count
     * follow whatever the screen starts with.
     */
    @Test
    public void keyGeneratorMakesKeysOfTheChosenKind() {
        KmscActivity activity = Robolectric.buildActivity(KmscActivity.class).setup().get();
        int length = (int) activity.lengthSlider.getValue();
        int count = (int) activity.countSlider.getValue();

        // With child 0 of the toggle checked each key must be exactly length digits; for a length
        // of 8 the pattern is [0-9]{8}.
        activity.complexityToggle.check(activity.complexityToggle.getChildAt(0).getId());
        activity.generateFab.performClick();
        assertEquals(count, activity.items.size());
        for (Object key : activity.items) {
            assertTrue(((String) key).matches("[0-9]{" + length + "}"));
        }

        // For child 2 only the count and the first key's length are checked, not its characters.
        activity.complexityToggle.check(activity.complexityToggle.getChildAt(2).getId());
        activity.generateFab.performClick();
        assertEquals(count, activity.items.size());
        assertEquals(length, ((String) activity.items.get(0)).length());
    }

    @Test
    public void workHoursCalendarTurnsMonthsAndReadsABadWageAsZero() {
        JjbActivity activity = Robolectric.buildActivity(JjbActivity.class).setup().get();
        int month = activity.monthCalendar.get(Calendar.MONTH);
        activity.findViewById(R.id.btn_next_month).performClick();
        // The modulo wraps December to January: month 11 gives (11 + 1) % 12 = 0.
        assertEquals((month + 1) % 12, activity.monthCalendar.get(Calendar.MONTH));
        RangeSpec last = activity.calendarItems.get(activity.calendarItems.size() - 1);
        // The last calendar cell must be the month's last day, so a 30-day month ends on day 30.
        assertEquals(activity.monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), last.day);

        activity.findViewById(R.id.btn_prev_month).performClick();
        activity.findViewById(R.id.btn_prev_month).performClick();
        // Two back clicks from month + 1 land on month − 1; adding 11 instead of subtracting 1
        // keeps January (0) from going negative and gives 11.
        assertEquals((month + 11) % 12, activity.monthCalendar.get(Calendar.MONTH));

        // Setting the text is enough to update baseSalary, and text that doesn't parse as a number
        // leaves it at 0.
        activity.baseSalaryInput.setText("3000");
        assertEquals(3000f, activity.baseSalary, 0f);
        activity.baseSalaryInput.setText("abc");
        assertEquals(0f, activity.baseSalary, 0f);
    }

    @Test
    public void countdownNeedsATimeThenStartsPausesAndResets() {
        JsqActivity activity = Robolectric.buildActivity(JsqActivity.class).setup().get();
        // With no time picked the start click is refused: nothing runs and a toast is shown.
        activity.rightCard.performClick();
        assertFalse(activity.isRunning);
        assertNotNull(ShadowToast.getLatestToast());

        activity.secondPicker.setValue(5);
        activity.rightCard.performClick();
        assertTrue(activity.isRunning);
        // Five seconds on the picker become 5 × 1000 = 5000 ms.
        assertEquals(5000L, activity.startTimeMillis);
        float phase = activity.clockView.phase;
        // Advancing the main looper by 100 ms must move the clock face's phase forward while the
        // countdown runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.clockView.phase > phase);
        // A second click on the same card pauses.
        activity.rightCard.performClick();
        assertFalse(activity.isRunning);

        // The left card resets; then 2 minutes and 0 seconds give 2 × 60 × 1000 = 120000 ms.
        activity.leftCard.performClick();
        activity.secondPicker.setValue(0);
        activity.minutePicker.setValue(2);
        activity.rightCard.performClick();
        assertTrue(activity.isRunning);
        assertEquals(120000L, activity.startTimeMillis);
    }

    @Test
    public void minimapRadarKeepsItsSwitchesAndStartsOnlyWithCapturePermission() {
        MinimapRadarActivity activity = Robolectric.buildActivity(MinimapRadarActivity.class).setup().get();
        // The switch is set to the opposite of its current state so the write is seen whatever the
        // default, and getBoolean is given the other value as fallback, so a missing key fails the
        // assertion.
        boolean aim = !activity.aimSwitch.isChecked();
        activity.aimSwitch.setChecked(aim);
        assertEquals(aim, activity.prefs.getBoolean(AppUtils2.decodeText(1427038746, ""), !aim));

        // A cancelled capture result must start no service and must show one status text.
        MinimapRadarActivity.handleProjectionResult(activity, new ActivityResult(Activity.RESULT_CANCELED, null));
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(AppUtils2.decodeText(963214374, ""), activity.statusText.getText().toString());

        // An OK result with an Intent starts MinimapRadarService and shows a different status
        // text.
        MinimapRadarActivity.handleProjectionResult(activity, new ActivityResult(Activity.RESULT_OK, new Intent()));
        assertEquals(MinimapRadarService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(AppUtils2.decodeText(1129592844, ""), activity.statusText.getText().toString());
    }

    @Test
    public void qqFortuneRejectsEmptyInputAndReportsAFailedRequest() {
        QqfcsjhActivity activity = Robolectric.buildActivity(QqfcsjhActivity.class).setup().get();
        // A query with empty input must put an error on the input layout before anything is sent.
        activity.queryFab.performClick();
        assertNotNull(activity.inputLayout.getError());

        activity.inputEditText.setText("10001");
        activity.queryFab.performClick();
        // Either a toast or a filled result card passes, since the request may fail or answer.
        waitFor(() -> ShadowToast.getLatestToast() != null || activity.card.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getLatestToast() != null || activity.textView.length() > 0);
    }

    @Test
    public void ipLookupRejectsEmptyInputAndReportsAFailedRequest() {
        MjpfActivity activity = Robolectric.buildActivity(MjpfActivity.class).setup().get();
        // Empty input is refused the same way here, with an error on the layout.
        activity.queryFab.performClick();
        assertNotNull(activity.inputLayout.getError());

        activity.inputEdit.setText("8.8.8.8");
        activity.queryFab.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null || activity.resultContainer.getChildCount() > 0);
        assertTrue(ShadowToast.getLatestToast() != null || activity.resultContainer.getChildCount() > 0);
    }

    @Test
    public void dailyArticleSharesOnlyALoadedText() {
        MrywActivity activity = Robolectric.buildActivity(MrywActivity.class).setup().get();
        // With no loaded text, share starts no activity.
        activity.share();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.shareText = "A short article";
        activity.share();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // share wraps the send intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("A short article", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
