/*
 * Shows a list of doctors grouped under pinyin letter headers, so the user can pick one to
 * introduce to a patient. When the type extra is "1", the list is requested over HTTP and the
 * reply goes to TeamAndGroupResponseHandler. When it is "2", friends are read from the local
 * PatientDao4 and passed straight to setDoctorData. setDoctorData mixes header rows (item type 0)
 * and doctor rows (item type 1) into itemList, sorts it and copies it into the adapter. A side
 * letter indicator scrolls that same list. A RESULT_OK reply to REQUEST_CODE is passed back to
 * this screen's caller, and the screen then finishes.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.PatientItem;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;
import com.peldenia.chcmu.entities.intro.TeamAndGroupDoctor;
import com.peldenia.chcmu.widgets.ListViewLetterIndicator;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DoctorIntroTeamAndGroupActivity extends TitleBarActivity implements
		ListViewLetterIndicator.OnLetterSelectListener {
	/**
	 * Picks the data source in initView: "1" loads over HTTP, "2" loads local friends, and any
	 * other value or null loads nothing.
	 */
	String type;
	String rid;
	public static final String TYPE = "type";
	public static final String RID = "rid";
	String patientId;
	public static final String PATIENT_ID = "patient_id";
	private ListView listView;
	private ListViewLetterIndicator letterIndicator;
	private TextView alertView;
	private Button quitButton;
	private LinearLayout searchLayout;
	private DoctorIntroTeamAdapter adapter;
	private PatientDao4 friendDao;
	ProgressDialog progressDialog;

	public static final int REQUEST_CODE = 52;
	public static final String DOCTOR_USER_ID = "doctoruserid";
	public static final String PATIENT_AGENT_ID = "patientAgentId";
	String patientAgentId;
	String doctoruserid;
	private static final int DEFAULT_COUNT = 4;
	private String iscreator;

	/**
	 * In the code here it is set only by loadFriendDoctors.
	 */
	ArrayList<TeamAndGroupDoctor> doctorList;

	/**
	 * Holds header rows and doctor rows in sorted order. onLetterSelected uses its positions as
	 * ListView positions, which works because the adapter copies it in the same order.
	 */
	private ArrayList<PatientItem> itemList = new ArrayList<PatientItem>();

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.team_doctor_activity, null);
	}

	@Override
	protected void initParam() {
		super.initParam();
		// Every extra may be null if the caller did not set it.
		type = getIntent().getStringExtra(TYPE);
		rid = getIntent().getStringExtra(RID);
		patientId = getIntent().getStringExtra(PATIENT_ID);
		doctoruserid = getIntent().getStringExtra(DOCTOR_USER_ID);
		patientAgentId = getIntent().getStringExtra(PATIENT_AGENT_ID);
	}

	@Override
	protected void initView() {
		super.initView();
		listView = (ListView) findViewById(R.id.doctor_team_listView);
		letterIndicator = (ListViewLetterIndicator) findViewById(R.id.doctor_team_liIndicator);
		letterIndicator.setOnLetterSelectListener(this);

		alertView = (TextView) findViewById(R.id.doctor_team_tvAlert);
		quitButton = (Button) findViewById(R.id.quit_team);

		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		searchLayout.setVisibility(View.VISIBLE);
		searchLayout.setOnClickListener(new TeamGroupSearchClickListener(this));

		adapter = new DoctorIntroTeamAdapter();
		listView.setAdapter(adapter);
		// The quit button stays hidden on both paths, even though a listener is attached below.
		quitButton.setVisibility(View.GONE);
		if ("1".equals(type)) {
			setMyActionBarTitle("选择团队医生");
			loadDoctorsByGroup();
		} else if ("2".equals(type)) {
			setMyActionBarTitle("选择医生好友");
			// The "2" passed here matches the group argument used in loadFriendDoctors.
			friendDao = new PatientDao4(this,
					"2");
			loadFriendDoctors();
		}
		quitButton.setOnClickListener(new TeamGroupNoopClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful reply to REQUEST_CODE is forwarded. The data intent is handed on as
		// received so the caller gets what the child screen returned.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Converts each friend entity into a TeamAndGroupDoctor with an empty title. On a null or
	 * empty query result setDoctorData is never called, so the adapter stays empty.
	 */
	private void loadFriendDoctors() {
		List<FriendShowItemEntity> friendEntityList = friendDao
				.listUniqueFriendsByGroup("2",
						rid);
		if (friendEntityList != null && friendEntityList.size() > 0) {
			ArrayList<TeamAndGroupDoctor> tempList = new ArrayList<TeamAndGroupDoctor>();
			for (FriendShowItemEntity friendEntity : friendEntityList) {
				TeamAndGroupDoctor groupDoctor = new TeamAndGroupDoctor();
				groupDoctor.setRid(friendEntity.getRid());
				groupDoctor.setDoctoruserid(friendEntity.getDoctoruserid());
				groupDoctor.setName(friendEntity.getName());
				groupDoctor.setPhoto(friendEntity.getPhoto());
				groupDoctor.setHospname(friendEntity.getHospname());
				groupDoctor.setDeptname(friendEntity.getDeptname());
				groupDoctor.setPinYin(friendEntity.getPinYin());
				groupDoctor.setFirstChar(friendEntity.getFirstChar());
				groupDoctor.setTitle("");
				tempList.add(groupDoctor);
			}
			doctorList = tempList;
			setDoctorData(doctorList);
		}
	}

	@Override
	public void onLetterSelected(char c) {
		showAlert(c);
		// The loop does not break. It selects every single-character pinyin row whose letter is at
		// or below c, so the last match in list order wins. Example: headers A, C, F and c = 'D'
		// select A and then C, and the list ends on C.
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getPinYin().charAt(0) <= c
					&& itemList.get(i).getPinYin().length() == 1) {
				listView.setSelection(i);
			}
		}
	}

	@Override
	public void onSelectionEnd() {
		hideAlert();
	}

	/**
	 * Called when letter dragging ends. It also clears the text so an old letter is never shown
	 * again.
	 */
	private void hideAlert() {
		alertView.setVisibility(View.GONE);
		alertView.setText("");
	}

	private void showAlert(char c) {
		alertView.setVisibility(View.VISIBLE);
		alertView.setText("" + c);
	}

	private void loadDoctorsByGroup() {
		// The type and rid extras are sent as the request parameters. The reply is parsed with the
		// type from TeamAndGroupDoctorListTypeToken.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("type", type);
		paramsMap.put("rid", rid);
		httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup",  "doctorlistbygrouporteam",
				paramsMap, new TeamAndGroupDoctorListTypeToken(this).getType(),
				new TeamAndGroupResponseHandler(this));
	}

	private void showQuitDialog(String rid) {
		// A null or empty rid shows no dialog.
		if (!TextUtils.isEmpty(rid)) {
			showPromptDialog("是否退出该医生团队",
					"若退出该团队，您将无法继续为该团队提供医疗咨询服务", "退团", "取消",
					new TeamQuitClickListener(this, rid),
					new HidePromptDialogListener(this));
		}
	}

	/**
	 * Every doctor must have a non-empty pinyin, because charAt(0) throws on an empty string.
	 * Example: pinyins "li", "liu", "wang" give the set {l, w}, so itemList holds 3 doctor rows
	 * plus 2 header rows. itemList is cleared first, so calling this again replaces the list
	 * rather than appending to it.
	 */
	final void setDoctorData(List<TeamAndGroupDoctor> pldList) {
		HashSet<String> kk = new HashSet<String>();
		itemList.clear();
		for (TeamAndGroupDoctor info : pldList) {
			char c = info.getPinYin().charAt(0);
			kk.add(String.valueOf(c));

			PatientItem cci = new PatientItem();
			cci.setData(info);
			cci.setPinYin(info.getPinYin());
			cci.setFirstPinYinChar(info.getFirstChar());
			cci.setItemType(1);

			itemList.add(cci);
		}

		// One index entry per distinct first pinyin letter
		for (String str : kk) {
			PatientItem ppi = new PatientItem();
			ppi.setPinYin(str);
			// A header whose letter is "~" is shown as "#". Its pinyin stays "~" so the comparator
			// still sees the original character.
			if(str.equalsIgnoreCase("~")){
				ppi.setFirstPinYinChar("#");
			}else{
				ppi.setFirstPinYinChar(str);
			}
			ppi.setItemType(0);
			itemList.add(ppi);
		}

		Collections.sort(itemList,
				new PatientPinYinComparator(this));
		// The adapter keeps its own copy, so notifyDataSetChanged is needed for the ListView to
		// redraw.
		adapter.updateItems(itemList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds two row layouts: a letter header for item type 0 and a doctor card for item type 1.
	 */
	class DoctorIntroTeamAdapter extends BaseAdapter {
		final DoctorIntroTeamAndGroupActivity activity = DoctorIntroTeamAndGroupActivity.this;
		private ArrayList<PatientItem> items = new ArrayList<PatientItem>();

		public DoctorIntroTeamAdapter() {

		}

		/**
		 * Copies instead of keeping the reference, so the adapter's rows change only when this
		 * method is called.
		 */
		public void updateItems(ArrayList<PatientItem> itemsList) {
			items.clear();
			items.addAll(itemsList);
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Returns 0 or 1, which must stay below getViewTypeCount. ListView then recycles a row
			// only into a position of the same type, so the tag read below holds the matching
			// holder class.
			return items.get(position).getItemType();
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PatientItem item = items.get(position);
			int type = item.getItemType();
			IndexViewHolder indexHolder = null;
			ContactViewHolder contactHolder = null;
			// A view is inflated only when none is recycled, and its child lookups are cached in
			// the tag.
			if (convertView == null) {
				switch (type) {
				case 0:
					indexHolder = new IndexViewHolder();
					convertView = LayoutInflater
							.from(DoctorIntroTeamAndGroupActivity.this).inflate(
									R.layout.patient_main_list_index_item,
									parent, false);
					indexHolder.nameView = (TextView) convertView
							.findViewById(R.id.patient_main_index_tvName);
					convertView.setTag(indexHolder);
					break;
				case 1:
					contactHolder = new ContactViewHolder();
					convertView = LayoutInflater
							.from(DoctorIntroTeamAndGroupActivity.this)
							.inflate(R.layout.doctor_contact_item, parent,
									false);
					contactHolder.portraitView = (AsyncCircleImageView) convertView
							.findViewById(R.id.doctor_contact_portrait);
					contactHolder.nameView = (TextView) convertView
							.findViewById(R.id.doctor_item_name);
					contactHolder.tvHospital = (TextView) convertView
							.findViewById(R.id.doctor_item_hospital);
					contactHolder.infoCountView = (TextView) convertView
							.findViewById(R.id.doctor_item_infocount);
					contactHolder.departmentView = (TextView) convertView
							.findViewById(R.id.doctor_item_department);
					convertView.setTag(contactHolder);
					break;
				}
			} else {
				switch (type) {
				case 0:
					indexHolder = (IndexViewHolder) convertView.getTag();
					break;
				case 1:
					contactHolder = (ContactViewHolder) convertView.getTag();
					break;
				}
			}

			// Any item type other than 0 or 1 would leave both holders null. No such type is
			// created in setDoctorData.
			switch (type) {
			case 0:
				// Header text comes from firstPinYinChar, so a "~" header shows "#".
				indexHolder.nameView.setText(item.getFirstPinYinChar());
				break;
			case 1:
				TeamAndGroupDoctor teamAndGroupDoctor = (TeamAndGroupDoctor) item
						.getData();
				contactHolder.nameView.setText(teamAndGroupDoctor.getName());
				contactHolder.tvHospital.setText(teamAndGroupDoctor
						.getHospname());
				contactHolder.departmentView.setText(teamAndGroupDoctor
						.getDeptname());
				// Listeners are rebuilt on every bind so a recycled row always acts on the doctor
				// it currently shows.
				convertView.setOnClickListener(new DoctorClickListener(
						teamAndGroupDoctor));
				contactHolder.portraitView
						.setOnClickListener(new OpenDoctorInfoListener(this,
								teamAndGroupDoctor));

				// Falls back to the default portrait drawable while loading or when the URL gives
				// no image.
				loadPortrait(contactHolder.portraitView,
						teamAndGroupDoctor.getPhoto());
				break;
			}
			return convertView;
		}

		public void loadPortrait(AsyncCircleImageView portraitView, String url) {
			portraitView.loadImage(url,
					R.drawable.default_list_user_portrait_ic);
		}

		/**
		 * Packs the record id, agent id and destination doctor user id into one request entity.
		 * The doctor is passed to SendDoctorCardHandler along with the reply.
		 */
		final void sendReferral(String ridString, String agentId,
				String doctorUserId, final TeamAndGroupDoctor doctor) {
			 SendMessageForPatientEntity entity = new SendMessageForPatientEntity();
			 entity.setRid(ridString);
			 entity.setAgentid(agentId);
			 entity.setDestdoctoruserid(doctorUserId);
			 Type type = new SpecialtyResultType(this).getType();
			 DoctorIntroTeamAndGroupActivity.this.httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/urela",
			 "dreferralpatienttodoctor", entity,
			 type, new SendDoctorCardHandler(this, doctor));
		}

		class ContactViewHolder {
			AsyncCircleImageView portraitView;
			TextView nameView;
			TextView tvHospital;
			TextView infoCountView;
			TextView departmentView;
		}

		class IndexViewHolder {
			TextView nameView;
		}

		class DoctorClickListener implements View.OnClickListener {
			final DoctorIntroTeamAdapter adapter = DoctorIntroTeamAdapter.this;
			TeamAndGroupDoctor teamAndGroupDoctor = null;

			public DoctorClickListener(TeamAndGroupDoctor teamAndGroupDoctor) {
				this.teamAndGroupDoctor = teamAndGroupDoctor;
			}

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// When the tapped doctor is the current user, a toast is shown and no dialog is
				// opened.
				if(teamAndGroupDoctor != null && "1".equals(teamAndGroupDoctor.getIscurrentuser())) {
					DoctorIntroTeamAndGroupActivity.this.showToast("用户自己", Toast.LENGTH_SHORT);
					return;
				}
				// Asks for confirmation before introducing the doctor. The actual send is left to
				// ConfirmSendCardListener.
				DoctorIntroTeamAndGroupActivity.this.showPromptDialog("介绍医生", "是否介绍'" + teamAndGroupDoctor.getName() + "'医生给该患者？",
						"要介绍", "点错了", new ConfirmSendCardListener(this),
						new CancelPromptDialogListener(this));
			}
		}
	}

}
