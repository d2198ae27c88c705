/*
 * Moves one ride record, twelve scalar fields and a list of Station stops, through a JCE stream
 * under tags 0 to 12. writeTo and readFrom walk the tags in the same ascending order, and display
 * and displaySimple print them in that order too. Decoding the stop list relies on a static
 * one-element prototype list that all instances share, and each Station in turn decodes its own
 * Point.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One ride of a bus route: line name, type (1 bus, 2 subway), distance, time, stops, coordinates and service times.
 */
public final class Interval extends JceStruct implements Cloneable {
   public String uid = "";
   public String name = "";
   public int type = 0;
   public int distance = 0;
   public int time = 0;
   /**
    * Kept as its own tag 5, separate from the size of vStations; nothing in this class ties the
    * two together.
    */
   public int station_num = 0;
   public String to = "";
   public int run_state = 0;
   public int line_beg_time = 0;
   public int line_end_time = 0;
   public int predict_time = 0;
   public String segment = "";
   public ArrayList<Station> vStations = null;
   /**
    * Prototype list holding one empty Station, whose element tells the stream which type to decode
    * for tag 12. It is shared by every Interval and built on the first readFrom.
    */
   static ArrayList<Station> cache_vStations;

   public Interval() {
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
      if (this.uid != null) {
         _os.write(this.uid, 0);
      }
      if (this.name != null) {
         _os.write(this.name, 1);
      }
      _os.write(this.type, 2);
      _os.write(this.distance, 3);
      _os.write(this.time, 4);
      _os.write(this.station_num, 5);
      if (this.to != null) {
         _os.write(this.to, 6);
      }
      _os.write(this.run_state, 7);
      _os.write(this.line_beg_time, 8);
      _os.write(this.line_end_time, 9);
      _os.write(this.predict_time, 10);
      if (this.segment != null) {
         _os.write(this.segment, 11);
      }
      if (this.vStations != null) {
         _os.write(this.vStations, 12);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.uid = _is.readString(0, false);
      this.name = _is.readString(1, false);
      // Each int read passes the current field as its fallback, so an absent tag keeps whatever
      // value the field held before the call.
      this.type = _is.read(this.type, 2, false);
      this.distance = _is.read(this.distance, 3, false);
      this.time = _is.read(this.time, 4, false);
      this.station_num = _is.read(this.station_num, 5, false);
      this.to = _is.readString(6, false);
      this.run_state = _is.read(this.run_state, 7, false);
      this.line_beg_time = _is.read(this.line_beg_time, 8, false);
      this.line_end_time = _is.read(this.line_end_time, 9, false);
      this.predict_time = _is.read(this.predict_time, 10, false);
      this.segment = _is.readString(11, false);
      if (cache_vStations == null) {
         cache_vStations = new ArrayList<Station>();
         cache_vStations.add(new Station());
      }
      this.vStations = (ArrayList<Station>) _is.read(cache_vStations, 12, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.uid, "uid");
      _ds.display(this.name, "name");
      _ds.display(this.type, "type");
      _ds.display(this.distance, "distance");
      _ds.display(this.time, "time");
      _ds.display(this.station_num, "station_num");
      _ds.display(this.to, "to");
      _ds.display(this.run_state, "run_state");
      _ds.display(this.line_beg_time, "line_beg_time");
      _ds.display(this.line_end_time, "line_end_time");
      _ds.display(this.predict_time, "predict_time");
      _ds.display(this.segment, "segment");
      _ds.display(this.vStations, "vStations");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.uid, true);
      _ds.displaySimple(this.name, true);
      _ds.displaySimple(this.type, true);
      _ds.displaySimple(this.distance, true);
      _ds.displaySimple(this.time, true);
      _ds.displaySimple(this.station_num, true);
      _ds.displaySimple(this.to, true);
      _ds.displaySimple(this.run_state, true);
      _ds.displaySimple(this.line_beg_time, true);
      _ds.displaySimple(this.line_end_time, true);
      _ds.displaySimple(this.predict_time, true);
      _ds.displaySimple(this.segment, true);
      // Only the last value passes false, so no separator follows the stop list.
      _ds.displaySimple(this.vStations, false);
   }
}
