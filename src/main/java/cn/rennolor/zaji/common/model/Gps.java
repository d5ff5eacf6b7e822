/*
 * Parcelable holder for an address, latitude, longitude, a content string and a picture URL.
 * writeToParcel and the Parcel constructor handle the five fields in the same order (String,
 * double, double, String, String), so a new field must be added to both at the same position.
 * getGps builds an instance from a Parcel and then recycles that Parcel.
 */
package cn.rennolor.zaji.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gps implements Parcelable {
    private String address;
    private double latitude;
    private double longitude;
    private String content;
    private String urlPic_;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrlPic_() {
        return urlPic_;
    }

    public void setUrlPic_(String urlPic_) {
        this.urlPic_ = urlPic_;
    }

    /**
     * Reads in exactly the order writeToParcel writes; one mismatch shifts every later value.
     */
    protected Gps(Parcel in) {
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        content = in.readString();
        urlPic_ = in.readString();
    }

    public Gps() {

    }

    public static final Creator<Gps> CREATOR = new Creator<Gps>() {
        @Override
        public Gps createFromParcel(Parcel in) {
            return new Gps(in);
        }

        @Override
        public Gps[] newArray(int size) {
            return new Gps[size];
        }
    };

    /**
     * The parcel is recycled after reading, so the caller must not touch it again, and its read
     * position must already sit at the start of the Gps data.
     */
    public static Gps getGps(Parcel parcel) {
        Gps gps = new Gps(parcel);
        parcel.recycle();
        return gps;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(content);
        dest.writeString(urlPic_);
    }

    /**
     * Example: address "A", content "B", latitude 30.5, longitude 120.1 gives "A(B)\n30.5\n120.1";
     * null strings print as "null".
     */
    public String toString() {

        return address + "(" + content + ")\n" + latitude + "\n" + longitude;
    }
}
