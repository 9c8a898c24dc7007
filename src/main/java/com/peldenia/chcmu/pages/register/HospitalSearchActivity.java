/*
 * Searches hospitals by keyword, lists the matches and returns the chosen one to the caller, with
 * a dialog for adding a hospital in the current city. The edit box, buttons and result list are
 * wired to listener classes that receive this activity and call its package-private methods.
 * searchHospitals and addHospital start DoctorApi requests whose observers handle the replies.
 * showEmptyState and showResultState switch between the list and the empty view, and returnResult
 * ends the screen with an OK result. cityName comes from the launching intent and is sent with
 * every added hospital.
 */
package com.peldenia.chcmu.pages.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.CityItemEntity;

import java.util.List;

import rx.Subscription;

public class HospitalSearchActivity extends TitleBarActivity {

    private View emptyView;

    /**
     * Package-private, like keyword, resultAdapter, addDialog and tagNameEdit, so classes in this
     * package can reach them.
     */
    EditText searchEdit;


    private TextWatcher textWatcher = new SearchTextWatcher(this);

    private TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(this);

    String keyword;

    private String cityName;

    CityItemAdapter resultAdapter;

    AlertDialog addDialog;

    // UI references.
    EditText tagNameEdit;

    private TextView dialogTitle;

    private Button negativeButton;

    private Button positiveButton;

    private View.OnClickListener negativeListener = new DialogDismissClickListener(this);

    private View.OnClickListener positiveListener = new SearchInputClickListener(this);

    private View.OnClickListener searchFinishListener = new CloseActivityClickListener(this);

    private CityItemAdapter.OnCityItemSelectedListener itemListener = new HospitalSearchCityClickListener(this);

    private View.OnClickListener deleteListener = new ClearSearchClickListener(this);

    private View.OnClickListener addListener = new SearchTriggerClickListener(this);

    private RecyclerView recyclerView;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.hospital_search_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();

        hideActionBar();
        // A missing extra leaves cityName null, and that value is passed straight into addHospital
        // requests.
        cityName = getIntent().getStringExtra("CITY_NAME");

        findViewById(R.id.delete).setOnClickListener(deleteListener);
        findViewById(R.id.search_finish).setOnClickListener(searchFinishListener);
        findViewById(R.id.add_hospital).setOnClickListener(addListener);

        emptyView = findViewById(R.id.lay_empty);
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        searchEdit.setOnEditorActionListener(editorListener);
        searchEdit.addTextChangedListener(textWatcher);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        resultAdapter = new CityItemAdapter(itemListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(resultAdapter);
    }


    /**
     * Shows the loading view, then registers the request's subscription with the base activity.
     * searchObserver is declared below but, as a field, is set at construction, before any search
     * can run.
     */
    final void searchHospitals(String keyword) {
        this.keyword = "";
        showLoadingView();
        Subscription subscribe = DoctorApi.searchHospitals(keyword)
                .subscribe(searchObserver);
        addSubscription(subscribe);
    }

    private ApiResponseObserver<List<CityItemEntity>> searchObserver
            = new HospitalSearchResultSubscriber(this);

    private ApiResponseObserver<CityItemEntity> addObserver = new HospitalSearchSubscriber(this);

    /**
     * Builds and shows the dialog only when none is held; cancelling sets addDialog back to null,
     * so a later call builds a fresh one.
     */
    final void showAddHospitalDialog() {
        if (addDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            @SuppressLint("InflateParams")
            final View view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_tag_manager_dialog, null);
            builder.setView(view);
            addDialog = builder.create();
            addDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    addDialog = null;
                }
            });
            dialogTitle = (TextView) view.findViewById(R.id.title);
            tagNameEdit = (EditText) view.findViewById(R.id.tag_name);
            // set config
            dialogTitle.setText("添加医院");
            tagNameEdit.setHint("请输入医院名称");
            negativeButton = (Button) view.findViewById(R.id.negative_button);
            positiveButton = (Button) view.findViewById(R.id.positive_button);
            // set listener
            negativeButton.setOnClickListener(negativeListener);
            // The positive button runs SearchInputClickListener and the negative one runs
            // DialogDismissClickListener, both constructed with this activity.
            positiveButton.setOnClickListener(positiveListener);

            addDialog.show();
        }
    }


    final void addHospital(String hospitalName) {
        // The new hospital is sent with the city name from the launching intent, and addObserver
        // handles the reply.
        addSubscription(DoctorApi.addHospital(hospitalName, cityName).subscribe(addObserver));
    }

    /**
     * The two state methods set visibility in opposite directions, so exactly one of the list and
     * the empty view shows.
     */
    final void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    final void showResultState() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    final void returnResult(String hospId, String hospName) {
        Intent intent = new Intent();
        // The keys hospId and hospName match what HospitalSelectActivity reads for its
        // HOSPITAL_REQUEST result.
        intent.putExtra("hospId", hospId);
        intent.putExtra("hospName", hospName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
