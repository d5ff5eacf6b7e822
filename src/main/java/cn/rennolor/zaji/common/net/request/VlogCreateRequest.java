/*
 * Plain holder for a request body that carries an address, a latitude, a longitude and a note id,
 * each read and written through its own getter and setter.
 */
package cn.rennolor.zaji.common.net.request;

public class VlogCreateRequest {
    private String address_;
    private double lat_;
    private double lon_;
    private String note_id_;

    public void setNote_id_(String note_id_) {
        this.note_id_ = note_id_;
    }

    public String getNote_id_() {
        return note_id_;
    }

    /**
     * This int overload widens its argument to double, so a whole-degree value of 31 is stored as
     * 31.0; the double overload below stores the value as given.
     */
    public void setLat_(int lat_) {
        this.lat_ = lat_;
    }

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

    public void setAddress_(String address_) {
        this.address_ = address_;
    }

    public String getAddress_() {
        return address_;
    }
}
