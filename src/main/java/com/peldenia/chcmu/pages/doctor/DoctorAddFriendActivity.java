/*
 * Lets the current doctor find another doctor by typing a number, scanning a QR code, or picking
 * from phone contacts. initParam loads the current user and a local DAO; initSearchViews reads
 * currentUser, so initParam must have run before it. Typed numbers and decoded scan results both
 * end in searchDoctorByUid, which posts to the doctor endpoint and passes the reply to
 * DoctorAddFriendSearchHandler. onActivityResult routes scanner output, the search screen's
 * result, and completion signals from the screens it opens.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.capture.CaptureActivity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.AddFriendForSearchEntity;
import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqQrcodeEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqUidEntity;
import com.peldenia.chcmu.pages.contact.ContactActivity;
import com.peldenia.chcmu.utils.Base64Utils;

public class DoctorAddFriendActivity extends TitleBarActivity implements View.OnClickListener {

    private EditText mEditText;
    private Button searchButton;
    private TextView myNumberView;
    private LinearLayout addByPhoneLayout, addByXingLayout;
    private LinearLayout addByOtherLayout;
    private UserEntity currentUser;
    PatientDao4 dbHelper;
    DoctorAddFriendEntity addFriendResult;
    AddFriendForSearchEntity searchResult;
    private static final int requestCodeScan = 2;

    private static final int requestCodeFinish = 3;
    private static final int requestCodeSearchDoctor = 4;

    /**
     * It shares the value 2 with requestCodeScan, so a result arriving under code 2 is handled by
     * the requestCodeScan case.
     */
    private static final int requestCodeScanResult = 2;

    public static final String extraReqNum = "reqNum";
    /**
     * The key under which a child result carries the Bundle that is forwarded to
     * AddDoctorInfoActivity.
     */
    public static final String extraReq = "req";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initSearchViews() {
        mEditText = (EditText) findViewById(R.id.doctor_add_friend_editText);
        searchButton = (Button) findViewById(R.id.doctor_add_friend_search);
        searchButton.setOnClickListener(this);
        myNumberView = (TextView) findViewById(R.id.doctor_my_ly_num);
        // currentUser must be non-null here; it is set only in initParam.
        myNumberView.setText(currentUser.getDoctornumber());
        addByPhoneLayout = (LinearLayout) findViewById(R.id.doctor_add_phone);
        addByXingLayout = (LinearLayout) findViewById(R.id.doctor_add_xing);
        addByPhoneLayout.setOnClickListener(this);
        addByXingLayout.setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        }
        currentUser = UserManager.getInstance().getUser();
        dbHelper = new PatientDao4(this, "2");
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("添加医生");
        initSearchViews();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.doctor_add_friend_activity, null);
    }

    private void searchDoctorByUid(String uid) {
        GetSpecialtyReqUidEntity qrcodeEntity = new GetSpecialtyReqUidEntity();
        qrcodeEntity.setType("qrcode");
        qrcodeEntity.setUid(uid);
        String httpUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        DoctorAddFriendSearchHandler handler = new DoctorAddFriendSearchHandler(this);
        httpPost(httpUrl, "searchdoctorbyplatformnoorphone", qrcodeEntity, AddFriendForSearchEntity.class, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_add_friend_search:
                // Empty input is rejected before any request is made.
                if (mEditText.getText().toString().length() == 0) {
                    showToast("搜索内容不能为空!", Toast.LENGTH_SHORT);
                } else if (mEditText.getText().toString().substring(0, 1).equals(" ")) {
                    showToast("搜索内容不能为空格！", Toast.LENGTH_SHORT);
                } else {
                    UserEntity userEntity = UserManager.getInstance().getUser();
                    String str = mEditText.getText().toString();
                    // The comparison is exact, so entering one's own uid or doctor number clears
                    // the field and makes no request.
                    if (!TextUtils.isEmpty(str) && (str.equals(userEntity.getUid()) || str
                            .equals(userEntity.getDoctornumber()))) {
                        showToast("该号码是您本人,请重新输入!", Toast.LENGTH_SHORT);
                        mEditText.setText("");
                    } else {
                        searchDoctorByUid(mEditText.getText().toString());
                    }

                }
                break;
            case R.id.doctor_add_xing:
                // The scanner's text comes back under "scan_result_value" and is parsed in
                // onActivityResult.
                startActivityForResult(new Intent(this, CaptureActivity.class), requestCodeScan);
                break;
            case R.id.doctor_add_phone:
                Bundle data =
                        new Bundle();
                data.putBoolean("add_patient", false);

                startActivity(new Intent(this, ContactActivity.class).putExtras(data));

                break;
            default:
                break;
        }
    }

    /**
     * The raw code is posted to the QR add action, and the reply, parsed as DoctorAddFriendEntity,
     * goes to DoctorAddFriendResultHandler.
     */
    private void addDoctorByQrcode(String qrcode) {
        GetSpecialtyReqQrcodeEntity qrcodeEntity = new GetSpecialtyReqQrcodeEntity();
        qrcodeEntity.setQrcode(qrcode);
        String httpUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        DoctorAddFriendResultHandler handler = new DoctorAddFriendResultHandler(this);
        httpPost(httpUrl, "doctorfriendqrcodeadd", qrcodeEntity, DoctorAddFriendEntity.class, handler);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCodeScan:
                // A result is parsed only when the scanner finished with RESULT_OK and returned an
                // Intent.
                if (resultCode == RESULT_OK && data != null) {
                    String resultStr = data.getStringExtra("scan_result_value");
                    try {
                        // The code carries either a platformNo query parameter or a Base64 payload
                        String platformNo = "";
                        if (resultStr.contains("platformNo=")) {
                            // Example: "x?platformNo=123" gives "platformNo=123" after the "?",
                            // and splitting on "platformNo=" gives "123".
                            platformNo = resultStr.substring(resultStr.indexOf("?") + 1, resultStr.length()).split("platformNo=")[1];
                        } else if (resultStr.contains("app.qrhost.example?")) {
                            // For the second form, the text after the query marker is
                            // Base64-decoded and the platform number is taken from two characters
                            // past the first "D" to the end.
                            byte[] bytes = Base64Utils.decode(resultStr.split("http://app.qrhost.example\\?")[1]);
                            String decodedText = new String(bytes);
                            int start = decodedText.indexOf("D") + 2;
                            platformNo = decodedText.substring(start, decodedText.length());
                        }
                        // If neither form matches, platformNo stays empty and the search is still
                        // sent with it.
                        searchDoctorByUid(platformNo);
                    } catch (Exception e) {
                        Log.e(TAG, "DoctorMainFragment : not a base64 string...");
                        if (this != null) {
                            Toast.makeText(this, "不支持的二维码", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case requestCodeFinish:
                // When AddDoctorInfoActivity finishes with RESULT_OK, this screen also returns
                // RESULT_OK and closes.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case requestCodeSearchDoctor:
                if (resultCode == RESULT_OK) {
                    // The search screen's Bundle under extraReq is passed to
                    // AddDoctorInfoActivity, which is started with requestCodeFinish so that its
                    // success closes this screen too.
                    Bundle extras = data.getBundleExtra(extraReq);
                    startActivityForResult(new Intent(this, AddDoctorInfoActivity.class).putExtras(extras), requestCodeFinish);
                } else if (resultCode == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            default:
                break;
        }
    }
}
