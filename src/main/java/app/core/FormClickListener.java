/*
 * Handles the export dialog's submit button. It checks that the name is non-empty and that both
 * sizes are whole numbers from 1 to 4096, renders the SVG string into a bitmap of that size, and
 * inserts it as a PNG in the shared Pictures collection. It then toasts the outcome, and closes
 * the dialog only on success.
 */
package app.core;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caverock.androidsvg.SVG;
import com.garbetro.android.R;
import com.garbetro.android.tools.AlytbkActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.OutputStream;

/**
 * Submit of the Alytbk icon export form: checks the file name and the size (1 to 4096 px each way),
 * draws the icon's SVG at that size and saves it as a PNG in the pictures folder.
 */
public final class FormClickListener implements View.OnClickListener {
    public final AlytbkActivity activity;
    public final TextInputEditText nameInput, widthInput, heightInput;
    public final TextInputLayout nameLayout, widthLayout, heightLayout;
    public final String svg;
    public final DialogHolder dialog;

    public FormClickListener(AlytbkActivity activity, TextInputEditText nameInput, TextInputEditText widthInput, TextInputEditText heightInput,
                             TextInputLayout nameLayout, TextInputLayout widthLayout, TextInputLayout heightLayout, String svg, DialogHolder dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.widthInput = widthInput;
        this.heightInput = heightInput;
        this.nameLayout = nameLayout;
        this.widthLayout = widthLayout;
        this.heightLayout = heightLayout;
        this.svg = svg;
        this.dialog = dialog;
    }

    /**
     * Empty or non-numeric text parses to 0, which fails the range check, so "abc", "0" and "5000"
     * all set the field's error and return 0; a valid size is never 0, which lets 0 mean invalid.
     */
    public static int readSize(TextInputEditText input, TextInputLayout layout) {
        int size;
        try {
            size = Integer.parseInt(input.getText() == null ? "" : input.getText().toString().trim());
        } catch (NumberFormatException e) {
            size = 0;
        }
        if (size < 1 || size > 4096) {
            layout.setError(layout.getContext().getString(R.string.ah_alytbk_size_invalid));
            return 0;
        }
        return size;
    }

    @Override
    public final void onClick(View view) {
        String name = nameInput.getText() == null ? "" : nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameLayout.setError(activity.getString(R.string.ah_alytbk_name_required));
            return;
        }
        // Both sizes are read before the check, so both fields can show their errors at the same
        // time.
        int width = readSize(widthInput, widthLayout);
        int height = readSize(heightInput, heightLayout);
        if (width == 0 || height == 0) return;
        boolean saved = false;
        try {
            SVG icon = SVG.getFromString(svg);
            // Setting the document size makes the render fill the whole bitmap of the chosen size.
            icon.setDocumentWidth(width);
            icon.setDocumentHeight(height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            icon.renderToCanvas(new Canvas(bitmap));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // If the insert returns null, saved stays false and the failure toast shows.
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                    // PNG is lossless, so the quality of 100 has no effect; a null stream or a
                    // failed compress counts as not saved.
                    saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            saved = false;
        }
        Toast.makeText(activity, saved ? R.string.ah_saved : R.string.ah_save_failed, Toast.LENGTH_SHORT).show();
        // On failure the dialog stays open, so the user can change the inputs and try again.
        if (saved) dialog.dismiss();
    }
}
