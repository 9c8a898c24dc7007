/*
 * Screen for managing a patient within a service: a rating bar sets a score, a group row opens
 * SelectPatientGroupActivity, and a text field holds a remark. On creation it posts
 * "patientgroupsandremark" to fill in the current groups, relation id and remark. The confirm
 * button posts "servicefinishmanagepatient" with the service id, remark and score, and a "000"
 * reply finishes the screen with RESULT_OK. Callers pass the service id, patient id and name
 * through buildArguments.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.PatientGroupEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.base.BaseResponseParams;
import com.peldenia.chcmu.entities.req.PatientIdReqEntity;
import com.peldenia.chcmu.entities.req.PatientManageReqEntity;
import com.peldenia.chcmu.pages.common.SelectPatientGroupActivity;

import java.util.List;

public class PatientManageActivity extends TitleBarActivity implements
        View.OnClickListener {

    static final String TAG = PatientManageActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to pick up the group chosen in
     * SelectPatientGroupActivity.
     */
    private static final int REQUEST_GROUP_SELECT = 2;

    private String serviceId;
    public static final String ARG_SERVICE_ID = "arg_service_id";
    public static final String ARG_PATIENT_ID = "arg_patient_id";
    public static final String ARG_PATIENT_NAME = "arg_patient_name";

    private String patientId;
    private String patientName;
    private String source;

    private RatingBar ratingBar;
    private RelativeLayout groupLayout;
    TextView groupTextView;
    EditText inputEdit;
    private Button confirmButton;

    // 默认值为5
    String score;
    /**
     * Comma-joined group names as loaded from the server; groupId holds the matching comma-joined
     * ids and is later replaced by whatever the selection screen returns.
     */
    String groupNames;
    /**
     * Relation id from the groups response, passed on to the selection screen.
     */
    String relaId;
    String groupId;
    /**
     * A single instance is reused for every submit, and its fields are overwritten each time.
     */
    private PatientManageReqEntity manageRequest = new PatientManageReqEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestPatientGroups sends the patientId field, so that field must already hold the
        // intent's value at this point.
        requestPatientGroups();
    }

    private void back() {
        InputMethodManager IMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        IMM.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GROUP_SELECT: {
                // Only an OK result updates the selection; the screen returns a display name and
                // an id string under these keys, and groupNames itself is not changed here.
                if (resultCode == RESULT_OK) {
                    String groupName = data.getStringExtra("result_group_select");
                    groupId = data.getStringExtra("result_group_id_select");
                    groupTextView.setText(groupName);
                }
            }
            break;
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Extras are optional; without them serviceId, patientId, patientName and source stay
        // null.
        Bundle argsBundle = getIntent().getExtras();
        if (argsBundle != null) {
            serviceId = argsBundle.getString(ARG_SERVICE_ID);
            patientId = argsBundle.getString(ARG_PATIENT_ID);
            patientName = argsBundle.getString(ARG_PATIENT_NAME);
            source = argsBundle.getString("isIn");
        }
        // A source of "3" or "4" (the "isIn" extra) uses a fixed title in place of the patient's
        // name and relabels the confirm button.
        if ("3".equals(source) || "4".equals(source)) {
            setMyActionBarTitle("患者管理");
        } else {
            setMyActionBarTitle(patientName);
        }

        ratingBar = (RatingBar) findViewById(R.id.appraise_ratingBar);
        groupTextView = (TextView) findViewById(R.id.patient_group_tv);
        groupLayout = (RelativeLayout) findViewById(R.id.consult_group_layout);
        inputEdit = (EditText) findViewById(R.id.consult_input_edit);
        confirmButton = (Button) findViewById(R.id.consult_confirm_accept_btn);

        groupLayout.setOnClickListener(this);

        if ("4".equals(source) || "3".equals(source)) {
            confirmButton.setText("保存");
        }

        confirmButton.setOnClickListener(this);

        ratingBar.setOnRatingBarChangeListener(new PatientRatingListener(this));
        // Every visit starts at score "5", overriding whatever rating the bar had from the layout.
        initDefaultScore();
    }


    @Override
    public void clickMyLeftView() {
        back();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater()
                .inflate(R.layout.patient_manage_activity, null);
    }

    private void initDefaultScore() {
        score = "5";
        ratingBar.setProgress(5);
    }

    private void requestPatientGroups() {
        PatientIdReqEntity patientIdReqEntity = new PatientIdReqEntity();
        patientIdReqEntity.setPatientid(patientId);

        // The method name is sent as a separate argument to the shared duser endpoint; the reply
        // is parsed as PatientGroupEntity and routed to PatientGroupResponseHandler.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "patientgroupsandremark", patientIdReqEntity, PatientGroupEntity.class,
                new PatientGroupResponseHandler(this));

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.consult_group_layout: {
                Intent selectIntent = new Intent(this, SelectPatientGroupActivity.class);
                // The selection screen receives the patient, the current comma-joined group ids
                // (possibly empty) and the relation id, plus the 1 and "1" arguments buildArgs
                // expects.
                selectIntent.putExtras(SelectPatientGroupActivity.buildArgs(patientId,
                        groupId, relaId, 1, "1"));
                startActivityForResult(selectIntent, REQUEST_GROUP_SELECT);
            }
            break;
            case R.id.consult_confirm_accept_btn: {
                submitServiceFinish();
            }
            break;
        }
    }

    private void submitServiceFinish() {
        // Only the service id, remark and score are sent; the chosen group is not part of this
        // request.
        manageRequest.setServicedetailid(serviceId);
        manageRequest.setRemark(inputEdit.getText().toString());
        manageRequest.setScore(score);

        // The reply is parsed as Object and handled by PatientSaveResponseHandler.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "servicefinishmanagepatient", manageRequest, Object.class,
                new PatientSaveResponseHandler(this));
    }

    /*
     * 患者管理：判断请求完成咨询服务是否成功
     */
    private void handleServiceFinishResult(BaseResponseParams<BaseMarker> response) {
        // Response codes are split by kind: "000" is success, any other 4-character code is shown
        // to the user as is, and a 5-character code is logged and replaced with a generic
        // server-error message. Codes of any other length show nothing.
        if ("000".equals(response.getCode())) {
            //提交成功
            setResult(RESULT_OK);
            // Setting RESULT_OK before finishing tells the caller that the service was closed.
            this.finish();
        } else if (response.getCode().length() == 4) {
            showToast(response.getMsg(), Toast.LENGTH_SHORT);
        } else if (response.getCode().length() == 5) {
            Log.e(TAG, "handleServiceFinishResult server error:[" + response.getMethod() + "]," + response.getMsg());
            String serverErrorMsg = getResources().getString(R.string.server_error_msg);
            showToast(serverErrorMsg, Toast.LENGTH_SHORT);
        }
    }


    private void handleGetPatientGroupResult(BaseResponseParams<PatientGroupEntity> response) {
        // Uses the same code handling as handleServiceFinishResult.
        if ("000".equals(response.getCode())) {
            PatientGroupEntity content = response.getObj();
            // relaId is stored even when the patient has no groups, so the selection screen can
            // still receive it.
            relaId = content.getRelaid();
            List<PatientGroupEntity.Group> groups = content.getGroups();
            String remark = content.getRemark();
            // An empty remark leaves the field's current text in place.
            if (!TextUtils.isEmpty(remark)) {
                inputEdit.setText(remark);
            }
            // Builds two parallel comma-joined strings: groups (7, "A") and (9, "B") give groupId
            // "7,9" and groupNames "A,B". The list is non-empty here, so each builder always ends
            // in a comma for deleteCharAt to remove.
            if (groups != null && !groups.isEmpty()) {
                StringBuilder idBuilder = new StringBuilder();
                StringBuilder nameBuilder = new StringBuilder();
                for (PatientGroupEntity.Group group : groups) {
                    idBuilder.append(group.getGroupid()).append(",");
                    nameBuilder.append(group.getGroupname()).append(",");
                }

                idBuilder.deleteCharAt(idBuilder.lastIndexOf(","));
                nameBuilder.deleteCharAt(nameBuilder.lastIndexOf(","));

                groupId = idBuilder.toString();
                groupNames = nameBuilder.toString();

                groupTextView.setText(groupNames);
            } else {
                // With no groups but a relation id, the default group name is shown and groupId is
                // cleared; with neither, the label is left unchanged.
                if (!TextUtils.isEmpty(content.getRelaid())) {
                    groupNames = getString(R.string.default_patient_group_name);
                    groupId = "";
                    groupTextView.setText(groupNames);
                }
            }

        } else if (response.getCode().length() == 4) {
            showToast(response.getMsg(), Toast.LENGTH_SHORT);
        } else if (response.getCode().length() == 5) {
            Log.e(TAG, "handleGetPatientGroupResult server error:[" + response.getMethod() + "]," + response.getMsg());
            String serverErrorMsg = getResources().getString(R.string.server_error_msg);
            showToast(serverErrorMsg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds the extras read in initView. "isIn" is not set here, so screens started with only
     * these arguments show the patient's name as the title and keep the default button label.
     */
    public static Bundle buildArguments(String serviceId, String patientId, String patientName) {
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, serviceId);
        args.putString(ARG_PATIENT_ID, patientId);
        args.putString(ARG_PATIENT_NAME, patientName);
        return args;
    }
}
