/*
 * Holds a photo selection either as PhotoInfo entries or as plain path strings, plus the index of
 * the selected photo. size and getPath read whichever container is present. Item access, removal
 * and index checks work on the PhotoInfo list only.
 */
package com.tencent.map.plugin.worker.postoffice.photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class PhotoList implements Serializable {
	/**已添加的照片列表*/
	private ArrayList photos;
	/**状态，设置照片后为2*/
	private int state = 0;
	/**照片path列表*/
	private ArrayList paths;
	/**当前在浏览的图片索引*/
	private int selected = -1;
	/**
	 * 存在两个容器 paths 和 photos，仅当其中恰有一个非空时从它取数据
	 */
	public synchronized String getPath(int position) {
		String rs = null;
		if(this.photos == null && this.paths != null){
			if(this.paths != null && position >= 0 && position < this.paths.size()) {
				rs = (String) this.paths.get(position);
			}
		}else if(this.photos != null && this.paths == null){
			if (this.photos != null && position >= 0 && position < this.photos.size()) {
				rs = ((PhotoInfo) this.photos.get(position)).url;
			}
		}
		return rs;
	}
	public synchronized int size() {
		int rs = 0;
		// Both containers set, or both null, yields 0, matching getPath's rule.
		if(this.photos == null && this.paths != null){
			rs = this.paths == null ? 0 : this.paths.size();
		}else if(this.photos != null && this.paths == null){
			rs = this.photos == null ? 0 : this.photos.size();
		}
		return rs;
	}
	public void setSelected(int position) {
		this.selected = position;
	}
	public boolean isSelected(int position) {
		return this.selected == position;
	}
	public int getSelected() {
		return this.selected;
	}
	
	public synchronized void setPhotos(ArrayList data) {
		this.photos = data;
		this.state = 2;	
	}
	public synchronized PhotoInfo getItemAt(int position){
		PhotoInfo info = null;
		// Returns null when no PhotoInfo list is set; an out-of-range position throws
		// IndexOutOfBoundsException.
		if(this.photos != null){info = (PhotoInfo) photos.get(position);}
		return info;
	}
	public synchronized void removeAt(int position){
		this.photos.remove(position);
	}
	/**
	 * 按value删除
	 * @param value
	 */
	public void removeByValue(int value){
		// Removes every photo whose index equals value; stepping back after a removal rechecks the
		// element shifted into slot i, so [1,1,2] with value 1 leaves [2].
		int i = 0;
		while(i < this.photos.size()){
			if(((PhotoInfo)this.photos.get(i)).index == value){
				this.photos.remove(i);
				i--;
			}
			i++;
		}
	}
	public void clear(){
		if(this.photos != null){
			this.photos.clear();
		}
	}
	
	/**
	 * Requires the PhotoInfo list; returns true as soon as any photo has index 1.
	 */
	public boolean hasDefaultItem() {
		boolean hasDefault = false;
		Iterator it = this.photos.iterator();
		while(it.hasNext()){
			PhotoInfo info = (PhotoInfo)it.next();
			if(info.index == 1){
				hasDefault = true;
				break;
			}
		}
		return hasDefault;
	}
	
}
