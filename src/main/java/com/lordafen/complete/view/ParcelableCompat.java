package com.lordafen.complete.view;

import android.os.Build;
import android.os.Parcelable;

public class ParcelableCompat {
	/**
	 * The returned creator wraps the callbacks; on API 13 or later it is a ParcelableCompatCreatorHoneycomb, otherwise a CompatCreator.
	 */
	public static Parcelable.Creator newCreator(ParcelableCompatCreatorCallbacks paramParcelableCompatCreatorCallbacks)
	{
		if (Build.VERSION.SDK_INT >= 13)
			return new ParcelableCompatCreatorHoneycomb(paramParcelableCompatCreatorCallbacks);
		return new CompatCreator(paramParcelableCompatCreatorCallbacks);
	}
}
