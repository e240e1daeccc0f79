/*
 * Stores each channel cell's element and state side by side in one atomic array and changes the
 * states with compare-and-set loops. When a waiting sender or receiver is cancelled,
 * `onCancellation` moves the cell to an interrupted state, clears its element and calls `cleanup`.
 * For receivers in a buffered channel, `cleanup` spins on the channel's `RECEIVERS` and
 * `SENDERS_AND_CLOSE_STATUS` counters until they agree. That wait briefly sets bit 62 of the
 * sender word, then clears it again.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Segment of a buffered channel. Each cell keeps its element at {@code index * 2}
 * and its state at {@code index * 2 + 1}.
 */
public final class ChannelSegment extends SegmentHolder {

    public final BufferedChannel channel;

    /**
     * The array length comes from BufferedChannelConstants.segmentSize; the constructor's
     * numsegmentSize is only passed to the super constructor.
     */
    public final AtomicReferenceArray cells;

    public ChannelSegment(long id, ChannelSegment prev, BufferedChannel channel, int numsegmentSize) {
        super(id, prev, numsegmentSize);
        this.channel = channel;
        this.cells = new AtomicReferenceArray(BufferedChannelConstants.segmentSize * 2);
    }

    @Override
    public int segmentSize() {
        return BufferedChannelConstants.segmentSize;
    }

    @Override
    public void onCancellation(int index, Composable cause) {
        // Sender indices are offset by the segment size.
        boolean isSender = index >= BufferedChannelConstants.segmentSize;
        // Maps a sender index back to its cell. With a segment size of 32, index 35 becomes cell 3
        // and is treated as a sender.
        if (isSender) index -= BufferedChannelConstants.segmentSize;
        cells.get(index * 2);
        // Loops until the state is one it can handle. A lost compare-and-set or a transient
        // resuming state leads to another read.
        while (true) {
            final Object state = getState(index);
            if (state instanceof  EventCallback || state instanceof WaiterWrapper) {
                // Try to mark the cell as interrupted, then clean it.
                if (!casState(index, state, isSender?BufferedChannelConstants.INTERRUPTED_SEND:BufferedChannelConstants.INTERRUPTED_RCV)) {
                    // The state changed between the read and the compare-and-set, so it re-reads
                    // and decides again.
                    continue;
                }
                // The element is cleared before cleanup. Cleanup is asked to wait on the counters
                // only for a receiver, which is why it gets !isSender.
                setElement(index, null);
                cleanup(index, !isSender);
                if (isSender) Preconditions.checkNotNull(channel);
                break;
            }

            // Already interrupted: only the element is cleared and cleanup is not repeated.
            if (state == BufferedChannelConstants.INTERRUPTED_SEND|| state == BufferedChannelConstants.INTERRUPTED_RCV) {
                setElement(index, null);
                if (isSender) Preconditions.checkNotNull(channel);
                break;
            }

            if (state == BufferedChannelConstants.RESUMING_BY_EB || state == BufferedChannelConstants.S_RESUMING_BY_RCV) {
                // Being resumed by `expandBuffer` or `send`; retry.
                continue;
            }

            // Nothing left to clean in these states.
            if (state == BufferedChannelConstants.DONE_RCV || state == BufferedChannelConstants.BUFFERED || state == BufferedChannelConstants.CHANNEL_CLOSED) {
                break;
            }

            // Any state not listed above means the cell is in a condition this method does not
            // handle, so it fails loudly.
            throw new IllegalStateException("unexpected state: " + state);
        }

    }

    /**
     * Writes the state slot outright, with no comparison, unlike casState.
     */
    public void setWaiter(final int index, final Object value) {
        cells.set(index * 2 + 1, value);
    }

    /**
     * Compares by reference. It keeps retrying while the slot still holds `from`, so it returns
     * false only once another thread has stored a different value there.
     */
    public boolean casState(final int index, final Object from, final Object to) {
        int cellIndex = index * 2 + 1;
        do {
            if (cells.compareAndSet(cellIndex, from, to)){
                return true;
            }
        } while (cells.get(cellIndex) == from);
        return false;
    }

