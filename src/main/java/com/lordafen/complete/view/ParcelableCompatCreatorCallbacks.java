/*
 * Callbacks that build objects and arrays from a Parcel for ParcelableCompat's creators.
 */
package com.lordafen.complete.view;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks {
	public abstract Object createFromParcel(Parcel paramParcel, ClassLoader loader);
	public abstract Object[] newArray(int i);
}
