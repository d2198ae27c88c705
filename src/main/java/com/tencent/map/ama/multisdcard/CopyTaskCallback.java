/*
 * Callbacks a copy worker uses to report start, progress and outcome, and to poll for
 * cancellation.
 */
package com.tencent.map.ama.multisdcard;

public interface CopyTaskCallback {
	public void onStart();
	public void onProgress(long value, boolean isCopy);
	public void onSuccess();
	public void onFailure();
	boolean isCancelled();
}
