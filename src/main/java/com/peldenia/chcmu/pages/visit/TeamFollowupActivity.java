/*
 * Hosts the team follow-up screen: two pager tabs, 进行中 and 已完成, each a TeamFollowupFragment given
 * the team id, a type of "1" or "2" and the current symptom id, plus a symptom filter overlay that
 * slides in over the root view. initParam takes the team id from the intent, and initView builds
 * the pager and tabs. Each onResume calls bindHeader, which wires the title bar buttons, resets
 * the filter state, replaces the overlay with a fresh one and requests the symptom tags with
 * method dteamsymptomusage. TagAdapter reads the tag list through getTags. The back key closes an
 * open overlay first, and activity results are passed on to every attached fragment.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.visit.TeamSymptomusage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamFollowupActivity extends TitleBarActivity {
	public static final String	TEAM_ID		= "team_id";
	public static final String	SYMPTOM_ID	= "symptomid";
	/**
	 * Symptom tags shown in the filter list; replaced by setTags and read by TagAdapter through
	 * getTags.
	 */
	ArrayList<TeamSymptomusage>	tags		= new ArrayList<>();
	TagAdapter					tagAdapter;

	// Tabs
	ViewPager					viewPager;
	private TabLayout			tabLayout;
	String						teamId;
	String						symptomId	= "";
	/**
	 * Passed to loadTags each time the overlay is rebuilt.
	 */
	String						currentType	= "1";

	RelativeLayout				filterLayout;
	private TextView			confirmView;
	private ListView			filterList;
	private TextView			clearSearchView;

	/**
	 * type and value hold the current filter choice; savedType and savedValue hold the copy that
	 * resetFilter restores.
	 */
	private String				type;
	private String				value;
	private String				savedType;
	private String				savedValue;
	/**
	 * -1 means no tag row is chosen; bindHeader resets it on every resume.
	 */
	private int					filterIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initParam() {
		super.initParam();
		Intent intent = getIntent();
		// Stays null when the intent has no TEAM_ID extra, and is then sent as is in the tag
		// request and fragment arguments.
		teamId = intent.getStringExtra(TEAM_ID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the header and filter state are reset each
		// time the screen returns.
		bindHeader();

	}

	@Override
	protected void initView() {
		super.initView();
		viewPager = (ViewPager) findViewById(R.id.vp_arrange);
		final FollowupPagerAdapter adapter = new FollowupPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Give the TabLayout the ViewPager
		tabLayout = (TabLayout) findViewById(R.id.team_followup_tab);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setOnTabSelectedListener(new TeamTabSelectedListener(this));
	}

	private void bindHeader() {
		final ImageView leftView = (ImageView) findViewById(R.id.image_left);
		ImageView addPatientImage = (ImageView) findViewById(R.id.image_right);
		ImageView searchImage = (ImageView) findViewById(R.id.image_search_filter);
		TextView textView = (TextView) findViewById(R.id.textView_title);
		textView.setText("团队随访");
		leftView.setOnClickListener(new ConfirmResultClickListener(this));
		addPatientImage.setImageResource(R.drawable.add_patient_btn);
		addPatientImage.setVisibility(View.VISIBLE);
		addPatientImage.setOnClickListener(new OpenTeamPatientClickListener(this));
		searchImage.setOnClickListener(new ActionClickListener(this));

		// Resets both current and saved filter values to type "0" with an empty value before the
		// overlay is rebuilt.
		filterIndex = -1;
		type = "0";
		value = "";
		savedType = "0";
		savedValue = "";
		// A new adapter per resume; initFilter attaches it to the new overlay's list.
		tagAdapter = new TagAdapter();
		initFilter();
	}

	@Override
	protected View setMyActionBarView() {
		return getLayoutInflater().inflate(R.layout.followup_actionbar_layout, null);
	}

	public ArrayList<TeamSymptomusage> getTags() {
		// Guarantees a non-null list, so TagAdapter can call size and get without checks.
		if (tags == null) {
			tags = new ArrayList<TeamSymptomusage>();
		}
		return tags;
	}

	public void setTags(ArrayList<TeamSymptomusage> tags) {
		if (tags == null) {
			return;
		}
		// A null list or one equal to the current list is ignored, so the adapter is notified only
		// on a real change.
		if (getTags().equals(tags)) {
			return;
		}
		this.tags = tags;
		tagAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// While the overlay is visible, back hides it with canceled false and is consumed instead
		// of leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && filterLayout.getVisibility() == View.VISIBLE) {
			hideFilter(false);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	private void initFilter() {
		// Removes the overlay added on an earlier resume, so repeated resumes keep only one
		// overlay in the root view.
		if (filterLayout != null) {
			this.getMyRootView().removeView(filterLayout);
		}
		filterLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.team_followup_filter, null);
		confirmView = (TextView) filterLayout.findViewById(R.id.textView_confirm);
		filterList = (ListView) filterLayout.findViewById(R.id.listView);
		clearSearchView = (TextView) filterLayout.findViewById(R.id.textView_clear_search);
		LinearLayout linearLayoutFilterCancel = (LinearLayout) filterLayout.findViewById(R.id.ll_filter_cancel);
		filterList.setAdapter(tagAdapter);

		// Added hidden; it only appears once showFilter starts its slide-in animation.
		filterLayout.setVisibility(View.GONE);
		this.getMyRootView().addView(filterLayout);

		clearSearchView.setOnClickListener(new ClearSelectionClickListener(this));
		linearLayoutFilterCancel.setOnClickListener(new CloseListClickListener(this));
		filterLayout.setOnTouchListener(new ConsumeTouchListener(this));
		filterList.setOnItemClickListener(new SymptomItemClickListener(this));

		// Each rebuild of the overlay fetches the tags again for currentType.
		loadTags(currentType);
	}

	final void showFilter() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.filter_right_in);
		animation.setAnimationListener(new ShowTeamOverlayAnimationListener(this));
		filterLayout.startAnimation(animation);
		// Refreshes the rows so their chosen state matches the current tags as the overlay opens.
		tagAdapter.notifyDataSetChanged();
	}

	final void loadTags(String type) {
		final HashMap<String, String> param = new HashMap<String, String>();
		param.put("teamid", teamId);
		param.put("type", type);
		final String apiUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/followup";
		final String method = "dteamsymptomusage";
		final Type actualType = new SymptomusageListType(this).getType();
		// The reply is parsed into the list type from SymptomusageListType and passed to
		// SymptomusageResponseHandler.
		this.httpPost(apiUrl, method, param, actualType, new SymptomusageResponseHandler(this));
	}

	final void hideFilter(final boolean canceled) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.filter_right_out);
		// The canceled flag goes to the animation listener, which handles the end of the
		// slide-out.
		animation.setAnimationListener(new HideTeamOverlayAnimationListener(this, canceled));
		filterLayout.startAnimation(animation);
	}

	private void resetFilter() {
		// Drops the unsaved choice by restoring the saved type and value, then hides the overlay
		// as canceled.
		type = savedType;
		value = savedValue;
		hideFilter(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
		// Passes the result to every fragment the manager currently holds, so tabs receive results
		// for screens the activity started.
		for (Fragment fragment : fragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	class FollowupPagerAdapter extends FragmentPagerAdapter {
		private String[]	titles	= { "进行中", "已完成" };

		public FollowupPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 and 1 replace this plain fragment; getCount is 2, so only those
			// positions are requested.
			Fragment fragment = new Fragment();
			final Bundle args = new Bundle();
			switch (position) {
				case 0:
					fragment = new TeamFollowupFragment();
					args.putString("arg_type", "1");
					args.putString("arg_teamid", teamId);
					args.putString(SYMPTOM_ID, symptomId);
					fragment.setArguments(args);
					break;
				case 1:
					fragment = new TeamFollowupFragment();
					args.putString("arg_type", "2");
					args.putString("arg_teamid", teamId);
					args.putString(SYMPTOM_ID, symptomId);
					fragment.setArguments(args);
					break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The cast holds because getItem returns a TeamFollowupFragment for both pages; the
			// current symptomId is pushed on each instantiation, since a fragment already created
			// keeps its original arguments.
			TeamFollowupFragment fragment = (TeamFollowupFragment) super.instantiateItem(container, position);
			fragment.setSymptomId(symptomId);
			return fragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index within the two titles.
			return titles[position % titles.length].toUpperCase();
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager instantiate every page again when this
			// adapter's data set changes, which reapplies symptomId.
			return POSITION_NONE;
		}
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.visit_arrange, null);
	}

	class TagAdapter extends BaseAdapter {
		private RelativeLayout	itemBg;
		private TextView		countView;
		private TextView		tagView;

		private TagAdapter() {
		}

		@Override
		public int getCount() {
			return getTags().size();
		}

		@Override
		public Object getItem(int position) {
			return getTags().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			View tagConverView = convertView;
			if (tagConverView == null) {
				tagConverView = getLayoutInflater().inflate(R.layout.team_followup_tag_list_item, null);
			}
			itemBg = (RelativeLayout) tagConverView.findViewById(R.id.bg);
			tagView = (TextView) tagConverView.findViewById(R.id.textView_tag);
			countView = (TextView) tagConverView.findViewById(R.id.textView_number);
			ImageView mSelectTag = (ImageView) tagConverView.findViewById(R.id.iv_select);
			TeamSymptomusage tagInfo = getTags().get(position);
			tagView.setText(tagInfo.getName());
			// A tag with an empty count is forced to not chosen, so it never shows the selected
			// background or check mark.
			if (TextUtils.isEmpty(tagInfo.getCount())) {
				tagInfo.setIsChoose("0");
			}
			countView.setText("(" + tagInfo.getCount() + ")");
			// Only "1" counts as chosen; every other value, null included, gets a transparent
			// background and a hidden check mark.
			if ("1".equals(tagInfo.getIsChoose())) {
				itemBg.setBackgroundColor(getResources().getColor(R.color.my_gray_line));
				mSelectTag.setVisibility(View.VISIBLE);

			} else {
				itemBg.setBackgroundColor(Color.TRANSPARENT);
				mSelectTag.setVisibility(View.GONE);
			}
			return tagConverView;
		}
	}
}
