/*
 * Holds two fields whose runtime types depend on the constructor used, and each method casts them
 * to what it needs, so each method suits only one constructor. One constructor snapshots a
 * NavBackStackEntry's id, arguments and saved state. The Bundle constructor restores the same data
 * from nav-entry-state keys. The NavGraph constructor backs findNode and gatherResults with a
 * graph and a NodeMap. The Ysxq constructor backs showLoadError with an activity and a request
 * number.
 */
package app.core;

import android.os.Bundle;
import android.widget.Toast;

import com.garbetro.android.video.play.AzPlayerView;
import com.garbetro.android.video.play.Ysxq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class NavEntry {
    public String entryId;
    public int destinationId;
    public final Object args;
    public final Object savedState;

    public NavEntry(NavBackStackEntry entry, int i) {
        entryId = entry.id;
        destinationId = i;
        args = entry.O0oO();
        savedState = AppUtils.toBundle(Arrays.copyOf(new CornerScale[0], 0));
        // The entry's saved-state registry writes its state into the newly created bundle.
        entry.savedStateRegistryController.performSave((Bundle) savedState);
    }

    /**
     * Looks node i up in this graph's NodeMap. When other is given, a direct hit counts only if it
     * equals other and has the same parent. Otherwise, when deep is set, each child NavGraph other
     * than excluded is searched with this graph as its excluded. Failing that, the parent graph is
     * searched, also with this graph as excluded.
     */
    public EntryData findNode(int i, EntryData excluded, EntryData other, boolean deep) {
        NavGraph graph = (NavGraph) args;
        NodeMap nodes = (NodeMap) savedState;
        EntryData found = (EntryData) nodes.get(i);
        if (other != null) {
            if (Preconditions2.areEqual(found, other) && Preconditions2.areEqual(found.parent, other.parent)) {
                return found;
            }
            // A direct hit that does not match other is dropped so the wider search still runs.
            found = null;
        } else if (found != null) {
            return found;
        }

        if (deep) {
            Iterator iterator = ((Sequence) Sequences.asSequence(new NodeIterator(3, nodes))).iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                EntryData candidate = (EntryData) iterator.next();

                if (candidate instanceof NavGraph && !candidate.equals(excluded)){
                    found = ((NavGraph) candidate).OO0o.findNode(i, graph, other, true);
                }
                else{
                    found = null;
                }

                if (found != null){
                    break;
                }
            }
        }
        if (found == null ) {
            NavGraph parentGraph = graph.parent;
            // Stops at the root, or when the parent is the graph that searched down into this one,
            // so the walk never bounces between parent and child.
            if (parentGraph == null || parentGraph.equals(excluded)) {
                return null;
            }
            NavGraph parent2 = graph.parent;
            Preconditions2.checkNotNull(parent2);
            return parent2.OO0o.findNode(i, graph, other, deep);
        } else {
            return found;
        }
    }

    /**
     * Collects each child's resolve result for request, skipping excluded, and combines them
     * through ByteArrays.mergeAll. It then combines current, that child result and, if allowed,
     * the parent's result the same way.
     */
    public PendingRequest gatherResults(PendingRequest current, CmsResult request, boolean includeParent, EntryData excluded) {
        NavGraph graph = (NavGraph) args;
        ArrayList list = new ArrayList();
        Iterator iterator = graph.iterator();
        PendingRequest parentResult = null;
        while (true) {
            ElementIterator2 elements = (ElementIterator2) iterator;
            if (elements.hasNext()) {
                EntryData child = (EntryData) elements.next();
                PendingRequest match = null;
                if (!Preconditions2.areEqual(child, excluded)) {
                    match = child.resolve(request);
                }
                if (match != null) {
                    list.add(match);
                }
            } else {
                PendingRequest best = (PendingRequest) ByteArrays.mergeAll(list);
                NavGraph parent = graph.parent;
                // The parent is asked only when includeParent is set and it is not excluded, and
                // it receives this graph so it can skip it.
                if (parent != null && includeParent && !parent.equals(excluded)) {
                    parentResult = parent.O00o(request, graph);
                }

                return (PendingRequest) ByteArrays.mergeAll(ArrayUtil.toList(new PendingRequest[]{current, best, parentResult}));
            }
        }
    }

    /**
     * Acts only while the activity is alive and destinationId still equals requestSeq, so errors
     * from superseded requests are ignored. It clears the player's external loading state, if a
     * player view exists, before showing the toast.
     */
    public void showLoadError() {
        Ysxq ysxq = (Ysxq) savedState;

        if (ysxq.isFinishing() || ysxq.isDestroyed() || destinationId != ysxq.requestSeq.get()) {
            return;
        }

        AzPlayerView playerView = ysxq.playerView;
        if (playerView != null) {
            playerView.setExternalLoading(false);
        }

        Toast.makeText(ysxq, AppUtils2.decodeText(424408305, ""), 0).show();
    }

    public NavEntry(NavGraph graph) {
        this.args = graph;
        this.savedState = new NodeMap(0);
    }

    /**
     * Each required key missing from the bundle goes to Preconditions.throwNullField, and the
     * throw null after it ensures the branch never falls through.
     */
    public NavEntry(Bundle bundle) {
        Preconditions2.checkNotNullParameter("state", bundle);

        String id = bundle.getString("nav-entry-state:id");

        if (id == null) {
            Preconditions.throwNullField("nav-entry-state:id");
            throw null;
        }

        this.entryId = id;
        this.destinationId = ViewHelpers.getIntOrThrow("nav-entry-state:destination-id", bundle);
        Bundle argsBundle = bundle.getBundle("nav-entry-state:args");

        if (argsBundle == null) {
            Preconditions.throwNullField("nav-entry-state:args");
            throw null;
        }

        this.args = argsBundle;
        Bundle savedStateBundle = bundle.getBundle("nav-entry-state:saved-state");

        if (savedStateBundle == null) {
            Preconditions.throwNullField("nav-entry-state:saved-state");
            throw null;
        }

        this.savedState = savedStateBundle;
    }

    /**
     * Records the activity and the request number that showLoadError later compares with
     * requestSeq.
     */
    public NavEntry(Ysxq ysxq, int i, String loadingMsg, String errorMsg) {
        savedState = ysxq;
        destinationId = i;
        entryId = loadingMsg;
        args = errorMsg;
    }
}
