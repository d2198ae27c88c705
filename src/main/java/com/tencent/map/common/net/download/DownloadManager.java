/*
 * Runs one background worker thread that downloads queued URLs one at a time and reports each
 * outcome to the listener given at construction. addRequest starts the worker on first use, puts
 * the URL at the head of the queue, marks it in pending so repeat requests are skipped, and wakes
 * the worker through lock. The worker sleeps 100 ms per loop, takes the queue head, and waits on
 * lock while the queue is empty.
 */
package com.tencent.map.common.net.download;

import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.net.NetUtil;

import java.util.Hashtable;
import java.util.LinkedList;

public class DownloadManager implements Runnable{
	private LinkedList queue;
	private Object lock;
	private Hashtable pending;
	private boolean running;
	private UrlDownloadListener listener;
	private Thread thread;
	public DownloadManager(UrlDownloadListener listener){
		this.listener = listener;
		queue = new LinkedList();
		pending = new Hashtable();
		lock = new Object();
	}
	
	public void stop(){
		cancelAll();
		running = false;
		if(thread != null){
			thread.interrupt();
		}
	}
	
	public void cancelAll(){
		synchronized(queue){
			LogUtil.i("downloadMgr cancel size:"+queue.size());
			for(int i=0;i<queue.size();i++){
				String url = (String)queue.get(i);
				LogUtil.i("downloadMgr cancel:"+url);
				listener.onCancel(url);
			}
			queue.clear();
		}
		pending.clear();
	}
	
	private void startThread(){
		running = true;
		thread = new Thread(this);
		thread.start();
	}
	
	public void addRequest(String url){
		if(!running){
			startThread();
		}
		if(!pending.containsKey(url)){
			synchronized(queue){
				LogUtil.i("downloadMgr addRequest:"+url);
				// addFirst makes the queue last-in first-out: requests for A then B download B
				// first.
				queue.addFirst(url);
			}
			pending.put(url, true);
			synchronized(lock){
				lock.notify();
			}
		}
	}
	
	@Override
	public void run() {
		while(running){
			try {
				Thread.sleep(100);
				String url = takeNext();
				if(url == null){
					synchronized(lock){
						boolean empty;
						synchronized(queue){
							empty = queue.isEmpty();
						}
						// The emptiness check and wait both happen while holding lock, and
						// addRequest must take lock to notify, so a URL added after this check
						// still wakes the worker.
						if(empty){
							lock.wait();
						}
					}
				}else{
					download(url);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private String takeNext() {
		synchronized(queue){
			String ret = null;
			LogUtil.i("downloadMgr getNext");
			if(!queue.isEmpty()){
				ret = (String)queue.removeFirst();
			}
			return ret;
		}
	}
	
	private void download(String url){
		try {
			deliver(url, NetUtil.doGet(url).data);
		} catch (Exception e) {
			e.printStackTrace();
			deliver(url, null);
		}
		// Removing the URL only after delivery lets the same URL be requested again later.
		pending.remove(url);
	}
	
	private void deliver(String url, byte[] data){
		if(data == null){
			listener.onFail(url);
		}else{
			listener.onComplete(url, data);
		}
	}
	
}
