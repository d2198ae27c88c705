/*
 * Carries a percentage worked out on the copy worker thread and applies it to the dialog's content
 * view when the posted task runs on the UI thread.
 */
package com.tencent.map.ama.multisdcard;

class ProgressUpdateTask implements Runnable
{
	final CopyDialog dialog;
	final int progress;
	
	ProgressUpdateTask(CopyDialog owner, int val)
	{
		super();
		dialog = owner;
		progress = val;
	}

	@Override
	public void run()
	{
		((CopyDlgContentView)dialog.contentView).setProgress(progress);
	}
}
