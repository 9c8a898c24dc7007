/*
 * Shows the recorded data of one follow-up step as a list of attribute rows with up or down
 * markers, followed by three list footers: a grid of report images, a patient area with head
 * photo, name, message and an editable remark box, and a 提交 button. initView reads the step id and
 * patient details from the intent extras, builds the footers and both adapters, then requests the
 * step data from the followup API with method dstepdata. The adapters keep references to the
 * activity's stuffs and reportFiles lists, so whatever fills those lists changes what they show.
 * postStepTag sends a remark for the step with method dsteptag. A successful remark screen result
 * is written into the box and also marks this activity's own result as OK.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.visit.FollowupData;
import com.peldenia.chcmu.utils.LogUtils2;
import com.peldenia.chcmu.widgets.AutoHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看随访信息
 */
public class SeeVisitInfoActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Intent extra keys; ARG_TITLE and ARG_DATE are read together and shown as one heading only
	 * when both are non-empty.
	 */
	public static final String		ARG_TITLE				= "arg_title";
	public static final String		ARG_DATE				= "arg_date";
	public static final String		ARG_NAME				= "arg_name";
	public static final String		ARG_STEP_ID				= "arg_stepid";
	public static final String		ARG_PATIENT_HEAD_PHOTO	= "arg_patient_head_photo";
	public static final String		ARG_PATIENT_NAME		= "arg_patient_name";
	private ListView                visitInfoList;
	StuffAdapter					stuffAdapter			= null;
	/**
	 * The same list object is handed to StuffAdapter, which reads rows straight from it, so
	 * changing this list changes the attribute rows.
	 */
	List<FollowupData.Stuffs>		stuffs                  = new ArrayList<FollowupData.Stuffs>();

	ReportImageAdapter				reportAdapter			= null;
	/**
	 * Handed to ReportImageAdapter as its file list; each entry is a path passed to the image
	 * loader.
	 */
	ArrayList<String>				reportFiles				= new ArrayList<String>();

	private			View                        footerView;
	LinearLayout                            textLayout;
	TextView                                patientMessageView;
	EditText                                remarkEdit;
	AutoHeightGridView						reportGrid;
	SimpleDraweeView		                patientHeadView;
	TextView		                        patientNameView;
	View                                lineView;

	/**
	 * Starts empty; it becomes null when extras exist but lack ARG_STEP_ID, because
	 * Bundle.getString returns null for a missing key.
	 */
	String							stepid					= "";
	String							visitTitle				= "";
	String							patientHeadPhoto		= "";
	String							patientName				= "";

	/**
	 * Request code 100, matched in onActivityResult to pick up the remark returned by another
	 * screen.
	 */
	public static final int		REQUEST_REMARK			= 0x64;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// These reads run only when the intent carries extras; otherwise the fields keep their
			// empty defaults.
			stepid = extras.getString(ARG_STEP_ID);
			patientHeadPhoto = extras.getString(ARG_PATIENT_HEAD_PHOTO);
			patientName = extras.getString(ARG_PATIENT_NAME);
		}
		setMyActionBarTitle(getResources().getString(R.string.visit_see_info_titile));
		TextView titleView = (TextView) findViewById(R.id.tv_tempple_name);
		if (extras != null) {
			String title = extras.getString(ARG_TITLE);
			String dateTime = extras.getString(ARG_DATE);
			if (!TextUtils.isEmpty(dateTime) && !TextUtils.isEmpty(title)) {
				// Keeps the first ten characters of the date, such as a year-month-day prefix,
				// then two spaces and the title; a date shorter than ten characters does not fit
				// this step.
				titleView.setText(dateTime.substring(0, 10) + "  " + title);
			} else {
				titleView.setText("");
			}
		}
		visitInfoList = (ListView) findViewById(R.id.lv_visit_info_detail);
		stuffAdapter = new StuffAdapter(stuffs, this);
		// Footers show in the order they are added: report grid, then patient message and remark,
		// then the submit button.
		View footer = this.getLayoutInflater().inflate(R.layout.visit_see_info_report, null);
		reportGrid = (AutoHeightGridView) footer.findViewById(R.id.gv_visit_report);
		reportAdapter = new ReportImageAdapter(reportFiles, this);
		reportGrid.setAdapter(reportAdapter);
		visitInfoList.addFooterView(footer);

		footerView = this.getLayoutInflater().inflate(R.layout.visit_see_info_footer_msg, null);
		patientMessageView = (TextView) footerView.findViewById(R.id.tv_visit_patient_message);
		remarkEdit = (EditText) footerView.findViewById(R.id.et_visit_remark);
		textLayout = (LinearLayout) footerView.findViewById(R.id.ll_visit_see_txt);
		patientHeadView = (SimpleDraweeView) footerView.findViewById(R.id.iv_patient_head);
		patientNameView = (TextView) footerView.findViewById(R.id.tv_patient_name);
		lineView = footerView.findViewById(R.id.v_visit_line);
		//添加触摸事件
		remarkEdit.setOnTouchListener(new RemarkTouchListener(this));
		visitInfoList.addFooterView(footerView);

		// 提交按钮
		View footer1 = this.getLayoutInflater().inflate(R.layout.visitplan_list_footer_layout, null);
		final Button finishButton = (Button) footer1.findViewById(R.id.button_finish);
		finishButton.setText("提交");
		finishButton.setOnClickListener(new SubmitClickListener(this));
		visitInfoList.addFooterView(footer1);

		// The adapter is set after all three addFooterView calls, the order older ListView
		// versions require for footers to appear.
		visitInfoList.setAdapter(stuffAdapter);
		// The data request is sent before the grid click listener is bound; both run once per
		// initView.
		loadStepData();
		bindReportClick();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Only reports the click to the analytics agent; the activity adds no behaviour of its own
		// here.
		VdsAgent.onClick(this, v);
	}

	private void bindReportClick() {
		// gridView Item Click
		reportGrid.setOnItemClickListener(new ImageItemClickListener(this));
	}


	private void loadStepData() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("stepid", stepid);
		String apiUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/followup";
		String method = "dstepdata";
		LogUtils2.i(apiUrl + "param stepid:" + stepid + " && method: " + method);

		// The reply is parsed into the type given by FollowupDataType2 and passed to
		// FollowupDataResponseHandler with this activity.
		this.httpPost(apiUrl, method, param, new FollowupDataType2(this).getType(), new FollowupDataResponseHandler(this));
	}

	@Override
	public void clickMyLeftView() {
		super.clickMyLeftView();
	}

	/**
	 * StuffAdapter
	 */
	class StuffAdapter extends BaseListAdapter<FollowupData.Stuffs> {
		private LayoutInflater	mInflater;
		private List<FollowupData.Stuffs>	stuffList;

		protected StuffAdapter(List list, Context context) {
			super(list, context);
			mInflater = LayoutInflater.from(context);
			stuffList = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StuffHolder holder;
			// Reuses a recycled row when the list offers one, so each row layout is inflated once
			// and its child views are found only then.
			if (convertView == null) {
				holder = new StuffHolder();
				convertView = mInflater.inflate(R.layout.visit_see_info_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_attr);
				holder.signView = (ImageView) convertView.findViewById(R.id.iv_attr_sign);
				holder.valueView = (TextView) convertView.findViewById(R.id.tv_attr_value);
				convertView.setTag(holder);
			} else {
				holder = (StuffHolder) convertView.getTag();
			}
			FollowupData.Stuffs stuff = stuffList.get(position);
			if (stuff != null) {
				if (!TextUtils.isEmpty(stuff.getStuffname())) {
					holder.nameView.setText(stuff.getStuffname());
				} else {
					holder.nameView.setText("");
				}
				if (!TextUtils.isEmpty(stuff.getValue())) {
					holder.valueView.setText(stuff.getValue());
				} else {
					holder.valueView.setText("");
				}
				// Identifier 0 clears the marker and uses the normal text color, 1 shows the down
				// arrow and 2 the up arrow, both in the visit_see_value color; any other value
				// sets neither, so a recycled row keeps the marker and color it had before.
				switch (stuff.getIdentifier()) {
					case 0:
						holder.signView.setImageDrawable(null);
						holder.valueView.setTextColor(getResources().getColor(R.color.blak_01));
						break;
					case 1:
						holder.signView.setImageResource(R.drawable.visit_value_down);
						holder.valueView.setTextColor(getResources().getColor(R.color.visit_see_value));
						break;
					case 2:
						holder.signView.setImageResource(R.drawable.visit_value_up);
						holder.valueView.setTextColor(getResources().getColor(R.color.visit_see_value));
						break;

				}
			}

			return convertView;
		}

		/**
		 * StuffHolder
		 */
		class StuffHolder {
			public TextView		nameView;
			public ImageView	signView;
			public TextView		valueView;

		}
	}

	/**
	 * ReportImageAdapter 根据路径加载图片
	 */
	class ReportImageAdapter extends BaseListAdapter<String> {

		private LayoutInflater		mInflater;
		private List<String>		files;
		private ResizeOptions		options;

		protected ReportImageAdapter(List<String> list, Context context) {
			super(list, context);
			mInflater = LayoutInflater.from(context);
			files = list;
			// One resize target of 120 by 110 dp, built once per adapter and reused for every
			// image.
			options = ResizeOptionsUtils.fromDp(context, 120, 110);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder holder;
			if (convertView == null) {
				holder = new ImageHolder();
				convertView = mInflater.inflate(R.layout.visit_see_im_report, null);
				holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_sick_report);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}
			final String path = files.get(position);
			// The same options object is given for both resize arguments of the loader.
			FrescoImageLoader.displayImage(holder.imageView, path, options, options);
			return convertView;
		}

		class ImageHolder {
			public SimpleDraweeView	imageView;
		}
	}

	/**
	 * 提交结果
	 * 
	 * @param stepid
	 *            子步骤id
	 * @param doctortag
	 *            备注
	 */
	final void postStepTag(final String stepid, final String doctortag) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("stepid", stepid);
		param.put("doctortag", doctortag);
		String apiUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/followup";
		String method = "dsteptag";
		// Sends only stepid and doctortag; the reply is parsed as BaseMarker and handed to
		// SubmitResponseHandler.
		this.httpPost(apiUrl, method, param, BaseMarker.class, new SubmitResponseHandler(this));
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.visit_see_info, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result from a screen started here marks this activity's result OK, so its caller
		// sees a change.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
		}
		if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			// Reads the remark extra; this branch runs only for REQUEST_REMARK with RESULT_OK.
			String remark = data.getStringExtra("remark");
			String text = String.format(getResources().getString(R.string.patient_remark), remark);
			// The box shows the bare remark, as the step data fills it, since 提交 posts its text.
			remarkEdit.setText(remark);
		}
	}

}
