/*
 * Parcelable with no state: writing adds nothing to the parcel, and reading returns a fresh empty
 * instance.
 */
package com.mivorio.dev660614.app671145;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    /**
     * Private, so instances come only from CREATOR.
     */
    private AudioItem() {

    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<AudioItem> CREATOR = new Creator() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
