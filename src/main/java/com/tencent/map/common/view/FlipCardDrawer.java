/*
 * Builds a flip-card layout inside a ViewDrawerSimple and hands that drawer out as the panel view
 * for the FilterPanel contract. setItem, updateItem and setItemAt each ignore their arguments and
 * call rebuildCard. rebuildCard sizes the card from the current display height. When that height
 * differs from the last one seen, it clears the drawer and recreates the card views. dismiss,
 * release, setMode and setPanelState forward to the drawer, and the other FilterPanel methods
 * return null or false or do nothing.
 */
package com.tencent.map.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

public class FlipCardDrawer implements FilterPanel {
	protected ViewDrawerSimple drawer;
	private View headerImage;
	private View footerView;
	private View bodyImage;
	private int lastHeight = 0;
	private LinearLayout cardContainer = null;
	private boolean needsRebuild = true;
	private Context context;

	public FlipCardDrawer(Context context) {
		this.context = context;
		drawer = new ViewDrawerSimple(context);
	}
	private void rebuildCard(){
		// The context must be an Activity, or this cast throws ClassCastException. The display
		// height read here sets both the spacer height and the body height.
		int currentHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

		// A changed height clears the drawer and drops every card view so they are rebuilt at the
		// new size. The first call also takes this path, because lastHeight starts at 0.
		if (currentHeight != lastHeight) {
			drawer.close();
			drawer.removeAllViews();
			cardContainer = null;
			headerImage = null;
			bodyImage = null;
			footerView = null;
			lastHeight = currentHeight;
		}
		
		// needsRebuild records whether cardContainer was just created, so the card is attached to
		// a wrapper and added to the drawer only once per rebuild.
		if (cardContainer == null) {
			cardContainer = new LinearLayout(context);
			cardContainer.setOrientation(LinearLayout.VERTICAL);
			needsRebuild = true;
		} else {
			needsRebuild = false;
		}
		
		Resources res = context.getResources();
		
		// Both the spacer and the body take the display height minus the flip_card_height
		// dimension; for example, a 1280-pixel display with a 400-pixel dimension gives 880.
		int imageViewSize = currentHeight - res.getDimensionPixelSize(R.dimen.flip_card_height);
		
		// A new wrapper and spacer are built on every call, but they reach the drawer only when
		// needsRebuild is true; otherwise they are dropped.
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		
		View spaceView = new View(context);
		spaceView.setId(2);
		container.addView(spaceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageViewSize));
		
		cardContainer.setId(3);
		// The header is inserted at index 0, so it sits above any body and footer already in the
		// card.
		if (headerImage == null) {
			headerImage = new ImageView(context);
			headerImage.setBackgroundResource(R.drawable.poi_mini_card_bg);
			headerImage.setId(0);
			cardContainer.addView(headerImage, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		// The body and footer are created together, so a null body after a reset also brings back
		// the footer.
		if (bodyImage == null) {
			bodyImage = new ImageView(context);
			bodyImage.setBackgroundColor(0xFFF7F7F7);
			cardContainer.addView(bodyImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageViewSize));

			footerView = new View(context);
			footerView.setBackgroundColor(0xFFF7F7F7);
			int viewHeight = res.getDimensionPixelSize(R.dimen.flip_card_bottom_view_height);
			cardContainer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
		}
		
		if (needsRebuild) {
			container.addView(cardContainer);
			drawer.addView(container);
		}
		
		
	}
	@Override
	public Object getData() {
		return null;
	}
	@Override
	public View getPanelView() {
		return drawer;
	}
	@Override
	public void setItem(int itemIndex, Object itemData) {
		rebuildCard();
	}
	@Override
	public void updateItem(int itemIndex, Object itemData) {
		rebuildCard();
	}
	@Override
	public void setItemAt(int itemIndex, Object itemData) {
		rebuildCard();
	}
	@Override
	public boolean isActive() {
		return false;
	}
	@Override
	public boolean isShowing() {
		return false;
	}
	@Override
	public void release() {
		if (drawer != null) {
			drawer.release();
		}
	}
	@Override
	public void setMode(int mode) {
		if (drawer != null) {
			drawer.setMode(mode);
		}
	}
	@Override
	public void dismiss() {
		if (drawer != null) {
			drawer.close();
		}
	}
	@Override
	public void setPanelState(int state) {
		if (drawer != null) {
			drawer.setPanelState(state);
		}
	}
	@Override
	public SelectPointPanel getPanel() {
		return null;
	}
	@Override
	public void setSelectListener(DrawerListener listener) {
		
	}
	
	
}
