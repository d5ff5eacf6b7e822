/*
 * Holds a latitude, longitude and address string and carries them across Android Parcels.
 * writeToParcel writes the address first, then latitude, then longitude. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both sides must change together.
 */
package cn.rennolor.zaji.common.model.jishi.attache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地理位置信息
 */

public class BeanGps implements Parcelable {

    private String addr_;
    private double lat_;
    private double lon_;

    public BeanGps(double lat, double lon, String addr) {
        super();
        this.lat_ = lat;
        this.lon_ = lon;
        this.addr_ = addr;
    }

    public BeanGps() {
        super();
    }

    /**
     * Fills the fields through the setters in the order writeToParcel wrote them; reading the
     * doubles before the string would shift every value.
     */
    public BeanGps(Parcel parcel) {
        this.setAddr_(parcel.readString());
        this.setLat_(parcel.readDouble());
        this.setLon_(parcel.readDouble());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.getAddr_());
        parcel.writeDouble(this.getLat_());
        parcel.writeDouble(this.getLon_());
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<BeanGps> CREATOR = new Parcelable.Creator<BeanGps>() {

        public BeanGps createFromParcel(Parcel parcel) {
            return new BeanGps(parcel);
        }

        public BeanGps[] newArray(int size) {
            return new BeanGps[size];
        }
    };

    public double getLat_() {
        return lat_;
    }

    public void setLat_(double lat_) {
        this.lat_ = lat_;
    }

    public double getLon_() {
        return lon_;
    }

    public void setLon_(double lon_) {
        this.lon_ = lon_;
    }

    public String getAddr_() {
        return addr_;
    }

    public void setAddr_(String addr) {
        this.addr_ = addr;
    }

    @Override
    public int describeContents() {
        return 0;
    }
	
}
