/*
 * Wraps a vp0 source so the end of data is handled once. The first -1 from a read marks the source
 * exhausted and calls O0oO; later reads return -1 without reading. close skips O0oO if it already
 * ran, then sets Ooo0.
 */
package app.core;

import app.core.aq0;
import app.core.vp0;

public final class ForwardingSource2 extends vp0 {

	public boolean exhausted;


	public ForwardingSource2(aq0 codec) {
		super(codec);
		
	}


	@Override
	public final long OO0o(long byteCount, Buffer2 buffer) {
		Preconditions2.checkNotNullParameter("sink", buffer);

		if (Ooo0) {
			throw new IllegalStateException("closed");
		}
		// Returning at once after the end was seen keeps O0oO from being called a second time.
		if (exhausted) {
			return -1;
		}

		// the requested count is ignored; reads are always made in 8192-byte steps
		long bytesRead = super.OO0o(8192, buffer);
		if (bytesRead == -1) {
			exhausted = true;
			O0oO();
			return -1;
		}
		return bytesRead;
	}

	@Override
	public final void close() {

		if (Ooo0) {
			return;
		}
		if (!exhausted) {
			O0oO();
		}
		Ooo0 = true;
	}
}
