/*
 * Picks a hospital, starting from the user's located city. initView loads the region tree from the
 * area.txt asset and flattens its second level into cities. It then either asks for location and
 * storage permission or starts Baidu location right away. The first non-null fix names a city,
 * selectCity looks it up, and loadHospitals posts a request whose entries showHospitals appends to
 * the list. The user can instead pick a city or search, and the chosen hospital leaves through
 * returnHospital as a Hospital under RESULT_KEY.
 */
package com.peldenia.chcmu.pages.register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.activityresult.IActivityIntentProvider;
import com.norrivia.activityresult.IActivityResultDispatcherProvider;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.CityItemEntity;
import com.peldenia.chcmu.entities.CityListEntity;
import com.peldenia.chcmu.entities.Hospital;
import com.peldenia.chcmu.entities.HospitalListReqEntity;
import com.peldenia.chcmu.utils.AssetReader;

import java.util.ArrayList;
import java.util.List;

public class HospitalSelectActivity extends TitleBarActivity {

    /**
     * Static hooks for launching this screen and decoding its Hospital result.
     */
    public static final IActivityIntentProvider<Void> INTENT_PROVIDER = new HospitalSelectIntentProvider();
    public static final IActivityResultDispatcherProvider<Hospital, Void, Void>
            RESULT_DISPATCHER_PROVIDER =
            new HospitalResultDispatcherProvider();

    private static final String RESULT_KEY = "result";

    /**
     * Request codes: the first two tag onActivityResult replies from the city and search screens,
     * REQUESTPERMISSIONS tags the runtime permission request, and REQUEST_PERMISSION_SETTING tags
     * the return treated as the settings screen.
     */
    private static final int CITY_REQUEST = 1;
    private static final int HOSPITAL_REQUEST = 2;
    private static final int REQUESTPERMISSIONS = 11;
    private static final int REQUEST_PERMISSION_SETTING = 12;
    private final String areaFileName = "area.txt";
    private RecyclerView hospitalList;
    private CityItemAdapter adapter;
    private TextView cityText;
    /**
     * Public extra keys; HOSP_ID_KEY and HOSP_NAME_KEY equal the names HospitalSearchActivity puts
     * its result under, and CITY_NAME_KEY equals the one it reads the city from.
     */
    public static final String HOSP_ID_KEY = "hospId";
    public static final String HOSP_NAME_KEY = "hospName";
    public static final String CITY_NAME_KEY = "CITY_NAME";

    /**
     * Top-level entries parsed from the asset; cities holds all of their children flattened into
     * one list.
     */
    private List<CityListEntity> departments;
    List<CityListEntity> cities = new ArrayList<>();
    /**
     * The last city name shown, set either by a location fix or by a picked city.
     */
    String cityName;
    /**
     * Replaced by a new client on every startLocation call; the listener stops whichever client
     * the field holds at that moment.
     */
    public LocationClient locationClient = null;
    private CityListEntity selectedCity;
    private CityItemAdapter.OnCityItemSelectedListener adapterListener
            = new HospitalSelectCityClickListener(this);
    private View.OnClickListener leftOnClickListener =
            new HospitalFinishClickListener(this);
    private View.OnClickListener rightOnClickListener =
            new OpenProvinceClickListener(this);

    private View.OnClickListener searchClickListener =
            new OpenHospitalSearchClickListener(this);

