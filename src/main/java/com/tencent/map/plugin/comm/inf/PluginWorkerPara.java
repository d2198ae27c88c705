/*
 * Serializable instruction carried to a worker. The ids identify the business task, nextStep tells
 * SimplePluginWorker.syncDoWork what to do next, and para holds loose values passed in or out by
 * position.
 */
package com.tencent.map.plugin.comm.inf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 异步执行时的指令参数类
 * 
 */
public abstract class PluginWorkerPara implements Serializable {
	private static final long serialVersionUID = 6979320533341656451L;

	/**
	 * Result codes reuse the values of platform resource ids; SimplePluginWorker also uses
	 * WORKER_RESULT_ERR_PARA_IN to mark its stop entry and to recognise entries to skip.
	 */
	public static final int WORKER_RESULT_SUC = android.R.attr.label;
	public static final int WORKER_RESULT_ERR_PARA_IN = android.R.attr.name;
	public static final int WORKER_RESULT_ERR_NET = android.R.attr.icon;
	public static final int WORKER_RESULT_ERR_SERVER_DATA = android.R.attr.allowClearUserData;
	public static final int WORKER_RESULT_CANCEL = android.R.attr.manageSpaceActivity;

	/**
	 * SimplePluginWorker.syncDoWork compares against these step codes; a value outside the three
	 * makes it return null without doing any work.
	 */
	public static final int WORKER_STEP_CALLBACK = android.R.id.empty;
	public static final int WORKER_STEP_WORK = android.R.id.checkbox;
	public static final int WORKER_STEP_STOP = android.R.id.hint;

	/** 指令唯一标识 */
	public int invokeID = 0;
	/** 业务唯一标识 */
	public int buzID = 0;

	/** 重试次数 */
	public int reTry = 0;

	/**
	 * 插件模块标识
	 * 
	 */
	public int moudleID = 0;

	/**
	 * 插件内部各个功能的标识
	 * 
	 */
	public int funcID = 0;

	/** 下一步要执行的步骤 */
	public int nextStep = WORKER_STEP_WORK;

	/** 执行过程传出的内部参数 */
	public List para = new ArrayList();

	public PluginWorkerPara() {
	}

	public PluginWorkerPara(int id) {
		this.invokeID = id;
	}

	public void addPara(Object content) {
		para.add(content);
	}

	public Object getFirstPara() {
		// Null when no parameter has been added.
		return getParaAt(0);
	}

	public Object getParaAt(int index) {
		// An index at or past the end yields null rather than an exception; with two entries,
		// getParaAt(2) returns null.
		return para.size() > index ? para.get(index) : null;
	}
}
