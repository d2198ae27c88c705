/*
 * Fans out results: Observable holds Observer instances and is itself an Observer, so onResult on
 * it is forwarded to each registered observer. Registration is synchronized, while delivery runs
 * on a snapshot taken under the lock and then released.
 */
package com.tencent.map.common;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class Observable
  implements Observer
{
  private ArrayList observers = new ArrayList();
  
  public synchronized void registerObserver(Observer observer) {
    // Null and already-registered observers are ignored, so each observer is called at most once
    // per result.
    if ((observer != null) && (!this.observers.contains(observer))) {
      this.observers.add(observer);
    }
  }
  
  public synchronized boolean unregisterObserver(Observer observer) {
    return this.observers.remove(observer);
  }
  
  public synchronized void clear() {
    this.observers.clear();
  }
  
  @Override
  public void onResult(int type, Object data) {
    ArrayList all = null;
    // The snapshot lets observers register or unregister during delivery without affecting the
    // current round.
    synchronized (this) {
      all = new ArrayList(this.observers.size());
      all.addAll(this.observers);
    }
    try {
      if (all != null) {
        Iterator iter = all.iterator();
        while (iter.hasNext()) {
          Observer observer = (Observer)iter.next();
          if (observer != null) {
            observer.onResult(type, data);
          }
        }
      }
    }
    catch (ConcurrentModificationException e) {
      e.printStackTrace();
    }
    all.clear();
  }
}
