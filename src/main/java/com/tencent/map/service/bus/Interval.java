/*
 * Describes one ride leg of a route: the line taken, its end stops, the stops and shape points
 * along it, and timing values, and converts it to and from Jce tags 0 to 10. writeTo and readFrom
 * walk the same tag order; strings and lists are written only when non-null, while the int fields
 * are always written. Stops decode as StopSimple and points as GeoPoint elements through two
 * static prototype lists built on the first read. IntervalGroup decodes lists of these objects,
 * and equals, display and displaySimple walk all eleven fields in tag order.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 行程
 * 
 */
public final class Interval extends JceStruct implements Cloneable {

    // 线id
    public int id = 0;
    // 线路名称
    public String name = "";
    // 交通方式-- 0 ：地铁;1 ：公共汽车
    public int type = 0;
    // 起点名称
    public String from = "";
    // 终点名称
    public String to = "";
    // 站点
    public ArrayList stops = null;
    // 点向量-- 该线路的点向量，坐标单位：像素
    public ArrayList points = null;
    // 到达时间--单位：秒
    public int arriveTime = 0;
    // 发车时间--单位：秒
    public int startTime = 0;
    // 末班车时间--单位：秒
    public int endTime = 0;
    
    // 该线路是否无晚点， 0表示有晚点, 1表示无晚点
    public int runningState = 0;
    
    public String className() {
        return "Interval";
    }

    public String fullClassName() {
        return "Interval";
    }

    public Interval() {
    }

    /**
     * Assigns all eleven fields in tag order; the lists are kept by reference, not copied.
     */
    public Interval(int id, String name, int type, String from, String to,
            ArrayList stops, ArrayList points, 
            int arriveTime, int startTime, int endTime, int runningState) { 
        this.id = id;
        this.name = name;
        this.type = type;
        this.from = from;
        this.to = to;
        this.stops = stops;
        this.points = points;
        this.arriveTime = arriveTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.runningState = runningState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ArrayList getStops() {
        return stops;
    }

    public void setStops(ArrayList stops) {
        this.stops = stops;
    }

    public ArrayList getPoints() {
        return points;
    }

    public void setPoints(ArrayList points) {
        this.points = points;
    }

    public int getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(int arriveTime) {
        this.arriveTime = arriveTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRunningState() {
		return runningState;
	}

	public void setRunningState(int runningState) {
		this.runningState = runningState;
	}

	/**
	 * Returns false only for null; any other argument is treated as an Interval and compared field
	 * by field, strings and lists included, through JceUtil.equals.
	 */
	public boolean equals(Object o) {
        Interval interval = null;
        if(o == null)
            return false;
        interval = (Interval)o;
        if (JceUtil.equals(this.id, interval.id)
                && JceUtil.equals(this.name, interval.name)
                && JceUtil.equals(this.type, interval.type)
                && JceUtil.equals(this.from, interval.from)
                && JceUtil.equals(this.to, interval.to)
                && JceUtil.equals(this.stops, interval.stops)
                && JceUtil.equals(this.points, interval.points)
                && JceUtil.equals(this.arriveTime, interval.arriveTime)
                && JceUtil.equals(this.startTime, interval.startTime)
                && JceUtil.equals(this.endTime, interval.endTime)
                && JceUtil.equals(this.runningState, interval.runningState)) {
            return true;
        }
        return false;

    }

    /**
     * Prints a stack trace on each call and returns 0 for every Interval, so equal intervals
     * always share a hash.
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
     * When super.clone throws, o stays null and null is returned unless assertions are enabled.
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
     * Tag numbers here must match readFrom exactly; renumbering one side alone would put values
     * into the wrong fields on decode.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);

        // A null name is left out of the stream; from, to, stops and points follow the same rule
        // below.
        if (null != name) {
            _os.write(name, 1);
        }

        _os.write(type, 2);

        if (null != from) {
            _os.write(from, 3);
        }

        if (null != to) {
            _os.write(to, 4);
        }

        if (null != stops) {
            _os.write(stops, 5);
        }

        if (null != points) {
            _os.write(points, 6);
        }

        _os.write(arriveTime, 7);

        _os.write(startTime, 8);

        _os.write(endTime, 9);
        
        _os.write(runningState, 10);
    }

    /**
     * Prototype lists with one element each, created on the first readFrom and shared by every
     * Interval; they tell the reader to decode tag 5 as StopSimple and tag 6 as GeoPoint.
     */
    static ArrayList stopsTemplate;

    static ArrayList pointsTemplate;

    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, false);

        // readString takes no fallback argument, so whatever it yields for an absent tag replaces
        // the empty-string default rather than keeping it.
        this.name = _is.readString(1, false);

        this.type = _is.read(this.type, 2, false);

        this.from = _is.readString(3, false);

        this.to = _is.readString(4, false);

        if (null == stopsTemplate) {
            stopsTemplate = new ArrayList();
            stopsTemplate.add(new StopSimple());
        }
        stops = (ArrayList) _is.read(stopsTemplate, 5, false);

        if (null == pointsTemplate) {
            pointsTemplate = new ArrayList();
            pointsTemplate.add(new GeoPoint());
        }
        points = (ArrayList) _is.read(pointsTemplate, 6, false);

        // No relation among arriveTime, startTime and endTime is enforced here; each is read on
        // its own with its current value as the fallback.
        this.arriveTime = _is.read(this.arriveTime, 7, false);

        this.startTime = _is.read(this.startTime, 8, false);

        this.endTime = _is.read(this.endTime, 9, false);
        
        this.runningState = _is.read(this.runningState, 10, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(name, "name");
        _ds.display(type, "type");
        _ds.display(from, "from");
        _ds.display(to, "to");
        _ds.display(stops, "stops");
        _ds.display(points, "points");
        _ds.display(arriveTime, "arriveTime");
        _ds.display(startTime, "startTime");
        _ds.display(endTime, "endTime");
        _ds.display(runningState, "runningState");
    }

    /**
     * The separator flag is true for every field except runningState, the last one shown.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(id, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(type, true);
        _ds.displaySimple(from, true);
        _ds.displaySimple(to, true);
        _ds.displaySimple(stops, true);
        _ds.displaySimple(points, true);
        _ds.displaySimple(arriveTime, true);
        _ds.displaySimple(startTime, true);
        _ds.displaySimple(endTime, true);
        _ds.displaySimple(runningState, false);
    }

}
