/*
 * Lists incoming doctor-friend requests and lets the doctor accept, reject or remove them, or
 * search for a new doctor. Every server call posts to the duser endpoint with its own action name
 * and handler object. The list reloads on each resume and whenever the IM manager notifies this
 * observer. Loading replaces doctorList with an empty list before the request. showDoctorList
 * sorts whatever doctorList holds and builds a new adapter from it. Row buttons and long presses
 * go to separate listener classes that receive this activity or its adapter.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.NewDoctorEntity;
import com.peldenia.chcmu.entities.RelaididEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.widgets.CustomImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDoctorActivity extends TitleBarActivity implements
		IMMessageManager.NotifyObserver {

	private static final String STATUS_PENDING = "0";
	private static final String STATUS_ACCEPTED = "1";

	private ListView mListView;
	/**
	 * Each loadNewDoctorList call replaces this with a new list rather than clearing it.
	 */
	List<NewDoctorEntity> doctorList;

	private DoctorListAdapter2 doctorAdapter;

	class DoctorListAdapter2 extends BaseListAdapter<NewDoctorEntity> {
		/**
		 * Holds the enclosing activity on the adapter, which is passed to the row listeners.
		 */
		final NewDoctorActivity activity = NewDoctorActivity.this;
		protected DoctorListAdapter2(List<NewDoctorEntity> listdatas,
				Context ctx) {
			super(listdatas, ctx);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated only when no recycled view is offered; child lookups then go
			// through obtainViewFromViewHolder on whichever view is used.
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.doctor_new_list_item, parent, false);
			}

			CustomImageView photo = obtainViewFromViewHolder(view,
					R.id.doctor_item_photo);
			TextView name = obtainViewFromViewHolder(view,
					R.id.doctor_item_name);
			TextView content = obtainViewFromViewHolder(view,
					R.id.doctor_item_content);
			TextView add = obtainViewFromViewHolder(view, R.id.add);
			View divider = obtainViewFromViewHolder(view,
					R.id.doctor_item_divider);

			// Hides the divider under the last row only, for example position 4 of a 5-item list.
			if (position == getCount() - 1) {
				divider.setVisibility(View.INVISIBLE);
			}

			final NewDoctorEntity d = getItem(position);
			loadDoctorPhoto(photo, d.getPhoto());
			// Name and department are shown together, separated by one space.
			name.setText(d.getName() + " " + d.getDeptname());
			content.setText(d.getHospname());

			// The add button's listener gets the row position, while the photo's listener gets the
			// entity itself.
			add.setOnClickListener(new DoctorItemClickListener(this, position));
			photo.setOnClickListener(new DoctorInfoClickListener(this, d));

			return view;
		}
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.doctor_new_activity, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		// Registers with the IM manager so that onNotify can reload the list.
		super.onCreate(savedInstanceState, persistentState);
		// 注册监听
		IMMessageManager.getInstance().registerNotify(this);

	}

	@Override
	protected void onResume() {
		// Reloading on every resume refreshes the list after returning from the search page or any
		// other screen.
		super.onResume();
		// 加载数据
		loadNewDoctorList();
	}

	@Override
	protected void initView() {
		super.initView();

		setMyActionBarTitle("新的医生");
		initListView();

		setMyTextViewRight("添加");
		setListeners();
	}

	@Override
	public void clickMyTextViewRight() {
		super.clickMyTextViewRight();

		Intent intent = new Intent(this, SearchDoctorResultActivity.class);
		intent.putExtra("IS_FROM", 4106);
		// Started for a result under request code 1.
		startActivityForResult(intent, 1);

	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.lv_doctors);
	}

	private void setListeners() {

		// Long presses are handled by a listener that is given this activity.
		mListView
				.setOnItemLongClickListener(new DoctorItemLongClickListener(
						this));
	}

	/**
	 * Posts the request's rid; DoctorDeleteHandler receives the BaseMarker response.
	 */
	final void removeNewDoctor(String rid) {
		Map<String, String> params = new HashMap<>();
		params.put("rid", rid);
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		httpPost(url, "dremovenewdoctorfriends", params, BaseMarker.class,
				new DoctorDeleteHandler(this));
	}

	final void loadNewDoctorList() {

		// Code that reads doctorList before the response arrives sees an empty list.
		doctorList = new ArrayList<NewDoctorEntity>();
		// This request passes a Type from DoctorListToken rather than a Class, unlike the other
		// requests here.
		Type type = new DoctorListToken(this).getType();

		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		httpPost(url, "newdoctorfriendslist", null, type,
				new DoctorListHandler(this));
	}

	/**
	 * 接受新的医生的链接
	 */
	final void acceptNewDoctor(final NewDoctorEntity d) {
		// Only the entity's rid is sent, but AddDoctorHandler receives the whole entity along with
		// the activity.
		Map<String, String> params = new HashMap<>();
		params.put("rid", d.getRid());

		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		httpPost(url, "dacceptnewdoctorfriends", params, RelaididEntity.class,
				new AddDoctorHandler(this, d));

	}

	final void showDoctorList() {
		// Sorts in place with DoctorConfirmComparator before setting a new adapter, so rows appear
		// in comparator order.
		Collections.sort(doctorList, new DoctorConfirmComparator(this));
		doctorAdapter = new DoctorListAdapter2(doctorList, this);

		mListView.setAdapter(doctorAdapter);
	}

	public void loadDoctorPhoto(CustomImageView photo, String url) {
		photo.loadImage(url, R.drawable.default_doctor_portrait);
	}

	/**
	 * Same request shape as removeNewDoctor, but with the reject action and RefuseHandler.
	 */
	public void rejectNewDoctor(String rid) {
		Map<String, String> params = new HashMap<>();
		params.put("rid", rid);

		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		httpPost(url, "drejectnewdoctorfriends", params, BaseMarker.class,
				new RefuseHandler(this));

	}

	/**
	 * Any notification, whatever its title, content or extras, triggers a full reload.
	 */
	@Override
	public void onNotify(String title, String content, String extras) {
		// 刷新好友列表
		loadNewDoctorList();

	}

	/**
	 * No-op, required by NotifyObserver.
	 */
	@Override
	public void onReceiveMessage(String msg, IMMessageManager.MessageType type) {

	}

	/**
	 * Also required by the observer interface and left empty, so polling results do not change
	 * this page.
	 */
	@Override
	public void onPollMessage(boolean haveMessage) {

	}

}