    @Override
    protected View setMyActionBarView() {
        return getLayoutInflater().inflate(R.layout.hospital_select_actionbar, null);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.hospital_select_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("选择医院");
        findViewById(R.id.image_left).setOnClickListener(leftOnClickListener);
        cityText = (TextView) findViewById(R.id.text_right);
        cityText.setOnClickListener(rightOnClickListener);
        findViewById(R.id.lay_search).setOnClickListener(searchClickListener);
        hospitalList = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new CityItemAdapter(adapterListener);
        hospitalList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hospitalList.setAdapter(adapter);
        loadCityData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTPERMISSIONS) {
            // Both requested permissions must be granted, in the order that loadCityData asked for
            // them.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 已经授予权限,这里进行权限通过后的操作
                startLocation();
            } else {
                // After settings, any REQUEST_PERMISSION_SETTING result starts locating again
                // in onActivityResult.
                Snackbar.make(getMyContentView(), "前往设置打开定位和读取权限", Snackbar.LENGTH_SHORT)
                        .setAction("前往设置", new OpenAppSettingsClickListener(this)).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen never returns RESULT_OK, so its result always starts locating.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            startLocation();
            return;
        }
        // Otherwise only RESULT_OK results are handled; a cancelled screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CITY_REQUEST:
                    if (data != null) {
                        // The list is cleared before loading because showHospitals only appends.
                        adapter.getList().clear();
                        adapter.notifyDataSetChanged();
                        CityListEntity  city = (CityListEntity) data.getSerializableExtra("bean");
                        // The picked entry's parent id and row id are the two keys of the hospital
                        // request.
                        loadHospitals(city.getParentid(), city.getRowid());
                        cityText.setText(city.getName());
                        cityName = city.getName();
                    }
                    break;
                case HOSPITAL_REQUEST:
                    // Reads the same hospId and hospName keys that HospitalSearchActivity puts in
                    // its result.
                    final String id = data.getStringExtra("hospId");
                    final String name = data.getStringExtra("hospName");
                    returnHospital(id, name);
                    break;
                case REQUEST_PERMISSION_SETTING:
                    startLocation();
                    break;
            }
        }
    }

    /**
     * Requests high-accuracy bd09ll coordinates with address data, repeating every 5000 ms until
     * the listener receives a non-null location and stops the client.
     */
    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(5000);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//需要地址信息
        option.setNeedDeviceDirect(true);;//需要设备方向信息
        option.setOpenGps(true);//使用gps
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new LocationListener());
        locationClient.start();
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Forwards each callback to VdsAgent before handling it.
            VdsAgent.onReceiveLocation(this, location);
            if (location != null) {
                final String myCity = location.getCity();
                selectCity(myCity);
                // Stopping after the first non-null fix turns the 5000 ms repeating scan into a
                // one-shot lookup.
                locationClient.stop();
            }
        }
    }

    final void returnHospital(String id, String name) {
        Intent intent = new Intent();
        // Wraps the id and name in a Hospital stored under RESULT_KEY and closes the screen with
        // RESULT_OK.
        Hospital hospital = new Hospital();
        hospital.setId(id);
        hospital.setName(name);
        intent.putExtra(RESULT_KEY, hospital);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void loadCityData() {
        String str = AssetReader.getInstance().readAssetFile(areaFileName, this);
        departments = new Gson().fromJson(str, new CityListTypeToken(this).getType());
        // Flattens one level: two top-level entries with 3 and 4 children leave 7 entries in
        // cities.
        for (int i = 0; i < departments.size(); i++) {
            List<CityListEntity> itemArray = departments.get(i).getChildrens();
            cities.addAll(itemArray);
        }

        // Location starts at once only when both permissions are already held; otherwise it waits
        // for onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUESTPERMISSIONS);
        }else{
            startLocation();
        }
    }

    private void selectCity(String myCity) {
        cityName = myCity;
        // The label shows the located name even when no entry matches it.
        cityText.setText(myCity);
        // Matching compares names exactly against the children of each entry in cities, one level
        // below the flattened list.
        for (int i = 0; i < cities.size(); i++) {
            List<CityListEntity> listEntities = cities.get(i).getChildrens();
            for (int k = 0; k < listEntities.size(); k++) {
                if (listEntities.get(k).getName().equals(myCity)) {
                    selectedCity = listEntities.get(k);
                    break;
                }
            }
        }

        // Hospitals load only when selectedCity is set, whether by this search or an earlier one.
        if (selectedCity != null){
            loadHospitals(selectedCity.getParentid(), selectedCity.getRowid());
        }
    }

    private void loadHospitals(String pid, String rowid) {
        final HospitalListReqEntity param = new HospitalListReqEntity(pid, rowid);
        // Posts to the tool endpoint with the dhospitallist action; the reply is parsed as the
        // type from CityItemListTypeToken and handed to HospitalSelectResponseHandler.
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/tool";
        httpPost(url, "dhospitallist", param, new CityItemListTypeToken(this).getType(),
                new HospitalSelectResponseHandler(this));
    }


    final void showHospitals(List<CityItemEntity> list) {
        // A null list still refreshes the adapter; otherwise the entries are appended to what is
        // already shown.
        if (list != null) {
            adapter.getList().addAll(list);
        }
        adapter.notifyDataSetChanged();
    }


}
