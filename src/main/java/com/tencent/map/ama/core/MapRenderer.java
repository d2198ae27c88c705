/*
 * Queues map actions for a listener and runs a background loop that turns render requests into
 * redraw callbacks at a fixed frame interval. Any thread may add actions. processNextAction peeks
 * the head action, performs it through the listener and removes it if it is one-shot.
 * requestRender and the loop share renderRequests, so any number of requests between two passes
 * yields one ACTION_REDRAW callback. onDataReceived arms a quiet-period timer that the loop checks
 * each pass. pause, resume and stop coordinate with the loop through pauseLock, and start must be
 * called before stop has a thread to end.
 */
package com.tencent.map.ama.core;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.core.engine.ByteDataListener;
import com.tencent.map.ama.core.engine.IMapStabledListener;
import com.tencent.map.ama.core.engine.RenderRequester;
import com.tencent.map.ama.statistics.NetFlowStatistics;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.model.animator.AnimatorClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class MapRenderer implements ByteDataListener,
										  RenderRequester
{ 
  private ArrayList actions = new ArrayList();
  private ArrayList spareActions = new ArrayList();
  private RenderThread renderThread;
  /**
   * At 60 fps getFrameInterval gives 1000 / 60 = 16 ms per loop pass.
   */
  private int fps = 60;
  private ActionListener actionListener;
  private LinkedList renderRequests;
  private IMapStabledListener stableListener;
  private boolean waitingStable;
  private boolean paused;
  /**
   * Wall-clock milliseconds of the latest data arrival, compared by the loop against
   * STABLE_INTERVAL.
   */
  private long lastEventTime;
  private Object pauseLock;
  
  public MapRenderer(ActionListener listener)
  {
    actionListener = listener;
    renderRequests = new LinkedList();
    pauseLock = new Object();
    // The animator clock is given the same interval the render loop sleeps, 16 ms at 60 fps.
    AnimatorClock.setFrameInterval(getFrameInterval());
  }

  public void start()
  {
    renderThread = new RenderThread();
    renderThread.start();
  }
  
  public void stop()
  {
    if (renderThread != null)
    {
      // RenderThread's own destroy clears running and wakes a paused loop so run can return; an
      // active loop exits after its current sleep.
      renderThread.destroy();
      renderThread = null;
    }
  }
  
  public void pause() 
  {
	  LogUtil.i("mapRender pause");
	  // The loop sees the flag only after its current sleep, so one more pass, and possibly one
	  // more redraw, can run.
	  paused = true;
  }
  
  public void resume()
  {
	  LogUtil.i("mapRender resume");
	  paused = false;
	  // Wakes the render thread blocked in its wait loop. flushActions then discards every queued
	  // action that is not persistent.
	  synchronized (pauseLock) {
	  pauseLock.notify();
  }
	  flushActions();
  }
  
  public long getFrameInterval()
  {
    long interval = 1000 / fps;
    // For example, 60 fps gives 16. Any rate above 1000 would give 0, which is raised to 1 so the
    // loop still sleeps.
    return interval == 0 ? 1 : interval;
  }
  
  public void setStableListener(IMapStabledListener listener)
  {
    stableListener = listener;
  }

  public void addAction(MapAction action)
  {
    synchronized (actions)
    {
      // Once more than 200 actions are queued, the whole queue, persistent actions included, is
      // dropped before the new one is added.
      if (actions.size() > 200)
      {
        actions.clear();
      }
      actions.add(action);
    }
    requestRender();
  }
  
  private class RenderThread extends Thread
  {
    private boolean running;


    public synchronized void start()
    {
      // running is set before the thread starts so the while loop in run does not see false and
      // exit at once.
      running = true;
      super.start();
    }

    public void destroy()
    {
      running = false;
      synchronized (pauseLock)
      {
        pauseLock.notifyAll();
      }
    }

    public void run()
    {
      int interval;
      while (running)
      {
        synchronized(renderRequests)
        {
          // The redraw callback runs on this thread while renderRequests is locked, so a caller of
          // requestRender waits until the listener returns.
          if (!renderRequests.isEmpty())
          {
            MapAction redraw = MapAction.ACTION_REDRAW;
            actionListener.onPerformAction(redraw);
            renderRequests.clear();
          }
        }
        if (waitingStable)
        {
          // Fires once per quiet period. With data at t=1000 and a pass at t=1516, 516 > 500, so
          // waitingStable is cleared and onStable is called. Any later onDataReceived re-arms the
          // timer.
          if (System.currentTimeMillis() - lastEventTime > IMapStabledListener.STABLE_INTERVAL)
          {
            waitingStable = false;
            if (stableListener != null)
            {
              stableListener.onStable();
            }
          }
        }
        interval = (int)getFrameInterval();
        try
        {
          Thread.sleep(interval);
        }
        catch (InterruptedException e)
        {
        }
        // The while condition is rechecked after every wake-up. The wait ends when resume clears
        // paused or destroy clears running.
        if (paused)
        {
        	synchronized(pauseLock) {	
        	
                try 
                 {   
                	LogUtil.i("mapRender before lockwait");
                    while (paused && running)
                      pauseLock.wait();
                    LogUtil.i("mapRender after lockwait");
                 } 
                  catch (InterruptedException e)
                 {    
                	 e.printStackTrace();  
                 }

        	}
        }
      }
    }
  }
  
  // Merges trailing move actions (type 3) into a single one.
  public void addMoveAction(double x, double y)
  {
    double firstX = x;
    double firstY = y;
    synchronized(actions)
    {
      while (!actions.isEmpty())
      {
        MapAction temp = (MapAction)actions.get(actions.size() - 1);
        if (temp.type == 3)
          actions.remove(actions.size() - 1);
        else
          break;
        // Coordinates are summed, so they act as deltas. With (2,3) and (1,1) queued, a call with
        // (4,0) leaves one type-3 action at (7,4).
        firstX += temp.coords[0];
        firstY += temp.coords[1];
      }
      // addAction re-enters the monitor already held here, which Java allows, and then requests a
      // render.
      addAction(new MapAction(3, new double[] { firstX, firstY }));
    }
  }
  
  /**
   * Keeps only persistent actions, in their original order, and releases the rest; the kept
   * actions are copied back into the same list.
   */
  public void flushActions()
  {
    MapAction action;
    spareActions.clear();
    boolean hasSpare = false;
    synchronized (actions)
    {
      for (Iterator iter = actions.iterator(); iter.hasNext(); )
      {
        action = (MapAction)iter.next();
        if (action.persistent)
        {
          spareActions.add(action);
          hasSpare = true;
        }
        else
        {
          // release runs while the actions lock is held, so it must not wait on another thread
          // that needs that lock.
          action.release();
        }
      }
      actions.clear();
      if (hasSpare)
      {
        actions.addAll(spareActions);
      }
    }
  }
  
  public boolean hasActions()
  {
    boolean hasAction = false;
    synchronized (actions)
    {
      hasAction = !actions.isEmpty();
    }
    return hasAction;
  }

  public boolean processNextAction()
  {
    MapAction action = null;
    synchronized (actions)
    {
      if (!actions.isEmpty())
      {
        // The head is only peeked, so other threads can add or flush actions while the listener
        // performs it outside the lock.
        action = (MapAction)actions.get(0);
      }
      else
      {
        return false;
      }
    }
    if (action != null)
    {
      boolean oneShot = action.isOneShot();
      actionListener.onPerformAction(action);
      if (oneShot)
      {
        synchronized (actions)
        {
          // Removes this exact instance. If a flush already dropped it, nothing is removed.
          actions.remove(action);
        }
      }
      // A network-flow sample is recorded after every performed action, one-shot or not.
      NetFlowStatistics.instance.recordSample(MapApplication.getContext());
    }
    boolean hasAction = false;
    synchronized (actions)
    {
      hasAction = !actions.isEmpty();
    }
    return hasAction;
  }
  
  @Override
  public void requestRender()
  {
    synchronized(renderRequests)
    {
      renderRequests.add(MapAction.ACTION_REDRAW);
    }
  }
  
  @Override
  public void onDataReceived(byte[] data)
  {
    // Each arrival restarts the 500 ms quiet window that the render loop measures.
    waitingStable = true;
    lastEventTime = System.currentTimeMillis();
  }
  
  public interface ActionListener
  {
    public void onPerformAction(MapAction action);
  }
}
