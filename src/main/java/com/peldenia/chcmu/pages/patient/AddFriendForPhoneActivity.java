/*
 * Screen where the user enters a phone number or a platform number to add a patient or a doctor,
 * with the mode taken from the inputTypt extra. initParam reads the mode and loads the platform
 * friend map. initView sets the title and wires the add button. submitByInputType checks the text
 * before it sends either a doctor-to-friend request or a doctor search. The right title text opens
 * ContactActivity in the doctor modes, and onActivityResult passes the outcome back to this
 * screen's caller.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.AddFriendForSearchEntity;
import com.peldenia.chcmu.entities.AddPatientFriend;
import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.PatiendAddFriendEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqUidEntity;
import com.peldenia.chcmu.pages.contact.ContactActivity;
import com.peldenia.chcmu.utils.IdCardUtils2;

import java.util.HashMap;
import java.util.Map;

public class AddFriendForPhoneActivity extends TitleBarActivity {
    public static final String INPUT_TYPE_EXTRA = "inputTypt";
    /**
     * Request code for the ContactActivity launch; onActivityResult handles results with this code
     * apart from all others.
     */
    private static final int REQUEST_CODE = 2;
    private PatientDao4 dbHelper;
    private DoctorAddFriendEntity doctorEntity;
    private Button addButton;
    private InputMethodManager inputMethodManager;
    private int inputType;// 1.输入患者手机号码 2.输入医生手机号码 3.输入康达号
    /**
     * Platform friends keyed by string, loaded from PatientDao4 in initParam.
     */
    private Map<String, FriendShowItemEntity> friendMap;
    private EditText searchEditText;

    AddFriendForSearchEntity searchResult;
    PatiendAddFriendEntity patientFriendEntity;
    EditText phoneEditText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        phoneEditText = findViewById(R.id.patient_add_friend_num);
        addButton = findViewById(R.id.patient_add_friend_button);

        // Only type 3 changes the hint; types 1 and 2 keep the hint from the layout.
        switch (inputType) {
            case 3:
                phoneEditText.setHint("请输入康达号");
                break;

            default:
                break;
        }
        addButton.setOnClickListener(new AddFriendClickListener(this));


        // AddFriendRunnable runs 300 ms later on this thread's looper instead of running inside
        // initViews.
        new Handler().postDelayed(new AddFriendRunnable(this), 300);
    }

    /**
     * Checks the entered text for the current mode and sends the matching request; when a check
     * fails, it shows a toast and sends nothing. Types 1 and 2 need non-empty text that passes
     * IdCardUtils2.isPhoneRegular, and type 3 only needs non-empty text. Type 1 adds the patient
     * directly, while types 2 and 3 both go through searchDoctor. Any other type does nothing.
     */
    final void submitByInputType() {
        switch (inputType) {
            case 1:
                if (phoneEditText.getText().toString().length() == 0) {
                    showToast("请输入手机号码!", Toast.LENGTH_SHORT);
                    return;
                }
                if (!IdCardUtils2.isPhoneRegular(phoneEditText.getText().toString())) {
                    showToast("请填写正确的号码！", Toast.LENGTH_SHORT);
                    return;
                }
                addFriendByUid();
                break;
            case 2:
                if (phoneEditText.getText().toString().length() == 0) {
                    showToast("请输入手机号码!", Toast.LENGTH_SHORT);
                    return;
                }
                if (!IdCardUtils2.isPhoneRegular(phoneEditText.getText().toString())) {
                    showToast("请填写正确的号码！", Toast.LENGTH_SHORT);
                    return;
                }
                searchDoctor(phoneEditText.getText().toString());
                break;
            case 3:
                if (phoneEditText.getText().toString().length() == 0) {
                    showToast("请输入康达号！", Toast.LENGTH_SHORT);
                    return;
                }
                searchDoctor(phoneEditText.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view, so some view must hold
     * focus when this runs, and then finishes.
     */
    private void back() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }

    /**
     * Makes the field focusable by touch and gives it focus first, since the input method shows
     * the keyboard only for the view that has focus.
     */
    final void focusAndShowKeyboard(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /**
     * Sends the search text as the uid of the request; AddFriendSearchHandler receives the reply
     * parsed as AddFriendForSearchEntity.
     */
    private void searchDoctor(String searchString) {
        GetSpecialtyReqUidEntity searchDoctorEntity = new GetSpecialtyReqUidEntity();
        searchDoctorEntity.setUid(searchString);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "searchdoctorbyplatformnoorphone",
                searchDoctorEntity, AddFriendForSearchEntity.class, new AddFriendSearchHandler(this));
    }

    @Override
    protected void initParam() {
        super.initParam();
        dbHelper = new PatientDao4(this, "1");
        Bundle extras = getIntent().getExtras();
        // Without extras inputType stays 0, so no mode-specific title, hint or submit action
        // applies.
        if (extras != null) {
            inputType = extras.getInt(INPUT_TYPE_EXTRA);
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        friendMap = dbHelper.getPlatformFriendMap();

    }

    @Override
    protected void initView() {
        super.initView();
        switch (inputType) {
            case 1:
                setMyActionBarTitle("添加患者");
                break;
            case 2:
                setMyActionBarTitle("添加医生");
                break;
            case 3:
                setMyActionBarTitle("添加医生");
                break;
            default:
                break;
        }
        // The right title text is set in every mode, but a click on it acts only for modes 1, 2
        // and 3.
        setMyTextViewRight("完成");
        initViews();
    }

    @Override
    public void clickMyLeftView() {
        back();
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // Type 1 submits at once. Types 2 and 3 open ContactActivity with add_patient false and
        // REQUEST_CODE.
        if (inputType == 1) {
            submitByInputType();
        } else if (inputType == 2 || inputType == 3) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("add_patient", false);
            startActivityForResult(new Intent(this, ContactActivity.class).putExtras(bundle), REQUEST_CODE);
        }
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_add_hand_activity, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For type 2 the "req" bundle from the result is passed on to this screen's caller.
        if (resultCode == RESULT_OK && inputType == 2) {
            Bundle bundle = data.getBundleExtra("req");
            Intent intent = new Intent();
            intent.putExtra("req", bundle);
            setResult(RESULT_OK, intent);
        }
        // REQUEST_CODE is the ContactActivity launch. An OK result there finishes with result
        // code 1 (type 2 keeps the RESULT_OK result carrying "req"), and OK from any other
        // request finishes with RESULT_OK.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (inputType != 2) {
                    setResult(1);
                }
                finish();
            }
        } else if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Posts the entered phone number as uid to the doctortofriend action; AddFriendResponseHandler
     * handles the PatiendAddFriendEntity reply.
     */
    private void addFriendByUid() {
        AddPatientFriend patientFriend = new AddPatientFriend();
        patientFriend.setUid(phoneEditText.getText().toString());
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup", "doctortofriend",
                patientFriend, PatiendAddFriendEntity.class, new AddFriendResponseHandler(this));
    }


    /**
     * Asks whether to invite the unregistered patient.
     */
    final void showInvitePrompt(PatiendAddFriendEntity entity) {
        // Each button's listener gets this activity, so its handler can act on this screen.
        showPromptDialog("提醒", "对方尚未注册康达，是否邀请患者注册。", "邀请", "算了", new AddFriendPhoneClickListener(this),
                new AddFriendHidePromptClickListener(this));
    }

    /**
     * Sends the entered phone number as uid in a plain map to the invitepatient action and expects
     * only a BaseMarker reply, which AddFriendResponseHandler2 handles.
     */
    final void invitePatient() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", phoneEditText.getText().toString());
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v2/duser", "invitepatient",
                params, BaseMarker.class, new AddFriendResponseHandler2(this));
    }
}
