/*
 * Patient home screen: shows unread badges for four patient categories from the local database and
 * a new-patient count fetched from the server, and routes taps to search, add-by-phone, origin and
 * new-patient screens. The fragment registers itself as an IM notification observer in onCreate
 * and unregisters in onDestroy, so a matching notification can refresh the new-patient count
 * between those calls. onResume refreshes both counts every time the fragment returns.
 * requestVersion and requestFriends post to the server with response handlers that carry the
 * tapped button id, and for friends also the version.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.common.IMMessageType;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.patient.PatientNoReadCountEntity;
import com.peldenia.chcmu.pages.patient.AddFriendForPhoneActivity;
import com.peldenia.chcmu.pages.patient.PatientNewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 患者主界面
 */
public class PatientMainFragment extends BaseDtFragment implements android.view.View.OnClickListener,IMMessageManager.NotifyObserver {


    TextView newPatientView;
    private TextView followupView;
    private TextView surgeryView;
    private TextView consultView;
    private TextView otherView;

    /**
     * Overall unread count as returned by getNoReadCount, updated in refreshCounts.
     */
    private int totalCount = 0;

    int pendingCount = 0;

    Handler mHandler = new PatientTypeHandler(this);
    private View.OnClickListener mOnClickListener = new RefreshClickListener(this);



    @Override
    protected View setMyActionBarView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.patientfragment2_actionbar_layout, null);
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.patientfragment2_content_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.view_right).setOnClickListener(this);
        findViewById(R.id.view_right_aside).setOnClickListener(this);

        findViewById(R.id.lay_patient_origin).setOnClickListener(this);
        // These four category rows use mOnClickListener rather than this fragment's onClick, so
        // they are absent from the switch there.
        findViewById(R.id.lay_patient_visit).setOnClickListener(mOnClickListener);
        findViewById(R.id.lay_patient_operation).setOnClickListener(mOnClickListener);
        findViewById(R.id.lay_patient_have_advisory).setOnClickListener(mOnClickListener);
        findViewById(R.id.lay_patient_other).setOnClickListener(mOnClickListener);
        findViewById(R.id.lay_patient_main_new_item).setOnClickListener(this);

        newPatientView = (TextView) findViewById(R.id.text_new_patient);

        followupView = (TextView) findViewById(R.id.text_patient_visit_no);
        surgeryView = (TextView) findViewById(R.id.text_patient_operation_no);
        consultView = (TextView) findViewById(R.id.text_patient_have_advisory_no);
        otherView = (TextView) findViewById(R.id.text_patient_other_no);
    }

    final void requestVersion(final int btnId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/urv";
        // The response type comes from a TypeToken subclass, which keeps the generic type for
        // parsing; btnId is handed on to the response handler.
        httpPost(url, "getdataversion", params, new PatientVersionTypeToken(this).getType(), new PatientVersionResponseHandler(this, btnId));
    }

    final void requestFriends(final int btnId, final long version) {
        Map<String, String> params = new HashMap<>();
        String url = ApiUrls.getApiUrlWithSlash() + "app/v2/duser";
        // The form is empty; btnId and version travel only to the response handler.
        httpPost(url, "patientfriends", params, new PatientFriendListTypeToken(this).getType(), new PatientFriendResponseHandler(this, btnId, version));
    }

    public void refreshCounts() {
        PatientDao2 patientDao2 = new PatientDao2(getActivity());
        PatientNoReadCountEntity noReadCountEntity = patientDao2.getNoReadCount();
        // Each category gets its own badge; totalCount is stored but not shown here.
        setBadge(followupView, noReadCountEntity.getFollowup());
        setBadge(surgeryView, noReadCountEntity.getSurgery());
        setBadge(consultView, noReadCountEntity.getConsult());
        setBadge(otherView, noReadCountEntity.getOther());
        totalCount = noReadCountEntity.getCount();
    }

    /**
     * Badge rule: 0 hides the view with INVISIBLE, keeping its space; above 99 shows "99+" (150
     * gives "99+"); otherwise the number (7 gives "7"). Nothing happens when the fragment is not
     * attached to an activity.
     */
    private void setBadge(TextView view, int count) {
        if (getActivity() != null) {
            if (count == 0) {
                view.setVisibility(View.INVISIBLE);
            } else if (count > 99) {
                view.setVisibility(View.VISIBLE);
                view.setText("99+");
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText("" + count);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.view_right_aside:
                intent = new Intent(getActivity(), SearchMemberActivity.class);
                intent.putExtra("type", "TYPE_PATIENT");
                startActivityForResult(intent, 0);
                // Turns off the transition animation for the search screen only.
                getActivity().overridePendingTransition(0, 0);
                break;

            case R.id.lay_patient_origin:
                startActivity(new Intent(getActivity(), PatientOriginActivity.class));
                break;

            case R.id.view_right:
                intent = new Intent(getActivity(), AddFriendForPhoneActivity.class);
                intent.putExtra("inputTypt", 1);
                startActivityForResult(intent, 0);
                break;

            case R.id.lay_patient_main_new_item:
                startActivity(new Intent(getActivity(), PatientNewActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegisterNotify in onDestroy.
        IMMessageManager.getInstance().registerNotify(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both counts are refreshed on every resume, so changes made in screens opened from here
        // show on return.
        refreshNewPatientCount();
        refreshCounts();
    }

    @Override
    public void onNotify(String fromjid, String title, String content) {
        // content must be non-null; only MSG_TYPE_20_10 triggers a refresh, other notifications
        // are ignored.
        if(content.equals(IMMessageType.MSG_TYPE_20_10)){
            refreshNewPatientCount();
        }
    }

    @Override
    public void onReceiveMessage(String fromid, IMMessageManager.MessageType messageType) {

    }

    @Override
    public void onPollMessage(boolean noticeType) {

    }

    private void refreshNewPatientCount() {
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        // Null params: the request sends no form fields.
        httpPost(url, "newpatientfriendscount", null, new PatientNewCountTypeToken(this).getType(),
                new PatientNewCountResponseHandler(this));
    }

    /**
     * Per-user key: the logged-in user's id is appended to "PATIENT_VERSION"; with no user the
     * bare prefix is returned.
     */
    public static String getVersionKey() {
        UserEntity userEntity = UserManager.getInstance().getUser();
        String key = "PATIENT_VERSION";
        if (userEntity != null) {
            key += userEntity.getUserid();
        }
        return key;
    }
}