    public Object getState(final int index) {
        return cells.get(index * 2 + 1);
    }


    /*
      Called after a cell was cleared. For a cancelled receiver it first waits
      until the channel's counters have moved past this cell.
     */
    public void cleanup(int index, boolean receiver) {

        if (receiver) {
            BufferedChannel channel = this.channel;
            Preconditions.checkNotNull(channel);
            // Position of the cell across the whole channel. For example, segment id 2, segment
            // size 32 and index 5 give 2*32+5 = 69.
            final long globalIndex = id*BufferedChannelConstants.segmentSize + index;
                                AtomicLongFieldUpdater sendersAndCloseStatus = BufferedChannel.SENDERS_AND_CLOSE_STATUS;
                                AtomicLongFieldUpdater receivers = BufferedChannel.RECEIVERS;
                                // Unbuffered channels skip all counter waiting and go straight to
                                // onSlotCleaned.
                                if (!channel.isUnbuffered()) {
                                // Wait until the counter has passed this cell.
                                while (true) {
                                    // Busy-waits with no pause until the receivers counter is past
                                    // this cell's global index.
                                    if (receivers.get(channel) <= globalIndex) continue;
                                    break;
                                }

                                // Spin a bounded number of times until both counters agree.
                                boolean settled = false;
                                // A bounded fast path: if the counters agree within
                                // expandWaitIterations reads, the flagged slow path below is
                                // skipped.
                                for (int i = 0; i < BufferedChannelConstants.expandWaitIterations; i++) {
                                    final long r = receivers.get(channel);
                                    // The mask keeps the low 62 bits, which hold the sender
                                    // counter, and drops the two top status bits.
                                    final long s = sendersAndCloseStatus.get(channel) & 0x3fffffffffffffffL;
                                    // Reading receivers a second time confirms it did not change
                                    // while the sender word was being read.
                                    if (r == s && r == receivers.get(channel)) {
                                        settled = true;
                                        break;
                                    }
                                }

                                if (!settled) {
                                while (true) {
                                    // Set the flag bit, keeping the counter.
                                    final long s = sendersAndCloseStatus.get(channel);
                                    // 4611686018427387904L is 1L<<62. Adding it to the masked
                                    // counter gives a word with bit 62 set, bit 63 clear and the
                                    // counter unchanged.
                                    if (sendersAndCloseStatus.compareAndSet(channel, s, 4611686018427387904L + (s & 0x3fffffffffffffffL))) break;
                                }

                                while (true) {
                                    final long r = receivers.get(channel);
                                    final long s = sendersAndCloseStatus.get(channel);
                                    final long sCounter = s & 0x3fffffffffffffffL;
                                    final boolean sFlag = ((s & 4611686018427387904L) != 0);
                                    // The pair counts as settled only if receivers equals the
                                    // sender counter and stayed the same across both reads.
                                    if (r != sCounter || r != receivers.get(channel)) {
                                        // Counters still differ: restore the flag if it was cleared and retry.
                                        if (!sFlag) sendersAndCloseStatus.compareAndSet(channel, s, 4611686018427387904L + sCounter);
                                        continue;
                                    }

                                    // Counters agree: clear the flag bit again.
                                    while (true) {
                                        final long s1 = sendersAndCloseStatus.get(channel);
                                        // Masking with 0x3fff... clears both top bits, leaving
                                        // only the counter.
                                        if (sendersAndCloseStatus.compareAndSet(channel, s1, s1 & 0x3fffffffffffffffL)) break;
                                    }
                                    break;
                                }
                                }
                                }

        }

        // Reached for senders, for receivers and for unbuffered channels alike, once any counter
        // wait above has finished.
        onSlotCleaned();
    }

    public void setElement(int index, Object it) {
        cells.set(index * 2, it);
    }
}
