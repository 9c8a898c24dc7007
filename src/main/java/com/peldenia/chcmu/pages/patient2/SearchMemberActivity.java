/*
 * Provides a local patient search screen whose behaviour depends on the type extra.
 * SearchTextWatcher runs a search on each text change and fills searchAdapter, switching between
 * the list and the empty view. A tapped row either opens that patient's case page
 * (VALUE_TYPE_PATIENT) or returns the patient to the caller as DATA (VALUE_TYPE_PATIENT_SELECT);
 * the doctor type neither searches nor reacts to taps. Closing through back or a selection uses no
 * transition animation.
 */
package com.peldenia.chcmu.pages.patient2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.BaseLoadingActivity;
import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.List;

public class SearchMemberActivity extends BaseLoadingActivity implements AdapterView.OnItemClickListener {

    /**
     * Key of the mode extra; its value should be one of the VALUE_TYPE_ constants below.
     */
    public final static String EXTRA_TYPE = "type";
    public final static String EXTRA_IS_PATIENT = "isPatient";
    /**
     * Result key holding the selected patient as a PatientEntity in select mode.
     */
    public static final String DATA = "DATA";

    public final static String VALUE_TYPE_PATIENT = "TYPE_PATIENT";
    public final static String VALUE_TYPE_PATIENT_SELECT = "TYPE_PATIENT_SELECT";
    public final static String VALUE_TYPE_DOCTOR = "TYPE_DOCTOR";

    private InputMethodManager inputMethodManager;
    private RelativeLayout rootLayout;
    private EditText searchEditText;

    /**
     * Package-visible so SearchTextWatcher can change their visibility and data directly.
     */
    ListView mListView;
    TextView emptyView;
    SearchPatientAdapter searchAdapter;

    /**
     * Mode read from EXTRA_TYPE; null when no extras were passed.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            type = extras.getString(EXTRA_TYPE);
        }
        // An unknown or missing type is only logged; the screen still opens, but searches and taps
        // then do nothing except log.
        if (!(VALUE_TYPE_PATIENT.equals(type) || VALUE_TYPE_PATIENT_SELECT.equals(type) || VALUE_TYPE_DOCTOR.equals(type))) {
            LogDebug.e("type 错误");
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Built with a null list before any search; initView attaches it to the list view, so it
        // has to exist by then.
        searchAdapter = new SearchPatientAdapter(null, this);
    }

    @Override
    protected void initView() {
        super.initView();
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        searchEditText = (EditText) findViewById(R.id.patient_search_edittext);
        mListView = (ListView) findViewById(R.id.patient_search_list_view);
        TextView btnBack = (TextView) findViewById(R.id.patient_search_finish);
        emptyView = (TextView) findViewById(R.id.search_over);

        btnBack.setOnClickListener(new SearchBackClickListener(this));
        // The activity itself handles row taps in onItemClick.
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(searchAdapter);

        // Each edit triggers a new search through SearchTextWatcher.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected View setMyActionBarView() {
        // Returns null so this screen supplies no action bar view.
        return null;
    }

    @Override
    protected View setMyContentView() {
        // Inflated against the root view for layout params but not attached here.
        return getLayoutInflater().inflate(R.layout.patient_search_activity, getMyRootView(), false);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (VALUE_TYPE_PATIENT.equals(type)) {
            // The position indexes searchAdapter's current data, which is the last search result.
            PatientItem item = searchAdapter.getItem(position);
            startActivity(PatientCaseActivity.intentForRid(parent.getContext(), item.getRelaid()));
        } else if (VALUE_TYPE_PATIENT_SELECT.equals(type)) {
            PatientItem item = searchAdapter.getItem(position);
            Intent intent = new Intent();
            // PatientEntity.convertItem turns the PatientItem into the entity type the caller
            // reads from DATA.
            intent.putExtra(DATA, PatientEntity.convertItem(item));
            setResult(RESULT_OK, intent);
            finish();
            // Called right after finish so the screen closes without a transition.
            overridePendingTransition(0, 0);
        } else if (!VALUE_TYPE_DOCTOR.equals(type)) {
            LogDebug.e("type 错误");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a screen started here, whatever the request code, is passed on
        // without data and this screen closes too.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            back();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 返回
     */
    void back() {
        // Hides the keyboard using the search field's window token before the window goes away.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        finish();
        overridePendingTransition(0, 0);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setPadding(int padding_Left, int padding_Top, int padding_Right, int padding_Bottom) {
        // Below KitKat the padding is not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootLayout.setPadding(padding_Left, padding_Top, padding_Right, padding_Bottom);
        }
    }

    static class SearchPatientAdapter extends BaseListAdapter<PatientItem> {

        private ResizeOptions options;

        SearchPatientAdapter(List<PatientItem> dataList, Context context) {
            super(dataList, context);
            // Avatar decode size of 48 by 48 dp for this context, used for both size arguments of
            // displayImage.
            options = ResizeOptionsUtils.fromDp(context, 48, 48);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_patient_list_group_item_new, parent, false);
            }
            PatientItem item = getDataList().get(position);

            //是否是新患者
            convertView.findViewById(R.id.user_new).setVisibility((1 == item.getIsnew()) ? View.VISIBLE : View.GONE);

            //头像
            SimpleDraweeView userIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
            FrescoImageLoader.displayImage(userIcon, item.getAvatar(), options, options);
            //名字
            TextView userName = (TextView) convertView.findViewById(R.id.user_name);
            // Names over six characters are cut and given an ellipsis, so "ABCDEFGH" shows
            // "ABCDEF…"; names of six or fewer, or empty ones, show as they are.
            if (!TextUtils.isEmpty(item.getName()) && item.getName().length() > 6) {
                userName.setText(String.format("%s…", item.getName().substring(0, 6)));
            } else {
                userName.setText(item.getName());
            }
            //性别,年龄
            TextView userGender = (TextView) convertView.findViewById(R.id.user_gender);
            // Enabled only when gender is "1"; any other value, including null, disables it.
            userGender.setEnabled("1".equals(item.getGender()));
            userGender.setText(item.getAge());
            //备注
            TextView hintText = (TextView) convertView.findViewById(R.id.hint);
            // The remark line is hidden when empty so the row collapses.
            if (!TextUtils.isEmpty(item.getRemark())) {
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(item.getRemark());
            } else {
                hintText.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
