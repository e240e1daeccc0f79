/*
 * Tests the package cleaner's scan of the Download folder and the billiards aiming aid's slider
 * settings and start flow. Each test builds its activity through Robolectric and inspects its
 * fields after the work has run.
 */
package com.garbetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.core.AppUtils2;
import app.core.MenuItem3;

/** The package cleaner's scan and the billiards aiming aid's settings and start. */
@RunWith(RobolectricTestRunner.class)
public class CleanerAndAimingAidTest {

    /**
     * Writes the given number of zero bytes to the file, so a count of 0 leaves an existing but
     * empty file.
     */
    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void packageScanListsFoundPackagesAndSkipsEmptyFiles() throws Exception {
        // The package suffix is a hidden string; its placeholder stands in for it in the file names.
        String suffix = AppUtils2.decodeText(1512766777, "").toLowerCase();
        // The folder is created under the sandboxed external storage so the writes below have
        // somewhere to go.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        // Two files with content (128 and 256 bytes) and one zero-length file share the suffix;
        // only the two non-empty ones should be listed.
        write(new File(dir, "first" + suffix), 128);
        write(new File(dir, "second" + suffix), 256);
        write(new File(dir, "empty" + suffix), 0);

        AzbqlActivity activity = Robolectric.buildActivity(AzbqlActivity.class).setup().get();
        // A no-op task is submitted and its `Future` awaited to wait for the scan started during
        // setup; idling then runs whatever the scan posted to the main thread.
        activity.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.apps.size());
        for (Object item : activity.apps) {
            // Names come from file names, so no entry's subtitle may mention the zero-length file.
            assertFalse(((MenuItem3) item).subtitle.contains("empty"));
        }
        // With items found, the empty layout is hidden and the clear-all button is shown.
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.clearAllButton.getVisibility());
    }

    @Test
    public void aimingAidKeepsItsSettingsAndStartsOnlyWithCapturePermission() {
        BilliardsLineActivity activity = Robolectric.buildActivity(BilliardsLineActivity.class).setup().get();
        // Moving the sliders must write their values straight to the preferences under keys from
        // `decodeText`, read back here as 25 and 3.
        activity.ballRadiusSlider.setValue(25f);
        activity.bounceCountSlider.setValue(3f);
        assertEquals(25, activity.prefs.getInt(AppUtils2.decodeText(42002629, ""), 0));
        assertEquals(3, activity.prefs.getInt(AppUtils2.decodeText(1546919175, ""), 0));

        // Starting without a capture grant must first ask for one through
        // `startActivityForResult`.
        activity.toggleFab.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        // A cancelled grant must start no service and put a message into the status text.
        BilliardsLineActivity.onProjectionResult(activity, new ActivityResult(Activity.RESULT_CANCELED, null));
        assertNull(shadowOf(activity).getNextStartedService());
        assertTrue(activity.statusText.getText().toString().contains(AppUtils2.decodeText(963214374, "")));
    }
}
