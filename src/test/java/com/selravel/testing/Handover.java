package com.selravel.testing;

import android.content.Intent;
import android.os.Parcel;

/**
 * Hands a started intent to the screen it opens as Android does: the system parcels it, so the
 * screen gets copies of its Serializable and Parcelable extras, not the starter's own objects.
 */
public final class Handover {

	private Handover() {
	}

	public static Intent delivered(Intent started) {
		Parcel parcel = Parcel.obtain();
		try {
			started.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
