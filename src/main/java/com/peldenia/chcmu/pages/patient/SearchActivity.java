/*
 * Searches the user's contacts by name and opens a detail screen for the tapped result. initParam
 * reads the mode and type from the extras and prepares the keyboard service. initView wires the
 * list to a SearchResultAdapter over items and hands text changes to SearchTextWatcher2. The
 * adapter and onItemClick share the items list, so row positions index it directly. patientMode
 * picks the target screen: 1 opens patient info, 2 opens doctor info. Any RESULT_OK coming back
 * from a detail screen is passed on and closes the search.
 */
package com.peldenia.chcmu.pages.patient;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.j256.ormlite.dao.Dao;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.BaseLoadingActivity;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;
import com.peldenia.chcmu.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseLoadingActivity implements AdapterView.OnItemClickListener {
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_IS_PATIENT = "isPatient";

	private InputMethodManager inputMethodManager;
	private RelativeLayout rootLayout;
	ListView mListView;
	private EditText searchEditText;
	private TextView finishView;
	SearchResultAdapter adapter;
	/**
	 * Backs the adapter, and onItemClick reads from it by position, so it must stay in step with
	 * what the list shows.
	 */
	List<FriendShowItemEntity> items = new ArrayList<FriendShowItemEntity>();
	List<FriendShowItemEntity> filteredItems = new ArrayList<FriendShowItemEntity>();
	private String type;
	private int patientMode;// patientMode为1搜索病患，为2搜索医生
	private PatientDao4 dbHelper;

	TextView overView;

	Dao<FriendItemEntity, Integer> dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initParam() {
		super.initParam();
		dbHelper = new PatientDao4(SearchActivity.this, "1");
		Bundle bundle = getIntent().getExtras();
		// With no extras, type stays null and patientMode stays 0, so onItemClick then opens
		// nothing.
		if (bundle != null) {
			type = bundle.getString(EXTRA_TYPE);
			patientMode = bundle.getInt(EXTRA_IS_PATIENT);
		}
		if (patientMode == 1) {
		}

		// Used by back() to hide the soft keyboard before the screen closes.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	protected void initView() {
		super.initView();
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		searchEditText = (EditText) findViewById(R.id.patient_search_edittext);
		mListView = (ListView) findViewById(R.id.patient_search_list_view);
		finishView = (TextView) findViewById(R.id.patient_search_finish);
		overView = (TextView) findViewById(R.id.search_over);
		finishView.setOnClickListener(new BackClickListener(this));
		adapter = new SearchResultAdapter(items, this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		// Obtained from the shared OrmDBHelper instance.
		dao = OrmDBHelper.getInstance(this).getFriendItemDao();

		// Every edit in the search box goes to SearchTextWatcher2, which is built with this
		// activity.
		searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
	}

	@Override
	protected View setMyActionBarView() {
		// No action bar; the layout carries its own finish button.
		return null;
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.patient_search_activity, null);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if (patientMode == 1) {
			Intent intent = new Intent(SearchActivity.this, PatientInfoActivity_.class);
			intent.putExtra("rid", items.get(position).getRid());
			intent.putExtra("name", items.get(position).getName());
			intent.putExtra("sex", items.get(position).getSex());
			intent.putExtra("age", items.get(position).getAge());
			intent.putExtra("agentid", items.get(position).getAgentid());
			// 是否是专揽，0已是专揽，1未是专揽
			intent.putExtra("isIn", "1");
			intent.putExtra("photo", items.get(position).getPhoto());
			// Both modes use request code 0, and onActivityResult ignores the code and checks only
			// the result.
			startActivityForResult(intent, 0);
		} else if (patientMode == 2) {
			Intent intent = new Intent(SearchActivity.this, DoctorInfoActivity_.class);
			intent.putExtra("rid", items.get(position).getRid());
			intent.putExtra("name", items.get(position).getName());
			intent.putExtra("photo", items.get(position).getPhoto());
			intent.putExtra("doctorUserId", items.get(position).getDoctoruserid());
			startActivityForResult(intent, 0);
		}

	}

	class SearchResultAdapter extends BaseListAdapter<FriendShowItemEntity> {

		public SearchResultAdapter(List<FriendShowItemEntity> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh TextView for each row instead of reusing convertView; a null item
			// still yields a styled but empty row.
			TextView textView = new TextView(getContext());
			FriendShowItemEntity item = getItem(position) != null ? getItem(position) : null;
			if (item != null) {
				textView.setText(item.getName());
			}
			textView.setTextSize(15);
			// The 35dp height is converted to pixels, but the padding below is given in raw
			// pixels, so it does not scale with density.
			textView.setHeight(DimenUtils.dp2px(SearchActivity.this, 35f));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(Color.BLACK);
			textView.setPadding(48, 10, 10, 10);
			return textView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from either detail screen is passed up to this screen's caller, and the
		// search closes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			back();
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Used by both the back key and onActivityResult. It hides the keyboard while the edit text
	 * still has a window token, and the zero transition removes the exit animation.
	 */
	final void back() {
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		finish();
		overridePendingTransition(0, 0);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setPadding(int left, int top, int right, int bottom) {
		// Applies the padding only on KitKat and later, and does nothing on older versions.
		// rootLayout must already be bound by initView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			rootLayout.setPadding(left, top, right, bottom);
		}
	}
}
