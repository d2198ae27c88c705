/*
 * Holds one search category: its name, a description and the list of its subcategory names.
 */
package com.tencent.map.common.data;

import java.util.List;

public class SearchCategoryInfo
{
	public String mName;
	public String mDesc;
	public List mSubCategory;
	public SearchCategoryInfo(String name, String desc, List sub)
	{
		mName = name;
		mDesc = desc;
		mSubCategory = sub;
	}
}
