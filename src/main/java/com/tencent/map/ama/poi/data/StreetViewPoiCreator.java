/*
 * Parcelable creator that rebuilds StreetViewPoi objects from a Parcel and allocates typed arrays.
 * The two interface methods that return Object delegate to the typed helpers below.
 */
package com.tencent.map.ama.poi.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StreetViewPoiCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createPoi(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPoiArray(size);
	}

	public StreetViewPoi createPoi(Parcel source) {
		return new StreetViewPoi(source);
	}

	public StreetViewPoi[] newPoiArray(int size) {
		return new StreetViewPoi[size];
	}

}
