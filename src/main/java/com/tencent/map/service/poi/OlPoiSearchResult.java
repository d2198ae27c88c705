/*
 * Holds a search answer (three int counts and two lists of OlPoi) and moves it to and from JCE
 * bytes under tags 0 to 4. The counts are separate fields, and nothing here ties total or
 * linesTotal to the sizes of the lists.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The offline POI engine's answer: POIs, bus lines and totals.
 */
public final class OlPoiSearchResult extends JceStruct implements Cloneable {
   public int total = 0;
   public int linesTotal = 0;
   public int toList = 0;
   public ArrayList<OlPoi> pois = null;
   public ArrayList<OlPoi> lines = null;
   /**
    * Static lists shared by every instance, each holding a single OlPoi so the stream can tell
    * what element type to decode.
    */
   static ArrayList<OlPoi> cache_pois;
   static ArrayList<OlPoi> cache_lines;

   public OlPoiSearchResult() {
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
      _os.write(this.total, 0);
      _os.write(this.linesTotal, 1);
      _os.write(this.toList, 2);
      // A null list is skipped, while an empty one is still written under its tag.
      if (this.pois != null) {
         _os.write(this.pois, 3);
      }
      if (this.lines != null) {
         _os.write(this.lines, 4);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.total = _is.read(this.total, 0, false);
      this.linesTotal = _is.read(this.linesTotal, 1, false);
      this.toList = _is.read(this.toList, 2, false);
      if (cache_pois == null) {
         // The single element matters: the stream decodes list entries after the first element of
         // the template, and an empty template would give it no type.
         cache_pois = new ArrayList<OlPoi>();
         cache_pois.add(new OlPoi());
      }
      this.pois = (ArrayList<OlPoi>) _is.read(cache_pois, 3, false);
      if (cache_lines == null) {
         cache_lines = new ArrayList<OlPoi>();
         cache_lines.add(new OlPoi());
      }
      this.lines = (ArrayList<OlPoi>) _is.read(cache_lines, 4, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.total, "total");
      _ds.display(this.linesTotal, "linesTotal");
      _ds.display(this.toList, "toList");
      _ds.display(this.pois, "pois");
      _ds.display(this.lines, "lines");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.total, true);
      _ds.displaySimple(this.linesTotal, true);
      _ds.displaySimple(this.toList, true);
      _ds.displaySimple(this.pois, true);
      _ds.displaySimple(this.lines, false);
   }
}
