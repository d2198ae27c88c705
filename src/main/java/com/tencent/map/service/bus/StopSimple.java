/*
 * StopSimple is a Jce-serialisable record of one stop: id, name, the lines passing it, its
 * position, a data index and an exit name. writeTo and readFrom map each field to a fixed tag from
 * 0 to 6, and the stream identifies fields by tag, not by field order. readFrom decodes the lines
 * list and the position through static prototypes that are built lazily and shared by all
 * instances. display and displaySimple print the same seven fields for debugging.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StopSimple extends JceStruct implements Cloneable{

	/**
	 *站ID
	 */
	public int id = 0;
	/**
	 *站名
	 */
	public String name = "";
	/**
	 *经过的线路数
	 */
	public int lineNum = 0;
	/**
	 *经过的线路，LineSimple结构
	 */
	public ArrayList lines = null;
	/**
	 *站的经纬度
	 */
	public GeoPoint position = null;
	/**
	 *站点数据的位置下标
	 */
	public int positionIndex = 0;
	/**
	 *出口名称
	 */
	public String exitName = "";

	public StopSimple() {
	}
	
	public StopSimple(int id, String name, int lineNum, ArrayList lines, GeoPoint position, int positionIndex,
			String exitName) {
		super();
		this.id = id;
		this.name = name;
		this.lineNum = lineNum;
		this.lines = lines;
		this.position = position;
		this.positionIndex = positionIndex;
		this.exitName = exitName;
	}

	/**
	 * className and fullClassName both return the same "ol.StopSimple" name.
	 */
	public String className() {
		return "ol.StopSimple";
	}

	public String fullClassName() {
		return "ol.StopSimple";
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

	public int getLineNum() {
		return lineNum;
	}

	public void setLineNum(int lineNum) {
		this.lineNum = lineNum;
	}

	public ArrayList getLines() {
		return lines;
	}

	public void setLines(ArrayList lines) {
		this.lines = lines;
	}

	public GeoPoint getPosition() {
		return position;
	}

	public void setPosition(GeoPoint position) {
		this.position = position;
	}

	public int getPositionIndex() {
		return positionIndex;
	}

	public void setPositionIndex(int positionIndex) {
		this.positionIndex = positionIndex;
	}

	public String getExitName() {
		return exitName;
	}

	public void setExitName(String exitName) {
		this.exitName = exitName;
	}

	/**
	 * Compares all seven fields through JceUtil.equals; the argument is cast without a type test.
	 */
	public boolean equals(Object o) {
		if (null == o)
			return false;
		StopSimple simple = (StopSimple) o;
		return (JceUtil.equals(this.id, simple.id) && JceUtil.equals(
				this.name, simple.name)
				&& JceUtil.equals(this.lineNum, simple.lineNum)
				&& JceUtil.equals(this.lines, simple.lines)
				&& JceUtil.equals(this.position, simple.position)
				&& JceUtil.equals(this.positionIndex, simple.positionIndex) && JceUtil
				.equals(this.exitName, simple.exitName));
	}

	/**
	 * Each call prints a stack trace and returns 0, so all instances share one hash value.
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
	 * Object.clone copies fields shallowly, so the clone shares the lines list and the position
	 * object with the original; the catch path leaves o null.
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

	/**
	 * The ints at tags 0, 2 and 5 are always written, while null reference fields are left out of
	 * the stream entirely instead of being written as empty.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(id, 0);
		if (null != name) {
			_os.write(name, 1);
		}
		_os.write(lineNum, 2);
		if (null != lines) {
			_os.write(lines, 3);
		}
		if (null != position) {
			_os.write(position, 4);
		}
		_os.write(positionIndex, 5);
		if (null != exitName) {
			_os.write(exitName, 6);
		}
	}

	/**
	 * Prototype list shared by all instances and built once; its single LineSimple element tells
	 * the stream what element type to decode for the tag 3 list.
	 */
	static ArrayList defaultLines;

	public void readFrom(JceInputStream _is) {
		// The false flag marks each tag as optional, and each int read passes the current field
		// value as its default.
		this.id = _is.read(id, 0, false);
		this.name = _is.readString(1, false);
		this.lineNum = _is.read(lineNum, 2, false);
		if (null == defaultLines) {
			defaultLines = new ArrayList();
			LineSimple _this = new LineSimple();
			defaultLines.add(_this);
		}
		this.lines = (ArrayList) _is.read(defaultLines, 3, false);
		// Built lazily like defaultLines, as the type template for the position at tag 4.
		if (null == defaultPosition) {
			defaultPosition = new GeoPoint();
		}
		this.position = (GeoPoint) _is.read(defaultPosition, 4, false);
		this.positionIndex = _is.read(positionIndex, 5, false);
		this.exitName = _is.readString(6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(id, "id");
		_ds.display(name, "name");
		_ds.display(lineNum, "lineNum");
		_ds.display(lines, "lines");
		_ds.display(position, "position");
		_ds.display(positionIndex, "positionIndex");
		_ds.display(exitName, "exitName");
	}

	/**
	 * Passes true after every field except exitName, the last one written.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(id, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(lineNum, true);
		_ds.displaySimple(lines, true);
		_ds.displaySimple(position, true);
		_ds.displaySimple(positionIndex, true);
		_ds.displaySimple(exitName, false);
	}

	static GeoPoint defaultPosition;

}
