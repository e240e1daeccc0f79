/*
 * Tests for tools that convert or compute on the device. Each test drives its screen through
 * buttons, text fields or listeners, checks that empty input sets an error, and then compares
 * outputs against hand-worked examples. Touch mode is switched on before every test. The base
 * converter recomputes as text is set, with no button press.
 */
package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garbetro.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import app.core.DateSelectionListener;
import app.core.Rc4Util;

/** Tools I-R that convert or compute on the device: each works on two inputs and rejects an empty field. */
@RunWith(RobolectricTestRunner.class)
public class ConverterToolsTest {

    @Before
    public void touchMode() {
        // as on a phone: no field holds the focus until it is touched
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void morseEncodesDecodesAndRejectsEmptyInput() {
        MsmmActivity activity = Robolectric.buildActivity(MsmmActivity.class).setup().get();
        // Clicking with no input must set the layout's error and produce nothing.
        activity.findViewById(R.id.button1).performClick();
        assertNotNull(activity.inputLayout.getError());

        activity.inputEditText.setText("sos 1");
        activity.findViewById(R.id.button1).performClick();
        // Encoding: letters are separated by spaces and words by " / "; lowercase letters encode
        // like capitals. For example, s=..., o=---, 1=.----.
        assertEquals("... --- ... / .----", activity.resultView.getText().toString());

        activity.inputEditText.setText(".- -... / -.-.");
        // Decoding: ".-"→A, "-..."→B, the "/" word gap becomes a space, and "-.-."→C. The output
        // is in capitals.
        activity.findViewById(R.id.button2).performClick();
        assertEquals("AB C", activity.resultView.getText().toString());
    }

    @Test
    public void rc4NeedsTextAndKeyAndIsItsOwnInverse() {
        RC4Activity activity = Robolectric.buildActivity(RC4Activity.class).setup().get();
        // With both fields empty, the text field's error is reported first; the key's error
        // appears only once text is present.
        activity.findViewById(R.id.button2).performClick();
        assertNotNull(activity.firstInputLayout.getError());
        activity.firstInput.setText("hello");
        activity.findViewById(R.id.button2).performClick();
        assertNotNull(activity.secondInputLayout.getError());
        activity.secondInput.setText("key");
        activity.findViewById(R.id.button2).performClick();
        // Once text and key are both present, the result card is shown.
        assertEquals(View.VISIBLE, activity.resultCard.getVisibility());

        // the cipher itself (the screen's charset name is a hidden string): the published RC4 vectors
        assertEquals("bbf316e8d940af0ad3", hex(Rc4Util.crypt("Key", "Plaintext".getBytes())));
        // A second vector checks that the cipher bytes match for a short key and input.
        assertEquals("1021bf0420", hex(Rc4Util.crypt("Wiki", "pedia".getBytes())));
        // RC4 XORs the data with a keystream that depends only on the key, so encrypting twice
        // with "Wiki" returns the plaintext.
        assertEquals("pedia", new String(Rc4Util.crypt("Wiki", Rc4Util.crypt("Wiki", "pedia".getBytes()))));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        // Masking with 0xff turns each byte into 0-255, so each byte prints as exactly two digits;
        // for example, byte -69 prints as "bb".
        for (byte b : bytes) out.append(String.format("%02x", b & 0xff));
        return out.toString();
    }

    @Test
    public void cycleCalculatorNeedsADateAndAPlausibleCycle() {
        NxaaqActivity activity = Robolectric.buildActivity(NxaaqActivity.class).setup().get();
        // Without a chosen date, the date field gets an error and the result card stays hidden.
        activity.findViewById(R.id.btn_calc).performClick();
        assertNotNull(activity.dateLayout.getError());
        assertEquals(View.GONE, activity.resultCard.getVisibility());

        // `clear()` zeroes every field before the day is set, so the millis fall exactly on
        // midnight UTC.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(2026, Calendar.MARCH, 1);
        // Listener selector 4 receives the millis the way a date picker's positive button would
        // deliver them.
        new DateSelectionListener(activity, 4).accept(day.getTimeInMillis());
        // A cycle of 50 is rejected with an error on the cycle field, while 30 is accepted.
        activity.cycleEdit.setText("50");
        activity.findViewById(R.id.btn_calc).performClick();
        assertNotNull(activity.cycleLayout.getError());
        assertEquals(View.GONE, activity.resultCard.getVisibility());

        activity.cycleEdit.setText("30");
        activity.findViewById(R.id.btn_calc).performClick();
        assertEquals(View.VISIBLE, activity.resultCard.getVisibility());
        assertTrue(activity.resultView.length() > 0);

        // Clear hides the result card and empties the cycle field.
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals(View.GONE, activity.resultCard.getVisibility());
        assertEquals("", activity.cycleEdit.getText().toString());
    }

    @Test
    public void baseConverterFillsTheOtherBasesAndClearsThemOnABadDigit() {
        JzzhActivity activity = Robolectric.buildActivity(JzzhActivity.class).setup().get();
        // Setting one field fills the others: 255 gives binary 11111111, octal 377 and hex "FF" in
        // capitals.
        activity.decimalInput.setText("255");
        assertEquals("11111111", activity.binaryInput.getText().toString());
        assertEquals("377", activity.octalInput.getText().toString());
        assertEquals("FF", activity.hexInput.getText().toString());

        // Lowercase hex is accepted: "1a" is 16 + 10 = 26, which is binary 11010.
        activity.hexInput.setText("1a");
        assertEquals("26", activity.decimalInput.getText().toString());
        assertEquals("11010", activity.binaryInput.getText().toString());

        // "102" is not binary because of the digit 2, so the other fields are cleared to empty
        // rather than left with stale values.
        activity.binaryInput.setText("102");
        assertEquals("", activity.decimalInput.getText().toString());
        assertEquals("", activity.hexInput.getText().toString());
    }

    @Test
    public void mirrorTextMirrorsAndReversesAndRejectsEmptyInput() {
        JxwzActivity activity = Robolectric.buildActivity(JxwzActivity.class).setup().get();
        activity.fabQuery.performClick();
        assertNotNull(activity.inputLayout.getError());

        activity.reverseOrderSwitch.setChecked(true);
        activity.mirrorCharsSwitch.setChecked(true);
        activity.visualMirrorSwitch.setChecked(false);
        // With reversal and character mirroring on, "(ab" reverses to "ba(" and then maps b→d, a→ɒ
        // and (→), giving "dɒ)".
        activity.inputEdit.setText("(ab");
        activity.fabQuery.performClick();
        assertEquals("dɒ)", activity.outputText.getText().toString());

        activity.reverseOrderSwitch.setChecked(false);
        activity.mirrorCharsSwitch.setChecked(false);
        // With every switch off, the text must come back unchanged.
        activity.inputEdit.setText("[x]");
        activity.fabQuery.performClick();
        assertEquals("[x]", activity.outputText.getText().toString());
    }

    @Test
    public void smallCapsConvertsLettersKeepsTheRestAndRejectsEmptyInput() {
        MnywActivity activity = Robolectric.buildActivity(MnywActivity.class).setup().get();
        activity.queryFab.performClick();
        assertNotNull(activity.inputLayout.getError());

        activity.inputEdit.setText("abc");
        activity.queryFab.performClick();
        // Each lowercase letter maps to its small-capital form.
        assertEquals("ᴀʙᴄ", activity.resultText.getText().toString());

        activity.inputEdit.setText("Hi 2!");
        activity.queryFab.performClick();
        // Capitals also map to small capitals (H→ʜ), while digits, spaces and punctuation pass
        // through.
        assertEquals("ʜɪ 2!", activity.resultText.getText().toString());
    }

    @Test
    public void keyboardTextMapsEachKeyAndRejectsEmptyInput() {
        KxywActivity activity = Robolectric.buildActivity(KxywActivity.class).setup().get();
        activity.queryFab.performClick();
        assertNotNull(activity.inputLayout.getError());

        activity.inputEdit.setText("AM");
        activity.queryFab.performClick();
        assertEquals(View.VISIBLE, activity.card.getVisibility());
        // The expected text is built from `CHAR_MAP` itself, so the test checks per-character
        // mapping without depending on the map's contents.
        assertEquals("" + KxywActivity.CHAR_MAP.get('A') + KxywActivity.CHAR_MAP.get('M'),
                activity.resultText.getText().toString());

        activity.inputEdit.setText("q1");
        activity.queryFab.performClick();
        // A character missing from the map, here '1', is copied as it is.
        assertEquals(KxywActivity.CHAR_MAP.get('q') + "1", activity.resultText.getText().toString());
    }

    @Test
    public void jsonFormatterRejectsEmptyInputAndReportsBrokenJson() {
        // valid JSON is highlighted with colours held as hidden strings, which are no colours here
        JsongshActivity activity = Robolectric.buildActivity(JsongshActivity.class).setup().get();
        activity.findViewById(R.id.fab_query).performClick();
        assertNotNull(activity.inputLayout.getError());

        // An unclosed array makes the formatter show the card with a non-empty message, while
        // `lastResult` stays empty.
        activity.inputEdit.setText("{\"a\": [1, 2");
        activity.findViewById(R.id.fab_query).performClick();
        assertEquals(View.VISIBLE, activity.resultCard.getVisibility());
        assertEquals("", activity.lastResult);
        assertTrue(activity.resultText.length() > 0);
    }

    @Test
    public void qqLookupShowsTheNumberAndRejectsEmptyInput() {
        QqQueryActivity activity = Robolectric.buildActivity(QqQueryActivity.class).setup().get();
        activity.queryFab.performClick();
        // This screen's empty-input check is read through `isErrorEnabled` rather than the error
        // text.
        assertTrue(activity.inputLayout.isErrorEnabled());

        activity.inputEditText.setText("10001");
        activity.queryFab.performClick();
        assertEquals(View.VISIBLE, activity.card.getVisibility());
        assertTrue(activity.textView.getText().toString().contains("10001"));

        activity.inputEditText.setText("123456");
        activity.queryFab.performClick();
        // A new query replaces the shown text rather than adding to it, so the old number must be
        // gone.
        assertTrue(activity.textView.getText().toString().contains("123456"));
        assertFalse(activity.textView.getText().toString().contains("10001"));
    }
}
