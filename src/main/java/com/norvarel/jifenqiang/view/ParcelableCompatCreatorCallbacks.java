package com.norvarel.jifenqiang.view;

import android.os.Parcel;

/**
 * Creator callbacks that also receive the {@link ClassLoader} used to read
 * the parcel.
 */
public interface ParcelableCompatCreatorCallbacks<T> {
	/**
	 * loader is the class loader to use when reading nested values from in.
	 */
	public T createFromParcel(Parcel in, ClassLoader loader);

	/**
	 * Returns an array of the given size for the platform to fill.
	 */
	public T[] newArray(int size);
}
