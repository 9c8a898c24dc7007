/*
 * Runs Baidu location requests for an Activity. initBaiduMapPre checks the fine-location
 * permission and either asks for it or starts the LocationService. The Activity must forward
 * onRequestPermissionsResult so that a later grant starts the service. Fixes arrive in
 * LocationDelegateListener, which reads typeLocation, locationManger and mOnLocationListener from
 * this object and calls stop to unregister and drop the service. bDLocation2LLYLocation copies a
 * Baidu fix into the app's LLYLocation.
 */
package dt.peldenia.com.basemodule.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

import dt.peldenia.com.basemodule.entity.location.LLYLocation;
import dt.peldenia.com.basemodule.manager.LocationManger;
import dt.peldenia.com.basemodule.service.LocationService;

public class LocationDelegate {
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int REQUESTPERMISSIONS = 301;
    public static final int TYPE_LOCATION_FIRST = 0;
    public static final int TYPE_LOCATION_ONE = 1;

    private LocationService mLocationService;
    Activity activity;
    LocationManger locationManger;
    /**
     * TYPE_LOCATION_FIRST stores the coordinates in LocationManger, while TYPE_LOCATION_ONE passes
     * the fix to mOnLocationListener.
     */
    int typeLocation = 0;
    LLYOnLocationListener mOnLocationListener;
    /**
     * Created with the field so the listener holds this delegate from the start.
     */
    private BDAbstractLocationListener mListener = new LocationDelegateListener(this);


    public LocationDelegate(Activity activity, int type, LLYOnLocationListener onLocationListener) {
        this.activity = activity;
        // Created eagerly so that initBaiduMap can use mLocationService directly.
        getLocationService();
        this.locationManger = LocationManger.getInstance(activity);
        this.typeLocation = type;
        mOnLocationListener = onLocationListener;
    }

    public LocationDelegate(Activity activity) {
        this(activity, TYPE_LOCATION_FIRST, null);
    }

    public void initBaiduMapPre() {
        //权限判断
        if (TYPE_LOCATION_FIRST == typeLocation) {
            if (locationManger.isRequestPermissions())
                return;
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUESTPERMISSIONS);
        } else {
            initBaiduMap(activity);
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUESTPERMISSIONS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Empty grantResults, as on a cancelled request, fall through to the denial
                    // branch.
                    initBaiduMap(activity);
                } else {
                    locationManger.setRequestPermissions();
                }
                break;
            default:
        }
    }

    public void stop() {
        if (mLocationService != null) {
            mLocationService.unregisterListener(mListener); //注销掉监听
            mLocationService.stop(); //停止定位服务
            mLocationService = null;
        }
    }

    private void initBaiduMap(Activity activity) {
        mLocationService.registerListener(mListener);
        // High accuracy, bd09ll coordinates, address and direction data. The 5000 ms scan span
        // asks for repeated fixes, but both listener branches call stop after the first callback.
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");
        mOption.setScanSpan(5000);
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mOption.setNeedDeviceDirect(true);
        mLocationService.setLocationOption(mOption);
        mLocationService.start();
    }

    /**
     * Builds the service again when stop has set it to null.
     */
    public LocationService getLocationService() {
        if (mLocationService == null) {
            mLocationService = new LocationService(activity.getApplicationContext());
        }
        return mLocationService;
    }

    public interface LLYOnLocationListener {
        void onLocation(LLYLocation location);
    }

    /**
     * Copies the fields one to one; location must not be null.
     */
    public static LLYLocation bDLocation2LLYLocation(BDLocation location) {
        LLYLocation llyLocation = new LLYLocation();
        llyLocation
                .setLocType(location.getLocType())
                .setDescription(location.getLocTypeDescription())
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setCity(location.getCity())
                .setCityCode(location.getCityCode())
                .setCountry(location.getCountry())
                .setCountryCode(location.getCountryCode())
                .setAddress(location.getAddrStr())
                .setStreet(location.getStreet())
                .setStreetNumber(location.getStreetNumber());
        return llyLocation;
    }
}
