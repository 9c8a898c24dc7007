/*
 * Lists the patients shared into one team and lets the user narrow that list with a filter overlay
 * that slides in from the right. initParam reads the team id from the intent. initView then builds
 * the patient list, adds the filter overlay to the root view, requests the team's tags and
 * requests the first patient list. Every patient request sends teamId together with the current
 * defaultType and defaultValue, so the filter fields decide what the server returns.
 * processPatientList takes a received list, gives each patient a pinyin key, sorts by it and
 * refills the list that PatientAdapter shows.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.team.TeamPatientEntity;
import com.peldenia.chcmu.entities.team.TeamTagEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;
import com.peldenia.chcmu.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Patients shared into a team, sorted by pinyin, with a slide-in filter: one team tag and a flag
 * for the patients the doctor shared.
 */
public class TeamPatientActivity extends TitleBarActivity {
	/**
	 * Intent extra key read in initParam; a caller that leaves it out gets a null teamId, which
	 * then goes as "teamid" into every request.
	 */
	public static final String ARG_TEAM_ID = "arg_teamId";

	/**
	 * Set once in initParam and sent unchanged with both the tag request and the patient request.
	 */
	String teamId;
	/**
	 * "1" lists only the patients this doctor shared, "0" all of them.
	 */
	String defaultType = "0";
	/**
	 * The chosen tag, or "" for no tag filter.
	 */
	String defaultValue = "";
	/**
	 * Position of the chosen tag in the tag list, -1 before one is picked.
	 */
	int selectedPosition = -1;

	/**
	 * Null until initView runs initFilter, which is why onKeyDown checks it before reading its
	 * visibility.
	 */
	RelativeLayout filterLayout;
	/**
	 * Created in initView before initFilter, because initFilter binds it to the tag list view and
	 * setTagList notifies it.
	 */
	TagAdapter tagAdapter;
	View hintBox;
	View addButton;

	/**
	 * Backing list of TagAdapter. setTagList refills it in place, and getTagList hands out this
	 * same object, so changes made through it show on the adapter's next notify.
	 */
	private ArrayList<TeamTagEntity> tagList = new ArrayList<>();
	private PatientAdapter patientAdapter;
	/**
	 * The list object PatientAdapter was built with; processPatientList clears and refills it
	 * rather than reassigning it.
	 */
	private List<TeamPatientEntity> patients = new ArrayList<>();

	@Override
	protected void initParam() {
		super.initParam();
		teamId = getIntent().getStringExtra(ARG_TEAM_ID);
	}

