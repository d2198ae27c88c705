/*
 * Describes one transit line in full, including identifiers, the paired line, type code, length,
 * stop count, running time, service hours, headway, status, shape points, stops and fares, and
 * converts it to and from Jce tags 0 to 14. writeTo and readFrom must visit the same tags for the
 * same fields; strings and lists are written only when non-null, while numeric fields are always
 * written, zero included. Points decode as GeoPoint and stops as StopSimple elements, using two
 * static prototype lists created on the first read and shared by all Line objects. equals, display
 * and displaySimple cover all fifteen fields in tag order.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 线路
 * 
 */
public final class Line extends JceStruct implements Cloneable {

    // 线路id,其中高字节为线类型，低字节为该线在该类型中的id
    public short id = 0;
    // 线路名称--带方向
    public String name = "";
    // 配对线路的id
    public short pairId = 0;
    // 线类型：
    // 1:普通汽车 2:城际汽车 3:机场汽车
    // 4:市郊汽车 5:地铁 6:轻轨
    public short type = 0;
    // 长度--单位：米
    public int length = 0;
    // 站点数
    public int stopNum = 0;
    // 单程耗时--单位：秒
    public int totalTime = 0;
    // 发车时间 --格式：hh:mm
    public String startTime = "";
    // 末班车--格式：hh:mm
    public String endTime = "";
    // 发车间隔--单位：分钟
    public int interval = 0;
    // 额外状态
    public int status = 0;
    // 线点向量,坐标单位：像素
    public ArrayList points = null;
    // 站点
    public ArrayList stops = null;
    // 总票价 单位:分
    public int totalPrice = 0;
    // 起步票价 单位:分
    public int startPrice = 0;

    public String className() {
        return "Line";
    }

    public String fullClassName() {
        return "Line";
    }

    public Line() {
    }

    /**
     * Takes the fifteen fields in tag order; the lists are stored by reference.
     */
    public Line(short id, String name, short pairId, short type, int length,
            int stopNum, int totalTime, String startTime, String endTime,
            int interval, int status, ArrayList points, ArrayList stops,
            int totalPrice, int startPrice) {
        this.id = id;
        this.name = name;
        this.pairId = pairId;
        this.type = type;
        this.length = length;
        this.stopNum = stopNum;
        this.totalTime = totalTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.interval = interval;
        this.status = status;
        this.points = points;
        this.stops = stops;
        this.totalPrice = totalPrice;
        this.startPrice = startPrice;
    }

    public short getId() {
        return id;
    }

