/*
 * Previews the steps of a follow-up template before the plan is set up. initParam copies patient,
 * team and template data from the intent. initView wires a pull-to-refresh list with a header
 * showing the template name, and when a template was passed, it posts the template's tid to the
 * template endpoint. The response goes to PreviewTemplateResponseHandler, and pulling to refresh
 * sends the same request again. The ARG_ constants are the extra keys the follow-up screens use to
 * read and forward patient data between one another.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.PreviewTemplateEntity;
import com.peldenia.chcmu.entities.TemplateListEntity;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowUpPreviewActivity extends TitleBarActivity implements PullListView.IListViewListener {
	/**
	 * Extra keys shared with FollowUpSettingActivity and CreateSuccessActivity, which read these
	 * same constants, so renaming a value breaks the hand-off between screens.
	 */
	public static final String ARG_AVATAR = "arg_avatar";
	public static final String ARG_NAME = "arg_name";
	public static final String ARG_GENDER = "arg_gender";
	public static final String ARG_PATIENT_ID = "arg_patient_id";
	public static final String ARG_AGENT_ID = "arg_agent_id";
	public static final String ARG_AGE = "arg_age";
	public static final String ACTIVITY_FROM = "activity_from";
	public static final String HAS_SERVICE = "has_service";
	public static final String ARG_FOLLOWUP_ID = "arg_followup_id";
	public static final String ARG_TAG = "arg_tag";
	/** 此流程是否用于团队随访，是->true*/
	public static final String ARG_IS_TEAM = "arg_is_team";
	/**团队Id，用于创建团队随访*/
	public static final String ARG_TEAM_ID = "arg_team_id";
	
	String name;
	String gender;
	String patientId;
	String age;
	String avatar;
	String hasService;
	String agentId;
	private String id;
	String activityFrom;
	private String title;
	private View headerView;
	
	private TextView titleView;
	PullListView listView;
	/**
	 * Backing list passed to the adapter by reference; getView reads this outer field directly, so
	 * changes here show after the adapter is notified.
	 */
	List< PreviewTemplateEntity> list = new ArrayList<PreviewTemplateEntity>();
	PreviewStepAdapter adapter;
	Button submitButton;
	/**
	 * 此流程是否用于团队随访
	 */
	boolean isTeam;
	/**团队的Id*/
	String teamId;
	TemplateListEntity template;
	
	
	@Override
	protected View setMyContentView() {
		View view = getLayoutInflater().inflate(R.layout.followup_preview_activity, null);
		return view;
	}
	
	@Override
	protected void initParam() {
		super.initParam();
		hasService = getIntent().getStringExtra(HAS_SERVICE);
		avatar= getIntent().getStringExtra(ARG_AVATAR);
		name = getIntent().getStringExtra(ARG_NAME);
		age = getIntent().getStringExtra(ARG_AGE);
		gender = getIntent().getStringExtra(ARG_GENDER);
		patientId = getIntent().getStringExtra(ARG_PATIENT_ID);
		agentId = getIntent().getStringExtra(ARG_AGENT_ID);
		activityFrom = getIntent().getStringExtra(ACTIVITY_FROM);
		isTeam = getIntent().getBooleanExtra(ARG_IS_TEAM, false);
		teamId = getIntent().getStringExtra(ARG_TEAM_ID);
		// The template arrives as a Serializable under the literal key "FollowUpTemplate". If it
		// is null, id stays unset, so nothing loads and refresh only stops the indicator.
		template = (TemplateListEntity) getIntent().getSerializableExtra("FollowUpTemplate");
	}

	
	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("预览模板");
		headerView = getLayoutInflater().inflate(R.layout.followup_preview_header, null);
		submitButton = (Button) findViewById(R.id.button);
		listView = (PullListView) findViewById(R.id.list_view);
		titleView = (TextView) headerView.findViewById(R.id.title);
		
		// Only pull-to-refresh is enabled; load-more is off, which is why onLoadMore is empty.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setPullListener(this);
		listView.setDividerHeight(0);
		
		submitButton.setOnClickListener(new FollowUpPreviewSettingClickListener(this));
		adapter = new PreviewStepAdapter(list, this);
		// The header becomes the list's first row and is added before the adapter is set; getView
		// still counts positions from the first step, because the list wraps the adapter around
		// the header.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		
		if(template != null){
			id= template.getTid();
			title = template.getName();
			titleView.setText(title);
			loadTemplate();
		}
	}
	
	private void loadTemplate(){
		Map<String, String> map = new HashMap<String, String>();
		// The request body carries a single field, tid, the template id taken from the intent's
		// template.
		map.put("tid",id);
		
		PreviewTemplateListType type = new PreviewTemplateListType(this);
		
		// Posts with the request tag "previewtemplate" and the Type supplied by
		// PreviewTemplateListType; the reply goes to PreviewTemplateResponseHandler.
		httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/template",
				"previewtemplate", map,type.getType(), new PreviewTemplateResponseHandler(this));
	}
	
	
	/**
	 * Renders one row per step, with a step label, a title, an optional description and a
	 * connector line to the next row.
	 */
	public class PreviewStepAdapter extends BaseListAdapter<PreviewTemplateEntity>{

		public PreviewStepAdapter(List<PreviewTemplateEntity> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given; the child views are looked up again on
			// every call, since no holder is kept.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.followup_preview_list_item, parent,false);
			}
			
			TextView step = (TextView) convertView.findViewById(R.id.textView_step);
			TextView title = (TextView) convertView.findViewById(R.id.textView_title);
			TextView desc = (TextView) convertView.findViewById(R.id.textView_desc);
			View line = convertView.findViewById(R.id.step_line);
			
			// Reads the activity's list rather than the adapter's, so position must lie within
			// that list's size.
			PreviewTemplateEntity entity = FollowUpPreviewActivity.this.list == null ? null : FollowUpPreviewActivity.this.list.get(position);

			if(entity != null){
				title.setText(entity.getName());
				desc.setText(entity.getDesc());
				// The first row gets the label 首 and later rows show their position number, so
				// positions 0, 1, 2 read 首, 1, 2.
				if(position == 0){
					//第一个
					step.setText("首");
				}else{
					step.setText(""+(position));
				}
				// Hides the connector under the last row. With 3 steps, position 2 gives size 3 ==
				// 2 + 1, so only that row loses its line. Rows are recycled, so the other branch
				// must set the line visible again.
				if(FollowUpPreviewActivity.this.list.size() == position+1){
					line.setVisibility(View.GONE);
				}else{
					line.setVisibility(View.VISIBLE);
				}
				
				// A null or empty description collapses its text view; visibility is set in both
				// branches because rows are reused.
				if(TextUtils.isEmpty(entity.getDesc())){
					desc.setVisibility(View.GONE);
				}else{
					desc.setVisibility(View.VISIBLE);
				}
			}
			
			return convertView;
		}
		
	}

	
	
	@Override
	public void onRefresh() {
		// Without a template id there is nothing to reload, so the refresh indicator is stopped at
		// once; otherwise the template request is sent again.
		if(!TextUtils.isEmpty(id)){
			loadTemplate();
		}else{
			listView.stopRefresh();
		}
	}
	
	@Override
	public void onLoadMore() {
		//do nothing
	}
	
}
