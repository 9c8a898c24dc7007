/*
 * Shows a paged list of past consultations and switches between a personal set and a team set,
 * depending on whether a team id arrives in the launching intent. onCreate fixes the mode and
 * starts the first load. After that, index picks which tab a pull-down refresh or pull-up load
 * works on. Each tab either posts a page request or, for the phone and online tabs in team mode,
 * clears the list locally. Follow-up page requests use the time of the first or last loaded item
 * as a cursor, so the list held in data drives every later request. setDataArray and setData
 * replace that list and redraw it through HistoryAdapter.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import dt.peldenia.com.basemodule.request.RequestQueueManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明：历史咨询
 */
public class ConsultHistoryActivity extends TitleBarActivity {
    private RadioGroup radioGroup;
    private ListView listView;
    /**
     * Current rows. This stays null until the first result arrives, and getData hides that by
     * returning an empty list.
     */
    private ArrayList<ConsultListModel> data;
    private HistoryAdapter adapter;
    PullToRefreshListView pullRefreshListView;
    /**
     * Set once in onCreate from teamId, which overrides this initial value.
     */
    private int mode = 1;//1：个人历史，2：团队历史
    /**
     * Read from the TEAM_ID extra and sent only with the team history request.
     */
    private String teamId;
    public static final String TEAM_ID = "teamId";
    private final int TYPE_ONLINE = 1;
    private final int TYPE_SPECIALTY = 2;

    /**
     * Sent as the "num" parameter of every page request.
     */
    private final String PAGE_SIZE = "10";
    private final int TARGET_FIRST = 0;
    private final int TARGET_REFRESH = 1;
    private final int TARGET_LOAD = 3;

