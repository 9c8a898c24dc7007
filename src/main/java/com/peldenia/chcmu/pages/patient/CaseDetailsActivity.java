/*
 * Lists a patient's health records. onCreate reads rid from the item extra, finds the list view,
 * and posts a dmedicalrecordlist request. Its reply is parsed into the generic list type built by
 * CaseDetailsListType and goes to CaseDetailsHandler. Row clicks go to
 * CaseDetailsItemClickListener.
 */
package com.peldenia.chcmu.pages.patient;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.CaseDetailsItemEntity;
import com.peldenia.chcmu.entities.CaseDetailsReqEntity;

import java.lang.reflect.Type;
import java.util.List;

public class CaseDetailsActivity extends TitleBarActivity {

    public static final String ITEM_EXTRA = "item";
    CaseDetailsAdapter caseAdapter;
    List<CaseDetailsItemEntity> caseList;
    ListView mListView;
    private String rid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras, rid stays null and the request is still sent with a null rid.
        if (extras != null) {
            rid = extras.getString(ITEM_EXTRA);
        }
        if (savedInstanceState != null && extras != null) {
            rid = extras.getString(ITEM_EXTRA);
        }
        // initViews runs before loadCaseDetails, so the list view and its click listener are in
        // place before the request is sent.
        initViews();
        loadCaseDetails();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_case_details_activity, null);
    }

    private void initViews() {
        mListView = findViewById(R.id.patient_case_listview);
        mListView.setOnItemClickListener(new CaseDetailsItemClickListener(this));

    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("患者健康档案");
    }

    private void loadCaseDetails() {
        CaseDetailsReqEntity caseEntity = new CaseDetailsReqEntity();
        caseEntity.setRid(rid);
        // A Type is passed rather than a Class because the reply is a generic list, and a plain
        // Class cannot carry the element type.
        Type type = new CaseDetailsListType(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/mrecords", "dmedicalrecordlist", caseEntity, type, new CaseDetailsHandler(this));
    }
}
