/*
 * Renders a border patch on a new background thread and posts the result through a Handler. The
 * Handler binds to the Looper of the thread that constructs the task, so the callback runs there.
 * Params and listener must be set before start, as execute does.
 */
package com.miribex.lib.border;

import android.content.Context;
import android.os.Handler;

public class BorderTask
{
	private final Handler handler = new Handler();

    Context context;
	int width;
	int height;
	Listener listener;
	TBorderRes res;

	public static interface Listener
	{
		void onBorderReady(BorderPatch patch);
	}

	public static void execute(Context context, TBorderRes res, int width, int height, Listener listener)
	{
		BorderTask task = new BorderTask();
		task.setParams(context, width, height, res);
		task.setListener(listener);
		task.start();
	}

	public void start()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Task fields are read here on the worker thread, so set them before start.
					final BorderPatch patch = BorderRenderer.createPatch(context, width, height, res);
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// With no listener set, the result is dropped.
							if (listener != null)
							{
								listener.onBorderReady(patch);
							}
						}
					});
				}
				catch (Exception ex)
				{
					// Any Exception from rendering reaches the listener as a null patch.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (listener != null)
							{
								listener.onBorderReady(null);
							}
						}
					});
				}
			}
		}).start();
	}

	public void setParams(Context context, int width, int height, TBorderRes res)
	{
		this.context = context;
		this.width = width;
		this.height = height;
		this.res = res;
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

}
