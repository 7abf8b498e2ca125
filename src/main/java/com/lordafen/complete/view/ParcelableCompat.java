package com.lordafen.complete.view;

import android.os.Build;
import android.os.Parcelable;

public class ParcelableCompat {
	/**
	 * The returned creator is always a CompatCreator wrapping the callbacks.
	 */
	public static Parcelable.Creator newCreator(ParcelableCompatCreatorCallbacks paramParcelableCompatCreatorCallbacks)
	{
		if (Build.VERSION.SDK_INT >= 13)
			new ParcelableCompatCreatorHoneycomb(paramParcelableCompatCreatorCallbacks);
		return new CompatCreator(paramParcelableCompatCreatorCallbacks);
	}
}