	@Override
	protected View setMyActionBarView() {
		return getLayoutInflater().inflate(R.layout.followup_actionbar_layout, null);
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.team_patient_activity, null);
	}

	@Override
	protected void initView() {
		super.initView();
		((TextView) findViewById(R.id.textView_title)).setText("团队患者");
		findViewById(R.id.image_left).setOnClickListener(new CloseClickListener(this));
		// The right action bar icon is not used on this screen.
		findViewById(R.id.image_right).setVisibility(View.GONE);
		findViewById(R.id.image_search_filter).setOnClickListener(new TeamPatientActionClickListener(this));

		ListView listView = (ListView) findViewById(R.id.team_patient_list);
		patientAdapter = new PatientAdapter(patients, this);
		listView.setAdapter(patientAdapter);
		hintBox = findViewById(R.id.team_patient_hint);
		addButton = findViewById(R.id.team_patient_add);
		addButton.setOnClickListener(new PatientShareClickListener(this));
		findViewById(R.id.team_patient_hint_add).setOnClickListener(new TriggerViewClickListener(this));

		// Order matters: the adapter must exist before initFilter binds it. initFilter also sends
		// the tag request, so the tag request goes out before the patient request.
		tagAdapter = new TagAdapter();
		initFilter();
		requestPatientList();
	}

	/**
	 * Back from a finished share (CLEAR_TOP to this screen) shows the new list.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads with the filter values already held, so a chosen tag and flag survive the
		// return.
		requestPatientList();
	}

	private void initFilter() {
		filterLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.team_patient_filter, null);
		ListView tagListView = (ListView) filterLayout.findViewById(R.id.team_patient_tag_list);
		tagListView.setAdapter(tagAdapter);
		tagListView.setOnItemClickListener(new TagItemClickListener(this));
		CheckBox flagView = (CheckBox) filterLayout.findViewById(R.id.team_patient_flag);
		// On the first build defaultType is "0", so the box starts unchecked.
		flagView.setChecked("1".equals(defaultType));
		flagView.setOnCheckedChangeListener(new ToggleFlagCheckedListener(this));
		filterLayout.findViewById(R.id.team_patient_filter_confirm).setOnClickListener(new TeamPatientRetryClickListener(this));
		filterLayout.findViewById(R.id.team_patient_filter_cancel).setOnClickListener(new TeamPatientFlagClickListener(this));
		filterLayout.setOnTouchListener(new ConsumeTouchListener2(this));
		// Hidden until showFilter; it sits on the root view above the list.
		filterLayout.setVisibility(View.GONE);
		// Added only after it has been set GONE, so the overlay does not appear over the list on
		// first layout.
		getMyRootView().addView(filterLayout);
		// Requested last, once the tag list view and its adapter are in place.
		loadTags();
	}

	private void loadTags() {
		HashMap<String, String> params = new HashMap<>();
		params.put("teamid", teamId);
		// Posts the "dteamtaglist" action to the team endpoint; the type token gives the type to
		// parse the reply into, and TeamTagsResponseHandler receives the result.
		httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteamtaglist", params,
				new TeamTagTypeToken(this).getType(), new TeamTagsResponseHandler(this));
	}

	final void requestPatientList() {
		HashMap<String, String> params = new HashMap<>();
		params.put("teamid", teamId);
		// With the defaults "0" and "" this asks for every shared patient, with no tag filter.
		params.put("type", defaultType);
		params.put("tag", defaultValue);
		httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteampatientlist", params,
				new PatientListType(this).getType(), new PatientListResponseHandler(this));
	}

	/**
	 * Gives each patient the pinyin of its name and shows the list in pinyin order.
	 */
	final void processPatientList(ArrayList<TeamPatientEntity> list) {
		for (TeamPatientEntity entity : list) {
			// A null name becomes "", so toUpperCase and toPinyin always get a string.
			String name = entity.getName() == null ? "" : entity.getName();
			entity.setPinYin(PinyinFormatter.getInstance().toPinyin(name.toUpperCase()));
		}
		// Sorted before the copy, so the adapter never sees the list half-ordered.
		Collections.sort(list, new PinYinComparator(this));
		patients.clear();
		patients.addAll(list);
		patientAdapter.notifyDataSetChanged();
	}

	public ArrayList<TeamTagEntity> getTagList() {
		return tagList;
	}

	public void setTagList(ArrayList<TeamTagEntity> tags) {
		tagList.clear();
		// Reset before the scan so that a list with no chosen tag leaves nothing selected. If
		// several tags are marked "1", the last one wins; chosen at 1 and 3 gives 3.
		selectedPosition = -1;
		// A null list just leaves the tags empty.
		if (tags != null) {
			tagList.addAll(tags);
			for (int i = 0; i < tagList.size(); i++) {
				if ("1".equals(tagList.get(i).getIsChosen())) {
					selectedPosition = i;
				}
			}
		}
		tagAdapter.notifyDataSetChanged();
	}

	final void showFilter() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.filter_right_in);
		animation.setAnimationListener(new ShowPatientOverlayAnimationListener(this));
		filterLayout.startAnimation(animation);
		// Redraws the rows so each tag's marking matches its current isChosen value when the
		// overlay comes in.
		tagAdapter.notifyDataSetChanged();
	}

	/**
	 * With reload true the list is requested again once the overlay is gone.
	 */
	final void hideFilter(boolean reload) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.filter_right_out);
		// The reload flag goes to the listener, which runs when the slide-out animation ends.
		animation.setAnimationListener(new HidePatientOverlayAnimationListener(this, reload));
		filterLayout.startAnimation(animation);
	}

	/**
	 * Confirm path: closes the filter and loads the list with the chosen tag and flag.
	 */
	final void resetFilter() {
		hideFilter(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the overlay is showing, Back closes it instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && filterLayout != null && filterLayout.getVisibility() == View.VISIBLE) {
			// Passing false means that leaving the overlay with Back does not send a new request.
			hideFilter(false);
			// Returning true consumes the key, so the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class PatientAdapter extends BaseListAdapter<TeamPatientEntity> {
		/**
		 * The outer activity, used as the context for inflating rows.
		 */
		final TeamPatientActivity activity = TeamPatientActivity.this;

		protected PatientAdapter(List<TeamPatientEntity> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated against the parent without attaching it, so the row gets the ListView's
				// layout params.
				convertView = LayoutInflater.from(activity).inflate(R.layout.team_patient_item, parent, false);
			}
			CircleImageView photoView = obtainViewFromViewHolder(convertView, R.id.team_patient_photo);
			TextView nameView = obtainViewFromViewHolder(convertView, R.id.team_patient_name);
			TextView infoView = obtainViewFromViewHolder(convertView, R.id.team_patient_info);
			TeamPatientEntity entity = getDataList().get(position);
			photoView.loadImage(entity.getPhoto(), R.drawable.default_patient_portrait);
			nameView.setText(entity.getName());
			// An empty age shows only the sex; sex "男" with age "35" shows "男 35岁".
			infoView.setText(TextUtils.isEmpty(entity.getAge()) ? entity.getSex()
					: entity.getSex() + " " + entity.getAge() + "岁");
			// Set again on each bind because recycled rows move to other positions; each listener
			// holds the entity of its own row.
			convertView.setOnClickListener(new PatientItemClickListener(this, entity));
			return convertView;
		}
	}

	class TagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tagList.size();
		}

		@Override
		public Object getItem(int position) {
			return tagList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id; tags have no stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.team_followup_tag_list_item, null);
			}
			RelativeLayout itemBg = (RelativeLayout) convertView.findViewById(R.id.bg);
			TextView tagView = (TextView) convertView.findViewById(R.id.textView_tag);
			ImageView selectView = (ImageView) convertView.findViewById(R.id.iv_select);
			// The count field of the shared row layout is hidden in this list.
			convertView.findViewById(R.id.textView_number).setVisibility(View.GONE);
			TeamTagEntity tag = tagList.get(position);
			tagView.setText(tag.getTag());
			// Both branches set the background and the check icon, because a recycled row would
			// otherwise keep the previous tag's marking.
			if ("1".equals(tag.getIsChosen())) {
				itemBg.setBackgroundColor(getResources().getColor(R.color.my_gray_line));
				selectView.setVisibility(View.VISIBLE);
			} else {
				itemBg.setBackgroundColor(Color.TRANSPARENT);
				selectView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
