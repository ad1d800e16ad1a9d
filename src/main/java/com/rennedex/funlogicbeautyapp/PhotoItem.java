/*
 * Holds a title and a timestamp, can travel in a Parcel, and sorts newest first. CREATOR rebuilds
 * items through the Parcel constructor.
 */
package com.rennedex.funlogicbeautyapp;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable, Comparable 
{
	private String title;
	private long timestamp;
	
	public long getTimestamp() {
		return this.timestamp;
	}
	
	@Override
	public int describeContents(){
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(title);
		// The field order here must match the Parcel constructor: the string first, then the long.
		dest.writeLong(timestamp);
	}
	
	public PhotoItem(Parcel parcel){ 
		title = parcel.readString();
		timestamp = parcel.readLong(); 
	}
		
	@Override
	public int compareTo(Object another){
		// Other against this, so newer items sort first.
		return Long.compare(((PhotoItem)another).getTimestamp(), timestamp);
	}
	
	public int secondsUntil(PhotoItem otherPhoto){  // returns positive int if otherPhoto occurs after this, negative otherwise
		 if (otherPhoto == null){
				return 1;
		 }
		 // The millisecond difference is divided by 1000 and truncated toward zero: this at 1000
		 // and the other at 3500 gives 2.
		 return(int) ((otherPhoto.getTimestamp()-timestamp)/1000);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Parcelable.Creator<PhotoItem> CREATOR = new PhotoItemCreator();

	/**
	 * Raw Creator whose interface methods forward to the typed createItem and createArray helpers.
	 */
	static class PhotoItemCreator implements Parcelable.Creator { 
		public PhotoItem[] createArray(int size) {
			return new PhotoItem[size];
		}   
		public PhotoItem createItem(Parcel in) {             
			return new PhotoItem(in);
		}   
		@Override
		public Object[] newArray(int size) {
			return createArray(size);
		}
		@Override
		public Object createFromParcel(Parcel in) {
			return createItem(in);
		}

	}
}
