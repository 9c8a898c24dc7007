/*
 * Lists the current user's follow-up templates and lets the user open one or create a new one.
 * initParam copies the patient, agent, team and origin extras into package-private fields, which
 * the click listeners in this package forward to the next screens. loadTemplates posts to the
 * template endpoint. TemplateListResponseHandler then refills the shared list and swaps between
 * the list and the empty layout, and TemplateAdapter draws the rows. A refresh, or a resume while
 * the add button is visible, loads the list again.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.TemplateListEntity;
import com.peldenia.chcmu.entities.UserEntity;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.List;

public class FollowUpTemplateActivity extends TitleBarActivity implements PullListView.IListViewListener {
    private View headerView;
    private Button addButton;
    private TextView departmentText;
    LinearLayout emptyLayout;
    PullListView listView;
    /**
     * TemplateListResponseHandler clears and refills this list in place, and both TemplateAdapter
     * and TemplateItemClickListener read it by index.
     */
    List<TemplateListEntity> list = new ArrayList<TemplateListEntity>();
    TemplateAdapter adapter;

    public static final String ARG_PATIENT_ID = "arg_patient_id";
    public static final String ARG_AGENT_ID = "arg_agent_id";
    public static final String ARG_AVATAR = "arg_avatar";
    public static final String ARG_NAME = "arg_name";
    public static final String ARG_AGE = "arg_age";
    public static final String ARG_GENDER = "arg_gender";
    public final static String HAS_SERVICE = "has_service";
    public static final String ARG_IS_TEAM = "arg_is_team";
    public static final String ARG_TEAM_ID = "arg_team_id";
    public static final String ARG_TAG = "arg_tag";
    public static final String ACTIVITY_FROM = "activity_from";
    /**
     * hasService is kept as a string and is forwarded that way by the listeners.
     */
    String hasService;
    String name;
    String avatar;
    String age;
    String gender;
    String patientId;
    String agentId;
    String teamId;
    boolean isTeam;
    String activityFrom;
    public static final String ARG_FOLLOWUP_ID = "arg_followup_id";
    public static final String TEMPLATE_ENTITY = "FollowUpTemplate";

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.followup_template_activity, null);
        return view;
    }

    @Override
    protected void initParam() {
        super.initParam();
        hasService = getIntent().getStringExtra(HAS_SERVICE);
        avatar = getIntent().getStringExtra(ARG_AVATAR);
        name = getIntent().getStringExtra(ARG_NAME);
        age = getIntent().getStringExtra(ARG_AGE);
        gender = getIntent().getStringExtra(ARG_GENDER);
        patientId = getIntent().getStringExtra(ARG_PATIENT_ID);
        agentId = getIntent().getStringExtra(ARG_AGENT_ID);
        teamId = getIntent().getStringExtra(ARG_TEAM_ID);
        // The team flag defaults to false when the caller sent none.
        isTeam = getIntent().getBooleanExtra(ARG_IS_TEAM, false);
        activityFrom = getIntent().getStringExtra(ACTIVITY_FROM);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("选择随访模板");

        headerView = getLayoutInflater().inflate(R.layout.followup_template_header, null);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        listView = (PullListView) findViewById(R.id.list_view);
        addButton = (Button) findViewById(R.id.button);
        departmentText = (TextView)headerView.findViewById(R.id.department);
        // Only pull-to-refresh is active; the list has no paging, so onLoadMore stays empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setPullListener(this);
        listView.setDividerHeight(0);
        // The header shows the department of the cached user; with no user, it keeps the layout's
        // own text.
        UserEntity entity = UserManager.getInstance().getUser();
        if (entity != null) {
            departmentText.setText(entity.getDeptname());
        }
        adapter = new TemplateAdapter(list, this);
        // The header takes the first row, so the positions the list reports are offset from
        // indexes into list, which TemplateItemClickListener corrects for.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        addButton.setOnClickListener(new AddTemplateClickListener(this));
        loadTemplates();
        listView.setOnItemClickListener(new TemplateItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on returning to this screen, for example from AddTemplateActivity,
        // but only while the add button is visible.
        if (addButton.getVisibility() == View.VISIBLE) {
            loadTemplates();
        }
    }

    private void loadTemplates() {
        // The request sends "mytemplatelist" with null params through the base httpPost. The
        // TypeToken subclass supplies List<TemplateListEntity> as the type of the reply's object.
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/template";
        httpPost(url, "mytemplatelist", null, new TemplateListType(this).getType(), new TemplateListResponseHandler(this));
    }

    /**
     * Builds the template rows, reusing convertView when the list recycles one.
     */
    public class TemplateAdapter extends BaseListAdapter<TemplateListEntity> {

        public TemplateAdapter(List<TemplateListEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.followup_template_list_item, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            View divider = convertView.findViewById(R.id.doctor_item_divider);
            // getView reads the activity's list field directly, so it sees the list the response
            // handler fills even if the handler replaced it.
            TemplateListEntity entity = FollowUpTemplateActivity.this.list == null ? null : FollowUpTemplateActivity.this.list.get(position);
            if (entity != null) {
                title.setText(entity.getName());
                // Shows the description followed by a fixed suffix.
                content.setText(entity.getDesc() + "次使用");
                Log.d(FollowUpTemplateActivity.this.TAG,""+position);
                // Hides the divider under the last row only. With three templates, position 2
                // gives size 3 == 2 + 1.
                if (FollowUpTemplateActivity.this.list.size() == (position + 1)) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
    }

    @Override
    public void onRefresh() {
        // The refresh indicator stops at once, and the loading view shown by the response handler
        // covers the wait.
        listView.stopRefresh();
        loadTemplates();
    }

    @Override
    public void onLoadMore() {

    }
}
