/*
 * A queued request whose natural order is defined by compareTo. The keys are checked in turn:
 * urgency, priority, whether extras exist, extras size, the foreground flag and finally the
 * sequence number. At each step, the request with the true flag or the larger number compares as
 * greater.
 */
package app.core;

import android.os.Bundle;

public final class PendingRequest implements Comparable<PendingRequest> {
    public final EntryData info;
    public final Bundle extras;
    public final boolean urgent;
    public final int priority;
    public final boolean foreground;
    public final int sequence;

    public PendingRequest(EntryData info, Bundle extras, boolean urgent, int priority, boolean foreground, int sequence) {
        this.info = info;
        this.extras = extras;
        this.urgent = urgent;
        this.priority = priority;
        this.foreground = foreground;
        this.sequence = sequence;
    }

    /**
     * A positive result means this request sorts after the other in ascending order. An urgent
     * request against a non-urgent one returns 1 whatever their priorities are. If every other key
     * ties, the sequence difference decides: sequence 7 against 4 gives 3.
     */
    @Override
    public int compareTo(PendingRequest other) {
        // 首先比较紧急程度
        if (this.urgent && !other.urgent) {
            return 1;
        }
        if (!this.urgent && other.urgent) {
            return -1;
        }

        // 其次比较优先级
        int priorityDiff = this.priority - other.priority;
        if (priorityDiff > 0) {
            return 1;
        }
        if (priorityDiff < 0) {
            return -1;
        }

        // 再比较 extras 是否存在
        if (this.extras != null && other.extras == null) {
            return 1;
        }
        if (this.extras == null && other.extras != null) {
            return -1;
        }

        // 如果都有 extras，比较 extras 的大小
        if (this.extras != null) {
            Preconditions.checkParameterIsNotNull("source", this.extras);
            // Bundle.size counts keys. For example, 3 keys against 2 returns 1, and equal counts
            // fall through to the foreground check.
            int size = this.extras.size();
            Preconditions.checkNotNull(other.extras);
            int sizeDiff = size - other.extras.size();
            if (sizeDiff > 0) {
                return 1;
            }
            if (sizeDiff < 0) {
                return -1;
            }
        }

        // 再比较前台标志
        if (this.foreground && !other.foreground) {
            // A foreground request ranks above a background one only after urgency, priority and
            // extras have all tied.
            return 1;
        }
        if (!this.foreground && other.foreground) {
            return -1;
        }

        // 最后比较序列号
        return this.sequence - other.sequence;
    }
}
