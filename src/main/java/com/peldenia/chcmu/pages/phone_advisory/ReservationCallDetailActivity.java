/*
 * Shows one reservation phone order, looked up by the order id carried in the launching intent.
 * onCreate reads the id, builds the bar, finds the views and sets up the history list and picture
 * grid. loadData then requests the detail through ServiceApi, and ReservationDetailObserver passes
 * the answer to bindDetail, which chooses which sections are visible and fills them. initView must
 * finish before loadData, because both write to views that initView looks up.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.entities.phone.ReservePhoneOrderDetail;
import com.peldenia.chcmu.pages.phone_advisory.adapter.ImageGridAdapter;
import com.peldenia.chcmu.pages.phone_advisory.adapter.RecordsAdapter;
import com.peldenia.chcmu.widgets.GridLayout;

import java.util.ArrayList;

public class ReservationCallDetailActivity extends BaseActivity {
    /**
     * The same extra key is written by start and startForResult and read back in initParams.
     */
    private static final String ORDER_ID_KEY = "ORDER_ID";

    private LinearLayout timeLayout;
    private TextView timeTitle;
    private TextView timeContent;

    private LinearLayout historyLayout;
    private TextView historyTitle;
    private RecyclerView historyList;

    private LinearLayout patientInfoLayout;
    private TextView patientInfoTitle;
    private TextView patientName;
    private TextView patientGenderAge;

    private LinearLayout descriptionLayout;
    private TextView descriptionTitle;
    private TextView descriptionContent;

    private LinearLayout picturesLayout;
    private TextView picturesTitle;
    private GridLayout picturesGrid;
    /**
     * Package-visible so ReservationDetailObserver can set its state code.
     */
    EmptyLayout mEmptyLayout;

    private RecordsAdapter historyAdapter;
    /**
     * Package-visible so PictureItemClickListener can read the picture list.
     */
    ImageGridAdapter pictureAdapter;

    private String orderid;

    public static void start(Context context, String orderid) {
        Intent intent = new Intent(context, ReservationCallDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderid);
        context.startActivity(intent);
    }

    /**
     * The list screen uses this with its shared request code so it can redraw after this screen
     * closes.
     */
    public static void startForResult(Activity activity, String orderid, int requestcode) {
        Intent intent = new Intent(activity, ReservationCallDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderid);
        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_call_detail);
        initParams();
        initBar();
        initView();
        // finish in initParams does not end onCreate, so with an empty id the bar, the views and
        // the request are still set up.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Sets RESULT_OK whatever happened; the list screen does not check the result code.
        setResult(Activity.RESULT_OK);
        super.onDestroy();
    }

    private void initParams() {
        orderid = getIntent().getStringExtra(ORDER_ID_KEY);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty id.
        if (TextUtils.isEmpty(orderid)) {
            finish();
        }
    }

    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("预约电话详情");
        bar.setNavigationOnClickListener(new ReservationCallBackListener(this));
    }

    private void initView() {
        timeLayout = (LinearLayout) findViewById(R.id.layout_reservation_call_time);
        historyLayout = (LinearLayout) findViewById(R.id.layout_reservation_call_history);
        patientInfoLayout = (LinearLayout) findViewById(R.id.layout_reservation_call_patient_info);
        descriptionLayout = (LinearLayout) findViewById(R.id.layout_reservation_call_description);
        picturesLayout = (LinearLayout) findViewById(R.id.layout_reservation_call_pictures);

        timeTitle = (TextView) findViewById(R.id.tv_reservation_call_time_title);
        timeContent = (TextView) findViewById(R.id.tv_reservation_call_time_content);

        historyTitle = (TextView) findViewById(R.id.tv_reservation_call_history_title);
        historyList = (RecyclerView) findViewById(R.id.list_reservation_call_history);

        patientInfoTitle = (TextView) findViewById(R.id.tv_reservation_call_patient_info_title);
        patientName = (TextView) findViewById(R.id.tv_patient_name);
        patientGenderAge = (TextView) findViewById(R.id.tv_patient_gender_age);

        descriptionTitle = (TextView) findViewById(R.id.tv_reservation_call_description_title);
        descriptionContent = (TextView) findViewById(R.id.tv_reservation_call_description_description);

        picturesTitle = (TextView) findViewById(R.id.tv_reservation_call_pictures_title);
        picturesGrid = (GridLayout) findViewById(R.id.grid_reservation_call_pictures);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // These helpers run after all the lookups above because they use historyList, picturesGrid
        // and mEmptyLayout.
        initHistoryList();
        initPictures();
        bindTexts();
    }

    private void bindTexts() {
        timeTitle.setText("预约时间：");
        historyTitle.setText("通话记录");
        patientInfoTitle.setText("患者信息");
        descriptionTitle.setText("情况描述");
        picturesTitle.setText("上传资料(有助于医生对病情了解)");
        mEmptyLayout.setOnLayoutClickListener(new ReservationCallRetryListener(this));
    }

    private void initHistoryList() {
        // Starts empty; bindDetail fills it only when the response has call records.
        historyAdapter = new RecordsAdapter(new ArrayList<>());
        historyList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        historyList.setAdapter(historyAdapter);
    }

    private void initPictures() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Four thumbnails per row, minus 60dp of horizontal padding
        int width = (int) (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm)) / 4;
        // The cast applies to the difference before the division. At 1080 pixels wide and density
        // 2.75, 60dp is 165 pixels, so each cell is (1080 - 165) / 4 = 228 pixels after
        // truncation.
        pictureAdapter = new ImageGridAdapter(new ArrayList<String>(), width);
        picturesGrid.setAdapter(pictureAdapter);
        picturesGrid.setOnItemClickListener(new PictureItemClickListener(this));
    }

    final void loadData() {
        // Passes 2 to the empty layout before each request; the observer later passes 4 on
        // completion or 5 on error.
        mEmptyLayout.setType(2);
        addSubscription(ServiceApi.getReservationCallDetail(orderid).subscribe(new ReservationDetailObserver(this)));
    }

    final void bindDetail(ReservePhoneOrderDetail detail) {
        // Order status "4" shows the call history instead of the reservation time
        boolean hasHistory = "4".equals(detail.getOrderstatus());
        timeLayout.setVisibility(hasHistory ? View.GONE : View.VISIBLE);
        historyLayout.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        patientInfoLayout.setVisibility(View.VISIBLE);
        // The description block appears only for non-empty text, and the picture block only for a
        // non-null, non-empty attachment list.
        descriptionLayout.setVisibility(TextUtils.isEmpty(detail.getConditiondesc()) ? View.GONE : View.VISIBLE);
        picturesLayout.setVisibility(detail.getAttaches() == null || detail.getAttaches().size() <= 0 ? View.GONE : View.VISIBLE);
        // contains tests for a substring, so statuses "0", "1" and "01" all show the waiting text
        // in F5A623. Any other status shows reservationtime in gray_3.
        if ("01".contains(detail.getOrderstatus())) {
            timeContent.setTextColor(getResources().getColor(R.color.color_F5A623));
            timeContent.setText("等待客服确定通话时间");
        } else {
            timeContent.setText(detail.getReservationtime());
            timeContent.setTextColor(getResources().getColor(R.color.gray_3));
        }
        // Records and pictures are replaced only when the response has some, so a reload that
        // returns none keeps the rows from an earlier load.
        if (detail.getPhonerecords() != null && detail.getPhonerecords().size() > 0) {
            historyAdapter.replaceData(detail.getPhonerecords());
        }
        patientName.setText(detail.getPatientname());
        // Age is shown with the 岁 suffix, e.g. 35 becomes "35岁".
        patientGenderAge.setText(String.format("%s岁", detail.getPatientage()));
        // Only the exact value "男" picks boy_box_image with blue_01 text; every other value picks
        // gril_box_image with red_s text.
        if(detail.getPatientsex().equals("男")){
            patientGenderAge.setBackgroundResource(R.drawable.boy_box_image);
            patientGenderAge.setTextColor(getResources().getColor( R.color.blue_01));
        }else {
            patientGenderAge.setBackgroundResource(R.drawable.gril_box_image);
            patientGenderAge.setTextColor(getResources().getColor( R.color.red_s));
        }
        descriptionContent.setText(detail.getConditiondesc());
        if (detail.getAttaches() != null && detail.getAttaches().size() > 0) {
            // Only each attachment's attachname goes to the grid, in response order.
            ArrayList<String> attaches = new ArrayList<>();
            for (ReservePhoneOrderDetail.AttachesBean attachesBean : detail.getAttaches()) {
                attaches.add(attachesBean.getAttachname());
            }
            pictureAdapter.replaceData(attaches);
        }
    }
}
