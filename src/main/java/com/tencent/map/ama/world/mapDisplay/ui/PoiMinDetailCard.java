/*
 * Compact POI card that shows a name and an address and lets the user toggle the POI as a
 * favorite. The constructor inflates the layout, wires the favorite button to onClick and
 * registers the card as the FavoritesManager result listener. bindPoi fills in the text and asks
 * FavoritesManager for the favorite state, which comes back through onResult as a
 * FavoriteStateUpdater posted to the UI thread. show recomputes favored from FavoritesDatabase.
 * toggleFavorite flips favored and then adds or deletes the favorite.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.view.PoiFrontCard;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.world.favorites.FavoritesDatabase;
import com.tencent.map.ama.world.favorites.FavoritesManager;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.qrom.map.R;

public class PoiMinDetailCard extends PoiFrontCard implements FavoritesManager.ResultCallback {
	private View rootView = null;
	private TextView nameView = null;
	private TextView addressView = null;
	private View favView = null;
	private WorldPoi worldPoi;
	
	/**
	 * This is the state the label shows. toggleFavorite branches on it, and show and
	 * FavoriteStateUpdater overwrite it.
	 */
	boolean favored = false;
	
	TextView favText = null;
	
	/**
	 * onResult casts this to Activity, so the card must be built with an Activity context.
	 */
	Context context;
	
	public PoiMinDetailCard (Context context) {
		super(context);
		
		this.context = context;
		
		rootView = LayoutInflater.from(context).inflate(R.layout.world_map_poi_min_detail, null);
		
		nameView = (TextView) rootView.findViewById(R.id.poi_name);
		addressView = (TextView) rootView.findViewById(R.id.poi_address);
		favView = rootView.findViewById(R.id.poi_fav);
		favView.setOnClickListener(this);
		favText = (TextView) rootView.findViewById(R.id.fav_text);
		// Makes this card the receiver of FavoritesManager results, which arrive in onResult.
		FavoritesManager.getInstance(this.context).setResultListener(this);
		
	}

	@Override
	public void bindPoi (int scaleLevel, Poi poi) {
		// When the poi is null and a poi was bound earlier, the card only resets the label to
		// unfavored and requests the earlier poi's state again, leaving the name and address as
		// they are.
		if (poi == null && worldPoi != null) {
			favText.setText(R.string.fav);
			favText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.detail_icon_favorite), null, null);
			FavoritesManager.getInstance (context).updateFavorite (worldPoi);
			return;
		}
		worldPoi = (WorldPoi) poi;
		// Shows englishName when StringUtil.isEmpty reports the name as empty.
		String text = StringUtil.isEmpty(worldPoi.name) ? worldPoi.englishName : worldPoi.name;
		nameView.setText(text);
		addressView.setText(poi.addr);
		// The label starts as unfavored until the answer to updateFavorite reaches onResult.
		favText.setText(R.string.fav);
		favText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.detail_icon_favorite), null, null);
		FavoritesManager.getInstance (context).updateFavorite (worldPoi);
	}

	@Override
	public View getView () {
		return rootView;
	}
	
	@Override
	public void onClick (View v) {
		switch (v.getId()) {
		case R.id.poi_fav:
			toggleFavorite();
			break;
		default:
			break;
		}
	}
	
	private void toggleFavorite () {
		if (worldPoi != null) {
			// The label and the FavoritesManager call follow the state before the flip, so a
			// favored poi is deleted and an unfavored one is added. Nothing happens before a poi
			// is bound.
			boolean lastState = favored;
			favored = !favored;
			if (lastState) {
				favText.setText(R.string.fav);
				favText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.detail_icon_favorite), null, null);
				FavoritesManager.getInstance (context).deleteFavorite(worldPoi);
			} else {
				favText.setText(R.string.faved);
				favText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.detail_icon_favorite_active), null, null);
				FavoritesManager.getInstance (context).addFavorite(worldPoi);
			}
		}
	}
	
	@Override
	public boolean supports (int scaleLevel, Poi data) {
		return true;
	}

	@Override
	public boolean isDataChanged (int scaleLevel, Object poi) {
		// This always returns true, because supports accepts every input.
		return supports (scaleLevel, (Poi)poi);
	}

	@Override
	public void updateData (int scaleLevel, Object data) {
		bindPoi (scaleLevel, (Poi) data);
	}
	
	@Override
	public void show () {
		try {
			// Any exception from the manager or the database lookup is only printed, which leaves
			// the previous label in place.
			if (worldPoi != null) {
				// While FavoritesManager is loading, the poi counts as not favored. The field is
				// updated along with the label, so toggleFavorite reads the state shown.
				favored = !FavoritesManager.getInstance (context).loading ? FavoritesDatabase.getInstance(context).matchesAddress(worldPoi.name, worldPoi.addr, worldPoi.city, worldPoi.country) : false;
				if (favored) {
					favText.setText(R.string.faved);
					favText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.detail_icon_favorite_active), null, null);
				} else {
					favText.setText(R.string.fav);
					favText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.detail_icon_favorite), null, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace ();
		}
	}
	
	@Override
	public void hide () {
		// hide only collapses the address line, and reset shows it again.
		if (addressView != null) {
			addressView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void reset () {
		if (addressView != null) {
			addressView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResult (boolean isFavorite) {
		Activity activity = (Activity) context;
		// The label change runs through runOnUiThread because it touches views.
		activity.runOnUiThread(new FavoriteStateUpdater(this, isFavorite));
	}
}
