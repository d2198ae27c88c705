/*
 * Contract for a view that handles a DragEvent itself, returning whether it consumed it, and that
 * accepts a ViewInterceptor as its drag listener.
 */
package com.tencent.map.common.view;

public interface DragTarget {
	public boolean handleDrag(DragEvent evt);
	public void setOnDragListener(ViewInterceptor listener);

}
