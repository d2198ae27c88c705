/*
 * Background thread that runs plugin work one instruction at a time. asyncDoWork puts a
 * PluginWorkerInPara on invokeQueue, and run() takes it, passes it through syncDoWork and hands
 * the result to the instruction's callback on this thread. Subclasses implement doWork, while
 * syncDoWork drives the steps around it using the instruction's nextStep. The thread must be
 * started before queued work is processed, and destoryWorker ends the loop by clearing the queue
 * and waking the blocked take with a marker entry.
 */
package com.tencent.map.plugin.comm.inf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.NetworkInfo;

import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 目前所有共用的worker都必须继承自该类
 * 
 * 
 */
public abstract class SimplePluginWorker extends Thread implements PluginWorker {
	protected int id = 0;
	protected int sort = 0;
	protected int ver = 0;
	protected int type = 0;
	protected int[] display = null;
	protected Bitmap icon = null;
	protected String name = "";
	protected String detail = "";
	/** 标识是否是针对屏幕的计算，true:是屏幕的单位，false:是地理的单位 */
	protected boolean screen = true;
	/** 标识当前插件是否启用 */
	protected boolean isEnable = true;
	/** 运行标识 */
	private boolean isRuning = true;
	/** 启动标识 */
	private boolean hasBeenStarted = false;

	/** 指令队列 */
	public final BlockingQueue invokeQueue = new LinkedBlockingQueue();

	@Override
	public void destoryWorker() {
		if (icon != null) {
			icon.recycle();
			icon = null;
		}
		// The flag is lowered before the marker is added, so once take() returns the loop
		// condition fails and the thread ends.
		isRuning = false;
		// Pending instructions are discarded without their callbacks being called.
		invokeQueue.clear();
		invokeQueue.add(new PluginWorkerInPara(PluginWorkerPara.WORKER_RESULT_ERR_PARA_IN, PluginWorkerPara.WORKER_RESULT_ERR_PARA_IN, PluginWorkerPara.WORKER_RESULT_ERR_PARA_IN));
	}

	@Override
	public synchronized void start() {
		super.start();
		// Set only after Thread.start succeeds; a second start throws before reaching this line.
		hasBeenStarted = true;
	}

	@Override
	public void asyncDoWork(PluginWorkerInPara para) {
		// Only queues the instruction; it runs later on this thread, in queue order.
		invokeQueue.add(para);
	}

	@Override
	public PluginWorkerOutPara syncDoWork(PluginWorkerInPara para) {
		PluginWorkerOutPara result = null;
		switch (para.nextStep) {
		case PluginWorkerPara.WORKER_STEP_CALLBACK:
			if (para.mCallBack != null) {
				para.mCallBack.onResult(null);
			}
			return null;
		case PluginWorkerPara.WORKER_STEP_STOP:
			return null;
		case PluginWorkerPara.WORKER_STEP_WORK:
			// Trace for a default instruction: WORK runs doWork, nextStep becomes STOP, the
			// recursive call returns null, and doWork's output is returned. If doWork sets
			// nextStep to CALLBACK, the recursion first calls onResult(null), and doWork's output
			// is still returned.
			PluginWorkerOutPara tmp = doWork(para);
			// Only an untouched WORK step is turned into STOP; this keeps the recursion from
			// running doWork again.
			if (para.nextStep == PluginWorkerPara.WORKER_STEP_WORK) {
				para.nextStep = PluginWorkerPara.WORKER_STEP_STOP;
			}
			result = syncDoWork(para);
			if (result == null) {
				result = tmp;
			}
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 执行具体的业务工作
	 * 
	 * 该方法在线程中执行
	 * 
	 * @param para
	 * @return
	 */
	protected abstract PluginWorkerOutPara doWork(PluginWorkerInPara para);

	@Override
	public void onNetStatusChange(Context context, final NetworkInfo networkInfo) {
	}

	@Override
	public void run() {
		try {
			// A failure to set the thread name is ignored, so the loop still starts.
			setName("PluginWorker-" + id);
		} catch (Exception e) {
		}
		while (isRuning) {
			try {
				final PluginWorkerInPara para = (PluginWorkerInPara) invokeQueue.take();
				if (para == null) {
					continue;
				}
				// 销毁时放入的占位指令，不执行
				if (para.buzID == PluginWorkerPara.WORKER_RESULT_ERR_PARA_IN) {
					// Entries whose buzID equals WORKER_RESULT_ERR_PARA_IN are skipped without any
					// callback.
					continue;
				}
				PluginWorkerOutPara result = null;
				try {
					// An exception from the work is printed, and the callback still receives a
					// null result.
					result = this.syncDoWork(para);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (para.mCallBack != null) {
					// The callback runs on this worker thread, not on the handler's thread.
					para.mCallBack.onResult(result);
				}
			} catch (Exception e) {
				// Any other failure is printed, and the loop carries on with the next instruction.
				e.printStackTrace();
			}
		}
	}

	public int getWorkerId() {
		return id;
	}

	public void setWorkerId(int id) {
		this.id = id;
	}

	public String getWorkerName() {
		return name;
	}

	public void setWorkerName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int[] getDisplay() {
		return display;
	}

	public void setDisplay(int[] display) {
		this.display = display;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public boolean isScreen() {
		return screen;
	}

	public void setScreen(boolean screen) {
		this.screen = screen;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public boolean isRuning() {
		return isRuning;
	}

	public void setRuning(boolean isRuning) {
		this.isRuning = isRuning;
	}

	public boolean hasBeenStarted() {
		return hasBeenStarted;
	}

	public void setHasBeenStarted(boolean hasBeenStarted) {
		this.hasBeenStarted = hasBeenStarted;
	}
}
