/*
 * A JCE struct registered as TX.SearchResult, carrying a short stub at tag 0 and a list of OlPoi
 * at tag 1. readFrom decodes the list through a shared template so each element comes back as an
 * OlPoi, and writeTo omits the list when it is null. A fresh instance starts with stub 0 and no
 * list.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchResult extends JceStruct implements Cloneable {
	public short stub;
	public ArrayList pois;

	public SearchResult() {
		super();
		stub = 0;
		pois = null;
	}

	public SearchResult(short stub, ArrayList pois) {
		super();
		this.stub = stub;
		this.pois = pois;
	}

	public String className() {
		return "TX.SearchResult";
	}

	public String fullClassName() {
		return "TX.SearchResult";
	}

	public short getStub() {
		return stub;
	}

	public void setStub(short stub) {
		this.stub = stub;
	}

	public ArrayList getPois() {
		return pois;
	}

	public void setPois(ArrayList pois) {
		this.pois = pois;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		SearchResult t = (SearchResult) o;
		return (JceUtil.equals(stub, t.stub) && JceUtil.equals(pois, t.pois));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(stub, 0);
		// pois is optional on both sides: it is not written when null, and it is read with
		// required set to false.
		if (null != pois) {
			_os.write(pois, 1);
		}
	}

	static ArrayList poisTemplate = null;

	@Override
	public void readFrom(JceInputStream _is) {
		// The current stub is passed as the default, so a missing tag 0 leaves it unchanged.
		stub = _is.read(stub, 0, false);

		// The template list holds one OlPoi so the stream decodes each element as an OlPoi. It is built
		// once and shared.
		if (null == poisTemplate) {
			poisTemplate = new ArrayList();
			OlPoi newp0 = new OlPoi();
			poisTemplate.add(newp0);

		}
		pois = (ArrayList) _is.read(poisTemplate, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stub, "stub");
		_ds.display(pois, "pois");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stub, true);
		_ds.displaySimple(pois, false);
	}
}
