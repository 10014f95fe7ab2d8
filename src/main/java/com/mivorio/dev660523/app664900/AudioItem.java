/*
 * Parcelable type that carries no data: writing stores nothing, and CREATOR rebuilds a new
 * instance through the private constructor.
 */
package com.mivorio.dev660523.app664900;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
implements Parcelable {
	private AudioItem() {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Currently empty
	}
	
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		public AudioItem createFromParcel(Parcel in) {
			return new AudioItem();
		}
		
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};
}
