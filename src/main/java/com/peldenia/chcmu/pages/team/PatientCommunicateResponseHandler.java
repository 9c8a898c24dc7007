/*
 * Handles the service-list reply for PatientCommunicateActivity. A "000" reply records the
 * server's current time, or the device's if none is given, then joins six category lists into one.
 * An empty result swaps the list for the web view and its dialogue-list page; otherwise the list
 * is shown and handed to the activity. Other codes show a retry toast.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.Toast;

import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.PatientMessageEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class PatientCommunicateResponseHandler extends HttpResponseHandler<ResponseParams<PatientMessageEntity>> {
    final PatientCommunicateActivity activity;

    PatientCommunicateResponseHandler(PatientCommunicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // While hasLoaded is true no loading view is shown, so a later pull shows only the pull
        // indicator.
        if (!activity.hasLoaded) {
            activity.showLoadingView();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
        // Ending the pull-down here, rather than in onSuccess, also covers a null body, which
        // returns early below.
        activity.pullRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onSuccess(String string, ResponseParams<PatientMessageEntity> patientMessageEntityResponseParams) {
        super.onSuccess(string, patientMessageEntityResponseParams);
        String code = patientMessageEntityResponseParams.getCode();
        if ("000".equals(code)) {
            PatientMessageEntity patientMessageEntity = patientMessageEntityResponseParams
                    .getObj();
            // A null body returns without changing the visible list or web view.
            if (patientMessageEntity == null) {
                return;
            }
            if (patientMessageEntity.getCurrenttime() != null) {
                activity.currentTimeStr = patientMessageEntity.getCurrenttime();
            } else {
                // Falls back to the device clock, formatted as yyyy-MM-dd HH:mm:ss in 24-hour time
                // with the default locale, so currentTimeStr is set either way.
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Calendar cal = Calendar.getInstance();
                long time = cal.getTimeInMillis();
                Date date = new Date(time);
                String timeStr = sd.format(date);
                activity.currentTimeStr = timeStr;
            }
            // Each getter's result is cast to ArrayList, so these lists must be ArrayList
            // instances or null.
            ArrayList<PatientMessageItemEntity> special = (ArrayList<PatientMessageItemEntity>) patientMessageEntity
                    .getSpeciallist();
            ArrayList<PatientMessageItemEntity> guidance = (ArrayList<PatientMessageItemEntity>) patientMessageEntity
                    .getGuidancelist();
            ArrayList<PatientMessageItemEntity> phonequery = (ArrayList<PatientMessageItemEntity>) patientMessageEntity
                    .getPhonelist();
            ArrayList<PatientMessageItemEntity> videoquery = (ArrayList<PatientMessageItemEntity>) patientMessageEntity
                    .getVediolist();
            ArrayList<PatientMessageItemEntity> visitquery = (ArrayList<PatientMessageItemEntity>) patientMessageEntity
                    .getTeamlist();
            ArrayList<PatientMessageItemEntity> onlineclinics = (ArrayList<PatientMessageItemEntity>) patientMessageEntity
                    .getOnlinecliniclist();
            // Categories are merged in a fixed order: special, guidance, phone, video, team, then
            // online clinic, and a null category is skipped. For example, 2 special items and 3
            // phone items give a list of 5 with the special items first.
            ArrayList<PatientMessageItemEntity> list = new ArrayList<PatientMessageItemEntity>();
            if (special != null) {
                list.addAll(special);
            }
            if (guidance != null) {
                list.addAll(guidance);
            }
            if (phonequery != null) {
                list.addAll(phonequery);
            }
            if (videoquery != null) {
                list.addAll(videoquery);
            }
            if (visitquery != null) {
                list.addAll(visitquery);
            }
            if (onlineclinics != null) {
                list.addAll(onlineclinics);
            }
            // With nothing to show, the list is hidden and the web view loads the page from
            // ApiUrls.getDialogueListUrl.
            if (list.size() == 0) {
                activity.pullRefreshListView.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
                activity.webView.loadUrl(ApiUrls.getDialogueListUrl());
            } else {
                activity.pullRefreshListView.setVisibility(View.VISIBLE);
                activity.webView.setVisibility(View.GONE);
                // Session info is updated from the merged list before that same list is handed to
                // the activity.
                activity.updateSessionInfo(list);
                activity.setPatientList(list);
            }
        } else {
            activity.showToast("获取数据失败，请重试", Toast.LENGTH_SHORT);
        }
    }
}
