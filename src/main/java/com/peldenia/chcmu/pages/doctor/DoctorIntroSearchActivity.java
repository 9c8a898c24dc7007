/*
 * Lets the user search a team list of doctors passed in the intent and refer a patient to one of
 * them. The search field gets a text watcher and the result list an item-click listener, both
 * holding this activity. filterDoctors turns the intent's TeamAndGroupDoctor entries that match a
 * keyword into FriendItemEntity rows for DoctorSearchAdapter, and referDoctor posts the referral.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;
import com.peldenia.chcmu.entities.intro.TeamAndGroupDoctor;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DoctorIntroSearchActivity extends TitleBarActivity {
	private EditText searchEdit;
	ListView resultList;
	TextView searchOver;
	LinearLayout promptLayout;

	private String lastKeyword;

	DoctorSearchAdapter adapter;

	/**
	 * filterDoctors returns a fresh list and does not fill this field.
	 */
	List<FriendItemEntity> results = new ArrayList<FriendItemEntity>();

	private String doctoruserid;
	private String rid;
	private String type;
	String patientAgentId;

	public static final String TYPE = "type";
	public static final String ARG_RID = "rid";
	/**
	 * Read from a serializable extra; when it is absent every search gives an empty result.
	 */
	private ArrayList<TeamAndGroupDoctor> teamDoctors;
	public static final String ARG_DOCTOR_USER_ID = "doctoruserid";
	public static final String ARG_DOCTOR = "doctor";
	public static final String ARG_PATIENT_AGENT_ID = "patientAgentId";

	private PatientDao4 dbHelper;

    private List<String> nameList=new ArrayList<>();

    @Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.team_search_activity, null);
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("选择医生");
		bindViews();
		setupSearchWatcher();
	}

	private void bindViews() {
		searchEdit = (EditText) findViewById(R.id.search_edittext);
		resultList = (ListView) findViewById(R.id.search_list_view);

		searchOver = (TextView) findViewById(R.id.search_over);

		promptLayout = (LinearLayout) findViewById(R.id.ll_prompt);

		resultList.setOnItemClickListener(new DoctorIntroSearchItemClickListener(this));

	}

	/**
	 * The arguments map to request fields in this order: destDoctorRid to rid, rid to agentid,
	 * receiveDoctorRid to destdoctoruserid. The reply is parsed with the type from
	 * SpecialtyTypeToken, and the handler also gets the chosen doctor's entry.
	 */
	final void referDoctor(String destDoctorRid, String rid, String receiveDoctorRid, FriendItemEntity receiveDoctorInfo) {
		SendMessageForPatientEntity params = new SendMessageForPatientEntity();
		params.setRid(destDoctorRid);
		params.setAgentid(rid);
		params.setDestdoctoruserid(receiveDoctorRid);
		Type resType = new SpecialtyTypeToken(this).getType();
		String referDoctorUrl = ApiUrls.getApiUrlWithSlash() + "/app/v1/urela";
		httpPost(referDoctorUrl, "dreferraldoctortopatient", params, resType, new DoctorIntroResponseHandler(this, receiveDoctorInfo));
	}

	/**
	 * Matches by case-sensitive substring and skips entries whose iscurrentuser is "1". For
	 * keyword "王", both "王明" and "李王" match; an empty keyword matches every name.
	 */
	final List<FriendItemEntity> filterDoctors(String keyword) {
		List<FriendItemEntity> results = new ArrayList<FriendItemEntity>();
		if (teamDoctors != null) {
			for (TeamAndGroupDoctor entity : teamDoctors) {
				if (entity.getName().contains(keyword) && !"1".equals(entity.getIscurrentuser())) {
					FriendItemEntity item = new FriendItemEntity();
					item.setRid(entity.getRid());
					item.setName(entity.getName());
					item.setDoctoruserid(entity.getDoctoruserid());
					item.setDeptname(entity.getDeptname());
					item.setHospname(entity.getHospname());
					item.setPhoto(entity.getPhoto());
					results.add(item);
				}
			}
		}
		return results;
	}

	@Override
	protected void initParam() {
		super.initParam();
		type = getIntent().getStringExtra(TYPE);
		rid = getIntent().getStringExtra(ARG_RID);
		doctoruserid = getIntent().getStringExtra(ARG_DOCTOR_USER_ID);
		patientAgentId = getIntent().getStringExtra(ARG_PATIENT_AGENT_ID);
		teamDoctors = (ArrayList<TeamAndGroupDoctor>) getIntent().getSerializableExtra(ARG_DOCTOR);
		// The condition holds only when type is "2"; for any other type dbHelper stays null.
		if (!"1".equals(type) && "2".equals(type)) {
			dbHelper = new PatientDao4(this, "2");
		}

	}

	private void setupSearchWatcher() {
		searchEdit.addTextChangedListener(new DoctorSearchTextWatcher(this));
	}

	public void loadAvatar(AsyncCircleImageView imageView, String imageId) {
		// Uses the default portrait drawable as the placeholder.
		imageView.loadImage(imageId, R.drawable.default_list_user_portrait_ic);
	}

	class DoctorSearchAdapter extends BaseListAdapter<FriendItemEntity> {
		final DoctorIntroSearchActivity activity = DoctorIntroSearchActivity.this;
		public DoctorSearchAdapter(List<FriendItemEntity> mList, Context mContext) {
			super(mList, mContext);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.doctor_contact_item, parent, false);
				viewHolder.portraitView = (AsyncCircleImageView) convertView.findViewById(R.id.doctor_contact_portrait);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_item_name);
				viewHolder.tvHospital = (TextView) convertView.findViewById(R.id.doctor_item_hospital);
				viewHolder.infoCountView = (TextView) convertView.findViewById(R.id.doctor_item_infocount);
				viewHolder.departmentView = (TextView) convertView.findViewById(R.id.doctor_item_department);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			FriendItemEntity doctor = getItem(position);
			if (doctor != null) {
				viewHolder.nameView.setText(doctor.getName());
				viewHolder.tvHospital.setText(doctor.getHospname());
				viewHolder.departmentView.setText(doctor.getDeptname());
				loadAvatar(viewHolder.portraitView, doctor.getPhoto());
				// A new listener is set on each bind, so a recycled row's portrait click refers to
				// the doctor now shown.
				viewHolder.portraitView.setOnClickListener(new SearchResultClickListener(this, doctor));
			}

			return convertView;
		}

		private class ViewHolder {
			AsyncCircleImageView portraitView;
			TextView nameView;
			TextView tvHospital;
			TextView infoCountView;
			TextView departmentView;
		}
	}
}
