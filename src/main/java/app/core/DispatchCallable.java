/*
 * Runs one of three deferred tasks picked by kind, casting receiver and argument to the types that
 * task needs. Kinds 0 and 1 pass bytes or a Uri to static DataSourceBitmapLoader methods, and any
 * other kind runs a BlockFunction after recording the calling thread.
 */
package app.core;

import android.net.Uri;

import androidx.media3.datasource.DataSourceBitmapLoader;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of three tasks, chosen by {@code kind}.
 */
public final class DispatchCallable implements Callable
{
	public final int kind;
	public final Object receiver;
	public final Object argument;
	
	public DispatchCallable(int kind, Object receiver, Object argument)
	{
		this.kind = kind;
		this.receiver = receiver;
		this.argument = argument;
	}
	
	@Override
	public Object call() throws IOException
	{
		// A receiver or argument of the wrong type for its kind throws ClassCastException.
		switch(kind)
		{
			case 0:
				DataSourceBitmapLoader dsBitmapLoader = 
						(DataSourceBitmapLoader) receiver;
				byte[] data = (byte[]) argument;
				return DataSourceBitmapLoader.Oo0O(
						dsBitmapLoader, data);
			case 1:
				dsBitmapLoader = (DataSourceBitmapLoader) receiver;
				Uri uri = (Uri) argument;
				return DataSourceBitmapLoader.OoO0(
						dsBitmapLoader, uri);
			default:
				AtomicReference atomic = 
						(AtomicReference) receiver;
				BlockFunction block = (BlockFunction) argument;
				return lambda(atomic, block);
		}
	}
	
	private static final Object lambda(
			AtomicReference<Thread> atomic, BlockFunction block)
	{
		// The flag is set and the thread published before invoke runs; the finally removes the
		// flag even when invoke throws, so the thread does not keep it after this call, while the
		// AtomicReference stays set.
		ThreadLocal<Boolean> loc = 
				ThreadLocalHolder.LOCAL;
		loc.set(Boolean.TRUE);
		atomic.set(Thread.currentThread());
		try
		{
			Object obj = block.invoke();
			return obj;
		}
		finally
		{
			ThreadLocalHolder.LOCAL.remove();
		}
	}
}
