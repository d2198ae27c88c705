package com.tencent.map.ama.discovery;

/**
 * One entry of the discovery list, as read from discovery_item.json or a pushed config: id picks
 * the feature it launches, background and icon index the row's art, isNew marks a new entry and
 * blank puts a gap after the row.
 */
public class DiscoveryItem {
	public int id;
	public String name;
	public String info;
	public boolean isVisible;
	public int background;
	public int icon;
	public boolean isNew;
	public boolean blank;

	public DiscoveryItem(int id, String name, String info, boolean isVisible, int background, int icon,
			boolean isNew, boolean blank) {
		this.id = id;
		this.name = name;
		this.info = info;
		this.isVisible = isVisible;
		this.background = background;
		this.icon = icon;
		this.isNew = isNew;
		this.blank = blank;
	}
}
