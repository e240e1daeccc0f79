/*
 * One class serves several roles chosen by kind. Kind 1 is a growable bit set made of 64-bit words
 * linked through next, where bit n lives in word n / 64. Kind 2 reads header lines from a
 * BufferedSource held in next and uses bits as its remaining read budget. Kind 3 keeps a
 * synchronized list of ClientHandler in next and uses bits to count started threads. Kind 0 only
 * stores the given long and ChannelAccess.
 */
package app.core;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LongBitSet implements AsyncRunner
{
	public long bits;
	public Object next;
	
	/**
	 * Shifts bits at positions bit and above up by one and writes the new value at bit; for
	 * example 0b101 with insertBit(1, true) becomes 0b1001 after the shift and 0b1011 once bit 1
	 * is set.
	 */
	public void insertBit(int bit, boolean fillTrailing)
	{
		if (bit >= 64)
		{
			ensureNext();
			((LongBitSet) next).insertBit(bit - 64, fillTrailing);
			return ;
		}
		final long trail = bits & 0x8000000000000000L;
		bits = (bits & ~((1L << bit) - 1)) << 1 | bits & ((1L << bit) - 1);
		if (fillTrailing)
		{
			set(bit);
		}
		else
		{
			clear(bit);
		}
		// The old bit 63 is carried into position 0 of the next word, and a new word is added only
		// when that bit is set and no next word exists yet.
		if (trail == 0L && next == null)
		{
			return ;
		}
		ensureNext();
		((LongBitSet) next).insertBit(0, trail != 0L);
	}
	
	/**
	 * Removes a bit and shifts higher bits down by one, so the indices after it drop by one; the
	 * value the bit had is returned.
	 */
	public boolean getAndClear(int bit) {
		if (bit >= 64)
		{
			ensureNext();
			return ((LongBitSet) next).getAndClear(bit - 64);
		}
		boolean b = (bits & (1L << bit)) != 0L;
		bits = (bits & ~(1L << bit));
		bits = (bits & ~((1L << bit) - 1)) >>> 1 | bits & ((1L << bit) - 1);
		// The shift leaves bit 63 empty, so it is refilled from bit 0 of the next word, which is
		// then removed there in the same way, down the whole chain.
		if (next != null)
		{
			if (((LongBitSet) next).get(0)) {
				set(63);
			}
			((LongBitSet) next).getAndClear(0);
		}
		return b;
	}

	public boolean get(int bit) {
		if (bit >= 64)
		{
			ensureNext();
			return ((LongBitSet) next).get(bit - 64);
		}
		return (bits & (1L << bit)) != 0L;
	}
	
	public void clearAll() {
		bits = 0L;
		if (next != null) {
			((LongBitSet) next).clearAll();
		}
	}
	
	public void set(int bit) {
		if (bit >= 64)
		{
			ensureNext();
			((LongBitSet) next).set(bit - 64);
			return;
		}
		bits = (bits | (1L << bit));
	}
	
	public void clear(int bit) {
		if (bit >= 64)
		{
			if (next != null)
			{
				((LongBitSet) next).clear(bit - 64);
			}
			return ;
		}
		bits = (bits & ~(1L << bit));
	}
	
	/**
	 * Counts the set bits below position from; for example bits 0b1011 with from 2 use the mask
	 * 0b11 and give 2.
	 */
	public int cardinality(int from)
	{
		if (next == null)
		{
			if (from >= 64)
			{
				return Long.bitCount(bits);
			}
			return Long.bitCount(bits & ((1L << from) - 1L));
		}
		else
		{
			if (from < 64)
			{
				return Long.bitCount(bits & ((1L << from) - 1L));
			}
			return Long.bitCount(bits) + ((LongBitSet) next).cardinality(from - 64);
		}
	}
	
	public void ensureNext()
	{
		if (next == null)
		{
			// Chained words are made with kind 1, so they start with zero bits and act as plain
			// bit-set words.
			next = new LongBitSet(1);
		}
	}
	
	public LongBitSet(long i, ChannelAccess runnable)
	{
		super();
		this.kind = 0;
		bits = i;
		next = runnable;
	}
	
	public LongBitSet(BufferedSource source)
	{
		this.kind = 2;
		this.next = (source);
		// The budget starts at 2^18 characters, and readHeaders lowers it by the length of each
		// line it reads.
		this.bits = (int) Math.pow(2, 18);
	}
	
	/**
	 * Reads lines until an empty one is found. A line with a separator is split into a name and a
	 * value, a line that starts with ':' gets an empty name, and any other line is stored whole
	 * with an empty name.
	 */
	public Headers readHeaders() throws EOFException
	{
		HeaderList builder = new HeaderList(3);
		
		while (true)
		{
			String line = ((BufferedSource) next).readUtf8(bits);
			bits -= line.length();
			if (line.length() == 0)
				break;
			int p = StringHelper.indexOfChar(line, ':', 1, 4);
			if (p != -1)
			{
				builder.addHeader(line.substring(0, p), line.substring(p + 1));
			}
			else if (line.charAt(0) == ':')
			{
				builder.addHeader("", line.substring(1));
			}
			else
			{
				builder.addHeader("", line);
			}
		}
		return builder.build();
	}
	
	public final int kind;
	public LongBitSet(int kind)
	{
		this.kind = kind;
		// Only kind 3 gets the handler list, and every other kind starts with zero bits.
		switch (kind)
		{
			case 3:
				this.next = Collections.synchronizedList(new ArrayList<ClientHandler>());
				break;
			default:
				this.bits = 0L;
				break;
		}
	}
	
	@Override
	public String toString()
	{
		switch (kind)
		{
			case 0:
				return super.toString();
			case 1:
				// Higher-order words are printed first, joined by "xx".
				if (next == null)
					return Long.toBinaryString(bits);
				return ((LongBitSet) next).toString() + "xx" + Long.toBinaryString(bits);
			case 2:
				return super.toString();
			case 3:
				return super.toString();
		}
		return super.toString();
	}
	
	/**
	 * The counter is raised before naming, so thread numbers start at 1. The thread is a daemon,
	 * so it does not keep the JVM alive, and the handler is added to the list before the thread
	 * starts.
	 */
	public void startThread(ClientHandler q) {
		bits++;
		Thread t = new Thread(q);
		t.setDaemon(true);
		t.setName("NanoHttpd Request Processor (#" + bits + ")");
		((List<ClientHandler>) next).add(q);
		t.start();
	}
}
