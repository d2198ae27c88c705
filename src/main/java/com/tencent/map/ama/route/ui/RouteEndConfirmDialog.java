/*
 * Resolves ambiguous route endpoints from a RouteSearchResult, start side first and then end side.
 * When a side has a single candidate, it is applied straight to RouteEndpoints; when it has
 * several, they are listed in this dialog for the user. processChoices drives this: it runs from
 * show() and calls itself again after each automatic pick, and fromPending/toPending record which
 * side still waits. The observer gets code 0 when both sides are resolved, 1 from the negative
 * button, and 2 or 3 when the start or end choice list is empty.
 */
package com.tencent.map.ama.route.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.map.ama.route.data.FlaggedPoi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.CustomerDialog;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class RouteEndConfirmDialog extends CustomerDialog implements
		View.OnClickListener {
	private ItemAdapter choiceAdapter;
	private Observer observer;
	/**
	 * 0 while start choices are listed, 1 while end choices are listed.
	 */
	int direction;

	private RouteSearchResult searchResult;

	/**
	 * Each flag starts true only when its side has choices and is cleared once a single choice is
	 * applied.
	 */
	boolean fromPending, toPending;

	public RouteEndConfirmDialog(Context context,
			RouteSearchResult searchResult, Observer observer) {
		super(context);
		this.searchResult = searchResult;
		this.observer = observer;

		fromPending = this.searchResult.fromChoices != null
				&& !this.searchResult.fromChoices.isEmpty();
		toPending = this.searchResult.toChoices != null
				&& !this.searchResult.toChoices.isEmpty();

		// With the positive button hidden, the negative button is the only button, and its click
		// goes to onClick.
		hidePostiveButton();
		getNegativeButton().setOnClickListener(this);
	}

	@Override
	public void show() {
		// show does not display the dialog itself; it only appears once processChoices reaches
		// showChoices, so with one choice per side it never becomes visible.
		processChoices();
	}

	@Override
	public void onClick(View v) {
		if (observer != null) {
			observer.onResult(1, null);
		}
		this.dismiss();
	}

	@SuppressWarnings("rawtypes")
	final void processChoices() {
		// Both choice lists must be non-empty; the start side is checked first, so when both are
		// empty only code 2 is reported.
		if (searchResult.fromChoices != null
				&& !searchResult.fromChoices.isEmpty()) {
			if (searchResult.toChoices != null
					&& !searchResult.toChoices.isEmpty()) {
				if (fromPending) {
					// A flagged POI sets the start city by name, otherwise the start POI in mode
					// 2; the recursive call then sees fromPending false and moves to the end side.
					// E.g. 1 start and 3 end choices: the start is applied, then the 3 end choices
					// are listed with direction 1.
					if (searchResult.fromChoices.size() == 1) {
						fromPending = false;
						FlaggedPoi poi = (FlaggedPoi) searchResult.fromChoices
								.get(0);
						if (poi.flagged) {
							RouteEndpoints.getInstance().setStartCity(poi.name);
						} else {
							RouteEndpoints.getInstance().setStartPoiMode(
									2, poi);
						}
						processChoices();
					} else {
						// Several start choices: list them and stop; the end side is not looked at
						// yet.
						showChoices(0,
								searchResult.fromChoices);
						return;
					}
				} else if (toPending) {
					if (searchResult.toChoices.size() == 1) {
						toPending = false;
						FlaggedPoi poi = (FlaggedPoi) searchResult.toChoices
								.get(0);
						if (poi.flagged) {
							RouteEndpoints.getInstance().setEndCity(poi.name);
						} else {
							RouteEndpoints.getInstance().setEndPoiMode(
									2, poi);
						}

						processChoices();
					} else {
						showChoices(1, searchResult.toChoices);
						return;
					}
				} else {
					if (observer != null) {
						observer.onResult(0, null);
					}
					// An exception thrown by dismiss is caught here and goes no further.
					try {
						dismiss();
					} catch (Exception e) {
					}
				}
			} else {
				// 没找到
				Toast.makeText(
						getContext(),
						getContext().getString(R.string.not_found)
								+ RouteEndpoints.getInstance().getEndPoi().name,
						Toast.LENGTH_SHORT).show();
				if (observer != null) {
					observer.onResult(3, null);
				}
			}
		} else {
			// 没找到
			Toast.makeText(
					getContext(),
					getContext().getString(R.string.not_found)
							+ RouteEndpoints.getInstance().getStartPoi().name,
					Toast.LENGTH_SHORT).show();
			if (observer != null) {
				observer.onResult(2, null);
			}
		}
	}

	/**
	 * choiceAdapter exists only after createContentView, so items are set only then. super.show
	 * runs only when the dialog is not already showing, so listing end choices after start choices
	 * reuses the open dialog with new items and title.
	 */
	private void showChoices(int direction, ArrayList choices) {
		this.direction = direction;
		if (choiceAdapter != null) {
			choiceAdapter.setItems(choices);
		}
		if (this.direction == 0) {
			setTitle(R.string.you_wanna_search_route_from);
		} else {
			setTitle(R.string.you_wanna_search_route_to);
		}

		if (!isShowing()) {
			try {
				super.show();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.listbody, null);
		ListView choices = (ListView) view.findViewById(R.id.list);
		// Both the item factory and the item click listener receive this dialog.
		choiceAdapter = new ItemAdapter(new RouteEndItemFactory(this));
		choices.setAdapter(choiceAdapter);
		choices.setOnItemClickListener(new RouteEndItemClickListener(this));

		return view;
	}
}
