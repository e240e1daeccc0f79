/*
 * Groups scheduled work into three lists: PendingAction entries queued by addAction, awaited ends
 * in waitingEnds, and child EventScheduler objects. It answers the two readiness checks of
 * ActionBase from these lists. canStart is true while any action is queued or any child has a
 * backlog. canFinish is true while any end is awaited or any child has entries.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionGroup extends ActionBase {
    /**
     * Holds EventScheduler objects; both checks cast every element to that type.
     */
    public final ArrayList children;
    public final ArrayList waitingEnds;
    public final ArrayList pendingActions;
    public Callback2 callback;

    public ActionGroup(int i) {
        super(i);
        this.callback = null;
        this.children = new ArrayList();
        this.waitingEnds = new ArrayList();
        this.pendingActions = new ArrayList();
    }

    /**
     * Only stores the action together with its arguments in a PendingAction; nothing runs here,
     * but it makes canStart return true.
     */
    public final void addAction(Action2 action2, Object... objArr) {
        this.pendingActions.add(new PendingAction(action2, objArr));
    }

    @Override
    public final boolean canFinish() {
        if (!this.waitingEnds.isEmpty()) {
            return true;
        }
        ArrayList arrayList = this.children;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (((EventScheduler) it.next()).hasEntries()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean canStart() {
        if (!this.pendingActions.isEmpty()) {
            return true;
        }
        ArrayList arrayList = this.children;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (((EventScheduler) it.next()).hasBacklog()) {
                    return true;
                }
            }
        }
        return false;
    }
}
