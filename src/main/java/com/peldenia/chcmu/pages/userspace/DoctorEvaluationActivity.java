/*
 * Shows a doctor's reviews in a pull-to-load list beneath a header with the overall rating, a
 * percentage and a score. initParam reads the doctor id, star score and review text from the
 * intent extras. initView builds the header from those values, attaches the adapter and a
 * load-more listener, and requests page 0. Each request posts the doctor id, page size and start
 * page. setData replaces the rows on page 0, appends on later pages, and turns off load-more once
 * a page comes back short or empty.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.ClinicEvaluate;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @category 医生个人评价页面
 */

public class DoctorEvaluationActivity extends TitleBarActivity {

    PullListView listView;
    /**
     * Page index sent as startpageno; loadFirstPage resets it to 0, and setData treats 0 as a
     * replace rather than an append.
     */
    int PAGE_NUM = 0;
    /**
     * Rows requested per page; setData also uses it as the threshold that detects the last page.
     */
    int pageSize = 15;
    private List<ClinicEvaluate> evaluates;
    private DoctorEvaluationActivity.EvaluationAdapter evaluatesAdapter;

    public static final String DOCTOR_ID_ARG = "doctor_id";
    public static final String DOCTOR_STARS_ARG = "doctor_stars";
    public static final String DOCTOR_EVALUATES_ARG = "doctor_evaluates";
    private String doctorId = "";
    private float stars = 0;
    private String evaluatesText = "";
    /**
     * Forwarded to the response handler on every loadFirstPage request.
     */
    boolean isFirstLoad = true;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_doctor_evaluation, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyActionBarTitle("全部评价");
    }

    @Override
    protected void initView() {
        super.initView();
        View topHeader = getLayoutInflater().inflate(R.layout.doctor_evaluation_header, null);
        TextView doctorScoreTextView = (TextView) topHeader.findViewById(R.id.doctor_score_text);
        RatingBar ratingBar = (RatingBar) topHeader.findViewById(R.id.doctor_eval_ratingBar);
        TextView number = (TextView) topHeader.findViewById(R.id.doctor_eval_number);
        listView = (PullListView) findViewById(R.id.doc_evaluation_list);
        evaluates = new ArrayList<ClinicEvaluate>();
        evaluatesAdapter = new EvaluationAdapter(evaluates, this);
        listView.setPullListener(new DoctorEvaluationLoadMoreListener(this));
        ratingBar.setRating(stars);
        // The header reads stars and evaluatesText, so it shows the intent values only if
        // initParam has already run; a review text of "98" displays as "98%".
        doctorScoreTextView.setText(evaluatesText.concat("%"));
        // The score is read again from the extras as a string and given a suffix, so "4.5" shows
        // as "4.5分".
        number.setText(getIntent().getExtras().getString(DOCTOR_STARS_ARG) + "分");
        listView.addHeaderView(topHeader);
        listView.setAdapter(evaluatesAdapter);
        // Called last, after the adapter is attached, so the results have a list to fill.
        loadFirstPage();
    }

    @Override
    protected void initParam() {
        super.initParam();
        doctorId = getIntent().getExtras().getString(DOCTOR_ID_ARG);
        // The star score arrives as a string; a missing or non-numeric value throws here, because
        // nothing catches it.
        stars = Float.valueOf(getIntent().getExtras().getString(DOCTOR_STARS_ARG));
        evaluatesText = getIntent().getExtras().getString(DOCTOR_EVALUATES_ARG);
    }

    final void requestEvaluates(int startPage, int pageCount, boolean isFirstLoad) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("doctorid", doctorId);
        params.put("num", pageCount + "");
        params.put("startpageno", startPage + "");
        // The type token supplies the list type that the response is parsed into, and the handler
        // receives isFirstLoad.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v3/duser", "comments", params, new ClinicEvaluateListTypeToken(this).getType(), new ClinicEvaluateResponseHandler(this, isFirstLoad));
    }

    private void loadFirstPage() {
        listView.setPullRefreshEnable(false);// 是否允许下拉刷新
        listView.setPullLoadEnable(true);// 是否允许上拉加载更多
        // Resetting to 0 makes setData clear the old rows when the response arrives, so a retry
        // replaces rows instead of duplicating them.
        PAGE_NUM = 0;
        requestEvaluates(PAGE_NUM, pageSize, isFirstLoad);
    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        loadFirstPage();
        hideErrorView();
    }

    final void setData(List<ClinicEvaluate> result) {
        // Stops the load-more indicator before any branch runs, so it is cleared even when the
        // page is empty.
        listView.stopLoadMore();// 停止加载更多
        if (PAGE_NUM == 0 && evaluates != null) {
            evaluates.clear();
        }
        if (result != null && result.size() > 0) {
            evaluates.addAll(result);
            // A page shorter than pageSize is the last one: 9 rows against a page size of 15
            // disables load-more.
            if (result.size() < pageSize) {
                listView.setPullLoadEnable(false);// 当加载的数量小于分页值时，禁用加载更多
            }
        } else {
            listView.setPullLoadEnable(false);// 没有数据了禁用加载更多
            if (PAGE_NUM == 0) {
            }
        }
        evaluatesAdapter.notifyDataSetChanged();
    }

    public class EvaluationAdapter extends BaseListAdapter<ClinicEvaluate> {
        private List<ClinicEvaluate> evaluateList;

        public EvaluationAdapter(List<ClinicEvaluate> list, Context context) {
            super(list, context);
            // Keeps the same list object that the activity fills, so changes made in setData
            // appear after notifyDataSetChanged.
            evaluateList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.doctor_evaluation_item, parent, false);
            }
            View line = obtainViewFromViewHolder(convertView, R.id.evaluation_line);
            TextView patient = obtainViewFromViewHolder(convertView, R.id.doctor_eval_patient);
            TextView time = obtainViewFromViewHolder(convertView, R.id.doctor_eval_time);
            TextView content = obtainViewFromViewHolder(convertView, R.id.doctor_eval_content);
            RatingBar ratingBar = obtainViewFromViewHolder(convertView, R.id.doctor_eval_ratingBar);
            ClinicEvaluate clinicEvaluate = null;
            if (evaluateList != null) {
                // position counts data rows only; the list view itself accounts for the header
                // added in initView.
                clinicEvaluate = evaluateList.get(position);
            }
            if (clinicEvaluate != null) {
                try {
                    // A score that fails to parse falls back to a zero rating; the finally block
                    // fills the other fields either way.
                    ratingBar.setRating(Float.valueOf(clinicEvaluate.getScore()));
                } catch (Exception e) {
                    ratingBar.setRating(0);
                } finally {
                    // Recycled rows can carry a hidden divider, so both branches set visibility;
                    // with 15 rows, position 14 hides it.
                    if ((position + 1) == evaluateList.size()) {
                        line.setVisibility(View.INVISIBLE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                    time.setText(clinicEvaluate.getDate());
                    content.setText(clinicEvaluate.getContent());
                    // A name of two or more characters keeps its first character followed by "**";
                    // a shorter name is shown whole with "*" appended.
                    if (!TextUtils.isEmpty(clinicEvaluate.getPatient()) && clinicEvaluate.getPatient().length() > 1) {
                        patient.setText(clinicEvaluate.getPatient().substring(0, 1) + new String("**"));
                    } else {
                        patient.setText(clinicEvaluate.getPatient() + "*");
                    }
                }
            }
            return convertView;
        }
    }

}
