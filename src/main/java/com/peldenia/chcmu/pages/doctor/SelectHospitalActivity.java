/*
 * Lists hospitals for a province and city and returns the one the user picks. The ids come from
 * the starting intent, and requestHospitals posts them to the tool API with HospitalCityHandler as
 * the reply handler. setHospitals turns a list of city items into rows of the hospitals list shown
 * by HospitalListAdapter. The right title-bar button opens ProvinceActivity; a city chosen there
 * clears the list and repeats the request with that city's ids. Clicking a row without an office
 * list finishes with its id and name.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.LocationClient;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.ProgressDialogFragment;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.CityItemEntity;
import com.peldenia.chcmu.entities.CityListEntity;
import com.peldenia.chcmu.entities.HospitalListReqEntity;
import com.peldenia.chcmu.entities.HosptailListEntity;
import com.peldenia.chcmu.entities.base.RequestParams;
import com.peldenia.chcmu.pages.register.HospitalListAdapter;
import com.peldenia.chcmu.pages.register.ProvinceActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Select Hospital
 */
public class SelectHospitalActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {
  private static final String TAG = "HospitalActivity";
  public static final String EXTRA_KEY1 = "arg_key1";
  /**
   * Static, so a listener set through setListener is shared by every instance of this activity and
   * outlives any single one of them.
   */
  static HospitalSelectListener listener;
  private final String AREA_FILE_NAME = "area.txt";
  public static final String EXTRA_PID = "ARG_PID";
  public static final String EXTRA_CID = "ARG_CID";
  /** 百度定位客户端 */
  public LocationClient locationClient = null;
  private static final int PAGE_SIZE = 5;

  private Handler handler;

  private String pid;
  private String cid;
  private ListView mListView;
  /**
   * The same list object is handed to HospitalListAdapter, then cleared and refilled in place,
   * with notifyDataSetChanged after each change.
   */
  private List<HosptailListEntity> hospitals = new ArrayList<HosptailListEntity>();
  private ProgressDialogFragment progressDialog;
  private HospitalListAdapter hospitalAdapter;
  private Timer timer;

  private List<CityListEntity> provinceList;
  private List<CityListEntity> cityList;
  private CityListEntity selectedCity;
  /**
   * Position of the highlighted row, or -1 before any row has been clicked; onItemClick reads it
   * to decide whether a previous row needs its background restored.
   */
  private int selectedPosition = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

     // pid and cid hold whatever initParam read from the EXTRA_PID and EXTRA_CID intent extras.
     requestHospitals(pid, cid);
  }

  @Override
  protected void initParam() {
    super.initParam();
    handler = new Handler();
    provinceList = new ArrayList<CityListEntity>();
    // getStringExtra returns null when the extra is absent, so either id may be null.
    pid = getIntent().getStringExtra(EXTRA_PID);
    cid = getIntent().getStringExtra(EXTRA_CID);
    Bundle b = getIntent().getExtras();
  }

  /**
   * 获取医院列表
   */
  private void requestHospitals(String pid, String cid) {
    HospitalListReqEntity entity = new HospitalListReqEntity(pid, cid);
    RequestParams<HospitalListReqEntity> params = new RequestParams<HospitalListReqEntity>(entity);
    // Sends the method name "dhospitallist" with pid and cid to the tool endpoint; the reply is
    // parsed with the type from HospitalCityListTypeToken and delivered to HospitalCityHandler.
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool", "dhospitallist", entity,
             new HospitalCityListTypeToken(SelectHospitalActivity.this).getType(), new HospitalCityHandler(SelectHospitalActivity.this));
  }


  private void initListView() {
    mListView = (ListView) findViewById(R.id.hispitalSearchLeft);
    hospitalAdapter = new HospitalListAdapter(hospitals, this);
    mListView.setAdapter(hospitalAdapter);
    // Row clicks go to this activity's onItemClick.
    mListView.setOnItemClickListener(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void initView() {
    super.initView();
    setMyActionBarTitle("选择医院");
    initListView();
  }

  @Override
  public void clickMyRightView() {
    super.clickMyRightView();
    // Any running timer is cancelled and cleared before leaving for the province picker.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    Intent intent = new Intent(this, ProvinceActivity.class);
    // provinceList travels as a Serializable extra, and the picker is started with request code
    // 9012.
    intent.putExtra("province", (Serializable) provinceList);
    startActivityForResult(intent, 9012);
  }

  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.select_hospital_activity, null);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // requestCode is not checked, so any child that returns RESULT_OK with data reloads the list;
    // that data must then carry a CityListEntity under "bean".
    if (resultCode == RESULT_OK && data != null) {
      // Rows are cleared and the adapter is notified before the new request, so the previous
      // city's hospitals are not shown while it loads.
      hospitals.clear();
      hospitalAdapter.notifyDataSetChanged();
      CityListEntity bean = (CityListEntity) data.getSerializableExtra("bean");
      // The city's parentid becomes the province id and its rowid the city id; for example, a bean
      // with parentid "11" and rowid "1101" requests hospitals with pid "11" and cid "1101".
      requestHospitals(bean.getParentid(), bean.getRowid());
    }
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    // Only rows whose office list is null return a result; the highlighting below still runs
    // afterwards, even after finish has been called.
    if (hospitals.get(position).getOfficelist() == null) {
      HosptailListEntity bean = hospitals.get(position);
      Intent intent = new Intent();
      intent.putExtra("hospId", bean.getHospitalId());
      intent.putExtra("hospName", bean.getHospitalName());
      setResult(RESULT_OK, intent);
      finish();
    }
    // The previously clicked row view is kept in the ListView's tag. Its background is reset to
    // the list drawable, and the new row is then marked by clearing its background.
    if (selectedPosition != -1) {
      View preView = (View) mListView.getTag();
      preView.setBackgroundResource(R.drawable.doctor_search_hispital_list);
    }
    // The clicked view is cast to RelativeLayout, so the adapter's row root must be one.
    RelativeLayout view1 = (RelativeLayout) view;
    view1.setBackgroundDrawable(null);
    mListView.setTag(view1);
    selectedPosition = position;
  }

  public interface HospitalSelectListener {
    void onSelect(String hospitalInfoEntity);
  }

  public static void setListener(HospitalSelectListener l) {
    listener = l;
  }

  /**
   * A null argument leaves the current rows untouched, while an empty list clears them. Each city
   * item's rid and name become a row's hospital id and name, in the same order.
   */
  final void setHospitals(List<CityItemEntity> hospitalInfoEntity) {
    if (hospitalInfoEntity != null) {
      int size = hospitalInfoEntity.size();
      hospitals.clear();
      for (int i = 0; i < size; i++) {
        HosptailListEntity hos = new HosptailListEntity();
        hos.setHospitalId(hospitalInfoEntity.get(i).getRid());
        hos.setHospitalName(hospitalInfoEntity.get(i).getName());
        hospitals.add(hos);
      }
      hospitalAdapter.notifyDataSetChanged();
    }
  }
}
