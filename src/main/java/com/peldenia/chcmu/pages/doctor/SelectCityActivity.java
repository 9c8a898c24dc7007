/*
 * Lets the user pick a city from a list built from a bundled JSON asset and shows the device's
 * current city from location updates. The list is sorted by pinyin, with one letter header row
 * before each group. onCreate shows a loading view and starts a CityLoadThread. loadCityData reads
 * the asset under cityLock, flattens its third level into cityItems, and builds a sorted key array
 * that it turns into indexedItems, the list the adapter shows. letterIndexMap maps each header
 * letter to its row so the side letter bar can jump there, and location starts only once the
 * needed permissions are granted.
 */
package com.peldenia.chcmu.pages.doctor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.norrivia.base.utils.Snackbars;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.CityListEntity;
import com.peldenia.chcmu.entities.CurrentCity;
import com.peldenia.chcmu.utils.AssetReader;
import com.peldenia.chcmu.utils.PinyinFormatter;
import com.peldenia.chcmu.widgets.LetterListView;
import com.peldenia.views.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class SelectCityActivity extends TitleBarActivity implements LetterListView.OnLetterSelectListener {
    /**
     * Asset file that readCityFile parses as JSON.
     */
    private final String cityFileName = "area.txt";
    private TextView tipText;
    private ListView cityListView;
    TextView currentCityText;
    private List<CityListEntity> cityList;
    /**
     * Guards cityList, which readCityFile fills and onStop clears.
     */
    private final Object cityLock = new Object();
    /**
     * Flat city rows taken from the asset; buildCityList removes each one as it places it.
     */
    private List<CityItem> cityItems = new ArrayList<CityItem>();
    /**
     * Rows shown by the adapter: letter headers and cities in sorted order.
     */
    List<CityItem> indexedItems = new ArrayList<CityItem>();
    /**
     * Maps a header letter to its position in indexedItems, for use by LetterTouchListener.
     */
    private HashMap<String, Integer> letterIndexMap = new HashMap<String, Integer>();
    /**
     * 百度位置监听。
     */
    public BDLocationListener locationListener = new CityLocationListener();
    /**
     * 定位请求模式
     */
    public LocationClient locationClient = null;

    CityListAdapter cityAdapter;
    /**
     * 当前城市。
     */
    private CurrentCity currentCity = new CurrentCity("定位中...");
    Handler mHandler = new CityDataHandler(this);
    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static int REQUEST_LOCATION_PERMISSION = 1;

    public SelectCityActivity() {

    }

    @Override
    public void onLetterSelected(String letter) {
        showTip(letter);
    }

    @Override
    public void onSelectionEnd() {
        hideTip();
    }

    private void hideTip() {
        tipText.setVisibility(View.GONE);
        tipText.setText("");
    }

    private void showTip(String letter) {
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(letter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoadingView();
        // Parsing is left to a separate thread object, which receives this activity.
        new CityLoadThread(this).start();
    }

    final void loadCityData() {
        final List<CityListEntity> cityList;
        // Reading the file and taking a local reference happen under one lock, so an onStop that
        // nulls the field cannot clear it between the two; the loops below use the local copy.
        synchronized (cityLock) {
            readCityFile();
            cityList = this.cityList;
        }
        // Walks three levels, from each top entry to its children and then to their children; only
        // the third level becomes rows, with pid taken from the parent's rowid.
        for (int i = 0; i < cityList.size(); i++) {

            List<CityListEntity> citys = cityList.get(i).getChildrens();
            for (int p = 0; p < citys.size(); p++) {
                List<CityListEntity> areas = citys.get(p).getChildrens();
                for (int j = 0; j < areas.size(); j++) {
                    CityItem item = new CityItem();
                    item.setPid(citys.get(p).getRowid());
                    item.setName(areas.get(j).getName());
                    item.setCode(areas.get(j).getCode());
                    item.setLevel(areas.get(j).getLevel());
                    item.setParentid(areas.get(j).getParentid());
                    item.setRowid(areas.get(j).getRowid());
                    cityItems.add(item);
                }
            }
        }

        // The array holds both header letters and city pinyin keys, and only a non-empty one is
        // turned into rows.
        String[] letters = buildIndexArray(cityItems);
        if (letters != null && letters.length > 0) {
            buildCityList(letters);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("选择城市");
        tipText = (TextView) findViewById(R.id.doctor_contact_tvAlert);
        currentCityText = (TextView) findViewById(R.id.cur_city);
        currentCityText.setText(currentCity.getCity());
        LetterListView letterListView = (LetterListView) findViewById(R.id.letter_view);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        letterListView.setOnLetterSelectListener(this);
        LinearLayout curentCityLayout = (LinearLayout) findViewById(R.id.ll_cur_city);
        cityListView = (ListView) findViewById(R.id.list_view);
        // The adapter shares indexedItems, so rows that loadCityData adds appear once the adapter
        // redraws.
        cityAdapter = new CityListAdapter(indexedItems, this);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        curentCityLayout.setOnClickListener(new CityLocateClickListener(this));

    }

    class CityListAdapter extends BaseListAdapter<CityItem> {

        CityListAdapter(List<CityItem> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View v, ViewGroup p) {
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.city_select_hotlist, p, false);
            }

            CityItem item = getItem(position);

            TextView alphaView = (TextView) ViewFinder.findView(v, R.id.alpha);
            TextView cityView = (TextView) ViewFinder.findView(v, R.id.city);
            // Both branches set the visibility of both views, since a recycled row may have shown
            // the other kind before.
            if (item.isLetterHeader()) {
                // 是字母封面
                alphaView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.GONE);
                alphaView.setText(item.getLetterTitle());
            } else {
                alphaView.setVisibility(View.GONE);
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(item.getName());
            }
            return v;
        }

    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.doctor_city_select, null);
    }

    private String[] buildIndexArray(List<CityItem> cityList) {
        // TreeSet keeps a single copy of each first letter, in sorted order.
        TreeSet<String> letters = new TreeSet<String>();

        for (CityItem item : cityList) {
            // The first character of the upper-case pinyin becomes a header key, so two cities
            // starting with B add only one "B".
            letters.add(PinyinFormatter.toPinyinUpperCase(item.getName()).substring(0, 1));
        }

        // One slot per header plus one per city: 3 cities under letters A and B need 5 slots.
        String indexes[] = new String[cityList.size() + letters.size()];

        Iterator<String> iterator = letters.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            indexes[i] = iterator.next();
            i++;
        }

        String pnames[] = new String[cityList.size()];
        for (int p = 0; p < cityList.size(); p++) {
            // The same pinyin is stored on the item so that buildCityList can find the item by
            // this key later.
            cityList.get(p).setPinyinKey(PinyinFormatter.getInstance().toPinyin(cityList.get(p).getName()));
            pnames[p] = PinyinFormatter.getInstance().toPinyin(cityList.get(p).getName());
        }
        // City keys are copied in after the headers, and then everything is sorted ignoring case.
        // A header sorts before every key that starts with its letter because it is a shorter
        // prefix, so "B" comes before "baoding".
        System.arraycopy(pnames, 0, indexes, letters.size(), pnames.length);
        Arrays.sort(indexes, String.CASE_INSENSITIVE_ORDER);

        return indexes;
    }

    private void buildCityList(String[] letters) {
        for (int i = 0; i < letters.length; i++) {
            // Length tells the two kinds apart: one character is a header letter, and anything
            // longer is a city pinyin key.
            if (letters[i].length() != 1) {
                CityItem itm = new CityItem();
                itm.setLetterHeader(false);
                String name = "";
                // This is a linear scan for the first item with this pinyin. A matched item is
                // taken out, so cities sharing a pinyin key (台州市, 泰州市) each get their row.
                for (int j = 0; j < cityItems.size(); j++) {
                    if (!cityItems.get(j).getPinyinKey().equals(letters[i])) continue;
                    itm.setPid(cityItems.get(j).getPid());
                    itm.setRowid(cityItems.get(j).getRowid());
                    itm.setParentid(cityItems.get(j).getParentid());
                    itm.setLevel(cityItems.get(j).getLevel());
                    itm.setCode(cityItems.get(j).getCode());
                    // One source name is shown under a replacement name; its pinyinKey stays the
                    // one computed for the source name, so its sort place does not change.
                    if ("崇庆市".equals(cityItems.get(j).getName())) {
                        name = "重庆市";
                        itm.setName(name);
                    } else {
                        itm.setName(cityItems.get(j).getName());
                    }
                    itm.setPinyinKey(letters[i]);
                    cityItems.remove(j);
                    break;
                }
                indexedItems.add(itm);
            } else {
                CityItem item = new CityItem();
                item.setLetterHeader(true);
                item.setLetterTitle(letters[i]);
                indexedItems.add(item);
                // Stores i, which equals the row index because each element of letters adds
                // exactly one row to indexedItems.
                letterIndexMap.put(letters[i], i);
            }
        }
    }

    /**
     * Replaces cityList with a fresh parse on each call; loadCityData calls it while holding
     * cityLock.
     */
    private void readCityFile() {
        String json = AssetReader.getInstance().readAssetFile(cityFileName, this);
        Gson gson = new Gson();
        cityList = gson.fromJson(json, new CityListTypeToken2(this).getType());
    }

    private class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no cities have no entry in the map and are ignored.
            if (letterIndexMap.get(s) != null) {
                int position = letterIndexMap.get(s);
                cityListView.setSelection(position);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        synchronized (cityLock) {
            // Drops the parsed tree under the same lock that loadCityData uses.
            cityList = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and stops the client so that location callbacks end with the activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 获取请求定位权限
     */
    final void checkLocationPermission() { // 检测是否拥有定位权限,没有动态申请权限
        // Collects only the permissions not yet granted; if none are missing, location starts at
        // once.
        List<String> permissions = new ArrayList<>(2);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), SelectCityActivity.REQUEST_LOCATION_PERMISSION);
        } else {
            requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SelectCityActivity.REQUEST_LOCATION_PERMISSION) {
            // Any denial shows a snackbar and stops. Location starts only when every result is
            // granted, and an empty results array also reaches requestLocation.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Snackbars.makeOnPermissionsDenied(getMyContentView(), this);
                    return;
                }
            }
            requestLocation();
        }
    }

    /**
     * 开启请求定位
     */
    private void requestLocation() {

        // Each call stops the previous client, then creates and registers a new one.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 可选，设置发起定位请求的间隔，int类型，单位ms，如果设置为0，则代表单次定位，即仅定位一次，默认为0，如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(5000);
        // 可选，是否需要地址信息
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        // 可选，是否打开GPS
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        // Although the scan span asks for a fix every 5000 ms, CityLocationListener stops the
        // client after the first non-null location.
        locationClient.start();
    }

    public class CityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {

                // A null city from the location is replaced with the failure text before it is
                // shown.
                currentCity.setCity(bdLocation.getCity());
                if (currentCity.getCity() == null) {
                    currentCity.setCity("定位失败");
                }
                locationClient.stop();
                currentCityText.setText(currentCity.getCity());
            }
        }
    }

    /**
     * One list row, which is either a letter header (isLetterHeader with letterTitle) or a city
     * carrying its asset ids and the pinyinKey used for sorting.
     */
    static class CityItem {
        private String code;
        private String name;
        private String level;
        private String parentid;
        private String rowid;
        private String pid;
        private boolean isLetterHeader;
        private String letterTitle;
        private String pinyinKey;

        private CityItem() {
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public boolean isLetterHeader() {
            return isLetterHeader;
        }

        public void setLetterHeader(boolean isLetterHeader) {
            this.isLetterHeader = isLetterHeader;
        }

        public String getLetterTitle() {
            return letterTitle;
        }

        public void setLetterTitle(String letterTitle) {
            this.letterTitle = letterTitle;
        }

        public String getPinyinKey() {
            return pinyinKey;
        }

        public void setPinyinKey(String pinyinKey) {
            this.pinyinKey = pinyinKey;
        }

        public String getRowid() {
            return rowid;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

    }

}
