/*
 * Builds a new reservation from a patient, a date with a time slot, and an address, then posts
 * makereservation to the reserve endpoint. The patient can come fixed from the launching intent or
 * be chosen in ChoosePatientActivity. The address comes from ReservationAddressActivity, and the
 * date and slot come from ReservationDateDialog through onDateSelected. Each of these paths sets
 * changed when the value really differs, and confirmExit uses that flag for both back and the left
 * title button. The done button runs submitReservation, which checks that a patient, date and
 * address are present before sending.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * 新建预约
 */
public class ReservationAddActivity extends TitleBarActivity implements
        View.OnClickListener, ReservationDateDialog.OnDateSelectedListener {

    private static final String TAG_DIALOG = "tag_appointment_dialog";// 预约时间选择器

    /**
     * These slot codes arrive through onDateSelected and are sent unchanged as reserveinterval.
     */
    public static final int TYPE_MORNING = 1;
    public static final int TYPE_AFTERNOON = 2;
    public static final int TYPE_EVENING = 3;

    /**
     * Request codes let onActivityResult tell the address result from the patient result.
     */
    private static final int REQUEST_ADDRESS = 4001; // 添加地址的请求码
    private static final int REQUEST_PATIENT = 4002; // 选择患者的请求码

    private TextView patientView;
    /**
     * Unlike their neighbours these fields are package-visible, so other classes in this package
     * can read and set them.
     */
    TextView addressView;
    private TextView timeView;

    private int interval;
    String addressId;
    private String patientid;
    private String agentid;
    private String patientName;
    private String reservedate;
    String reserveaddr;

    private DateTime selectedDate;

    private ReservationDateDialog dateDialog;

    /**
     * This becomes true once the date, address or patient is set to a value that differs from the
     * previous one, and it makes exit ask for confirmation.
     */
    private boolean changed = false;

    @Override
    protected View setMyContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.reservation_add_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("新建预约");
        setMyTextViewRight("完成");
        addressView = (TextView) findViewById(R.id.reservation_add_address_tv);
        timeView = (TextView) findViewById(R.id.reservation_add_time_tv);
        patientView = (TextView) findViewById(R.id.reservation_add_paitent_tv);

        findViewById(R.id.reservation_add_time_layout).setOnClickListener(this);//选择时间
        findViewById(R.id.reservation_add_address_layout).setOnClickListener(this);//选择地址

        patientid = getIntent().getStringExtra("patientRid");
        agentid = getIntent().getStringExtra("patientAgentId");
        patientName = getIntent().getStringExtra("patientName");

        // A patient passed in by the caller is fixed: the patient row gets no click listener, so
        // it cannot be changed.
        if (!TextUtils.isEmpty(patientid)) {
            patientView.setText(patientName);
        } else {
            findViewById(R.id.reservation_add_patient_layout).setOnClickListener(this);
        }

        // The address list is requested as soon as the views are ready, with
        // ReservationAddAddressListHandler handling the reply.
        loadAddresses();
    }

    @Override
    public void clickMyLeftView() {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();

        submitReservation();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The patient case is reachable only when initView attached the listener, that is, when no
        // patient id came in.
        switch (v.getId()) {
            case R.id.reservation_add_patient_layout: // 选择患者
                Intent intent = new Intent(this, ChoosePatientActivity.class);
                startActivityForResult(intent, REQUEST_PATIENT);
                break;

            case R.id.reservation_add_time_layout: // 选择时段
                showDatePicker();
                break;

            case R.id.reservation_add_address_layout: // 地址管理
                Intent addressIntent = new Intent(this, ReservationAddressActivity.class);

                // The current address id is passed along so the address screen can know which
                // entry is selected.
                if (!TextUtils.isEmpty(addressId)) {
                    addressIntent.putExtra("rid", addressId);
                }

                startActivityForResult(addressIntent, REQUEST_ADDRESS);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDateSelected(DateTime selectedDate, int interval) {
        this.interval = interval;
        // The date is kept twice: as a yyyy-MM-dd string for the request, and as a DateTime so the
        // picker can reopen on it.
        reservedate = selectedDate.toString("yyyy-MM-dd");
        this.selectedDate = selectedDate;

        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(selectedDate.getMonthOfYear());
        resultBuilder.append("月");
        resultBuilder.append(selectedDate.getDayOfMonth());
        resultBuilder.append("日");

        // For example, 5 March with interval 2 gives 3月5日 下午. An unknown interval leaves just the
        // month and day.
        switch (interval) {
            case TYPE_MORNING:
                resultBuilder.append(" 上午");
                break;

            case TYPE_AFTERNOON:
                resultBuilder.append(" 下午");
                break;

            case TYPE_EVENING:
                resultBuilder.append(" 晚上");
                break;

            default:
                break;
        }

        // Comparing against the text already shown means picking the same date and slot again does
        // not mark the form as changed.
        if (!resultBuilder.toString().equals(timeView.getText().toString())) {
            changed = true;
        }

        timeView.setText(resultBuilder.toString());
        if (dateDialog != null) {
            dateDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADDRESS: // 选择了地址

                    showToast("操作成功", Toast.LENGTH_SHORT);
                    // The address result must carry rid, because rid.equals is called on it. When
                    // no address was chosen before, addressId is null, so any returned rid counts
                    // as a change.
                    reserveaddr = data.getStringExtra("address");
                    String rid = data.getStringExtra("rid");
                    if (!rid.equals(addressId)) {
                        changed = true;
                    }

                    addressId = rid;

                    addressView.setText(reserveaddr);
                    break;

                case REQUEST_PATIENT:
                    // The same applies to patientRid, which must be present in the result;
                    // comparing it with the current id decides whether the form counts as changed.
                    String newId = data.getStringExtra("patientRid");

                    if (!newId.equals(patientid)) {
                        changed = true;
                    }

                    patientid = newId;
                    patientName = data.getStringExtra("patientName");
                    agentid = data.getStringExtra("patientAgentId");

                    patientView.setText(patientName);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 读取常用地址列表
     */
    private void loadAddresses() {
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/reserve";
        Type type = new ReservationAddAddressListToken(
                ReservationAddActivity.this).getType();

        httpPost(url, "reserveaddrlist", null, type,
                new ReservationAddAddressListHandler(ReservationAddActivity.this));
    }

    /**
     * 展示时间选择的对话框
     */
    public void showDatePicker() {
        dateDialog = new ReservationDateDialog();
        this.dateDialog.setOnDateSelectedListener(this);

        // A date and slot chosen earlier are handed to the new dialog, so reopening it shows the
        // previous choice.
        if (selectedDate != null && interval > 0) {
            dateDialog.setSelection(selectedDate, interval);
        }

        FragmentManager fm = getSupportFragmentManager();
        // Any dialog still registered under the same tag is removed first, so only one picker is
        // attached to the fragment manager.
        Fragment prev = fm.findFragmentByTag(TAG_DIALOG);
        if (null != prev) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(prev).commit();
        }

        dateDialog.setCancelable(true);
        // When the dialog is a DialogFragment, showing goes through VdsAgent.showDialogFragment
        // with the same manager and tag; otherwise its own show is used.
        if (!(dateDialog instanceof DialogFragment)) {
            dateDialog.show(fm, TAG_DIALOG);
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dateDialog, fm, TAG_DIALOG);
        }
    }

    /**
     * Without changes the screen closes at once; otherwise the prompt's listeners decide between
     * leaving and staying.
     */
    private void confirmExit() {
        if (changed) {
            showPromptDialog("确认取消?", "数据还未保存，是否放弃操作？",
                    new ReservationAddCancelClickListener(this), new ReservationAddDismissClickListener(this));
        } else {
            finish();
        }
    }

    /**
     * 提交预约请求
     */
    private void submitReservation() {
        // The checks run in the order patient, date, address, and only the first missing value is
        // reported. Neither agentid nor addressId is checked before sending.
        if (TextUtils.isEmpty(patientid)) {
            showToast("请选择患者", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(reservedate)) {
            showToast("请选择时间", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(reserveaddr)) {
            showToast("请选择地址", Toast.LENGTH_SHORT);
            return;
        }

        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/reserve";
        Type type = new ReservationAddResponseToken(this).getType();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("agentid", agentid); // 代理人id
        params.put("patientid", patientid); // 患者id
        params.put("reservedate", reservedate); // 预约日期
        // The slot travels as text, so TYPE_EVENING is sent as 3.
        params.put("reserveinterval", String.valueOf(interval)); // 预约时段
        params.put("reserveaddr", reserveaddr); // 预约地址
        params.put("reserveaddrid", addressId);

        httpPost(url, "makereservation", params, type,
                new ReservationAddResultHandler(this));
    }
}
