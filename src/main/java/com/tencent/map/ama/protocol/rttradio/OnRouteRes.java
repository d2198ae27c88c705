/*
 * Carries the reply to a route-events request in the JCE format. It holds a required iErrNo at tag
 * 0 and an optional list of OnRouteEvent at tag 1. readFrom decodes each list element through
 * OnRouteEvent.readFrom.
 */
package com.tencent.map.ama.protocol.rttradio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Reply of CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB.
 */
public final class OnRouteRes extends JceStruct implements Cloneable {
   public int iErrNo = 0;
   public ArrayList<OnRouteEvent> events = null;
   /**
    * Decode template shared by all instances. Its one OnRouteEvent marks the element type.
    */
   static ArrayList<OnRouteEvent> cache_events;

   public OnRouteRes() {
   }

   /**
    * Returns the list itself, not a copy, so changes made by the caller show in this object. It is
    * null on a fresh instance.
    */
   public ArrayList<OnRouteEvent> getEvents() {
      return this.events;
   }

   @Override
   public Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iErrNo, 0);
      // A null list is skipped, leaving tag 1 absent.
      if (this.events != null) {
         _os.write(this.events, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.iErrNo = _is.read(this.iErrNo, 0, true);
      if (cache_events == null) {
         cache_events = new ArrayList<OnRouteEvent>();
         cache_events.add(new OnRouteEvent());
      }
      this.events = (ArrayList<OnRouteEvent>) _is.read(cache_events, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.events, "events");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.events, false);
   }
}
