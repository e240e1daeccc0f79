/*
 * Runs submitted tasks by posting them to an Android Handler, either one given with a kind code
 * or, by default, a main-thread handler. The kind decides how execute reacts when posting fails.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor
{
	public final int kind;

	public final Handler handler;

	public HandlerExecutor(Handler handler, int kind)
	{
		this.kind = kind;
		this.handler = handler;
	}

	public HandlerExecutor()
	{
		this.kind = 2;

		// 主线程
		this.handler = new MainThreadHandler(Looper.getMainLooper());

		Looper.getMainLooper();
	}

	@Override
	public final void execute(Runnable r)
	{
		switch (kind)
		{
			case 0:
				// getClass() here rejects a null task with a NullPointerException before anything
				// is posted.
				r.getClass();
				if (!handler.post(r))
				{
					throw new RejectedExecutionException(handler + 
                                                         " is shutting down");
				}
				break;
			case 1:
				r.getClass();
				if (!handler.post(r))
				{
					throw new RejectedExecutionException(handler + 
                                                         " is shutting down");
				}
				break;
			// Kind 2, set by the no-argument constructor, posts without checking the result of
			// post.
			default:
				((MainThreadHandler) handler).post(r);
				break;
		}
	}
}
