/*
 * Wraps the list of route plans from a route search together with an integer error code, and
 * serializes them under Jce tags 0 and 1. readFrom decodes tag 0 into BusRoute elements through a
 * static prototype list, then tag 1 into error, in the same order writeTo uses.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 公交路线搜索结果
 */
public final class BusRouteSearchResult extends JceStruct implements Cloneable {

    // 公交路线列表
    public ArrayList routes = null;
    
    //查询结果
    public int error = 0;
    
    public String className() {
        return "BusRouteSearchResult";
    }

    public String fullClassName() {
        return "BusRouteSearchResult";
    }

    public BusRouteSearchResult() {
    }

    public BusRouteSearchResult(ArrayList routes, int error) { 
        this.routes = routes;
        this.error = error;
    }

    public ArrayList getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList routes) {
        this.routes = routes;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * Only null is rejected up front; any other argument is treated as a BusRouteSearchResult and
     * compared on routes and error.
     */
    public boolean equals(Object o) {
        BusRouteSearchResult busRouteSearchResult = null;
        if(o == null)
            return false;
        busRouteSearchResult = (BusRouteSearchResult)o;
        if (JceUtil.equals(this.routes, busRouteSearchResult.routes)
                && JceUtil.equals(this.error, busRouteSearchResult.error)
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
     * A null routes list is skipped, so a result carrying only an error code serializes as tag 1
     * alone.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != routes) {
            _os.write(routes, 0);
        }

        _os.write(error, 1);
    }

    /**
     * Holds one BusRoute prototype, created on the first readFrom and shared by all instances to
     * tell the reader the element type of tag 0.
     */
    static ArrayList routesTemplate;

    public void readFrom(JceInputStream _is) {
        if (null == routesTemplate) {
            routesTemplate = new ArrayList();
            routesTemplate.add(new BusRoute());
        }
        routes = (ArrayList) _is.read(routesTemplate, 0, false);

        // An absent tag 1 leaves error at its current value, which is 0 for a freshly built
        // object.
        this.error = _is.read(this.error, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(routes, "routes");
        _ds.display(error, "error");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(routes, true);
        _ds.displaySimple(error, false);
    }

}
