/*
 * Shows a paged, pull-to-refresh list of doctors under a header with three entry points
 * (new-doctor requests, QR scanning, adding from phone contacts), plus a search bar and a filter
 * action in the title bar. initView builds the header and adapter, shows the loading view and
 * requests the first page. Refresh and load-more both reuse loadDoctorList, which posts pageSize
 * and the current pageNo. Every request goes to the same endpoint with a different action name,
 * and the reply is handed to a handler object built with this activity. Leaving by the back key or
 * the left title view returns newDoctorCount to the caller.
 */
package com.peldenia.chcmu.pages.doctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.AddFriendForSearchEntity;
import com.peldenia.chcmu.entities.DoctorListEntity;
import com.peldenia.chcmu.entities.NewDoctorsCountEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqUidEntity;
import com.peldenia.chcmu.pages.ScanCodeActivity;
import com.peldenia.chcmu.pages.contact.ContactActivity;
import com.peldenia.chcmu.widgets.CustomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import permission.runtime.support.PermissionHelper;
import permission.runtime.support.RunAfterPermissionGranted;
import dt.peldenia.com.basemodule.util.ToastUtils;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverDoctorActivity extends TitleBarActivity implements View.OnClickListener, PermissionHelper.PermissionCallback, PullListView.IListViewListener {
    /**
     * The adapter is given this list, and getView also reads this field directly through the outer
     * instance, so row contents follow whatever this field holds.
     */
    List<DoctorListEntity> list = new ArrayList<DoctorListEntity>();
    PullListView listView;
    DoctorListAdapter2 adapter;
    /**
     * Only requestCodeFinish has a case in onActivityResult, so results that come back under
     * requestCodeScan or requestCodeSearch fall through the switch and are ignored here.
     */
    private static final int requestCodeScan = 2;
    private static final int requestCodeFinish = 3;
    private static final int requestCodeSearch = 4;
    private static final int requestCodeUnused5 = 5;
    public static final String argNewDoctorNum = "arg_new_doctor_numm";
    /**
     * Static, so every instance shares it. It starts at "0" and is sent back to the caller on
     * exit; nothing in this class assigns it.
     */
    static String newDoctorCount = "0";
    private LinearLayout newDoctorLayout, scanDoctorLayout, addDoctorLayout;
    AddFriendForSearchEntity searchResult;
    private LinearLayout searchLayout;

    TextView messageCountView;
    private View headerView;

    /**
     * Used both for the runtime permission request and in the annotation on addDoctorFromContacts,
     * so the two must stay equal.
     */
    private static final int requestCodeContacts = 101;
    private static final int pageSize = 15;
    /**
     * Zero-based page index, sent as "startpageno"; reset to 0 before the first load and on every
     * refresh.
     */
    int pageNo = 0;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.discover_doctor_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("查找医生");
        setMyTextViewRight("筛选");
        // The header is inflated without a parent and attached to the list below, so its clicks
        // are wired here rather than through the activity layout.
        headerView = getLayoutInflater()
                .inflate(R.layout.discover_doctor_header_layout, null);

        newDoctorLayout = (LinearLayout) headerView.findViewById(R.id.discover_new_doctor);
        scanDoctorLayout = (LinearLayout) headerView.findViewById(R.id.discover_scan_doctor);
        addDoctorLayout = (LinearLayout) headerView.findViewById(R.id.discover_add_doctor);
        messageCountView = (TextView) headerView.findViewById(R.id.message_count);
        newDoctorLayout.setOnClickListener(this);
        scanDoctorLayout.setOnClickListener(this);
        addDoctorLayout.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        listView = (PullListView) findViewById(R.id.list_view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setPullListener(this);
        listView.setDividerHeight(0);
        adapter = new DoctorListAdapter2(list, this);

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        pageNo = 0;
        // The loading view is shown before the first request so the screen is not blank while page
        // 0 loads.
        showLoadingView();
        loadDoctorList();
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // The text action and the right view (next method) both open the same filter screen.
        Intent intent = new Intent(this,FilterDoctorActivity.class);
        startActivity(intent);
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        Intent intent = new Intent(this,FilterDoctorActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 0 and turns load-more back on, since paging begins
        // over from the first page.
        pageNo = 0;
        listView.setPullLoadEnable(true);
        loadDoctorList();
    }

    @Override
    public void onLoadMore() {
        // pageNo is not advanced here; loadDoctorList sends whatever value pageNo holds at the
        // time.
        loadDoctorList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                Intent searchIntent = new Intent(this, SearchDoctorResultActivity.class);
                searchIntent.putExtra("IS_FROM", 4106);
                startActivityForResult(searchIntent, requestCodeSearch);
                // Passing 0 and 0 removes the enter and exit animations, so the search screen
                // opens without a transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.discover_new_doctor:
                startActivity(new Intent(this, NewDoctorActivity.class));
                break;
            case R.id.discover_scan_doctor:
                startActivityForResult(new Intent(this, ScanCodeActivity.class), requestCodeScan);
                break;
            case R.id.discover_add_doctor:
                addDoctorFromContacts();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A child screen that finishes with RESULT_OK makes this screen return RESULT_OK and
            // close too, passing the completion up the activity stack.
            case requestCodeFinish:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform callback is forwarded to PermissionHelper, which then calls
        // onPermissionsGranted or onPermissionsDenied.
        PermissionHelper.handleRequestResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.makeTextOnceShow(this, "授权成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.makeTextOnceShow(this, "授权失败");
        // After the failure toast, a settings dialog is offered for the denied permissions, with
        // the null argument passed through to the helper.
        PermissionHelper.showSettingsDialogIfPermanentlyDenied(this, getString(R.string.permission_title), R.string.permission_setting,
                R.string.permission_cancel, null, perms);
    }

    @RunAfterPermissionGranted(requestCodeContacts)
    public void addDoctorFromContacts() {
        // Contacts open only when READ_CONTACTS is already granted; otherwise a request is made
        // under requestCodeContacts and nothing opens yet.
        if (PermissionHelper.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            Bundle data = new Bundle();
            // The contacts screen is told it is not adding a patient, so the same screen serves
            // the doctor flow.
            data.putBoolean("add_patient", false);
            startActivity(new Intent(this, ContactActivity.class).putExtras(data));
        } else {
            PermissionHelper
                    .requestPermissions(this, "请求权限", requestCodeContacts, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is queried again on every resume, so it updates after returning from the
        // new-doctor or contacts screens.
        queryNewDoctorCount();
    }

    /**
     * The method synchronizes on the activity instance.
     */
    private synchronized void queryNewDoctorCount() {
        String httpUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        // The request sends no body; the reply is parsed as NewDoctorsCountEntity and passed to
        // DoctorsCountHandler.
        httpPost(httpUrl, "newdoctorfriendscount", null, NewDoctorsCountEntity.class,
                new DoctorsCountHandler(this));
    }

    private void loadDoctorList() {
        String httpUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("num", pageSize + "");
        // Example: on a refresh the body is num "15" and startpageno "0".
        datas.put("startpageno", pageNo + "");
        // The type token supplies the generic list type, which a plain Class object cannot
        // express, for parsing the reply.
        httpPost(httpUrl, "doctorlist", datas, new DoctorListTypeToken(this).getType(),
                new DoctorListResponseHandler(this));
    }

    private void searchDoctorByUid(String uid) {
        GetSpecialtyReqUidEntity qrcodeEntity = new GetSpecialtyReqUidEntity();
        // The uid is sent with type "qrcode" under the action that searches by platform number or
        // phone.
        qrcodeEntity.setType("qrcode");
        qrcodeEntity.setUid(uid);
        String httpUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        httpPost(httpUrl, "searchdoctorbyplatformnoorphone", qrcodeEntity, AddFriendForSearchEntity.class, new SearchDoctorResponseHandler(this));
    }

    @Override
    public void clickMyLeftView() {
        Intent intent = new Intent();
        // Both exit paths put the same extra and call setResult before the superclass call, so the
        // caller gets the count whichever way the user leaves.
        intent.putExtra(argNewDoctorNum, newDoctorCount);
        setResult(RESULT_OK, intent);
        super.clickMyLeftView();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(argNewDoctorNum, newDoctorCount);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    public class DoctorListAdapter2 extends BaseListAdapter<DoctorListEntity> {
        final DiscoverDoctorActivity activity = DiscoverDoctorActivity.this;
        /**
         * One portrait drawable serves for empty, loading and failed images, with memory and disk
         * caching on.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).
                showImageForEmptyUri(R.drawable.default_doctor_portrait).showImageOnLoading(R.drawable.default_doctor_portrait).
                showImageOnFail(R.drawable.default_doctor_portrait).build();

        public DoctorListAdapter2(List<DoctorListEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused and only its contents are rebound.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.discover_doctor_list_item, parent, false);
            }
            CustomImageView avatarViews = (CustomImageView) view.findViewById(R.id.doctor_avatar);
            TextView nameView = (TextView) view.findViewById(R.id.doctor_name);
            TextView titleView = (TextView) view.findViewById(R.id.doctor_title);
             TextView hospitalView= (TextView) view.findViewById(R.id.doctor_hospital);
            // When list is null, entity is null and the recycled row keeps the text and image it
            // showed before.
            DoctorListEntity entity = DiscoverDoctorActivity.this.list == null ? null : DiscoverDoctorActivity.this.list.get(position);
            if (entity != null) {
                avatarViews.loadImage(entity.getPhoto(),R.drawable.default_doctor_portrait);
                nameView.setText(entity.getName());
                titleView.setText(entity.getTitle());
                // The tab is inserted only when hospital is non-empty. Example: hospital "A" and
                // dept "B" give "A\tB"; hospital "" and dept "B" give "B".
                hospitalView.setText(entity.getHospital() +(TextUtils.isEmpty(entity.getHospital())?"":"\t")+ entity.getDept() );
            }
            // A new listener is attached on every bind so it always carries this position's
            // entity, even when that entity is null.
            view.setOnClickListener(new DoctorItemClickListener2(this, entity));
            return view;
        }
    }

}
