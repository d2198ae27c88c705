/*
 * Holds a list of Interval legs as one element of BusRoute.intervals and serializes it as a single
 * Jce field under tag 0. readFrom decodes that list using a static one-element Interval prototype,
 * built on first use and shared across instances.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一组相邻行程
 * 
 */
public final class IntervalGroup extends JceStruct implements Cloneable {

    // 行程
    public ArrayList intervals = null;

    public String className() {
        return "IntervalGroup";
    }

    public String fullClassName() {
        return "IntervalGroup";
    }

    public IntervalGroup() {
    }

    public IntervalGroup(ArrayList intervals) { 
        this.intervals = intervals;
    }

    public ArrayList getIntervals() {
        return intervals;
    }

    public void setIntervals(ArrayList intervals) {
        this.intervals = intervals;
    }

    /**
     * Equality rests on the intervals list alone; a null argument returns false.
     */
    public boolean equals(Object o) {
        IntervalGroup intervalGroup = null;
        if(o == null)
            return false;
        intervalGroup = (IntervalGroup)o;
        if (JceUtil.equals(this.intervals, intervalGroup.intervals)
                ) {
            return true;
        }
        return false;

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return 0;
    }
    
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
     * Tag 0 is written on every call, matching the required read in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(intervals, 0);
    }

    static ArrayList intervalsTemplate;

    public void readFrom(JceInputStream _is) {
        if (null == intervalsTemplate) {
            intervalsTemplate = new ArrayList();
            intervalsTemplate.add(new Interval());
        }
        // Required read (true): decoding fails when tag 0 is missing instead of leaving intervals
        // null.
        intervals = (ArrayList) _is.read(intervalsTemplate, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(intervals, "intervals");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // With only one field there is nothing after it, so the separator flag is false.
        _ds.displaySimple(intervals, false);
    }

}