    public void setId(short id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public short getPairId() {
        return pairId;
    }

    public void setPairId(short pairId) {
        this.pairId = pairId;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getStopNum() {
        return stopNum;
    }

    public void setStopNum(int stopNum) {
        this.stopNum = stopNum;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList getPoints() {
        return points;
    }

    public void setPoints(ArrayList points) {
        this.points = points;
    }

    public ArrayList getStops() {
        return stops;
    }

    public void setStops(ArrayList stops) {
        this.stops = stops;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    /**
     * Returns false for null only; otherwise the argument is treated as a Line and all fifteen
     * fields are compared, stopping at the first mismatch through the && chain.
     */
    public boolean equals(Object o) {
        Line line = null;
        if(o == null)
            return false;
        line = (Line)o;
        if (JceUtil.equals(this.id, line.id)
                && JceUtil.equals(this.name, line.name)
                && JceUtil.equals(this.pairId, line.pairId)
                && JceUtil.equals(this.type, line.type)
                && JceUtil.equals(this.length, line.length)
                && JceUtil.equals(this.stopNum, line.stopNum)
                && JceUtil.equals(this.totalTime, line.totalTime)
                && JceUtil.equals(this.startTime, line.startTime)
                && JceUtil.equals(this.endTime, line.endTime)
                && JceUtil.equals(this.interval, line.interval)
                && JceUtil.equals(this.status, line.status)
                && JceUtil.equals(this.points, line.points)
                && JceUtil.equals(this.stops, line.stops)
                && JceUtil.equals(this.totalPrice, line.totalPrice)
                && JceUtil.equals(this.startPrice, line.startPrice)) {
            return true;
        }
        return false;

    }

    /**
     * Prints a stack trace and returns 0 for every Line, which keeps equal lines with equal
     * hashes.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return 0;
    }
    
    /**
     * A failing super.clone leaves o null; the assert trips only when assertions are enabled,
     * otherwise null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone(); 
        } catch (CloneNotSupportedException e) {
            
            assert false;
        }

        return o;
    }

    /**
     * id, pairId and type go through the short overload while length and the other counts use the
     * int overload, so changing a field's Java type changes which overload is picked.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);

        if (null != name) {
            _os.write(name, 1);
        }

        _os.write(pairId, 2);

        _os.write(type, 3);

        _os.write(length, 4);

        _os.write(stopNum, 5);

        _os.write(totalTime, 6);

        // startTime and endTime are hh:mm strings here rather than second counts as in Interval,
        // and are left out entirely when null.
        if (null != startTime) {
            _os.write(startTime, 7);
        }

        if (null != endTime) {
            _os.write(endTime, 8);
        }

        _os.write(interval, 9);

        _os.write(status, 10);

        if (null != points) {
            _os.write(points, 11);
        }

        if (null != stops) {
            _os.write(stops, 12);
        }

        _os.write(totalPrice, 13);

        _os.write(startPrice, 14);
    }

    /**
     * One GeoPoint prototype for tag 11 and one StopSimple prototype for tag 12; each list is
     * built on the first readFrom and then reused by all instances.
     */
    static ArrayList pointsTemplate;

    static ArrayList stopsTemplate;

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value as the fallback for an absent tag, so
        // a freshly built Line keeps zeros for missing fields.
        this.id = _is.read(this.id, 0, false);

        this.name = _is.readString(1, false);

        this.pairId = _is.read(this.pairId, 2, false);

        this.type = _is.read(this.type, 3, false);

        this.length = _is.read(this.length, 4, false);

        // stopNum is read independently of the stops list at tag 12, so nothing here keeps the
        // count equal to the list size.
        this.stopNum = _is.read(this.stopNum, 5, false);

        this.totalTime = _is.read(this.totalTime, 6, false);

        // Unlike the numeric reads, readString takes no fallback, so its result for an absent tag
        // replaces the empty-string default.
        this.startTime = _is.readString(7, false);

        this.endTime = _is.readString(8, false);

        this.interval = _is.read(this.interval, 9, false);

        this.status = _is.read(this.status, 10, false);

        if (null == pointsTemplate) {
            pointsTemplate = new ArrayList();
            pointsTemplate.add(new GeoPoint());
        }
        points = (ArrayList) _is.read(pointsTemplate, 11, false);

        if (null == stopsTemplate) {
            stopsTemplate = new ArrayList();
            stopsTemplate.add(new StopSimple());
        }
        stops = (ArrayList) _is.read(stopsTemplate, 12, false);

        // The fare fields come last at tags 13 and 14 and are read with the same fallback rule;
        // nothing here relates startPrice to totalPrice.
        this.totalPrice = _is.read(this.totalPrice, 13, false);

        this.startPrice = _is.read(this.startPrice, 14, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(name, "name");
        _ds.display(pairId, "pairId");
        _ds.display(type, "type");
        _ds.display(length, "length");
        _ds.display(stopNum, "stopNum");
        _ds.display(totalTime, "totalTime");
        _ds.display(startTime, "startTime");
        _ds.display(endTime, "endTime");
        _ds.display(interval, "interval");
        _ds.display(status, "status");
        _ds.display(points, "points");
        _ds.display(stops, "stops");
        _ds.display(totalPrice, "totalPrice");
        _ds.display(startPrice, "startPrice");
    }

    /**
     * Every field except startPrice passes true so a separator follows it; the final field passes
     * false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(id, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(pairId, true);
        _ds.displaySimple(type, true);
        _ds.displaySimple(length, true);
        _ds.displaySimple(stopNum, true);
        _ds.displaySimple(totalTime, true);
        _ds.displaySimple(startTime, true);
        _ds.displaySimple(endTime, true);
        _ds.displaySimple(interval, true);
        _ds.displaySimple(status, true);
        _ds.displaySimple(points, true);
        _ds.displaySimple(stops, true);
        _ds.displaySimple(totalPrice, true);
        _ds.displaySimple(startPrice, false);
    }

}
