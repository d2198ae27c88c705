/*
 * Searches values for a substring, ignoring case, and ranks the hits. filter works on Valued items
 * and returns exact matches, then prefix matches, then other substring matches, each group in
 * input order. filterText works on plain strings and puts exact matches first, then prefix matches
 * in reverse input order, then the other substring matches.
 */
package com.tencent.map.common.view;

import java.util.ArrayList;
import java.util.List;

public class ListFilter {

	public interface Valued {
		String getValue();
	}

	public static List filter(List list, String match) {
		List starts_with = new ArrayList();
		List direct = new ArrayList();
		List filtered = new ArrayList();
		// An empty match is contained in every value, so all items come back, with empty values
		// ranked as exact.
		match = match.toLowerCase();
		int size = list.size();
		for (int i = 0; i < size; ++i) {
			Valued item = (Valued) list.get(i);
			String value = item.getValue().toLowerCase();
			if (value.contains(match)) {
				if (value.equals(match)) {
					direct.add(item);
				} else if (value.startsWith(match)) {
					starts_with.add(item);
				} else {
					filtered.add(item);
				}
			}
		}
		// Appending in this order gives exact, then prefix, then contained.
		starts_with.addAll(filtered);
		direct.addAll(starts_with);
		return direct;
	}

	public static List filterText(List list, String match) {
		List starts_list = new ArrayList();
		List direct_list = new ArrayList();
		match = match.toLowerCase();
		int size = list.size();
		for (int i = 0; i < size; ++i) {
			String item = (String) list.get(i);
			String value = item.toLowerCase();
			if (value.contains(match)) {
				if (value.equals(match)) {
					direct_list.add(list.get(i));
				} else if (value.startsWith(match)) {
					// Inserting at the front reverses the prefix hits: with match "a", inputs "ab"
					// and "abc" come out as "abc", "ab", ahead of any mid-string hits.
					starts_list.add(0, list.get(i));
				} else {
					starts_list.add(list.get(i));
				}
			}
		}
		direct_list.addAll(starts_list);
		return direct_list;
	}
}
