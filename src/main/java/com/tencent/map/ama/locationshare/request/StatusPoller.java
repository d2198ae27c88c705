/*
 * Runs polling on a background thread. Each pass sends the request described by a PollCallback,
 * then sleeps for the callback's interval, and replies return through a PollNetUser to the
 * callback's onResponse. start does nothing while already running, and stop only clears the flag,
 * so the loop exits after its current send and sleep. requestNow sends once on the caller's
 * thread.
 */
package com.tencent.map.ama.locationshare.request;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.net.NetUser;

public class StatusPoller implements Runnable {
	private volatile boolean running;
	private NetUser netUser;
	PollCallback callback;
	public StatusPoller(PollCallback callback) {
		this.callback = callback;
		netUser = new PollNetUser(this);
	}
	
	public void requestNow() {
		sendRequest();
	}
	
	public void start() {
		if (!running) {
			running = true;
			new Thread(this).start();
		}
	}
	
	public void stop() {
		running = false;
	}
	
	@Override
	public void run() {
		
		while (running) {
			sendRequest();
			
			// 间隔时间
			try {
				Thread.sleep(callback.getIntervalMillis());
			} catch (InterruptedException e) {
				e.printStackTrace();
				running = false;
				break;
			}
		}
		
	}
	
	/**
	 * The callback is read again on every send, so the URL, body and charset may change between
	 * polls. An empty URL skips this round, and a null body chooses GET over POST.
	 */
	private void sendRequest() {
		String url = callback.getUrl();
		byte[] postData = callback.getPostBody();
		String charset = callback.getCharset();
		
		if (!StringUtil.isEmpty(url)) {	
			if (postData == null) {
				netUser.sendGetRequest(url, charset, false);
			} else {
				netUser.sendPostRequest(url, charset, postData, false, true);
			}
		}
	}
	
	public interface PollCallback {
		public String getUrl();
		public byte[] getPostBody();
		public String getCharset();
		public long getIntervalMillis();
		public void onResponse(byte[] response, String charset);
	}
}
