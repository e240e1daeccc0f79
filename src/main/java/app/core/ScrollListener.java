package app.core;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.video.play.Search;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;

// Scroll listener implementation - top-level class
public final class ScrollListener extends ScrollListener2 {
    public final int kind;
    public final Object host;
    public final Object extra;

    public ScrollListener(int kind, Object host, Object extra) {
        super();
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (kind) {
            case 0: {
                MaterialCalendar mc = (MaterialCalendar) host;
                com.google.android.material.datepicker.Oo0O0 adapter = (com.google.android.material.datepicker.Oo0O0) extra;

                if (newState == RecyclerView.SCROLL_STATE_IDLE && mc.oO0oo != null) {
                    View snap = mc.oO0oo.findSnapView((LinearLayoutManager) mc.oO00o.getLayoutManager());
                    if (snap != null) {
                        androidx.recyclerview.widget.O0oO0 holder = RecyclerView.O0O0o(snap);
                        int adapterPos = holder != null ? holder.getAbsoluteAdapterPosition() : -1;

                        if (adapterPos != -1) {
                            mc.OO000 = adapter.Oo0O(adapterPos);
                            mc.oO000.setText(adapter.Oo0O(adapterPos).O0oO());
                            mc.OO000(adapterPos);
                        }
                    }

                    mc.OO0oO();
                }
                break;
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0: {
                MaterialCalendar mc = (MaterialCalendar) host;
                com.google.android.material.datepicker.Oo0O0 adapter = (com.google.android.material.datepicker.Oo0O0) extra;
                int firstVisible = dx < 0
                        ? ((LinearLayoutManager) mc.oO00o.getLayoutManager()).findFirstVisibleItemPosition()
                        : ((LinearLayoutManager) mc.oO00o.getLayoutManager()).findLastVisibleItemPosition();

                if (mc.oO0oo == null) {
                    mc.OO000 = adapter.Oo0O(firstVisible);
                }

                mc.oO000.setText(adapter.Oo0O(firstVisible).O0oO());
                mc.OO000(firstVisible);
                break;
            }
            default: {
                Search search = (Search) host;
                GridLayoutManager lm = (GridLayoutManager) extra;

                if (dy <= 0) break;

                int total = lm.getItemCount();
                int lastVisible = lm.findLastVisibleItemPosition();
                if (total <= 0) break;

                boolean nearEnd = lastVisible >= total - 4;
                if (!nearEnd) break;

                ArrayList source = search.sourceItems;
                boolean netOk = true;
                try {
                    netOk = NetworkChecker.check();
                } catch (Throwable ignored) {}

                if (netOk || source.isEmpty()) break;
                if (search.selectedTab >= source.size()) break;

                CharSequence queryText = search.searchBar.getText();
                String query = queryText != null ? queryText.toString().trim() : "";
                query.isEmpty();
                break;
            }
        }
    }
}
