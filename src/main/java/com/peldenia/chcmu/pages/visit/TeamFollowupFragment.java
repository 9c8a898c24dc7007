/*
 * List fragment for one follow-up tab of a team, with one page per type. initView reads the type,
 * team id and starting symptom from the arguments, builds the pull-to-refresh list and makes the
 * first request. loadData posts teamid, type and symptomid and hands the reply to
 * VisitListResponseHandler2. Later reloads come from a symptom change or a RESULT_OK from an
 * opened plan. Pulls go to FollowupRefreshListener and row taps to VisitItemClickListener2.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.visit.VisitListEntity;
import com.peldenia.chcmu.widgets.CircleImageView;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One tab of the team follow-up screen: the team's follow-ups of one type ("1" in progress, "2"
 * completed), filtered by the symptom chosen in the activity.
 */
public class TeamFollowupFragment extends BaseDtFragment {
    /**
     * Argument keys. The symptom uses TeamFollowupActivity.SYMPTOM_ID rather than a key of its
     * own.
     */
    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_TEAM_ID = "arg_teamid";
    /**
     * Rows open the plan with this request code; a RESULT_OK coming back reloads the list.
     */
    public static final int REQUEST_CODE_REFRESH = 200;

    /**
     * Starts empty and is given to the adapter in initView.
     */
    List<VisitListEntity> visitList = new ArrayList<>();
    TeamFollowupAdapter adapter;
    /**
     * The row last opened as a native plan.
     */
    int selectedPosition = -1;

    /**
     * Defaults to "1". Without arguments, type stays "1" and teamId stays null.
     */
    private String type = "1";
    private String teamId;
    /**
     * Kept as "" rather than null, so the request always sends a symptomid value and the equals
     * check in setSymptomId cannot hit null.
     */
    private String symptomId = "";

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.team_followup_fragment, null);
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            // Bundle.getString with a default returns that default both when the key is missing
            // and when it holds null, so type and symptomId never become null here.
            type = getArguments().getString(ARG_TYPE, "1");
            teamId = getArguments().getString(ARG_TEAM_ID);
            // This replaces any value stored earlier by setSymptomId.
            symptomId = getArguments().getString(TeamFollowupActivity.SYMPTOM_ID, "");
        }
        PullToRefreshListView refreshListView = (PullToRefreshListView) findViewById(R.id.team_followup_list);
        refreshListView.setOnRefreshListener(new FollowupRefreshListener(this));
        ListView listView = refreshListView.getRefreshableView();
        adapter = new TeamFollowupAdapter(visitList, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VisitItemClickListener2(this));
        // The first load runs only after the adapter exists. setSymptomId treats a non-null
        // adapter as the sign that this has happened.
        loadData();
    }

    /**
     * Called by the pager each time this page is instantiated. A new symptom reloads a page whose
     * view already exists; a page not yet built reads it from its arguments.
     */
    public void setSymptomId(String symptomId) {
        // null is turned into "" so it matches the default. Example: a page holding "" that
        // receives null does not reload.
        String id = symptomId == null ? "" : symptomId;
        if (!id.equals(this.symptomId)) {
            this.symptomId = id;
            // Before initView the adapter is null, so the new id is only stored.
            if (adapter != null) {
                loadData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter check stops a result that arrives before initView from starting a load.
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK && adapter != null) {
            loadData();
        }
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamid", teamId);
        params.put("type", type);
        // symptomid is always sent, as "" when no symptom is chosen.
        params.put("symptomid", symptomId);
        // The type token gives the list-of-VisitListEntity shape expected in the reply, and both
        // go to VisitListResponseHandler2.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dteamfollowuplist", params,
                new VisitListType(this).getType(), new VisitListResponseHandler2(this));
    }

    class TeamFollowupAdapter extends BaseListAdapter<VisitListEntity> {

        protected TeamFollowupAdapter(List<VisitListEntity> items, Context context) {
            super(items, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only for a new row. A recycled row keeps its views, and every
                // field below is set again in both branches so nothing from the previous patient
                // remains.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.visit_arrange_doing_item, parent, false);
            }
            CircleImageView headImage = obtainViewFromViewHolder(convertView, R.id.head_image);
            TextView patientName = obtainViewFromViewHolder(convertView, R.id.patient_name);
            TextView stepDate = obtainViewFromViewHolder(convertView, R.id.step_date);
            TextView personInfo = obtainViewFromViewHolder(convertView, R.id.person_info);
            TextView followupName = obtainViewFromViewHolder(convertView, R.id.follow_up_name);
            TextView stepName = obtainViewFromViewHolder(convertView, R.id.step_name);
            VisitListEntity entity = getDataList().get(position);
            headImage.loadImage(entity.getHeadphoto(), R.drawable.default_patient_portrait);
            patientName.setText(entity.getPatientname());
            // Example: sex "男" and age "45" give "男 45岁". An empty or null age shows the sex
            // alone.
            personInfo.setText(TextUtils.isEmpty(entity.getPatientage()) ? entity.getPatientsex()
                    : entity.getPatientsex() + " " + entity.getPatientage() + "岁");
            followupName.setText(entity.getFollowupname());
            // In-progress rows show the next step and its date, completed rows the end date.
            if ("1".equals(type)) {
                stepName.setText(entity.getCurrentstep());
                stepDate.setText(entity.getCurrentstepdate());
            } else {
                // Completed rows clear the step name and show "完成于" followed by the end date, or
                // an empty date text when the end date is missing.
                stepName.setText("");
                stepDate.setText(TextUtils.isEmpty(entity.getEnddate()) ? "" : "完成于" + entity.getEnddate());
            }
            return convertView;
        }
    }
}
