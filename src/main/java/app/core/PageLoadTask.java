/*
 * Entry whose computeId writes its (index, offset) pair through the owner's writer. An IOException
 * closes the owner with error codes 2 and 2, and -1 is returned either way.
 */
package app.core;

import java.io.IOException;

public final class PageLoadTask extends NamedEntry {
	public final LoadManager owner2;
	public final int index;
	public final long offset;




	public PageLoadTask(String fileName, LoadManager loadManager, int hashIndex, long offset) {
		super(fileName, true);
		this.owner2 = loadManager;
		this.index = hashIndex;
		this.offset = offset;
	}




	@Override
	public final long computeId() {
		LoadManager loadManager = this.owner2;
		try {
			loadManager.writer.writeUpdate(index, offset);
		} catch (IOException e) {
			loadManager.closeWithError(2, 2, e);
		}
		return -1L;
	}
}
