/*
 * Shows a paged list of doctors fetched from the server, in one of two modes read from the IS_FROM
 * extra. In the default mode, the city, hospital, department and title filters from the intent
 * drive an immediate first request. In search mode the list stays empty until a keyword is stored
 * in code. Refresh, load-more and new keyword searches all go through loadDoctorList, and they
 * either reset or reuse the page index startPage. Responses go to handler objects that receive
 * this activity. initView depends on the fields that initParam fills, and a scanned QR text is
 * parsed into an id and sent as a separate lookup.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.AddFriendForSearchEntity;
import com.peldenia.chcmu.entities.DoctorListEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqUidEntity;
import com.peldenia.chcmu.utils.Base64Utils;
import com.peldenia.chcmu.widgets.CustomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDoctorResultActivity extends TitleBarActivity implements View.OnClickListener, PullListView.IListViewListener {

    /**
     * Result extra key under which onBackPressed returns newDoctorNum to the caller.
     */
    public static final String ARG_NEW_DOCTOR_NUM = "arg_new_doctor_numm";
    private TextView conditionText;

    /**
     * Sent as the num parameter, the count of doctors asked for in each request.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Request codes matched in onActivityResult: REQUEST_SCAN carries a scanned QR text, and
     * REQUEST_FINISH makes this screen close as well.
     */
    private static final int REQUEST_SCAN = 2;
    private static final int REQUEST_FINISH = 3;
    private static final int REQUEST_SELECT = 5;

    AddFriendForSearchEntity addFriendEntity;

    private LinearLayout conditionLayout;
    private View defaultHeadLayout;
    private View searchLayout;

    EditText searchEdit;

    View clearButton;

    private InputMethodManager inputMethodManager;

    PullListView listView;

    DoctorResultAdapter resultAdapter;
    /**
     * Backing list for the result rows; the adapter is built on this same instance, and its
     * getView reads this field directly.
     */
    List<DoctorListEntity> list = new ArrayList<DoctorListEntity>();

    /**
     * Page index sent as startpageno. This class only ever resets it to 0; load-more reuses
     * whatever value it currently holds.
     */
    int startPage = 0;
    private String cid;
    private String cityName;
    private String hospitalId;
    private String hospitalName;
    private String deptId;
    private String deptName;
    private String titleId;
    private String titleName;
    /**
     * Search keyword with all spaces removed, sent as the code parameter; when it is empty, search
     * mode skips requests on refresh and load-more.
     */
    String code;
    private static String newDoctorNum = "0";

    public static final String IS_FROM = "IS_FROM";
    public static final int FROM_SEARCH = 4106;
    public static final int FROM_DEFAULT = 4107;
    /**
     * Chooses between the filtered list and the keyword search layout; it is set from the intent
     * in initParam before initView reads it.
     */
    private int fromType = FROM_DEFAULT;
    
    private List<FriendShowItemEntity> items = new ArrayList<FriendShowItemEntity>();
    
    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.search_doctor_result_activity, null);
    }

    @Override
    protected View setMyActionBarView() {
        return getLayoutInflater().inflate(R.layout.search_doctor_result_title, null);
    }

    @Override
    protected void initView() {
        super.initView();

        conditionLayout = (LinearLayout) findViewById(R.id.search_layout_label);
        listView = (PullListView) findViewById(R.id.result_list_view);
        // Both pull gestures start enabled; resetSearchConditions and onRefresh re-enable
        // load-more before each fresh first page.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setPullListener(this);
        listView.setDividerHeight(0);

        conditionText = (TextView) findViewById(R.id.input_label);

        resultAdapter = new DoctorResultAdapter(list, this);
        listView.setAdapter(resultAdapter);
        startPage = 0;
        defaultHeadLayout = findViewById(R.id.lay_deafult_head);
        searchLayout = findViewById(R.id.lay_search);

        // Must run after conditionText and conditionLayout are looked up, since it writes to both.
        updateConditionLabel();

        findViewById(R.id.image_left_1).setOnClickListener(this);
        findViewById(R.id.image_left).setOnClickListener(this);
        clearButton = findViewById(R.id.discover_search_delete);
        clearButton.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.discover_search_content);
        searchEdit.setHint(getResources().getString(R.string.search_doctor_info_hint));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        // Default mode loads the first page at once, while search mode only shows the search box
        // and waits for a keyword.
        if (fromType == FROM_DEFAULT) {
            defaultHeadLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            loadDoctorList();
        } else {
            defaultHeadLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        }

    }

    private TextWatcher mTextWatcher = new SearchTextWatcher(this);

    /**
     * 更新搜索栏状态
     */
    final void updateSearchState() {
        // Removes every space, not only the ends, so "a b c" becomes "abc" and a text made only of
        // spaces counts as empty.
        String currentCondition = searchEdit.getText().toString().replaceAll(" ", "");

        // An empty keyword only hides the clear button; code keeps its earlier value and no
        // request is sent.
        if (TextUtils.isEmpty(currentCondition)) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            // A keyword search drops all city, hospital, department and title filters and restarts
            // at page 0 through resetSearchConditions.
            code = currentCondition;
            // first load the data.
            resetSearchConditions();
            clearButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更新信息
     */
    private void updateConditionLabel() {
        // Each non-empty name is followed by one space, so a city plus a department gives "City
        // Dept " with a trailing space before the prefix is added.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(cityName)) {
            info.append(cityName);
            info.append(" ");
        }
        if (!TextUtils.isEmpty(hospitalName)) {
            info.append(hospitalName);
            info.append(" ");
        }
        if (!TextUtils.isEmpty(deptName)) {
            info.append(deptName);
            info.append(" ");
        }
        if (!TextUtils.isEmpty(titleName)) {
            info.append(titleName);
            info.append(" ");
        }
        // With no names at all, the whole label row is hidden instead of showing a bare prefix.
        if (TextUtils.isEmpty(info.toString())) {
            conditionText.setText("");
            conditionLayout.setVisibility(View.GONE);
        } else {
            conditionLayout.setVisibility(View.VISIBLE);
            conditionText.setText("精准查找: " + info.toString());
        }

    }

    /**
     * 重置搜索条件
     */
    private void resetSearchConditions() {
        // Ids become empty strings rather than null, so the next request sends blank filter
        // values.
        cid = "";
        cityName = "";
        hospitalId = "";
        hospitalName = "";
        deptId = "";
        deptName = "";
        titleId = "";
        titleName = "";
        startPage = 0;//每次刷新都是从0开始加载
        // Load-more is re-enabled because a new first page may have further pages after it.
        listView.setPullLoadEnable(true);
        // The label is refreshed after the request goes out; with every name cleared, it hides the
        // filter row.
        loadDoctorList();
        // 更新状态
        updateConditionLabel();
    }

    @Override
    public void clickMyLeftView() {
        back();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from the first page.
        startPage = 0;
        listView.setPullLoadEnable(true);
        if (fromType == FROM_DEFAULT) {
            loadDoctorList();
        } else {
            // In search mode both pull indicators are closed at once, and a request goes out only
            // when a keyword is set.
            listView.stopRefresh();
            listView.stopLoadMore();
            if (!TextUtils.isEmpty(code)) {
                loadDoctorList();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // startPage is not changed here; the request uses its current value.
        if (fromType == FROM_DEFAULT) {
            loadDoctorList();
        } else {
            listView.stopRefresh();
            listView.stopLoadMore();
            if (!TextUtils.isEmpty(code)) {
                loadDoctorList();
            }
        }
    }

    @Override
    protected void initParam() {
        super.initParam();

        // Ids stay null when the extras are absent; loadDoctorList puts them into a HashMap, which
        // accepts null values.
        cid = getIntent().getStringExtra("arg_search_cid");
        hospitalId = getIntent().getStringExtra("arg_search_hospid");
        deptId = getIntent().getStringExtra("arg_search_deptid");
        titleId = getIntent().getStringExtra("arg_search_titleid");

        cityName = getIntent().getStringExtra("arg_search_cname");
        hospitalName = getIntent().getStringExtra("arg_search_hospname");
        deptName = getIntent().getStringExtra("arg_search_deptname");
        titleName = getIntent().getStringExtra("arg_search_titlename");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Names are normalised so that a missing extra and an empty one both become "", the form
        // updateConditionLabel tests for.
        cityName = TextUtils.isEmpty(cityName) ? "" : cityName;
        hospitalName = TextUtils.isEmpty(hospitalName) ? "" : hospitalName;
        deptName = TextUtils.isEmpty(deptName) ? "" : deptName;
        titleName = TextUtils.isEmpty(titleName) ? "" : titleName;
        fromType = getIntent().getIntExtra(IS_FROM, FROM_DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN:
                if (resultCode == RESULT_OK && data != null) {
                    // Two QR text shapes are accepted. Any exception during parsing, including a
                    // null text, a failed Base64 decode or a missing split part, lands in the
                    // catch, which logs and shows a toast.
                    String resultValue = data.getStringExtra("scan_result_value");

                    try {
                        String uid = "";
                        // Worked example: "x?platformNo=123" keeps "platformNo=123" after the
                        // first '?', which splits into ["", "123"] and yields "123"; without a
                        // '?', indexOf gives -1, so the whole text is used.
                        if (resultValue.contains("platformNo=")) {
                            uid = resultValue.substring(resultValue.indexOf("?") + 1, resultValue.length()).split("platformNo=")[1];
                        } else if (resultValue.contains("app.clinic.example?")) {
                            // The part after the fixed URL prefix is Base64-decoded, and the id
                            // starts two characters after the first 'D', so a decoded "xD=42"
                            // gives "42".
                            byte[] info = Base64Utils.decode(resultValue.split("http://app.clinic.example\\?")[1]);
                            String decodeResult = new String(info);
                            uid = decodeResult.substring(decodeResult.indexOf("D") + 2, decodeResult.length());
                        }

                        // Also reached when neither shape matches, with uid still empty.
                        searchDoctorByQrCode(uid);

                    } catch (Exception e) {
                        Log.e(TAG, "DoctorMainFragment : not a base64 string...");
                        // 不支持的二维码
                        Toast.makeText(this, "不支持的二维码", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_FINISH:
                // Passes RESULT_OK up to the caller and closes without a transition animation.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard and closes without setting a result, unlike onBackPressed, which returns
     * RESULT_OK with the ARG_NEW_DOCTOR_NUM extra.
     */
    private void back() {
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        finish();
        overridePendingTransition(0, 0);
    }

    private void loadDoctorList() {

        // All paging and filter values are sent as strings; null ids or a null keyword go in as
        // null map values.
        Map<String, String> params = new HashMap<>();

        params.put("num", PAGE_SIZE + "");
        params.put("startpageno", startPage + "");
        params.put("cid", cid);
        params.put("hospid", hospitalId);
        params.put("deptid", deptId);
        params.put("titleid", titleId);
        params.put("code", code);

        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        httpPost(url, "doctorlist", params, new SearchDoctorListToken(this).getType(), new SearchDoctorListHandler(this));
    }

    private void searchDoctorByQrCode(String uid) {
        // Builds a lookup request of type qrcode; the reply is parsed as AddFriendForSearchEntity
        // and handed to SearchDoctorDetailHandler.
        GetSpecialtyReqUidEntity entityBase = new GetSpecialtyReqUidEntity();
        entityBase.setType("qrcode");
        entityBase.setUid(uid);
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        httpPost(url, "searchdoctorbyplatformnoorphone", entityBase, AddFriendForSearchEntity.class, new SearchDoctorDetailHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_search_delete:
                // 清除搜索文本框
                code = "";
                searchEdit.setText("");
                break;
            case R.id.image_left_1:
            case R.id.image_left:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        intent.putExtra(ARG_NEW_DOCTOR_NUM, newDoctorNum);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Row adapter for the doctor list; it binds avatar, name, title and "hospital, tab,
     * department" into a reused row layout.
     */
    public class DoctorResultAdapter extends BaseListAdapter<DoctorListEntity> {
        final SearchDoctorResultActivity activity = SearchDoctorResultActivity.this;
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.default_doctor_portrait).showImageOnLoading(R.drawable.default_doctor_portrait).showImageOnFail(R.drawable.default_doctor_portrait)

        .build();

        public DoctorResultAdapter(List<DoctorListEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.discover_doctor_list_item, parent, false);
            }

            CustomImageView iconView = (CustomImageView) view.findViewById(R.id.doctor_avatar);
            TextView nameView = (TextView) view.findViewById(R.id.doctor_name);
            TextView titleView = (TextView) view.findViewById(R.id.doctor_title);
            TextView hosipotalView = (TextView) view.findViewById(R.id.doctor_hospital);

            // Reads the activity's list, the same instance that was handed to the constructor.
            DoctorListEntity entity = SearchDoctorResultActivity.this.list == null ? null : SearchDoctorResultActivity.this.list.get(index);

            if (entity != null) {
                iconView.loadImage(entity.getPhoto(), R.drawable.default_doctor_portrait);
                nameView.setText(entity.getName());
                titleView.setText(entity.getTitle());
                hosipotalView.setText(entity.getHospital() + "\t" + entity.getDept());
            }

            // A new listener is attached on every bind, so a reused row gets its current entity,
            // which can be null.
            view.setOnClickListener(new DoctorResultClickListener(this,entity));

            return view;
        }
    }

}
