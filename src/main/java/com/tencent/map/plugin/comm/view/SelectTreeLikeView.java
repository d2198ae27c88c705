/*
 * Shows a row of side-by-side lists, one per tree level, where picking an item in one list refills
 * every list to its right from a name-to-children map. setData copies that map and, through
 * initCategoryView, builds one CategoryListAdapter per level, each level's items found under the
 * name of an item in the level to its left. onItemClick keeps the adapters in step and reports a
 * leaf or submit-type item to the single onItemClickListener. Tapping the view toggles it between
 * VISIBLE and GONE, and each change is passed to registered visibility listeners.
 */
package com.tencent.map.plugin.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.MapApplication;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 树形选择按钮，可配置任意级菜单
 */
public class SelectTreeLikeView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Key under which the data map holds the root level's list; every other key is the name of a
	 * parent item whose children it holds.
	 */
	public static final String STR_KEY_MAIN_CATAGORY_NAME = "STR_KEY_MAIN_CATAGORY_NAME";
	
	/**列表最多可见的项数*/
	private static int ADP_SIZE = 10;
	private int categorySize = 0;
	/**
	 * Null until setData and again after clearData; onItemClick reads it on every tap.
	 */
	private HashMap data = null;
	private Context context = null;
	/**
	 * One adapter per level in left-to-right order, so an adapter's id equals its index here.
	 */
	private ArrayList adpList = new ArrayList();
	private onItemClickListener clickListener = null;
	private ArrayList visList = new ArrayList();
	private LinearLayout mTreeLinkLinearLayout;
	
	private int layoutListID = R.layout.plugin_tree_like_list;
	private int layoutItemID = R.layout.plugin_tree_like_list_item;
	
	private Animation inAnim = null;
	private Animation outAnim = null;
	
	private boolean isPlayAnim = true;
	/**
	 * Preferred item name per level: entry i names the item whose children fill level i+1, with an
	 * empty string when none is set.
	 */
	private ArrayList defSelectedStr = new ArrayList();
	
	/**
	 * Position of the last tapped row, whichever level's list it came from.
	 */
	private int currentPress = 0;
	
	/**
	 * 点击对应子项时的响应事件
	 * @param cd 自项对应的数据
	 * */
	public interface onItemClickListener {
		void onLastSubItemClick(CategoryData cd);
	}
	
	/**
	 * 树形按钮视图可见性变化时的接口
	 */
	public interface onVisibilityChangeListener {
		/**可见时*/
		public abstract void onVisiable(int visibility);
		/**隐藏时*/
		public abstract void onInvisiable(int visibility);
	}
	
	public int getCurrentPress() {
		return currentPress;
	}
	public void setCurrentPress(int currentPress) {
		this.currentPress = currentPress;
	}
	/**
	 * 设置数据源
	 * @param size 设定为 树形按钮组件 的子高亮项的 数量 
	 * @param mData 列表对应项数据索引集，
	 * 		  注意与一般数据键值对不同，原先取值是用键值来获取到数据列表的，这里是通过"高亮项的 名称索引值" 来获取对应高亮项名称下的子项列表，故集合数据源必须包括设定高亮项数量的map数据，比如数量为2，那你至少要存储三个map键值对数据，其中一个为主高亮项列表的数据，其它两个为子高亮项的数据
	 * @param onItemClickListener 点击时对应的响应事件 
	 * */
	public void setData(int size, HashMap mData, onItemClickListener onItemClickListener) {
		// Delegates with position 0, so the first root item is highlighted.
		setData(size, mData, onItemClickListener, 0);
	}
	
	/**
	 * 设置数据源
	 * @param size 设定为 树形按钮组件 的子高亮项的 数量 
	 * @param mData 列表对应项数据索引集，
	 * 		  注意与一般数据键值对不同，原先取值是用键值来获取到数据列表的，这里是通过"高亮项的 名称索引值" 来获取对应高亮项名称下的子项列表，故集合数据源必须包括设定高亮项数量的map数据，比如数量为2，那你至少要存储三个map键值对数据，其中一个为主高亮项列表的数据，其它两个为子高亮项的数据
	 * @param onItemClickListener 点击时对应的响应事件 
	 * @param mainSelectedPosition 其选中高亮项的坐标，如数值为1，则默认选中名称对应的第二个高亮项
	 * */
	public void setData(int size, HashMap mData, onItemClickListener onItemClickListener,int mainSelectedPosition) {
		
		/* 清空数据 */ 
		clearData();
		
		// Stores a copy of the caller's map and lists. A later setData or clearData empties only
		// this copy.
		this.data = new HashMap();
		Iterator entries = mData.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			// A null value is kept as null instead of being copied.
			this.data.put(entry.getKey(), entry.getValue() == null ? null : new ArrayList((List) entry.getValue()));
		}
		this.categorySize = size;
		
		this.clickListener = onItemClickListener;
		
		// Makes sure initCategoryView can read entries 0 to size-1; clearData does not empty
		// defSelectedStr, so names set earlier by setDefSelectedStr stay in front and each call
		// appends size more entries.
		for(int i = 0; i < size; i++) {
			defSelectedStr.add("");
		}
		
		// The root list must be stored under STR_KEY_MAIN_CATAGORY_NAME; initCategoryView reads
		// its size and items.
		List mainCategoryList = (List) this.data.get(STR_KEY_MAIN_CATAGORY_NAME);
		
		initCategoryView(mainCategoryList,mainSelectedPosition);
		
		requestLayout();
	}
	
	/**
	 * 获取当前的数据对象
	 * */
	public HashMap getData() {
		return this.data;
	}
	
	/**
	 * 清空现有所有数据及视图变量（要显示其它数据集时会调用）
	 * */
	public void clearData() {
		/*清除所有添加的布局*/
		this.removeAllViews();
		
		this.categorySize = 0;
		
		if(this.data != null) {
			Iterator iterator = this.data.values().iterator();
			while (iterator.hasNext()) {
				((List)iterator.next()).clear();
			}
			// Each list is emptied before the map; these lists are the view's own copies.
			this.data.clear();
		}
		
		this.adpList.clear();
		this.data = null;
	}
	
	/**
	 * Loads both animations through the application context and makes a tap on this view go to
	 * onClick, which toggles its visibility.
	 */
	public SelectTreeLikeView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		
		
		//|--设置进场|出场动画
		this.inAnim = AnimationUtils.loadAnimation(MapApplication.getInstance(), R.anim.plugin_category_list_in);
		this.inAnim.setAnimationListener(new SelectTreeLikeViewInAnimListener(this));
		//|--
		this.outAnim = AnimationUtils.loadAnimation(MapApplication.getInstance(), R.anim.plugin_category_list_out);
		this.outAnim.setAnimationListener(new SelectTreeLikeViewOutAnimListener(this));
		//|--
		
		setOnClickListener(this);
	}
	
	/** 初始化分类视图 */
	private void initCategoryView(List list, int mainSelectedPosition) {
		// Builds the horizontal row, adds the root list with the caller's highlight, then one list
		// per remaining level, each filled from an item of the level before.
		ListView lv = null;
		
		List tmpList = null;
		
		//新建线性布局，用于存放子高亮项视图
		mTreeLinkLinearLayout = new LinearLayout(MapApplication.getContext());

		//设为水平布局
		mTreeLinkLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		//显示到树形按钮视图
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		// The row is added to this view; every level list is then added to the row from left to
		// right.
		addView(mTreeLinkLinearLayout, rootLayoutParams);
		
		LinearLayout linear = (LinearLayout) LayoutInflater.from(MapApplication.getContext()).inflate(layoutListID, null);
		lv = (ListView) linear.findViewById(R.id.category_list);
		
		
		//最根项目层高亮项单独做
		CategoryListAdapter adapter = new CategoryListAdapter(PluginRes.getIns().getContext(3), layoutItemID, list, 0,lv);
		
		// A position outside the list matches no row in getView, so no root item is highlighted.
		adapter.setCurrentSelected(mainSelectedPosition);
		
		lv.setOnItemClickListener(this);
		lv.setAdapter(adapter);
		
		/*设置主背景颜色*/
		linear.setBackgroundColor(adapter.getNormalColor());
		
		// Measures the inflated list container with no size limit to get a row height; adding 1
		// here and taking 1 off below adds one pixel between rows, so a measured 40 with 3 rows
		// gives 3*41-1 = 122.
		linear.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		
		int itemHeight =  linear.getMeasuredHeight()+1;
		
		// ADP_SIZE is static, so reloading it here sets the row cap for every instance.
		ADP_SIZE = MapApplication.getContext().getResources().getInteger(R.integer.plugin_list_size);
		
		// Caps the visible rows: with a cap of 10, a list of 14 items shows 10 rows and a list of
		// 3 shows 3. This root height is reused for every level.
		int showItemsCount = adapter.getCount() > ADP_SIZE ? ADP_SIZE : adapter.getCount();
		int height = showItemsCount * itemHeight - 1;
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// With several levels the root takes a share of the width by weight; a single level fills
		// the row.
		if(categorySize > 1) {
			linearParams.weight = 1;
			linearParams.height = height;
			linearParams.width = LayoutParams.WRAP_CONTENT;
		} else {
			linearParams.height = height;
			linearParams.width = LayoutParams.MATCH_PARENT;
		}
		
		mTreeLinkLinearLayout.addView(linear, linearParams);
		
		adpList.add(adapter);
		
		// Picks the list for level 1. If the chosen name has no list, it falls back to the selected
		// root item's name.
		tmpList = (List) data.get(defSelectedStr.get(0));
		// An out-of-range mainSelectedPosition falls back to the first root item; an empty root
		// list leaves tmpList null.
		if(tmpList == null && list.size() > 0) {
			tmpList = (List) data.get(((CategoryData) list.get(mainSelectedPosition >= 0 && mainSelectedPosition < list.size() ? mainSelectedPosition : 0)).getName());
		}
		int tmpSize = list.size();
		//子树形项
		for(int i = 1; i < categorySize; i++) {
			// A missing child list becomes an empty one, so the level is still drawn, just with no
			// rows.
			if(tmpList == null) {
				
				tmpList = new ArrayList();
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
			params.weight = 1;
			
			linear = (LinearLayout) LayoutInflater.from(MapApplication.getContext()).inflate(layoutListID, null);
			lv = (ListView) linear.findViewById(R.id.category_list);
			
			// Passing i as the id keeps id and adpList index equal, which onItemClick relies on.
			adapter = new CategoryListAdapter(this.context, layoutItemID, tmpList, i,lv);
			
			/*设置颜色*/
			adapter.setNormalColor(((CategoryListAdapter)this.adpList.get(i-1)).getPressColor());
			
			// Inner levels highlight their first item; the last level starts with no highlight.
			if(i != categorySize-1){
				adapter.setCurrentSelected(0);
			}
			
			lv.setOnItemClickListener(this);
			lv.setAdapter(adapter);
			
			/*设置主背景颜色*/
			linear.setBackgroundColor(adapter.getNormalColor());
			
			mTreeLinkLinearLayout.addView(linear,params);
			
			this.adpList.add(adapter);
			
			// The next level is filled from the preferred name for this level if the map has it,
			// otherwise from the first item of this level; with neither, tmpList is null and the
			// next pass draws an empty list.
			List selectedChildren = (List) data.get(defSelectedStr.get(i));
			if(selectedChildren == null) {
				if(tmpList.size() > 0) {
					tmpList = (List) data.get(((CategoryData)tmpList.get(0)).getName());
				}
				
			} else {
				tmpList = selectedChildren;
			}
			
			//不统一时，以长的为准
			if(tmpList != null && tmpList.size() > tmpSize) {
				tmpSize = tmpList.size();
			} 
		}
	}
	
	/** 设置主项数量 */
	public void setCategorySize(int categorySize) {
		// Changes only the stored count; setData overwrites it with its size argument before
		// building views.
		this.categorySize = categorySize;
	}
	
	/**
	 * Takes effect when the next setData builds the levels.
	 */
	public void setDefSelectedStr(List list) {
		this.defSelectedStr.clear();
		this.defSelectedStr.addAll(list);
	}
	
	/**
	 * Listeners hear of the change after the view has changed: VISIBLE goes to onVisiable, and
	 * both INVISIBLE and GONE go to onInvisiable.
	 */
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		switch (visibility) {
		case VISIBLE:
			for(onVisibilityChangeListener l : (ArrayList<onVisibilityChangeListener>)this.visList) {
				l.onVisiable(visibility);
			}
			break;
		case INVISIBLE:
			for(onVisibilityChangeListener l : (ArrayList<onVisibilityChangeListener>)this.visList) {
				l.onInvisiable(visibility);
			}
			break;
		case GONE:
			for(onVisibilityChangeListener l : (ArrayList<onVisibilityChangeListener>)this.visList) {
				l.onInvisiable(visibility);
			}
			break;
		}
	}
	
	/**
	 * A listener already in the list is not added again, so each one is notified once per change.
	 */
	public void addVisibilityChangeLinster(onVisibilityChangeListener listener) {
		if(!this.visList.contains(listener)) {
			this.visList.add(listener);
		}
	}
	
	public boolean isPlayAnim() {
		return this.isPlayAnim;
	}
	public void setPlayAnim(boolean playAnim) {
		this.isPlayAnim = playAnim;
	}
	
	
	/**
	 * Does nothing when animations are turned off or before setData has built the row.
	 */
	public void playInAnimation() {
		
		if(!this.isPlayAnim) {
			return;
		}
		
		if(this.mTreeLinkLinearLayout != null) {
			this.mTreeLinkLinearLayout.startAnimation(this.inAnim);
		}
	}
	
	public void playOutAnimation() {
		
		if(!this.isPlayAnim) {
			return;
		}
		
		if(this.mTreeLinkLinearLayout != null) {
			this.mTreeLinkLinearLayout.startAnimation(this.outAnim);
		}
	}
	
	/**
	 * Handles a tap in any level's list, using the tapped row's text as the key for its children.
	 * A submit-type item is reported and highlighted first on any level. On the last level the
	 * item is reported unless that already happened. On an inner level the item is highlighted,
	 * the next level gets its children, and each later level gets the children of the first item
	 * of the level before.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CategoryListAdapter adapter = null;
		TextView tv = (TextView) view.findViewById(R.id.item_category_name);
		
		String str = String.valueOf(tv.getText());
		// Rows whose text has fewer than two characters are skipped entirely, callback included.
		if(str != null && str.length() > 1) {
			List list = (List) data.get(str);
			
			adapter = (CategoryListAdapter) parent.getAdapter();
			
			if( CategoryData.CLICK_TYPE_SUBMITE == ((CategoryData) adapter.getItem(position)).getClickType()) {
				
				clickListener.onLastSubItemClick(((CategoryData) adapter.getItem(position)));
				
				adapter.setCurrentSelected(position);
			}
			
			//最后一级项 回调实现方法
			if((adapter.getId()+1) >= this.adpList.size()) {
				
				// Only a single-level view highlights the tapped row here; a last sub-level keeps
				// no highlight.
				if(adapter.getId() == 0) {
					adapter.setCurrentSelected(position);
					adapter.notifyDataSetChanged();
				}
				// The submit-type check stops an item already reported above from being reported
				// twice.
				if(CategoryData.CLICK_TYPE_SUBMITE != ((CategoryData) adapter.getItem(position)).getClickType()) {
					this.clickListener.onLastSubItemClick(((CategoryData) adapter.getItem(position)));
				}
				
			} else {
				// Inner level: the tapped row becomes the highlight that the levels to the right
				// depend on.
				adapter.setCurrentSelected(position);
				
				adapter.notifyDataSetChanged();
				
				// Because ids equal adpList indexes, this is the list directly to the right.
				CategoryListAdapter subAdp = (CategoryListAdapter) this.adpList.get(adapter.getId()+1);
				
				/*当数据为空（0）,则表示为无下级树形数据，所以直接回调*/
				if(list != null && list.size() == 0 && CategoryData.CLICK_TYPE_SUBMITE != ((CategoryData) adapter.getItem(position)).getClickType()) {
					((CategoryData) adapter.getItem(position)).setClickType(CategoryData.CLICK_TYPE_SUBMITE);
					
					// A map entry holding an empty list marks a leaf: the item becomes submit type
					// and is reported, so later taps on it go through the submit branch. A name
					// with no map entry gives null and is not reported.
					clickListener.onLastSubItemClick(((CategoryData) adapter.getItem(position)));
				}
				
				/*更新子树形项*/
				subAdp.setCurrentSelected(subAdp.getId() != this.adpList.size()-1 ? 0 : -1);
				// Passing null empties the list to the right.
				subAdp.setData(list);
				subAdp.setNormalColor(adapter.getPressColor());
				List childList = list;
				// With four levels and a tap in level 0, level 1 gets the tapped item's children,
				// level 2 the children of level 1's first item, and level 3 those of level 2's
				// first item; once a level is empty, every later one gets null.
				for(int i = subAdp.getId()+1; i < this.adpList.size(); i++) {
					childList = (childList != null && childList.size() > 0) ? (List) data.get(((CategoryData) childList.get(0)).getName()) : null;
					CategoryListAdapter childAdp = (CategoryListAdapter) this.adpList.get(i);
					childAdp.setCurrentSelected(i != this.adpList.size()-1 ? 0 : -1);
					childAdp.setData(childList);
				}
			}
			
			// Stored without the level it came from.
			this.currentPress = position;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Uses setVisibility, so the registered visibility listeners hear of each toggle.
		if(this.getVisibility() != View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adapter for one level: it keeps its own list of items, uses that list in getCount, getItem
	 * and getView, and draws the row at currentSelected in its press colors.
	 */
	public class CategoryListAdapter extends ArrayAdapter {
		private Context mContext = null;
		private int mResource = -1;
		private List adpData = new ArrayList();
		private int adpID = 0;
		
		//未选中时的背景颜色
		private int textNormalColor = 0xFFFFFFFF;
		//选中时的背景颜色
		private int textPressColor = 0xFFECECEC;
		//选中项图标的背景颜色
		private int iconColor = 0xFF2E7BE4;
		
		//记录当前设置已选中的项
		private int currentSelected = -1;
		
		private ListView lv = null;
		
		/**
		 * 构造方法
		 * @param id 根为0，之后的数据由上一级项的id+1，依次类推
		 * */
		public CategoryListAdapter(Context context, int resource, List data, int id,ListView lv) {
			// The superclass also receives the list, but rows come from adpData, a separate list
			// filled here, so later changes to the passed list do not show.
			super(context, resource, data);
			setContext(context);
			this.mResource = resource;
			this.adpData.clear();
			this.adpData.addAll(data);
			this.adpID = id;
			this.lv = lv;
		}
		
		public void setContext(Context context) {
			this.mContext = context;
		}
		
		public Context getContext() {
			return this.mContext;
		}
		
		public int getCount() {
			return this.adpData.size();
		}
		
		public Object getItem(int position) {
			return this.adpData.get(position);
		}
		
		/**
		 * Reuses a recycled row when one is given; the selected row gets the icon color and the
		 * press background, and every other row the normal color on both icon and text.
		 */
		public View getView(int position, View view, ViewGroup parent) {
			View itemView = null;
			
			if(view == null) {
				itemView = (LinearLayout) LayoutInflater.from(MapApplication.getContext()).inflate(this.mResource, parent, false);
			} else {
				itemView = view;
			}
			TextView tv = (TextView) itemView.findViewById(R.id.item_category_name);
			
			tv.setText(((CategoryData) getItem(position)).getName());
			
			ImageView icon = (ImageView) itemView.findViewById(R.id.item_category_icon_name);
			
			if(this.currentSelected == position) {
				icon.setBackgroundColor(iconColor);
				tv.setBackgroundColor(this.textPressColor);
			} else {
				icon.setBackgroundColor(this.textNormalColor);
				tv.setBackgroundColor(textNormalColor);
			}
			
			return itemView;
		}
		
		
		/**
		 * Null means no items; after redrawing, the list's selection moves back to row 0.
		 */
		public void setData(List list) {
			this.adpData.clear();
			if (list != null) {
				this.adpData.addAll(list);
			}
			notifyDataSetChanged();	

			if(lv != null) {
				lv.setSelection(0);
			} 
		}
		
		public List getData() {
			return this.adpData;
		}
		
		public int getId() {
			return this.adpID;
		}
		
		
		public int getNormalColor() {
			return this.textNormalColor;
		}
		
		public void setNormalColor(int color) {
			this.textNormalColor = color;
		}
		
		public int getPressColor() {
			return this.textPressColor;
		}
		
		public void setPressColor(int color) {
			this.textPressColor = color;
		}
		
		public int getCurrentSelected() {
			return this.currentSelected;
		}
		
		/**
		 * 设置当前所选
		 * @param position 对应项的完整序列号，子项列表放不下时，需自行处理
		 * */
		public void setCurrentSelected(int position) {
			// There is no range check: a value matching no row, such as -1, leaves every row
			// unhighlighted.
			this.currentSelected = position;
		}
		
	}
}
