/*
 * Walk is a Jce-serialisable record of a walking segment: a distance and a list of GeoPoints.
 * writeTo and readFrom use tag 0 for the distance and tag 1 for the points. readFrom decodes the
 * list through a static prototype that is built on first use and shared by all instances.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Walk extends JceStruct implements Cloneable{

	/**
	 *步行距离
	 */
	public int distance = 0;
	/**
	 *步行数组
	 */
	public ArrayList points = null;

	public Walk() {
	}

	public Walk(int distance, ArrayList points) {
		super();
		this.distance = distance;
		this.points = points;
	}

	public String className() {
		return "Walk";
	}

	/**
	 * Both names are plain "Walk", without the "ol." prefix that StopSimple uses.
	 */
	public String fullClassName() {
		return "Walk";
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public ArrayList getPoints() {
		return points;
	}

	public void setPoints(ArrayList points) {
		this.points = points;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		// Compares distance and points only; the argument is cast without a type test.
		Walk walk = (Walk) o;
		return (JceUtil.equals(this.distance, walk.distance) && JceUtil.equals(
				this.points, walk.points));
	}

	/**
	 * As in StopSimple, each call prints a stack trace and returns 0.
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
	 * Shallow copy, so the clone shares the points list with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(distance, 0);
		// A null points list is left out, so data written this way has no tag 1 entry.
		if (null != points) {
			_os.write(points, 1);
		}
	}

	static ArrayList defaultPoints;

	public void readFrom(JceInputStream _is) {
		this.distance = _is.read(distance, 0, false);
		// The single GeoPoint element only tells the stream which element type to decode.
		if (null == defaultPoints) {
			defaultPoints = new ArrayList();
			GeoPoint _this = new GeoPoint();
			defaultPoints.add(_this);
		}
		this.points = (ArrayList) _is.read(defaultPoints, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(distance, "distance");
		_ds.display(points, "points");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(distance, true);
		_ds.displaySimple(points, false);
	}

}
