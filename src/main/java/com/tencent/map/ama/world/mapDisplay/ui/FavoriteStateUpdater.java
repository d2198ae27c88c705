/*
 * Applies a favorite state to a PoiMinDetailCard by setting its favored flag and switching the
 * favorite label's text and top icon between the favored and unfavored resources.
 * PoiMinDetailCard.onResult posts it through runOnUiThread because it changes views.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.qrom.map.R;

class FavoriteStateUpdater implements Runnable {
	
	final boolean isFavorite;
	
	final PoiMinDetailCard owner;
	
	FavoriteStateUpdater (PoiMinDetailCard _owner, boolean _isFavorite) {
		owner = _owner;
		isFavorite = _isFavorite;
	}

	@Override
	public void run () {
		owner.favored = isFavorite;
		if (isFavorite) {
			owner.favText.setText(R.string.faved);
			owner.favText.setCompoundDrawablesWithIntrinsicBounds(null, owner.context.getResources().getDrawable(R.drawable.detail_icon_favorite_active), null, null);
		} else {
			owner.favText.setText(R.string.fav);
			owner.favText.setCompoundDrawablesWithIntrinsicBounds(null, owner.context.getResources().getDrawable(R.drawable.detail_icon_favorite), null, null);
		}
		
	}

}
