/*
 * Base for one share choice: holds a title, an optional icon and an enabled flag fixed at
 * construction, and subclasses supply the action.
 */
package com.tencent.map.ama.share;

import android.graphics.drawable.Drawable;

public abstract class ShareItem {

	protected String title;

	protected Drawable icon;

	protected boolean enabled;

	public ShareItem(String title, boolean enable) {
		this.title = title;
		this.enabled = enable;
	}

	public ShareItem(String title, Drawable icon, boolean enable) {
		this.title = title;
		this.icon = icon;
		this.enabled = enable;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Called by ActionDialog when this item's cell is tapped.
	 */
	public abstract void execute();

}
