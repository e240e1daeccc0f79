/*
 * Decodes HPACK-style header blocks read from an HTTP/2 continuation source. It handles
 * prefix-coded integers, string literals that may be Huffman-coded, and a dynamic table addressed
 * after the static table. The dynamic table fills from the end of its array toward index 0.
 * nextDynamicTableIndex is the next free slot, and the newest entry sits just above it.
 * insertEntry appends each header to headerList, evicts the oldest entries until the byte budget
 * fits, and doubles the array when it is full.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

public final class HeaderReader {
    /**
     * Live entries occupy nextDynamicTableIndex+1 through the last index, newest first, and all
     * lower slots are free.
     */
    public Header[] dynamicTable;
    /**
     * Sum of the sizes of stored entries, which insertEntry keeps at or below
     * maxDynamicTableByteCount.
     */
    public int dynamicTableByteCount;
    public int headerCount;
    public int maxDynamicTableByteCount = 4096;
    public int nextDynamicTableIndex;
    /**
     * Holds every header passed to insertEntry in order, including ones too large to keep in the
     * table.
     */
    public final ArrayList headerList = new ArrayList();
    public final RealBufferedSource source;

    public HeaderReader(Http2ContinuationSource http2ContinuationSource) {
        this.source = new RealBufferedSource(http2ContinuationSource);
        // Starts with eight slots and the free pointer on the last one, because the table grows
        // downward.
        this.dynamicTable = new Header[8];
        this.nextDynamicTableIndex = 7;
    }

    /**
     * Decodes a prefix integer, where the second argument is the prefix mask, such as 31 for five
     * bits. If the masked bits are all ones, continuation bytes follow, seven bits each with the
     * low group first, and each has its high bit set except the last. E.g. mask 31 and bytes 0x1F,
     * 0x9A, 0x0A give 31, then 31+26 = 57, then 57 + (10 << 7) = 1337.
     */
    public final int readInt(int firstByte, int headerCount) throws EOFException {
        int value = firstByte & headerCount;
        // A value below the mask fits in the prefix, so no further bytes are read.
        if (value < headerCount) {
            return value;
        }
        int shift = 0;
        while (true) {
            RealBufferedSource source = this.source;
            byte readByte = source.readByte();
            int unsignedByte = readByte & 255;
            if ((readByte & 128) == 0) {
                // The final byte has its high bit clear, so its whole unsigned value is shifted
                // in.
                return value + (unsignedByte << shift);
            }
            value += (readByte & 127) << shift;
            shift += 7;
        }
    }

    /**
     * Drops the oldest entries, working from the array end inward, until at least bytesNeeded
     * bytes are freed or the table is empty. Zero or negative bytesNeeded removes nothing, and the
     * method returns how many entries were dropped.
     */
    public final int evictEntries(int bytesNeeded) {
        int headersRemoved = 0;
        if (bytesNeeded > 0) {
            for (int j = this.dynamicTable.length - 1; j >= this.nextDynamicTableIndex && bytesNeeded > 0; j--) {
                Header entry = this.dynamicTable[j];
                Preconditions2.checkNotNull(entry);
                int entrySize = entry.size;
                bytesNeeded -= entrySize;
                this.dynamicTableByteCount -= entrySize;
                this.headerCount--;
                headersRemoved++;
            }
            Header[] table = this.dynamicTable;
            int index = this.nextDynamicTableIndex;
            // Shifts the headerCount survivors, which start just above the free pointer, up by
            // headersRemoved so they stay packed against the end. E.g. with length 8, entries at
            // 5..7 and one evicted, slots 5..6 move to 6..7 and the pointer becomes 5.
            System.arraycopy(table, index + 1, table, index + 1 + headersRemoved, this.headerCount);
            this.nextDynamicTableIndex += headersRemoved;
        }
        return headersRemoved;
    }

    /**
     * Returns the name of the entry at index. Indices inside the static table map directly, and
     * larger ones count into the dynamic table starting at its newest entry. An index equal to the
     * static length maps to slot nextDynamicTableIndex+1.
     */
    public final ByteString getEntry(int index) throws IOException {
        if (index >= 0 && index <= StaticTable.ENTRIES.length - 1) {
            return StaticTable.ENTRIES[index].name;
        }
        int dynamicTableIndex = this.nextDynamicTableIndex + 1 + (index - StaticTable.ENTRIES.length);
        if (dynamicTableIndex >= 0) {
            Header[] table = this.dynamicTable;
            if (dynamicTableIndex < table.length) {
                Header entry = table[dynamicTableIndex];
                Preconditions2.checkNotNull(entry);
                return entry.name;
            }
        }
        // Positions that land outside the dynamic array end here, and the message reports the
        // index plus one.
        throw new IOException("Header index too large " + (index + 1));
    }

    /**
     * Appends the header to headerList and, if it fits the byte budget, makes it the newest
     * dynamic entry.
     */
    public final void insertEntry(Header entry) {
        this.headerList.add(entry);
        int size = entry.size;
        int maxSize = this.maxDynamicTableByteCount;
        // An entry larger than the whole budget empties the table and is not stored there.
        if (size > maxSize) {
            Header[] table = this.dynamicTable;
            ArrayUtil.clear(table, 0, table.length);
            this.nextDynamicTableIndex = this.dynamicTable.length - 1;
            this.headerCount = 0;
            this.dynamicTableByteCount = 0;
            
        } else {
            // Frees room first. E.g. with 4000 bytes used, size 200 and max 4096, at least 104
            // bytes must go, and a zero or negative shortfall evicts nothing.
            evictEntries((this.dynamicTableByteCount + size) - maxSize);
            int newCount = this.headerCount + 1;
            Header[] oldTable = this.dynamicTable;
            // When the array is full, it doubles and the old entries are copied into the upper
            // half so they stay packed against the end.
            if (newCount > oldTable.length) {
                Header[] newTable = new Header[oldTable.length * 2];
                System.arraycopy(oldTable, 0, newTable, oldTable.length, oldTable.length);
                // The old array length minus one is the top slot of the new empty lower half, e.g.
                // 7 when growing from 8 to 16.
                this.nextDynamicTableIndex = this.dynamicTable.length - 1;
                this.dynamicTable = newTable;
            }
            // Stores the entry at the free slot and moves the pointer down, so this entry becomes
            // the newest and is found first by getEntry.
            int index = this.nextDynamicTableIndex;
            this.nextDynamicTableIndex = index - 1;
            this.dynamicTable[index] = entry;
            this.headerCount++;
            this.dynamicTableByteCount += size;
        }
    }

    /**
     * Reads a string literal. The first byte's high bit flags Huffman coding, its low seven bits
     * start the length prefix, and the length counts encoded bytes.
     */
    public final ByteString readByteString() throws EOFException {
        Buffer2 intBuffer;
        RealBufferedSource source = this.source;
        byte readByte = source.readByte();
        boolean huffmanDecoded = (readByte & 0x80) == 128;
        long length = readInt(readByte & 255, 127);
        if (huffmanDecoded) {
            intBuffer = new Buffer2();
            Preconditions2.checkParameterNotNull("source", source);
            HuffmanNode root = Huffman.ROOT;
            HuffmanNode node = root;
            long remaining = length;
            int accumulator = 0;
            int accumulatorBits = 0;
            // Each input byte is appended to the accumulator, and the tree is walked eight bits at
            // a time. An inner node consumes all eight bits. A leaf emits its symbol, consumes
            // only its terminalBitCount bits and restarts at the root. Bits pushed out of the top
            // of the int are never needed again, because only the low accumulatorBits bits are
            // read.
            while (true) {
                long next = remaining - 1;
                if (remaining <= 0) {
                    break;
                }
                byte nextByte = source.readByte();
                accumulator = (accumulator << 8) | (nextByte & 255);
                accumulatorBits += 8;
                while (accumulatorBits >= 8) {
                    HuffmanNode[] children = (HuffmanNode[]) node.children;
                    Preconditions2.checkNotNull(children);
                    node = children[(accumulator >>> (accumulatorBits - 8)) & 255];
                    Preconditions2.checkNotNull(node);
                    if (node.children != null) {
                        accumulatorBits -= 8;
                    } else {
                        intBuffer.writeByte(node.symbol);
                        accumulatorBits -= node.terminalBitCount;
                        node = root;
                    }
                }
                remaining = next;
            }
            // Fewer than eight leftover bits are padded with zeros on the right and matched.
            // Decoding stops at an inner node or at a leaf that needs more bits than remain, so
            // trailing padding bits emit nothing.
            while (accumulatorBits > 0) {
                HuffmanNode[] children = (HuffmanNode[]) node.children;
                Preconditions2.checkNotNull(children);
                HuffmanNode candidate = children[(accumulator << (8 - accumulatorBits)) & 255];
                Preconditions2.checkNotNull(candidate);
                if (candidate.children != null || candidate.terminalBitCount > accumulatorBits) {
                    break;
                }
                intBuffer.writeByte(candidate.symbol);
                accumulatorBits -= candidate.terminalBitCount;
                node = root;
            }
            return intBuffer.readByteString(intBuffer.size);
        }
        // A plain literal is read directly as length raw bytes.
        return source.readByteString(length);
    }
}
