/*
 * Static helpers for permission checks, dialogs, the clipboard, theme attributes, hash mixing, set
 * equality and hashing, and turning arrays into collections. It also holds no-op callback methods
 * that subclasses override one at a time. The two executors are the only shared state.
 */
package app.core;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Process;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.net.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared helpers (permissions, dialogs, clipboard, sets and arrays, executors), and the empty base of the
 * listener and visitor adapters that extend it: each subclass overrides only the calls it needs.
 */
public abstract class ArrayUtils {
    /**
     * Runs each task at once on the calling thread, so the work is done before execute returns.
     */
    public static final Executor directExecutor = Runnable::run;
    /**
     * Creates threads as needed, reuses idle ones and puts no upper bound on their number.
     */
    public static final Executor defaultExecutor = Executors.newCachedThreadPool();

    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    public void onAnimationCancel() {
    }

    public void visitText(String text) {
    }

    /**
     * The base answers true for every container.
     */
    public boolean visitPath(TextContainer container) {
        return true;
    }

    public void measureString(String text) {
    }

    public static int checkPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so the answer is for the app itself.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean isLargeFontScale(Context context) {
        // True from a font scale of 1.3 upward; for example, 1.3 gives true and 1.15 gives false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showInfoDialog(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied and no toast is shown.
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        // The toast shows the label, not the copied text.
        Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
    }

    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        // Resolves the resource id through ContextCompat first, which also handles themed colour
        // lists. It falls back to the TypedArray's own lookup when there is no id or no list comes
        // back.
        if (array.hasValue(index)) {
            int id = array.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList list = ContextCompat.getColorStateList(context, id);
                if (list != null) return list;
            }
        }
        return array.getColorStateList(index);
    }

    public static int getDimensionPixelSize(Context context, TypedArray array, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        // A plain dimension is read directly. Only a theme-attribute reference is resolved against
        // the context's theme, with value.data holding the attribute id.
        if (!array.getValue(index, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
            return array.getDimensionPixelSize(index, defaultValue);
        }
        TypedArray resolved = context.getTheme().obtainStyledAttributes(new int[]{value.data});
        int size = resolved.getDimensionPixelSize(0, defaultValue);
        // The styled array from obtainStyledAttributes has to be recycled after reading.
        resolved.recycle();
        return size;
    }

    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    public static int smearHash(int hashCode) {
        // Multiplies by one constant, rotates left 15 bits and multiplies by another, spreading
        // low bits into high ones. The long products are cut back to int.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    public static boolean setEquals(Set set, Object other) {
        if (set == other) return true;
        if (!(other instanceof Set)) return false;
        Set that = (Set) other;
        try {
            // Equal sizes plus containsAll mean equal sets. An element that the set rejects by
            // throwing counts as not equal.
            return set.size() == that.size() && set.containsAll(that);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    public static int setHashCode(Set set) {
        int hash = 0;
        for (Object o : set) {
            // Sums the element hashes, with null counted as 0, so the order of iteration does not
            // change the result.
            hash += o != null ? o.hashCode() : 0;
        }
        return hash;
    }

    public static boolean equalsImpl(Set set, Object other) {
        return setEquals(set, other);
    }

    public static int hashCodeImpl(Set set) {
        return setHashCode(set);
    }

    /**
     * Searches only from start up to, but not including, end. Returns -1 when the value is absent
     * or when start is not below end.
     */
    public static int indexOf(int value, int start, int end, int[] array) {
        for (int i = start; i < end; i++) {
            if (array[i] == value) return i;
        }
        return -1;
    }

    public static Set toSet(Object[] elements) {
        // An empty array gives the immutable empty set, so callers cannot always add to the
        // result.
        if (elements.length == 0) return Collections.emptySet();
        // Sized so the elements fit under the default 0.75 load factor without rehashing, with at
        // least 16; for example, 30 elements give 30*4/3+1 = 41. Duplicates are dropped, and
        // first-seen order is kept.
        LinkedHashSet set = new LinkedHashSet(Math.max(16, elements.length * 4 / 3 + 1));
        toCollection(elements, set);
        return set;
    }

    public static Collection toCollection(Object[] elements, Collection result) {
        result.addAll(Arrays.asList(elements));
        return result;
    }

    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }
}
