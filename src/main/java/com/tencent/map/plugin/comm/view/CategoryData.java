/*
 * Mutable holder for one category entry: a name, an id that defaults to -1, an arbitrary attached
 * object, a selection state and a click type, each with plain accessors.
 */
package com.tencent.map.plugin.comm.view;

public class CategoryData {

	/**
	 * Values for setState; new entries start as not selected (1).
	 */
	public static final int STATE_INT_SELECTED = 0;
	public static final int STATE_INT_NOT_SELECTED = 1;
	/**
	 * Values for setClickType; entries default to CLICK_TYPE_EXPOSE (4).
	 */
	public static final int CLICK_TYPE_SUBMITE = 3;
	public static final int CLICK_TYPE_EXPOSE = 4;
	
	private int id = -1;
	
	private String name = "";
	
	private Object object = null;
	
	public CategoryData (){
		
	}
	
	public CategoryData(String name){
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private int state = STATE_INT_NOT_SELECTED;
	
	private int clickType = CLICK_TYPE_EXPOSE;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getClickType() {
		return clickType;
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Object getobject() {
		return object;
	}

	public void setobject(Object object) {
		this.object = object;
	}
}
