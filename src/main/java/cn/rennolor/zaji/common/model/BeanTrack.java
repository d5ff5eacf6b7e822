/*
 * Parcelable type that carries no data: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so a trip through a Parcel yields a fresh empty instance.
 */
package cn.rennolor.zaji.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanTrack implements Parcelable {


    /**
     * Protected and the only constructor, so code outside the package and subclasses gets
     * instances through CREATOR.
     */
    protected BeanTrack(Parcel in) {
    }

    public static final Creator<BeanTrack> CREATOR = new Creator<BeanTrack>() {
        @Override
        public BeanTrack createFromParcel(Parcel in) {
            return new BeanTrack(in);
        }

        @Override
        public BeanTrack[] newArray(int size) {
            return new BeanTrack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
