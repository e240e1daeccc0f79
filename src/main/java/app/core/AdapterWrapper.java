/*
 * Presents two separately set adapters as one ListAdapter and SpinnerAdapter. listAdapter answers
 * only the enabled-state questions, while spinnerAdapter supplies the count, items, ids, views and
 * observer registration. Either field may be null or replaced at any time. Each method reads its
 * field once into a local and falls back to a neutral answer when the field is null.
 */
package app.core;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public final class AdapterWrapper implements ListAdapter, SpinnerAdapter {
    public ListAdapter listAdapter;
    public SpinnerAdapter spinnerAdapter;

    @Override
    public final boolean areAllItemsEnabled() {
        ListAdapter adapter = listAdapter;
        // With no list adapter, every item counts as enabled.
        return adapter == null || adapter.areAllItemsEnabled();
    }

    @Override
    public final int getCount() {
        SpinnerAdapter adapter = spinnerAdapter;
        // With no spinner adapter the wrapper behaves as empty: count 0, null items and views, id
        // -1, and observers are not registered.
        if (adapter == null) {
            return 0;
        }
        return adapter.getCount();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        SpinnerAdapter adapter = spinnerAdapter;
        if (adapter == null) {
            return null;
        }
        return adapter.getDropDownView(position, convertView, parent);
    }

    @Override
    public final Object getItem(int position) {
        SpinnerAdapter adapter = spinnerAdapter;
        if (adapter == null) {
            return null;
        }
        return adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        SpinnerAdapter adapter = spinnerAdapter;
        if (adapter == null) {
            return -1L;
        }
        return adapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // Only one view type is reported, matching getViewTypeCount returning 1.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // List rows and drop-down rows both come from the spinner adapter's drop-down view.
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        SpinnerAdapter adapter = spinnerAdapter;
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public final boolean isEnabled(int position) {
        ListAdapter adapter = listAdapter;
        return adapter == null || adapter.isEnabled(position);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // An observer stays on the adapter it was registered with, and unregistering goes to
        // whatever spinnerAdapter holds at that moment. Unregister before swapping the field, or
        // the observer is left on the old adapter.
        SpinnerAdapter adapter = spinnerAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        SpinnerAdapter adapter = spinnerAdapter;
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
