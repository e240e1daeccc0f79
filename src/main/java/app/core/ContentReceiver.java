/*
 * Inserts clip content from a paste or drop into the edit text's editable. A payload whose source
 * value is 2 is returned unchanged. Otherwise each clip item is coerced to plain or styled text,
 * depending on bit 1 of the flags. The first non-null item replaces the current selection. Each
 * later item is appended after a newline. Once the items have been walked, null is returned.
 */
package app.core;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public final class ContentReceiver {
    public static ReceivedContent onReceiveContent(AppCompatEditText editText, ReceivedContent content) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(content);
        }
        ContentPayload payload = content.inner;
        // Source value 2 skips all insertion and hands the same content object back to the caller.
        if (payload.getSource2() == 2) {
            return content;
        }
        ClipData clip2 = payload.getClip2();
        int flags2 = payload.getFlags2();
        Editable editable = (Editable) editText.getText();
        Context context = editText.getContext();
        boolean inserted = false;
        for (int i = 0; i < clip2.getItemCount(); i++) {
            ClipData.Item itemAt = clip2.getItemAt(i);
            CharSequence coerceToText;
            // Bit 1 of the flags picks plain text. Otherwise the styled form of the item is used.
            if ((flags2 & 1) != 0) {
                coerceToText = itemAt.coerceToText(context);
                // plain-text mode drops any styling spans
                if (coerceToText instanceof Spanned) {
                    coerceToText = coerceToText.toString();
                }
            } else {
                coerceToText = itemAt.coerceToStyledText(context);
            }
            // Items that coerce to null are skipped, so they do not count as the first insertion.
            if (coerceToText != null) {
                if (!inserted) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // The selection ends may be reversed or negative, so they are ordered and
                    // clamped at 0. For example, start 7 and end 3 replace the range 3..7, and -1
                    // and -1 insert at 0.
                    int max = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Moving the cursor to the range end before replacing lets the later inserts
                    // find their place through the selection end.
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, coerceToText);
                    inserted = true;
                } else {
                    // Each further item is placed at the current selection end, with a newline
                    // inserted first as a separator.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerceToText);
                }
            }
        }
        return null;
    }
}
