/*
 * Describes one downloadable city, or a grouping of cities, for offline data. It holds the names,
 * version and size figures, feature flags and a download state. A grouping keeps its members in a
 * child list, and getDataSize walks that tree to total the sizes of the leaf cities. Two instances
 * count as the same city when their ids match and their pinyin matches regardless of case, and
 * hashCode folds case the same way so hashed collections agree with equals.
 */
package com.tencent.map.ama.citydownload.data2;

import java.util.ArrayList;
import java.util.List;

public class CityData {

    public int				id;
    public String			name;
    public String			pinyin;
    public String			shotPinyin;
    public String			area;

    public int				curVersion;
    public int				targetVersion;
    public int				targetMinVer;
    public long				curSize;
    public long				targetSize;
    public int				curMinVer;

    public CityCenter		cityCenter;

    public int				roadDataId;

    public boolean			hasBusline;
    public boolean			hasOfflineMap;
    public boolean			hasOfflineNav;

    public String			provinceName;
    public String			provincePinyin;
    public String			md5;

    public CityData			mParent;

    public List				mRouteList;
    public List				mBusList;

    public int				mLevel;
    public String			mReleaseDate;
    public boolean			mHasNewVersion;
    
    /**
     * These are the members of a grouping. Every constructor starts the list empty, setChildList
     * replaces it wholesale, and getChildList hands back this same list object.
     */
    private ArrayList		mChildList;
    
    /**
     * Holds one of the STATE_ codes below, and every constructor starts it at STATE_NODATA.
     */
    public int				mState;

    public static final int	STATE_NODATA	= 0;
    public static final int	STATE_COMPLETE	= 1;
    public static final int	STATE_UPDATE	= 2;
    public static final int	STATE_DOWNLOAD	= 3;
    public static final int	STATE_WAITING	= 4;
    public static final int	STATE_PAUSE		= 5;
    public static final int	STATE_SETUP		= 6;
    
    public CityData(int id, String name, String pinyin, String shotPinyin, String area) {
    	this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.shotPinyin = shotPinyin;
        this.area = area;
        
        mChildList = new ArrayList();
        mState = STATE_NODATA;
    }
    
    public CityData(int id, String name, String pinyin, String shotPinyin, String area, int lwId) {
    	this(id, name, pinyin, shotPinyin, area);
        this.roadDataId = lwId;
    }
    
    /**
     * Leaves area null and roadDataId 0, so hasTraffic returns false for cities built this way.
     */
    public CityData(int id, String name, String pinyin, String shotPinyin) {
    	this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.shotPinyin = shotPinyin;
    
        mChildList = new ArrayList();
        mState = STATE_NODATA;
    }
    
    public boolean hasTraffic(){
    	// A roadDataId of 0 means no traffic data, and the six-argument constructor is the only
    	// constructor that sets it.
    	return (roadDataId != 0);
    }

    public long getDataSize(){
    	long size = 0;
    	
    	// A grouping reports the sum of its children's sizes, recursing to any depth and ignoring
    	// its own targetSize, while a leaf reports targetSize. For example, a province with cities
    	// of 10 and 20 returns 30.
    	if (hasChild()){
    		for(CityData data : (CityData[])mChildList.toArray(new CityData[mChildList.size()])){
    			size += data.getDataSize();
    		}
    	}
    	else{
    		size = targetSize;
    	}
    	
    	return size;
    }
    
    public int getState(){
    	return mState;
    }
    
    public void setState(int state){
    	mState = state;
    	// Falling back to no data clears the downloaded byte count, so progress starts from zero
    	// on the next download.
    	if (mState == STATE_NODATA){
    		this.curSize = 0;
    	}
    }
    
    public boolean hasChild(){
    	return !mChildList.isEmpty();
    }
    
    public void addChild(CityData city){
    	mChildList.add(city);
    }
    
    public void setChildList(ArrayList list){
    	mChildList = list;
    }
    
    public ArrayList getChildList(){
    	return mChildList;
    }
    
    @Override
    public boolean equals(Object o){
    	if (o != null && o instanceof CityData){
    		CityData city = (CityData)o;
    		// Pinyin is compared ignoring case, so id 1 with "Beijing" equals id 1 with "beijing".
    		if (id == city.id && pinyin.equalsIgnoreCase(city.pinyin)){
    			return true;
    		}
    	}
    	return false;
    }

    @Override
    public int hashCode() {
    	// For example, "Ab" and "AB" both fold to 97, then 31*97+98 = 3105, so with id 1 both give
    	// 1+3105+31 = 3137.
    	return (id + caseFoldedHash(pinyin) + 31);
    }

    private static int caseFoldedHash(String s) {
    	int h = 0;
    	for (int i = 0; i < s.length(); i++) {
    		// Upper-casing and then lower-casing each char maps every pair that equalsIgnoreCase
    		// treats as equal to the same value.
    		h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
    	}
    	return h;
    }
    
    /**
     * Holds centre coordinates and a scale value for a city, stored exactly as passed in.
     */
    public static class CityCenter {
        public int x;
        public int y;
        public int scaleIdx;

        public CityCenter(int x, int y, int scale){
        	this.x = x;
        	this.y = y;
        	this.scaleIdx = scale;
        }
    }
}
