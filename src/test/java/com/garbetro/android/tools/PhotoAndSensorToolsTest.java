/*
 * Tests for tools that work on a picked photo, the camera, a sensor or the whole screen. Pictures
 * are written to the cache folder and delivered through `CallbackDispatcher`, as a picker or
 * permission result would be. Work that finishes on other threads is awaited with the
 * looper-pumping `waitFor`. Toasts, dialogs and media-scanner paths are read through Robolectric
 * shadows.
 */
package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.test.platform.app.InstrumentationRegistry;

import com.garbetro.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.core.ActivityBackgroundSetter;
import app.core.CallbackDispatcher;
import app.core.MarqueeTextView;
import app.core.TextDecoder;

/** Tools I-R that work on a photo, the camera, a sensor or the whole screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndSensorToolsTest {

    @Before
    public void touchMode() {
        // Runs before every test, so no field holds focus until it is touched.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Same polling wait as in the other tool tests: pump the main looper every 20 ms for up to
     * 5000 ms, then let the assertions judge.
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
    public void idPhotoCropsToThePhotoSizeAndAsksForAPhotoBeforeSaving() {
        IdPhotoActivity activity = Robolectric.buildActivity(IdPhotoActivity.class).setup().get();
        // Saving before any photo is loaded must raise a toast and produce no result bitmap.
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(activity.resultBitmap);

        // A 600×400 source must come out at the default 295×413 photo size.
        activity.originalBitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        activity.startProcessing();
        waitFor(() -> activity.resultBitmap != null);
        assertEquals(295, activity.resultBitmap.getWidth());
        assertEquals(413, activity.resultBitmap.getHeight());

        activity.photoWidth = 390;
        activity.photoHeight = 567;
        // After the size changes to 390×567, a tall 300×900 source must come out at exactly that
        // size. The wait checks the width because the previous result is still non-null.
        activity.originalBitmap = Bitmap.createBitmap(300, 900, Bitmap.Config.ARGB_8888);
        activity.startProcessing();
        waitFor(() -> activity.resultBitmap.getWidth() == 390);
        assertEquals(567, activity.resultBitmap.getHeight());
    }

    @Test
    public void blurToolShowsThePickedPictureAndSavesItOnlyOnceThereIsOne() throws Exception {
        MbltpActivity activity = Robolectric.buildActivity(MbltpActivity.class).setup().get();
        // Saving with no picture must hand nothing to the media scanner.
        activity.saveButton.performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        File picture = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The decoded bytes are written as pick.png and handed over as a file Uri.
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="));
        }
        // Selector 20 delivers an OK result, as if the picture picker had returned this file.
        new CallbackDispatcher(20, activity).onResult(
                new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))));
        waitFor(() -> activity.previewBitmap != null && activity.previewCard.getVisibility() == View.VISIBLE);
        assertNotNull(activity.previewBitmap);

        activity.saveButton.performClick();
        // Saving reports the written file to the media scanner; the path must end in ".png" and
        // the file must not be empty.
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(saved.endsWith(".png"));
        assertTrue(new File(saved).length() > 0);
    }

    @Test
    public void gridCutterNeedsAPictureThenSavesOnePiecePerCell() throws Exception {
        JggqtActivity activity = Robolectric.buildActivity(JggqtActivity.class).setup().get();
        // Cutting before a picture is chosen must raise a toast.
        activity.sliceButton.performClick();
        assertNotNull(ShadowToast.getLatestToast());

        File picture = new File(activity.getCacheDir(), "grid.png");
        // The 90×60 image is written with `ImageIO` on the test JVM, so the tool decodes a real
        // PNG.
        ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Selector 15 takes the picked Uri directly rather than an `ActivityResult`.
        new CallbackDispatcher(15, activity).onResult(Uri.fromFile(picture));
        waitFor(() -> activity.bitmap != null);
        assertEquals(90, activity.bitmap.getWidth());

        activity.sliceButton.performClick();
        // The default grid yields 9 pieces, and `gridSize` 2 yields 2 × 2 = 4, each reported by
        // the toast text.
        waitFor(() -> activity.getString(R.string.ir_pieces_saved, 9).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.ir_pieces_saved, 9), ShadowToast.getTextOfLatestToast());

        activity.gridSize = 2;
        activity.sliceButton.performClick();
        waitFor(() -> activity.getString(R.string.ir_pieces_saved, 4).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.ir_pieces_saved, 4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void protractorMeasuresTheAngleBetweenItsArmsAndReportsADeniedCamera() {
        LjqActivity activity = Robolectric.buildActivity(LjqActivity.class).setup().get();
        // Before any touch, the arms stand 90 degrees apart.
        assertEquals("90.0°", activity.angleText.getText().toString());

        View protractor = activity.protractorContainer.getChildAt(0);
        // The view is given a 400×800 size so that touch coordinates land where the comments below
        // expect.
        protractor.layout(0, 0, 400, 800);
        touch(protractor, 200f, 400f); // straight right: the nearer arm turns to 0 degrees
        assertEquals("45.0°", activity.angleText.getText().toString());
        touch(protractor, 0f, 700f); // straight down: the other arm turns to 90 degrees
        assertEquals("90.0°", activity.angleText.getText().toString());

        // Selector 18 with `FALSE` is a refused camera permission, which must be reported in a
        // toast.
        new CallbackDispatcher(18, activity).onResult(Boolean.FALSE);
        assertEquals(TextDecoder.decodeText(918994792, ""), ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View view, float x, float y) {
        // A down and an up at the same point, 10 ms apart, so the view handles it as one touch at
        // (x, y).
        MotionEvent down = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void ledBoardShowsTheTypedTextInItsColourOrAStandInText() {
        LedzmActivity activity = Robolectric.buildActivity(LedzmActivity.class).setup().get();
        // Selector 0 sets the board's text colour, which must appear as red on the board's paint.
        new ActivityBackgroundSetter(activity, 0).onValue(Color.RED);
        activity.editContent.setText("HELLO");
        activity.findViewById(R.id.btn_start).performClick();
        // The board is read from the latest dialog that the start button opened.
        MarqueeTextView board = findBoard(ShadowDialog.getLatestDialog());
        assertEquals("HELLO", board.text);
        assertEquals(Color.RED, board.textPaint.getColor());
        ShadowDialog.getLatestDialog().dismiss();

        activity.editContent.setText("");
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(TextDecoder.decodeText(1776410094, ""), findBoard(ShadowDialog.getLatestDialog()).text);
    }

    /**
     * Expects the dialog's content view to be a `ViewGroup` whose first child's first child is the
     * board; any other layout makes the cast fail.
     */
    private static MarqueeTextView findBoard(Dialog dialog) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return (MarqueeTextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void pedometerCountsStepsIgnoresNoStepsAndReportsADeniedPermission() {
        // created but not laid out: the step ring's gradient colour is a hidden string, no colour
        JsbsActivity activity = Robolectric.buildActivity(JsbsActivity.class).create().get();
        // Adding zero steps must leave the count at 0, while 5 then 7 must add up to 12 in both
        // the field and the text.
        activity.addSteps(0);
        assertEquals(0, activity.displayedSteps);
        activity.addSteps(5);
        activity.addSteps(7);
        assertEquals(12, activity.displayedSteps);
        assertEquals("12", activity.stepsText.getText().toString());

        // Selector 16 with `FALSE` is a refused permission, which must replace the status text.
        new CallbackDispatcher(16, activity).onResult(Boolean.FALSE);
        assertEquals(TextDecoder.decodeText(703642562, ""), activity.statusText.getText().toString());
    }
}
