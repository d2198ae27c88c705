/*
 * Holds a POI query (a keyword, a city name, an optional area, paging numbers and a suggestion
 * short) and moves it to and from JCE bytes under tags 0 to 5. setCityName is the only setter;
 * every other field is set directly.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The offline POI engine's query.
 */
public final class OlPoiSearchParam extends JceStruct implements Cloneable {
   public String keyword = "";
   public String cityName = "";
   /**
    * Null leaves tag 2 out of the request entirely.
    */
   public Rect rect = null;
   public int page = 0;
   public short pageSize = 0;
   public short suggestion = 0;
   static Rect cache_rect;

   public OlPoiSearchParam() {
   }

   /**
    * Accepts null, which writeTo then leaves out of tag 1.
    */
   public void setCityName(String cityName) {
      this.cityName = cityName;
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
      if (this.keyword != null) {
         _os.write(this.keyword, 0);
      }
      if (this.cityName != null) {
         _os.write(this.cityName, 1);
      }
      if (this.rect != null) {
         _os.write(this.rect, 2);
      }
      // page is an int while pageSize and suggestion are shorts. All three are always written, so
      // a zero page or size still reaches the reader.
      _os.write(this.page, 3);
      _os.write(this.pageSize, 4);
      _os.write(this.suggestion, 5);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.keyword = _is.readString(0, false);
      this.cityName = _is.readString(1, false);
      if (cache_rect == null) {
         cache_rect = new Rect();
      }
      // cache_rect is made once per process and only names the struct type to decode.
      this.rect = (Rect) _is.read(cache_rect, 2, false);
      this.page = _is.read(this.page, 3, false);
      this.pageSize = _is.read(this.pageSize, 4, false);
      this.suggestion = _is.read(this.suggestion, 5, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.keyword, "keyword");
      _ds.display(this.cityName, "cityName");
      _ds.display(this.rect, "rect");
      _ds.display(this.page, "page");
      _ds.display(this.pageSize, "pageSize");
      _ds.display(this.suggestion, "suggestion");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.keyword, true);
      _ds.displaySimple(this.cityName, true);
      _ds.displaySimple(this.rect, true);
      _ds.displaySimple(this.page, true);
      _ds.displaySimple(this.pageSize, true);
      _ds.displaySimple(this.suggestion, false);
   }
}