    /**
     * Tab selector read by refreshCurrentTab and loadMoreCurrentTab. 0 runs the loadHistory
     * family, 1 the phone family and 3 the online family. Any other value makes both methods do
     * nothing.
     */
    int index = 0;
    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_consult_history_acitivity, null);
    }

    @Override
    protected View setMyActionBarDivView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent is null, teamId stays null.
        Intent intent = getIntent();
        if (intent != null) {
            teamId = intent.getStringExtra(TEAM_ID);
        }
        // A missing or empty team id gives mode 1 (TYPE_ONLINE). Any non-empty id, for example
        // "t7", gives mode 2, which sends every loader below down its team branch.
        mode = TextUtils.isEmpty(teamId) ? TYPE_ONLINE : TYPE_SPECIALTY;
        // Starts with the loadHistory family, which matches the default index of 0.
        loadHistory();
    }

    @Override
    protected void initParam() {
        super.initParam();
        // initView hands this adapter to the list, so it must be built before that call.
        adapter = new HistoryAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // The adapter goes on the inner ListView hosted by the pull-to-refresh wrapper, not on the
        // wrapper itself.
        listView = pullRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);

        setMyActionBarTitle("历史咨询");
        radioGroup.setOnCheckedChangeListener(new ConsultHistoryCheckedListener(this));

        pullRefreshListView.setClickable(true);
        pullRefreshListView.setPullLoadEnabled(true);
        // Pull-up loading starts enabled and marked as having more data.
        pullRefreshListView.setHasMoreData(true);
        pullRefreshListView.setOnRefreshListener(new ConsultHistoryRefreshListener(this));

        listView.setOnItemClickListener(new ConsultHistoryItemClickListener(this));
    }


    private void loadFirstPage(String url, String method) {
        // Runs first in each loader so that an earlier page request under this activity's TAG does
        // not keep running beside the new one.
        RequestQueueManager.cancelAll(TAG);
        Map<String, String> params = new HashMap<String, String>();
        // The first page uses the fixed time "-1" and target "first" instead of a cursor from the
        // list, so it works when nothing is loaded yet.
        params.put("time", "-1");
        params.put("target", "first");
        params.put("num", PAGE_SIZE);
        // Only the team method carries the team id. The personal methods send no teamid.
        if ("dteamhistorylist".equals(method))
            params.put("teamid", teamId);
        httpPost(ApiUrls.getApiUrlWithSlash() + url, method, params,
                ConsultListModel[].class, new ConsultHistoryLoadHandler(this));
    }

    private void loadNewerPage(String url, String method) {
        RequestQueueManager.cancelAll(TAG);
        Map<String, String> params = new HashMap<String, String>();
        // The cursor is the time of the item at the top of the list. Every caller returns early on
        // an empty list, so get(0) always finds an element.
        ConsultListModel oDto = getData().get(0);
        params.put("time", oDto.getTime());
        params.put("target", "refresh");
        params.put("num", PAGE_SIZE);
        if ("dteamhistorylist".equals(method))
            params.put("teamid", teamId);
        httpPost(ApiUrls.getApiUrlWithSlash() + url, method, params,
                ConsultListModel[].class, new ConsultHistoryPullDownHandler(this));

    }

    private void loadOlderPage(String url, String method) {
        RequestQueueManager.cancelAll(TAG);
        Map<String, String> params = new HashMap<String, String>();
        // The cursor is the time of the bottom item, sent with target "load". As with
        // loadNewerPage, every caller makes sure the list is non-empty first.
        ConsultListModel oDto = getData().get(getData().size() - 1);
        params.put("time", oDto.getTime());
        params.put("target", "load");
        params.put("num", PAGE_SIZE);

        if ("dteamhistorylist".equals(method))
            params.put("teamid", teamId);

        httpPost(ApiUrls.getApiUrlWithSlash() + url, method, params,
                ConsultListModel[].class, new ConsultHistoryPullUpHandler(this));
    }

    /**
     * 加载在线门诊历史
     */
    final void loadOnlineHistory() {
        // Personal mode requests the online clinic history. Team mode requests nothing: it cancels
        // pending requests, shows an empty list (which also raises the no-history toast) and
        // closes the pull-down indicator.
        if (TYPE_ONLINE == mode) {
            loadFirstPage("app/v1/service", "onlineclinichistorylist");
        } else {
            RequestQueueManager.cancelAll(TAG);
            showLoadingView();
            setDataArray(new ConsultListModel[]{});
            pullRefreshListView.onPullDownRefreshComplete();
            hideLoadingView();
        }
    }

    private void refreshOnlineHistory() {
        // With no rows there is no cursor item, so the refresh falls back to a full first-page
        // load.
        if (getData().size() == 0) {
            loadOnlineHistory();
            return;
        }

        if (TYPE_ONLINE == mode) {
            loadNewerPage("app/v1/service", "onlineclinichistorylist");
        } else {
            RequestQueueManager.cancelAll(TAG);
            setDataArray(new ConsultListModel[]{});
            pullRefreshListView.onPullDownRefreshComplete();
        }
    }

    private void loadMoreOnlineHistory() {
        if (getData().size() == 0) {
            loadOnlineHistory();
            // In team mode, loadOnlineHistory closes only the pull-down indicator, so the pull-up
            // indicator started by this load-more is closed here.
            if (TYPE_ONLINE != mode)
                pullRefreshListView.onPullUpRefreshComplete();
            return;
        }
        if (TYPE_ONLINE == mode) {
            loadOlderPage("app/v1/service", "onlineclinichistorylist");
        } else {
            RequestQueueManager.cancelAll(TAG);
            setDataArray(new ConsultListModel[]{});
            pullRefreshListView.onPullUpRefreshComplete();
        }
    }

    /**
     * 加载专属博士历史
     */
    final void loadHistory() {
        // Personal mode lists dspecialtyhistorylist. Team mode lists dteamhistorylist with the
        // team id, and this is the only tab that requests data in team mode.
        if (TYPE_ONLINE == mode) {
            loadFirstPage("app/v1/service", "dspecialtyhistorylist");
        } else {
            loadFirstPage("app/v1/service", "dteamhistorylist");
        }
    }

    private void refreshHistory() {
        if (getData().size() == 0) {
            loadHistory();
            return;
        }

        if (mode == TYPE_ONLINE) {
            loadNewerPage("app/v1/service", "dspecialtyhistorylist");
        } else {
            loadNewerPage("app/v1/service", "dteamhistorylist");
        }
    }

    private void loadMoreHistory() {
        if (getData().size() == 0) {
            loadHistory();
            return;
        }

        if (mode == TYPE_ONLINE) {
            loadOlderPage("app/v1/service", "dspecialtyhistorylist");
        } else {
            loadOlderPage("app/v1/service", "dteamhistorylist");
        }
    }

    /**
     * 加载电话咨询历史
     */
    final void loadPhoneHistory() {
        // Same shape as loadOnlineHistory, with dphonehistorylist as the personal method.
        if (mode == TYPE_ONLINE) {
            loadFirstPage("app/v1/service", "dphonehistorylist");
        } else {
            RequestQueueManager.cancelAll(TAG);
            showLoadingView();
            setDataArray(new ConsultListModel[]{});
            pullRefreshListView.onPullDownRefreshComplete();
            hideLoadingView();
        }
    }

    private void refreshPhoneHistory() {
        if (getData().size() == 0) {
            loadPhoneHistory();
            return;
        }

        if (mode == TYPE_ONLINE) {
            loadNewerPage("app/v1/service", "dphonehistorylist");
        } else {
            RequestQueueManager.cancelAll(TAG);
            setDataArray(new ConsultListModel[]{});
            pullRefreshListView.onPullDownRefreshComplete();
        }

    }

    private void loadMorePhoneHistory() {
        if (getData().size() == 0) {
            loadPhoneHistory();
            if (mode != TYPE_ONLINE)
                pullRefreshListView.onPullUpRefreshComplete();
            return;
        }

        if (mode == TYPE_ONLINE) {
            loadOlderPage("app/v1/service", "dphonehistorylist");
        } else {
            RequestQueueManager.cancelAll(TAG);
            setDataArray(new ConsultListModel[]{});
            pullRefreshListView.onPullUpRefreshComplete();
        }
    }

    final void refreshCurrentTab() {
        switch (index) {
            case 0: {
                refreshHistory();
                break;
            }
            case 1: {
                refreshPhoneHistory();
                break;
            }
            case 3: {
                refreshOnlineHistory();
                break;
            }
        }
    }

    final void loadMoreCurrentTab() {
        switch (index) {
            case 0: {
                loadMoreHistory();
                break;
            }
            case 1: {
                loadMorePhoneHistory();
                break;
            }
            case 3: {
                loadMoreOnlineHistory();
                break;
            }
        }
    }




    /**
     * 将数组转换成ArrayList并刷新列表
     */
    public void setDataArray(ConsultListModel[] dtos) {
        // A null array is ignored completely: the list stays the same and no toast is shown.
        if (dtos != null) {
            ArrayList<ConsultListModel> arrayList = new ArrayList<ConsultListModel>(Arrays.asList(dtos));
            // ArrayList.equals compares element by element, so an identical page leaves data and
            // the view untouched. While data is null, getData returns an empty list, so a first
            // empty result also skips the redraw.
            if (!getData().equals(arrayList)) {
                data = arrayList;
                adapter.notifyDataSetChanged();
            }
            // The toast fires on every empty result, even when nothing changed.
            if (arrayList.size() == 0) {
                showToast("没有该服务咨询历史", Toast.LENGTH_SHORT);
            }
        }
    }

    public void setData(ArrayList<ConsultListModel> datas) {
        if (datas != null) {
            // Unlike setDataArray, this keeps the caller's own list object as data whenever it
            // differs.
            if (!getData().equals(datas)) {
                this.data = datas;
                adapter.notifyDataSetChanged();
            }
            if (datas.size() == 0) {
                showToast("没有该服务咨询历史", Toast.LENGTH_SHORT);
            }
        }
    }

    public ArrayList<ConsultListModel> getData() {
        // Never returns null. While data is null it hands out a fresh empty list, so anything
        // added to that result is not kept.
        if (data == null) {
            return new ArrayList<ConsultListModel>();
        } else {
            return data;
        }
    }

    /**
     * Reads rows straight from getData(), so it shows whichever list setDataArray or setData last
     * stored, once notifyDataSetChanged runs.
     */
    public class HistoryAdapter extends BaseAdapter {
        private AsyncCircleImageView avatarView;
        private TextView genderView, nameView, timeView;

        @Override
        public int getCount() {
            return getData().size();
        }

        @Override
        public Object getItem(int position) {
            return getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row view and inflates a new one only when none is given.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.consult_history_list_item, null);
            }
            // These view fields are re-pointed on every call because bindItem reads them. They
            // always refer to the row being bound at that moment.
            avatarView = (AsyncCircleImageView) view.findViewById(R.id.image_avatar);
            nameView = (TextView) view.findViewById(R.id.text_nickname);
            genderView = (TextView) view.findViewById(R.id.text_gender);
            timeView = (TextView) view.findViewById(R.id.text_time);
            bindItem(getData().get(position));
            ConsultListModel consultDoctor = getData().get(position);
            avatarView.loadImage(consultDoctor.getPatientphoto(), R.drawable.default_patient_portrait);
            return view;
        }

        private void bindItem(ConsultListModel consultHistory) {
            nameView.setText(consultHistory.getPatientname());
            // Age is shown with the 岁 suffix, so 35 becomes "35岁".
            genderView.setText(consultHistory.getPatientage() + "岁");
            // Only an exact "男" picks the first badge and blue text. Every other value gets the
            // second badge and red text. A null value would throw here, since equals is called on
            // it.
            if (consultHistory.getPatientsex().equals("男")) {
                genderView.setBackgroundResource(R.drawable.boy_box_image);
                genderView.setTextColor(getResources().getColor(R.color.blue_01));
            } else {
                genderView.setBackgroundResource(R.drawable.gril_box_image);
                genderView.setTextColor(getResources().getColor(R.color.red_s));
            }
            timeView.setText(consultHistory.getDate());
        }
    }

}
