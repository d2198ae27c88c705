/*
 * Downloads splash images one at a time on a background thread. enqueue maps a URL to its target
 * path, appends the URL to a FIFO queue, starts the thread if needed and wakes it. run polls URLs
 * and waits on the thread object while the queue is empty. download streams each response into its
 * path and reports through SplashCallback. stop cancels every pending URL, clears the loop flag
 * and interrupts the thread.
 */
package com.tencent.map.ama.splash;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedList;

public class SplashDownloader implements Runnable{
	private boolean running;
	private SplashCallback callback;
	private LinkedList queue;
	private Thread thread;
	private HashMap pathMap;
	
	public SplashDownloader(SplashCallback callback){
		this.callback = callback;
		queue = new LinkedList();
		pathMap = new HashMap();
	}

	public void stop(){
		clearQueue();
		running = false;
		if(thread != null){
			thread.interrupt();
		}
	}
	
	public void clearQueue(){
		synchronized (queue) {
			for(Object obj : queue){
				// Each URL still waiting is reported as cancelled before the queue is emptied.
				callback.onDownloadCancelled((String) obj);
			}
			queue.clear();
		}
		synchronized (pathMap) {
			pathMap.clear();
		}
	}
	
	private void startThread(){
		// running is set before start so that later enqueue calls reuse this thread.
		running = true;
		thread = new Thread(this);
		thread.start();
	}
	
	public void enqueue(String url, String path){
		if(!running){
			startThread();
		}
		synchronized (pathMap) {
			pathMap.put(url, path);
		}
		synchronized (queue) {
			queue.addLast(url);
		}
		// Notifies on the same monitor that run waits on, waking an idle worker.
		synchronized (thread) {
			thread.notify();
		}
	}
	
	@Override
	public void run() {
		while(running){
			String url = pollUrl();
			if(url == null){
				synchronized (thread) {
					try {
						boolean empty;
						// Emptiness is rechecked while holding the thread monitor. enqueue adds
						// before taking that monitor, so a URL added after pollUrl either shows up
						// here or its notify arrives after wait releases the lock.
						synchronized (queue) {
							empty = queue.isEmpty();
						}
						if(empty){
							thread.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}else {
				download(url);
			}
		}
	}
	
	public boolean isRunning(){
		return running;
	}
	
	private String pollUrl(){
		String url = null;
		synchronized (queue) {
			if(queue.isEmpty()){
				url = null;
			}else{
				url = (String) queue.removeFirst();
			}
		}
		return url;
	}
	
	private void download(String url){
		InputStream is = null;
		FileOutputStream os = null;
		try {
			String toPath;
			synchronized (pathMap) {
				toPath = (String) pathMap.get(url);
			}
			
			URL sourceURL = new URL(url);
			URLConnection conn = sourceURL.openConnection();
			conn.connect();
			is = conn.getInputStream();
			int fileSize = conn.getContentLength();

			// An unknown length (-1) or empty body counts as a failure, and nothing is written.
			if(fileSize <= 0){
				callback.onDownloadFailed(url);
				return;
			}
			
			if(is != null){
				os = new FileOutputStream(toPath);
				byte buff[] = new byte[1024];
				int readsize = 0;
				int downloadSize = 0;
				while((readsize=is.read(buff)) != -1){
					os.write(buff, 0, readsize);
					downloadSize += readsize;
				}
				
				// Success is reported only once the bytes read reach the declared length; a
				// shorter body gets no callback.
				if(downloadSize >= fileSize){
					callback.onDownloadFinished(url, toPath);
				}
				try{
					if(is != null){
						is.close();
					}
					
					if(os != null){
						os.close();
					}
				}catch(Exception e){
					callback.onDownloadFailed(url);
				}
			}else{
				callback.onDownloadFailed(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onDownloadFailed(url);
		} finally {
			try {
				if(is != null){
					is.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if(os != null){
					os.close();
				}
			} catch (Exception ignored) {
			}
		}
	}
}
