/*
 * Shows a doctor's public clinic page as a pull list: the header view holds the doctor's profile
 * and the rows are patient evaluations. initParam picks the lookup key and lookup mode from the
 * launching intent. initView builds the header and sends the first request. showClinicInfo fills
 * the header and the shared evaluates list from a ClinicInfoEntity. Pull-to-refresh repeats the
 * same request, load-more is turned off, and tapping the evaluation area opens
 * DoctorEvaluationActivity for the loaded doctor.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.ClinicEvaluate;
import com.peldenia.chcmu.entities.ClinicInfoEntity;
import com.peldenia.chcmu.entities.Comment;
import com.peldenia.chcmu.widgets.CustomImageView;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生主页
 */
public class DoctorHomePageActivity extends TitleBarActivity implements View.OnClickListener,
		PullListView.IListViewListener {

	/**
	 * Extra keys read by initParam: ID holds the lookup key, and IS_FROM decides whether that key
	 * is a doctor user id (DEFAULT_FROM) or a doctor id (any other value).
	 */
	public static final String ID = "ID";
	public static final String IS_FROM_KEY = "IS_FROM";
	public static final String CLINIC_KEY = "CLINIC";
	public static final int REQUEST_EVALUATE = 0x100B;
	public static final int DEFAULT_FROM = 0x100A;
	private PullListView mListView;
	public ClinicInfoEntity clinicInfo;
	private View mView;
	private ImageView imageViewLeft;
	private ImageView imageViewRight;
	private TextView textViewTitle;
	private TextView textViewRight;

	//headView
	private CustomImageView photoImage;
	private TextView infoText;
	private TextView nameText;
	private TextView titleText;
	private TextView departmentText;
	private TextView goodAtText;
	private TextView patientNumText;
	private TextView serviceCountText;

	private TextView statusText;
	private TextView scoreText;
	private TextView percentCommentText;
	private ClinicEvaluateAdapter adapter;

	private int fromType = DEFAULT_FROM; //区分跳转到DoctorHomePageActivity的来源
	private final int REQUEST_LOGIN = 0x1010;

	/**
	 * Shared by reference with the adapter; showClinicInfo clears and refills this list in place
	 * so the adapter's rows follow it.
	 */
	private List<ClinicEvaluate> evaluates = new ArrayList<>();
	/**
	 * 医生ID
	 */
	private String doctorId;

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.doctor_home_page_activity, null);
	}

	@Override
	protected void initParam() {
		super.initParam();
		// A deep link carries the key as the ID query parameter and is always looked up as a
		// doctor user id, whatever extras it has.
		if(Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			doctorId = getIntent().getData().getQueryParameter("ID");
			fromType = DEFAULT_FROM;
		}else {
			doctorId = getIntent().getStringExtra(ID);
			fromType = getIntent().getIntExtra(IS_FROM_KEY, DEFAULT_FROM);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		mListView = (PullListView) findViewById(R.id.clinic_list);
		imageViewLeft = (ImageView) findViewById(R.id.image_left);
		imageViewRight = (ImageView) findViewById(R.id.image_right);
		textViewTitle = (TextView) findViewById(R.id.textView_title);
		imageViewRight.setVisibility(View.GONE);
		textViewTitle.setText("微诊所");

		imageViewLeft.setOnClickListener(this);
		imageViewRight.setOnClickListener(this);

		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setPullListener(this);

		mView = getLayoutInflater().inflate(R.layout.doctor_home_page_info_header_layout, null);
		photoImage = (CustomImageView) mView.findViewById(R.id.photo_image);
		infoText = (TextView) mView.findViewById(R.id.clinic_info);
		nameText = (TextView) mView.findViewById(R.id.clinic_name);
		titleText = (TextView) mView.findViewById(R.id.clinic_title);
		departmentText = (TextView) mView.findViewById(R.id.clinic_hospital_department);
		goodAtText = (TextView) mView.findViewById(R.id.clinic_goodat);
		patientNumText = (TextView) mView.findViewById(R.id.clinic_patient_num);
		serviceCountText = (TextView) mView.findViewById(R.id.clinic_service_count);
		statusText = (TextView) mView.findViewById(R.id.clinic_status);
		scoreText = (TextView) mView.findViewById(R.id.clinic_score);
		percentCommentText = (TextView) mView.findViewById(R.id.clinic_percent_comment_num);
		// Taps on the evaluation summary reach onClick along with the title bar buttons.
		mView.findViewById(R.id.clinic_eval_layout).setOnClickListener(this);

		// The header is added before any adapter is set; the adapter is attached to the list only
		// in showClinicInfo, once data has arrived.
		mListView.addHeaderView(mView);
		adapter = new ClinicEvaluateAdapter(evaluates, this);

		// With no key no request is sent, and the header keeps its layout defaults.
		if (!TextUtils.isEmpty(doctorId)) {
			loadDoctorInfo(doctorId);
		}
	}

	public class ClinicEvaluateAdapter extends BaseListAdapter<ClinicEvaluate> {
		private List<ClinicEvaluate> evaluates;
		public ClinicEvaluateAdapter(List<ClinicEvaluate> datas, Context context) {
			super(datas, context);
			this.evaluates = datas;
		}

		@Override
		public View getView(int position, View v, ViewGroup container) {
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.clinic_evaluate_list_item, container, false);
			}
			// Children are looked up through BaseListAdapter's obtainViewFromViewHolder on the
			// recycled or newly inflated row.
			TextView clinic_evaluate_patient = obtainViewFromViewHolder(v, R.id.clinic_eval_patient);
			TextView clinic_evaluate_time = obtainViewFromViewHolder(v, R.id.clinic_eval_time);
			TextView clinic_evaluate_content = obtainViewFromViewHolder(v, R.id.clinic_eval_content);
			RatingBar clinic_evaluate_star = obtainViewFromViewHolder(v, R.id.clinic_eval_ratingBar);
			ClinicEvaluate evaluate = null;
			if (evaluates != null) {
				evaluate = evaluates.get(position);
			}
			if (evaluate != null) {
				// The score arrives as a string: "4.5" gives four and a half stars, while null or
				// non-numeric text throws and is shown as 0. The finally block fills the other
				// fields whichever way the rating went.
				try {
					clinic_evaluate_star.setRating(Float.valueOf(evaluate.getScore()));
				} catch (Exception e) {
					clinic_evaluate_star.setRating(0f);
				} finally {
					clinic_evaluate_time.setText(evaluate.getDate());
					clinic_evaluate_content.setText(evaluate.getContent());
					// 患者姓名脱敏显示
					if(!TextUtils.isEmpty(evaluate.getPatient()) && evaluate.getPatient().length() > 1) {
						clinic_evaluate_patient.setText(evaluate.getPatient().substring(0, 1) + "**");
					}else {
						clinic_evaluate_patient.setText(evaluate.getPatient() + "*");
					}
				}
			}
			return v;
		}
	}

	private void back() {
		finish();
	}

	/**
	 * Stores tmpClinic in clinicInfo, which onClick reads later. A null entity still overwrites
	 * clinicInfo but leaves every view untouched.
	 */
	final void showClinicInfo(ClinicInfoEntity tmpClinic) {
		clinicInfo = tmpClinic;
		if (clinicInfo != null) {
			photoImage.loadImage(clinicInfo.getPhoto(), R.drawable.default_doctor_portrait);
			// Empty intro or specialty text falls back to a "none yet" placeholder after its
			// label.
			if (TextUtils.isEmpty(clinicInfo.getInfo())){
				infoText.setText("介绍: " + "暂无");
			}else {
				infoText.setText("介绍: " + clinicInfo.getInfo());
			}
			if (TextUtils.isEmpty(clinicInfo.getGoodat())){
				goodAtText.setText("擅长: " + "暂无");
			}else {
				goodAtText.setText("擅长: " +clinicInfo.getGoodat());
			}
			nameText.setText(clinicInfo.getName());
			titleText.setText(clinicInfo.getTitle());
			// Hospital and department share one line, separated by a tab.
			departmentText.setText(clinicInfo.getHospital() + "\t" + clinicInfo.getDept());
			patientNumText.setText(clinicInfo.getPatientnum());
			serviceCountText.setText(clinicInfo.getServicecount());
			scoreText.setText(clinicInfo.getScore());
			clinicInfo.getServices();
			Comment commentObj = clinicInfo.getComment();
			if (commentObj != null) {
				// For example, percent 98 and commentnum 120 render as "好评率98%  120人评价".
				percentCommentText.setText("好评率" +
						commentObj.getPercent() + "%" + "  " + commentObj.getCommentnum() + "人评价");
				if(evaluates == null) {
					evaluates = new ArrayList<>();
				}
				// Cleared only when a comment object is present, so a response without one keeps
				// the previous evaluations on screen.
				evaluates.clear();
				if (commentObj.getComments() != null) {
					evaluates.addAll(commentObj.getComments());
				}
			}

			if (adapter != null) {
				// The adapter is set again on every load, which also attaches it after the first
				// response; notifyDataSetChanged then redraws the rows from the refilled list.
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Chooses the request by fromType. DEFAULT_FROM posts doctoruserid to doctorbaseinfobyuserid,
	 * and any other value posts doctorid to doctorbasemessage, both under app/v3/duser. The
	 * ClinicInfoEntity result goes to ClinicInfoResponseHandler.
	 */
	private void loadDoctorInfo(String rid) {
		HashMap<String, String> params = new HashMap<String, String>();
		String method = "";
		if (fromType == DEFAULT_FROM){//根据userid获取医生
			params.put("doctoruserid",rid);
			method = "doctorbaseinfobyuserid";

		}else {//根据doctorid获取医生
			params.put("doctorid",rid);
			method = "doctorbasemessage";
		}
		httpPost(ApiUrls.getApiUrlWithSlash() + "app/v3/duser", method, params, ClinicInfoEntity.class, new ClinicInfoResponseHandler(this));
	}

	@Override
	public void onRefresh() {
		// The refresh indicator is stopped at once instead of when the response returns, and then
		// the same lookup runs again.
		mListView.stopRefresh();
		if (!TextUtils.isEmpty(doctorId)) {
			loadDoctorInfo(doctorId);
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Passes the click to VdsAgent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.image_left:
				back();
				break;
			case R.id.clinic_eval_layout:
				// Needs a loaded entity with comment data. It passes the doctor rid, the score and
				// the positive-rating percent to DoctorEvaluationActivity; otherwise it shows a
				// toast saying the information could not be fetched.
				if (clinicInfo != null && clinicInfo.getComment() != null) {
					Intent evalIntent = new Intent(getBaseContext(), DoctorEvaluationActivity.class);
					evalIntent.putExtra("doctor_id", clinicInfo.getRid());
					evalIntent.putExtra("doctor_stars", clinicInfo.getScore());
					evalIntent.putExtra("doctor_evaluates", clinicInfo.getComment().getPercent());
					startActivity(evalIntent);
				} else {
					showToast("无法获取信息", Toast.LENGTH_SHORT);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key and the left title button both finish the activity through back().
		back();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
