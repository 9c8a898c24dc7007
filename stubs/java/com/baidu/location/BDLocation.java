// Stand-in for Baidu location's BDLocation: a position the device reports (see LocationClient.setLocation).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private String city;
    private double latitude;
    private double longitude;

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * This stub always reports 61 (TypeGpsLocation), unlike the library, which reports the actual
     * source; address parts other than the city come back null.
     */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public String getLocTypeDescription() {
        return "device location";
    }

    public String getCityCode() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getAddrStr() {
        return city;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }

    @Override
    public String toString() {
        return "BDLocation{city=" + city + ", latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
