/*
 * Holds one location fix: its type, description, coordinates and address parts. Every setter
 * stores its value and returns this, so a fix can be filled in one chain, for example new
 * LLYLocation().setLatitude(31.2).setLongitude(121.5).setCity(name). The class has no getters.
 */
package dt.peldenia.com.basemodule.entity.location;

public class LLYLocation {
    /**
     * locType is stored as given; nothing here checks its range.
     */
    private int locType;
    private String description;
    /**
     * Unset coordinates stay 0.0, and unset strings stay null.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String country;
    private String countryCode;
    private String address;
    private String street;
    private String streetNumber;

    /**
     * Returns this rather than void so that the calls can chain.
     */
    public LLYLocation setLocType(int locType) {
        this.locType = locType;
        return this;
    }

    public LLYLocation setDescription(String description) {
        this.description = description;
        return this;
    }

    public LLYLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public LLYLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public LLYLocation setCity(String city) {
        this.city = city;
        return this;
    }

    public LLYLocation setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public LLYLocation setCountry(String country) {
        this.country = country;
        return this;
    }

    public LLYLocation setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LLYLocation setAddress(String address) {
        this.address = address;
        return this;
    }

    public LLYLocation setStreet(String street) {
        this.street = street;
        return this;
    }

    public LLYLocation setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
        return this;
    }
}
