/*
 * Holds one bus or subway route plan and converts it to and from the Jce tagged binary format.
 * writeTo emits each field under a fixed tag from 0 to 6, and readFrom reads the same tags back,
 * so the two methods must keep the same tag-to-field mapping. Intervals decode as a list of
 * IntervalGroup, each holding Interval legs, while transfers decode as Transfer elements. Two
 * static template lists, shared by all instances, tell the reader those element types. display and
 * displaySimple render the fields in tag order.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 公交路线
 * 
 */
public final class BusRoute extends JceStruct implements Cloneable {

    // 行程--地铁或者巴士
    public ArrayList intervals = null;
    // 行程间的步行--公交之间行程
    public ArrayList transfers = null;
    // 路线的编号
    public int recommend = 0;
    // 总距离--单位：米
    public int distance = 0;
    // 总步行距离--单位：米
    public int walkDistance = 0;
    // 总耗时 --单位：秒
    public int time = 0;
    
    // 该方案是否是实时路线 1表示实时路线 0表示非实时路线
    public int runState = 0;
    
    
    public String className() {
        return "BusRoute";
    }

    public String fullClassName() {
        return "BusRoute";
    }

    public BusRoute() {
    }

    /**
     * Keeps the given lists by reference, so later changes to those lists show through this route.
     */
    public BusRoute(ArrayList intervals, ArrayList transfers, int recommend,
            int distance, int walkDistance, int time) { 
        this.intervals = intervals;
        this.transfers = transfers;
        this.recommend = recommend;
        this.distance = distance;
        this.walkDistance = walkDistance;
        this.time = time;
        this.runState = runState;
    }


    public ArrayList getIntervals() {
        return intervals;
    }

    public void setIntervals(ArrayList intervals) {
        this.intervals = intervals;
    }

    public ArrayList getTransfers() {
        return transfers;
    }

    public void setTransfers(ArrayList transfers) {
        this.transfers = transfers;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(int walkDistance) {
        this.walkDistance = walkDistance;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getRunState() {
		return runState;
	}

	public void setRunState(int runState) {
		this.runState = runState;
	}

	/**
	 * Compares all seven fields with JceUtil.equals in tag order; the instanceof test makes a null
	 * or non-BusRoute argument return false.
	 */
	public boolean equals(Object o) {
        BusRoute busRoute = null;
        if(!(o instanceof BusRoute))
            return false;
        busRoute = (BusRoute)o;
        if (JceUtil.equals(this.intervals, busRoute.intervals)
                && JceUtil.equals(this.transfers, busRoute.transfers)
                && JceUtil.equals(this.recommend, busRoute.recommend)
                && JceUtil.equals(this.distance, busRoute.distance)
                && JceUtil.equals(this.walkDistance, busRoute.walkDistance)
                && JceUtil.equals(this.time, busRoute.time)
                && JceUtil.equals(this.runState, busRoute.runState)
                ) {
            return true;
        }
        return false;

    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance, which keeps equal routes
     * with equal hashes.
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
     * If super.clone throws, the assert fires only when assertions are enabled; otherwise o stays
     * null and null is returned.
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
     * Lists are written only when non-null, so a null list leaves its tag out of the stream; the
     * five int fields are always written, even when zero.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != intervals) {
            _os.write(intervals, 0);
        }

        if (null != transfers) {
            _os.write(transfers, 1);
        }

        _os.write(recommend, 2);

        _os.write(distance, 3);

        _os.write(walkDistance, 4);

        _os.write(time, 5);
        
        _os.write(runState, 6);
        
    }

    /**
     * Prototype list holding a single IntervalGroup, built on the first readFrom and reused by
     * every BusRoute so the reader knows what element type tag 0 holds.
     */
    static ArrayList intervalGroupsTemplate;

    static ArrayList transfersTemplate;

    public void readFrom(JceInputStream _is) {
        if (null == intervalGroupsTemplate) {
            intervalGroupsTemplate = new ArrayList();
            intervalGroupsTemplate.add(new IntervalGroup());
        }
        // Optional read (false), so a stream without tag 0 does not fail here.
        intervals = (ArrayList) _is.read(intervalGroupsTemplate, 0, false);

        if (null == transfersTemplate) {
            transfersTemplate = new ArrayList();
            transfersTemplate.add(new Transfer());
        }
        transfers = (ArrayList) _is.read(transfersTemplate, 1, false);

        // The current field value is passed as the fallback for an absent tag, so a fresh object
        // keeps 0 when recommend is missing.
        this.recommend = _is.read(this.recommend, 2, false);

        this.distance = _is.read(this.distance, 3, false);

        this.walkDistance = _is.read(this.walkDistance, 4, false);

        this.time = _is.read(this.time, 5, false);
        
        this.runState = _is.read(this.runState, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(intervals, "intervals");
        _ds.display(transfers, "transfers");
        _ds.display(recommend, "recommend");
        _ds.display(distance, "distance");
        _ds.display(walkDistance, "walkDistance");
        _ds.display(time, "time");
        _ds.display(runState, "runState");
    }

    /**
     * Every field but runState passes true so a separator follows it; runState, the last field,
     * passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(intervals, true);
        _ds.displaySimple(transfers, true);
        _ds.displaySimple(recommend, true);
        _ds.displaySimple(distance, true);
        _ds.displaySimple(walkDistance, true);
        _ds.displaySimple(time, true);
        _ds.displaySimple(runState, false);
    }

}
