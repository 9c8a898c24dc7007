/*
 * Runs a doctor search filter screen: the user picks a city, then a hospital, then a department,
 * and optionally a title, and the confirm button opens the search results screen with the chosen
 * ids and names. The city can also be filled from a device location fix, which is matched against
 * the district list that loadAreas builds from an asset file. Selections cascade: a new city
 * clears hospital and department, and a new hospital clears department. Search is allowed only
 * while cid is non-empty, and that state is shown by greying or whitening the right title text.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityResultReceiver;
import com.norrivia.base.utils.Snackbars;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.CityListEntity;
import com.peldenia.chcmu.entities.CurrentCity;
import com.peldenia.chcmu.entities.Department;
import com.peldenia.chcmu.entities.ProfessionalTitle;
import com.peldenia.chcmu.pages.login.ProfessionalTitleActivity;
import com.peldenia.chcmu.pages.register.DepartmentActivity;
import com.peldenia.chcmu.utils.AssetReader;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FilterDoctorActivity extends TitleBarActivity implements View.OnClickListener {

  private static final String AREA_FILE_NAME = "area.txt";
  /**
   * Distinct request codes let onActivityResult tell which child screen returned.
   */
  private static final int REQUEST_CITY = 0x1010;
  private static final int REQUEST_HOSPITAL = 0x1011;
  private static final int REQUEST_DEPARTMENT = 0x1012;
  private static final int REQUEST_TITLE = 0x1013;
  private static final int REQUEST_SEARCH = 0x1014;

  /**
   * Only matched in onRequestPermissionsResult, separate from the activity request codes.
   */
  private static final int REQUEST_PERMISSION = 1;

  /**
   * 选择城市id
   */
  public static final String ARG_SEARCH_CID = "arg_search_cid";
  /**
   * 选择医院id
   */
  public static final String ARG_SEARCH_HOSPID = "arg_search_hospid";
  /**
   * 选择科室id
   */
  public static final String ARG_SEARCH_DEPTID = "arg_search_deptid";
  /**
   * 选择职称id
   */
  public static final String ARG_SEARCH_TITLEID = "arg_search_titleid";
  /**
   * 选择城市名字
   */
  public static final String ARG_SEARCH_CNAME = "arg_search_cname";
  /**
   * 选择医院名字
   */
  public static final String ARG_SEARCH_HOSPNAME = "arg_search_hospname";
  /**
   * 选择科室名字
   */
  public static final String ARG_SEARCH_DEPTNAME = "arg_search_deptname";
  /**
   * 选择职称名字
   */
  public static final String ARG_SEARCH_TITLENAME = "arg_search_titlename";

  //选择地区
  private TextView cityView;
  //选择医院
  private TextView hospitalView;
  //选择科室
  private TextView departmentView;
  //选择职称
  TextView titleView;

  //选择医院id,各个级别选择
  private String hospitalId;
  /**
   * Hospital id and name are reset to empty strings whenever a new city is chosen.
   */
  private String hospitalName;

  private String departmentId;
  private String departmentName;

  //选择职称id
  String titleId;
  /**
   * A non-empty cid is the only condition for canSearch, in both onActivityResult and the location
   * callback.
   */
  private String cid;//城市id

  private String cityName;//城市名称
  /**
   * Needed together with cid before the hospital picker may open.
   */
  private String pid;//省份id

  //选择职称名字
  String titleName;
  /**
   * Consulted first in onActivityResult; when it reports the result as handled, the rest of that
   * method, including the view refresh, is skipped.
   */
  private final ActivityResultDispatcher<ProfessionalTitle, Void, Void> titleDispatcher = ProfessionalTitleActivity.RESULT_DISPATCHER_PROVIDER
      .getDispatcher(REQUEST_TITLE);
  private final IActivityResultReceiver.SampleActivityResultReceiver<ProfessionalTitle, Void, Void> titleReceiver = new ProfessionalTitleResultReceiver(
      this);

  {
    // Runs at construction, so the receiver is bound before any result can arrive.
    titleDispatcher.setReceiver(titleReceiver);
  }

  /**
   * Recomputed after every activity result that the dispatcher does not handle and after every
   * non-null location fix.
   */
  private boolean canSearch = false;//是否可以搜索,不可以点击按钮

  Handler mHandler = new FilterDoctorHandler(this);

  /**
   * 位置接收器.
   */
  public BDLocationListener locationListener = new LocationReceiver();
  /**
   * 定位客户端.
   */
  public LocationClient locationClient = null;
  /**
   * Its placeholder text is what cityView shows until a location fix arrives.
   */
  private CurrentCity currentCity = new CurrentCity("定位中...");
  /**
   * 地区信息.
   */
  private List<Area> areas = new ArrayList<>();

  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.filter_doctor_activity, null);
  }

  @Override
  protected void initView() {
    super.initView();
    setMyActionBarTitle("精准查找");
    setMyTextViewRight("确定");
    // Grey marks the confirm text as inactive to match canSearch starting false.
    getTextViewRight().setTextColor(Color.parseColor("#ffcccccc"));
    RelativeLayout selectCity = (RelativeLayout) findViewById(R.id.select_city);
    RelativeLayout selectHospital = (RelativeLayout) findViewById(R.id.select_hospital);
    RelativeLayout selectDepartment = (RelativeLayout) findViewById(R.id.select_department);
    RelativeLayout selectTitle = (RelativeLayout) findViewById(R.id.select_title);

    cityView = (TextView) findViewById(R.id.city);
    hospitalView = (TextView) findViewById(R.id.hospital);
    departmentView = (TextView) findViewById(R.id.department);
    titleView = (TextView) findViewById(R.id.title);

    selectCity.setOnClickListener(this);
    selectHospital.setOnClickListener(this);
    selectDepartment.setOnClickListener(this);
    selectTitle.setOnClickListener(this);

    cityView.setText(currentCity.getCity());

    // The loading view is shown before the worker thread starts, and the thread is given this
    // activity.
    showLoadingView();
    new DoctorFilterLoadThread(this).start();
  }


  @Override
  public void clickMyTextViewRight() {
    super.clickMyTextViewRight();
    // Without a city, the search screen is not opened and only a hint is shown.
    if (canSearch){
      Intent intent = new Intent(this, SearchDoctorResultActivity.class);
      intent.putExtra(ARG_SEARCH_CID,cid);
      intent.putExtra(ARG_SEARCH_HOSPID,hospitalId);
      intent.putExtra(ARG_SEARCH_DEPTID,departmentId);
      intent.putExtra(ARG_SEARCH_TITLEID,titleId);
      intent.putExtra(ARG_SEARCH_CNAME,cityName);
      intent.putExtra(ARG_SEARCH_HOSPNAME,hospitalName);
      intent.putExtra(ARG_SEARCH_DEPTNAME,departmentName);
      intent.putExtra(ARG_SEARCH_TITLENAME,titleName);
      // No case in onActivityResult matches REQUEST_SEARCH, so on return only the views are
      // refreshed from the current fields.
      startActivityForResult(intent,REQUEST_SEARCH);
    }else {
      showToast("城市是必选项哟!",Toast.LENGTH_SHORT);
    }

  }

  @Override
  @Instrumented
  public void onClick(View v) {
    // Analytics hook called before the click is dispatched by view id.
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      //选择所在城市
      case R.id.select_city:
        Intent cityIntent = new Intent(this, SelectCityActivity.class);
        startActivityForResult(cityIntent, REQUEST_CITY);
        break;
      //选择所在医院
      case R.id.select_hospital:
        // Both ids come from a city pick or a location match; a failed fix sets both to empty,
        // which blocks this branch.
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(cid)){
          Intent hospitalIntent = new Intent(this,SelectHospitalActivity.class);
          hospitalIntent.putExtra("ARG_PID",pid);
          hospitalIntent.putExtra("ARG_CID",cid);
          startActivityForResult(hospitalIntent,REQUEST_HOSPITAL);
        }else {
          showToast("请先选择城市!",Toast.LENGTH_SHORT);
        }

        break;
      //选择所在科室
      case R.id.select_department:
        // Returns early, so no department screen opens until a hospital has been chosen.
        if (TextUtils.isEmpty(hospitalId)){
          ToastUtils.makeTextOnceShow(FilterDoctorActivity.this,"请先选择医院!");
          return;
        }
        Intent intent = new Intent(this,DepartmentActivity.class);
        intent.putExtra("hospitalId", hospitalId);
        startActivityForResult(intent,REQUEST_DEPARTMENT);
        break;
      //选择所在职称
      case R.id.select_title:
        // The title picker intent comes from the provider, and its result is routed through
        // titleDispatcher.
        Intent titleintent = ProfessionalTitleActivity.INTENT_PROVIDER.createIntent(v.getContext(), null);
        startActivityForResult(titleintent,REQUEST_TITLE);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (!titleDispatcher.onActivityResult(requestCode, resultCode, data)) {
      // On cancel no field changes, but the views and the search state below are still refreshed.
      if (resultCode == Activity.RESULT_OK) {
        switch (requestCode) {
          case REQUEST_CITY:
            if(data != null) {
              pid = data.getStringExtra("pid");
              cid = data.getStringExtra("cid");
              cityName = data.getStringExtra("city");
              // Hospital and department are cleared so that selections from a previous city are
              // not sent with the new cid.
              hospitalId = "";
              hospitalName = "";
              departmentId = "";
              departmentName = "";
            }
            break;
          case REQUEST_HOSPITAL:
            if(data != null) {
              hospitalId = data.getStringExtra("hospId");
              hospitalName = data.getStringExtra("hospName");
              // Department belongs to a hospital, so it is cleared on a new hospital pick.
              departmentId = "";
              departmentName = "";
            }
            break;
          case REQUEST_DEPARTMENT:
            if(data != null) {
              // The department arrives as a parcelable under "entity", and its rid becomes
              // departmentId.
              Department department = (Department) data.getParcelableExtra("entity");
              departmentId = department.getRid();
              departmentName = department.getName();
            }

            break;
          case REQUEST_TITLE:
            if (data != null){
              // Reached only when titleDispatcher did not handle the REQUEST_TITLE result.
              titleId = data.getStringExtra("arg_out_title_id");
              titleName = data.getStringExtra("arg_out_title_name");
            }
            break;
        }
      }
      // All four labels are rewritten from the fields after every result, so a cleared hospital or
      // department also clears its label.
      cityView.setText(cityName);
      hospitalView.setText(hospitalName);
      departmentView.setText(departmentName);
      titleView.setText(titleName);
      // Same rule as in the location callback: a non-empty cid enables search and turns the
      // confirm text white.
      if (!TextUtils.isEmpty(cid)){
        getTextViewRight().setTextColor(Color.parseColor("#ffffffff"));
        canSearch = true; //可以搜索
      }else {
        getTextViewRight().setTextColor(Color.parseColor("#ffcccccc"));
        canSearch = false;
      }
    }
  }

  /**
   * 地区信息.
   */
  private class Area {

    private String shortName;
    private String fullName;
    /**
     * row_id.
     */
    private String rowid;
    /**
     * 区域编码.
     */
    private String code;
    /**
     * 区域名字.
     */
    private String name;

    /**
     * 区域级别.
     */
    private String level;
    /**
     * 父区域row_id.
     */
    private String parentid;
    /** 是否选中. */
    private boolean selected;
    /** 省份pid. */
    private String pid;

    /**
     * Holds the rowid of the second-level entry that encloses this district, as set in loadAreas.
     */
    public String getPid() {
      return pid;
    }

    public void setPid(String pid) {
      this.pid = pid;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }

    public String getShortName() {
      return shortName;
    }

    public void setShortName(String shortName) {
      this.shortName = shortName;
    }

    public String getFullName() {
      return fullName;
    }

    public void setFullName(String fullName) {
      this.fullName = fullName;
    }

    /**
     * A matched area's rowid becomes cid in the location callback.
     */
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

  /**
   * 获取位置信息.
   */
  public class LocationReceiver implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
      // Analytics hook called before the fix is handled.
      VdsAgent.onReceiveLocation(this, bdLocation);
      // A null fix is ignored entirely, so the client keeps requesting every 5000 ms.
      if (bdLocation != null) {
        currentCity.setCity(bdLocation.getCity());
        if (!TextUtils.isEmpty(currentCity.getCity())) { //定位成功
          // Linear scan in which the first area whose name equals the located city wins; with no
          // match, pid and cid keep their previous values while cityName still takes the located
          // name.
          for (Area area : areas) {
            if (currentCity.getCity().equals(area.getName())) {
              pid = area.getPid();
              cid = area.getRowid();
              break;
            }
          }
          FilterDoctorActivity.this.cityName = currentCity.getCity();
        } else { //定位失败
          // Clearing both ids disables search and the hospital picker until a city is picked by
          // hand.
          pid = "";
          cid = "";
          FilterDoctorActivity.this.cityName = "定位失败, 请手动选择";
        }
        // Stopped after the first non-null fix, which ends the periodic requests set in
        // requestLocation.
        locationClient.stop();
        cityView.setText(FilterDoctorActivity.this.cityName);
        if (!TextUtils.isEmpty(cid)){
          getTextViewRight().setTextColor(Color.parseColor("#ffffffff"));
          canSearch = true; //可以搜索
        }else {
          getTextViewRight().setTextColor(Color.parseColor("#ffcccccc"));
          canSearch = false;//不能搜索
        }
      }

    }
  }

  final void checkLocationPermission() {
    // Collects only the location permissions not yet granted; when both are already held, location
    // starts at once.
    List<String> needAskPermissions = new ArrayList<>(2);
    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      needAskPermissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }
    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      needAskPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    if (needAskPermissions.size() > 0) {
      ActivityCompat.requestPermissions(this,
          needAskPermissions.toArray(new String[needAskPermissions.size()]), REQUEST_PERMISSION);
    } else {
      requestLocation();
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case REQUEST_PERMISSION:
        // Every result must be granted; an empty grantResults array leaves granted true and still
        // starts location.
        boolean granted = true;
        for (int result : grantResults) {
          if (result != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            break;
          }
        }
        if (granted) {
          requestLocation();
        } else {
          // On denial the snackbar is anchored on cityView, and no location is requested.
          Snackbars.makeOnPermissionsDenied(cityView, this);
        }
        break;
    }
  }

  private void requestLocation() {
    //启动定位
    locationClient = new LocationClient(getApplicationContext());
    LocationClientOption option = new LocationClientOption();
    // 设置定位模式: 高精度
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    // 返回bd09ll坐标系的定位结果
    option.setCoorType("bd09ll");
    // 每5000ms发起一次定位请求
    option.setScanSpan(5000);
    // 需要地址信息
    option.setIsNeedAddress(true);
    // 需要设备方向结果
    option.setNeedDeviceDirect(true);
    // 使用gps
    option.setOpenGps(true);
    locationClient.setLocOption(option);
    // 注册监听函数
    locationClient.registerLocationListener(locationListener);
    locationClient.start();
  }

  @Override
  protected void onDestroy() {
    // Null when location was never requested, for example after a permission denial.
    if (locationClient != null) {
      locationClient.unRegisterLocationListener(locationListener);
      locationClient.stop();
    }
    super.onDestroy();
  }

  final void loadAreas() {
    // Reads the asset JSON and parses it as a three-level CityListEntity tree using the type
    // token. Only the third-level entries become Areas, each taking its pid from its second-level
    // parent's rowid. For example, one top entry with 2 children of 3 entries each yields 6 areas.
    // Areas are appended to the list without clearing it.
    String fileString = AssetReader.getInstance().readAssetFile(AREA_FILE_NAME, this);
    Gson gson = new Gson();
    Type type = new CityListTypeToken(this).getType();
    List<CityListEntity> allAreas = gson.fromJson(fileString, type);
    for (int i = 0; i < allAreas.size(); i++) {
      List<CityListEntity> citylist = allAreas.get(i).getChildrens();
      for (int j = 0; j < citylist.size(); j++) {
        List<CityListEntity> districtlist = citylist.get(j).getChildrens();
        for (int k = 0; k < districtlist.size(); k++) {
          Area bean = new Area();
          bean.setPid(citylist.get(j).getRowid());
          bean.setName(districtlist.get(k).getName());
          bean.setCode(districtlist.get(k).getCode());
          bean.setLevel(districtlist.get(k).getLevel());
          bean.setParentid(districtlist.get(k).getParentid());
          bean.setRowid(districtlist.get(k).getRowid());
          areas.add(bean);
        }
      }
    }
  }
}
