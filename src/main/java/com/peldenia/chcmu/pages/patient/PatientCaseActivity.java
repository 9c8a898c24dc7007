/*
 * Shows one patient case as a scrolling list: a header with patient details, tags, diagnosis and
 * condition, one row per course entry, and a footer with creation and update times. The launching
 * intent carries either a relation id or a patient id. A relation id selects the editable
 * DetailCaseAdapter with a popup menu and add and revisit buttons; a patient id selects the
 * read-only AcceptCaseAdapter with an accept button. loadCase fetches the record on a background
 * thread and hands it to MedicalSubscriber on the main thread. Edits started from header rows come
 * back through onActivityResult, which patches the adapter's shared medical object, sends a
 * partial update or reloads, and the needReload flag decides whether onResume fetches again.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.evrovia.widget.TagGroup;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.api.DoctorFriendApi;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.PatientAcceptEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.patient3.CourseItem;
import com.peldenia.chcmu.entities.patient3.Patient;
import com.peldenia.chcmu.entities.patient3.PatientMedical;
import com.peldenia.chcmu.entities.patient3.PatientTagItemEntity;
import com.peldenia.chcmu.utils.AgeFormatter;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;
import com.peldenia.utils.DateTimeUtils;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 统一症例详情展示界面
 * 根据传入的参数确认症例详情内容是否可编辑
 */
public class PatientCaseActivity extends TitleBarActivity {

	/**
	 * Reads the ids from the launching intent. A non-empty rid wins, because the patient id extra
	 * is only read when rid is empty, so an intent carrying both is handled as an rid launch.
	 * Whether rId is empty later selects both the adapter and the load endpoint.
	 */
	@Override
	protected void initParam() {
		super.initParam();
		rId = getIntent().getStringExtra(EXTRA_RID);
		if (TextUtils.isEmpty(rId)) {
			patientid = getIntent().getStringExtra(EXTRA_PATIENT_ID);
		}
		linkFrom = getIntent().getStringExtra(EXTRA_LINK_FROM);

		// With neither id there is nothing to query, so the user is told and the screen closes.
		if (TextUtils.isEmpty(rId) && TextUtils.isEmpty(patientid)) {
			// have no id to load patient's medical record
			ToastUtils.makeText(getApplicationContext(), "获取患者信息失败:NO ID");
			finish();
		}
	}

	/**
	 * Handles results from the screens started here, routed by request code. Any result other than
	 * RESULT_OK, including a back press, leaves the screen unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			// user cancel operation, ignore
			return;
		}

		switch (requestCode) {
		case REQUEST_PATIENT_INFO:
			// Patient info edits are applied to the loaded record locally, and no request is sent
			// from this branch.
			updatePatientInfo(
					(Patient)data.getParcelableExtra(PatientInfoEditActivity.EXTRA_PATIENT_KEY));
			break;

		case REQUEST_DIAGNOSIS:
			// The diagnosis and illness editors return their text under the "text" key, the same
			// key the header click listeners use to pre-fill them.
			updateDiagnosis(data.getStringExtra("text"));
			break;

		case REQUEST_ILLNESS:
			updateIllness(data.getStringExtra("text"));
			break;

		// Refresh and tag changes both fetch the whole record again instead of patching it.
		case REQUEST_REFRESH:
			loadCase();
			break;
		case REQUEST_TAGS:
			loadCase();
			break;
		}
	}

	/**
	 * The list uses a vertical LinearLayoutManager. setHasFixedSize(false) lets the list's size
	 * follow its content as rows are added after a load.
	 */
	@Override
	protected void initView() {
		super.initView();
		getTextViewTitle().setText(R.string.patient_case);
		getImageViewRight().setImageResource(R.drawable.ic_common_more);

		recyclerView = (RecyclerView) findViewById(R.id.patient_case_info_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(false);
	}

	/**
	 * Chooses the screen mode from rId. An empty rId, meaning a patient id launch, gives the
	 * read-only adapter with only the accept button visible. Otherwise it installs the editable
	 * adapter, the add-case and revisit buttons and the popup menu. The adapter must be set before
	 * any onActivityResult handler runs, because those handlers read adapter.medical.
	 */
	final void setupAdapter() {
		if (TextUtils.isEmpty(rId)) {
			// patient
			adapter = new AcceptCaseAdapter();
			findViewById(R.id.btn_accept).setOnClickListener(acceptClickListener);

			findViewById(R.id.ll_btn_add).setVisibility(View.GONE);
			findViewById(R.id.btn_accept).setVisibility(View.VISIBLE);
		} else {

			adapter = new DetailCaseAdapter();
			setMyImageViewRight(R.drawable.ic_common_more);
			findViewById(R.id.btn_add_case).setOnClickListener(addCaseClickListener);

			findViewById(R.id.btn_revisit).setOnClickListener(revisitClickListener);

			findViewById(R.id.ll_btn_add).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_accept).setVisibility(View.GONE);

			initMenu();
		}
		recyclerView.setAdapter(adapter);
	}

	/**
	 * needReload starts true, so the first resume performs the initial load. updateDiagnosis and
	 * updateIllness clear it, so returning from their editors does not also trigger a fetch, since
	 * onActivityResult runs before onResume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (needReload) {
			loadCase();
		}
	}

	/**
	 * 初始化菜单
	 */
	private void initMenu() {
		// The menu is built once and reused; dismissMenu and clickMyRightView both work on this
		// same instance.
		if (menuWindow == null) {
			LayoutInflater menuInflater = LayoutInflater.from(this);
			View menuView = menuInflater.inflate(R.layout.layout_patient_case_info_menus
					, null);
			menuView.findViewById(R.id.menu_invite_consultation)
					.setOnClickListener(inviteClickListener);
			menuView.findViewById(R.id.menu_patient_pop_introduction)
					.setOnClickListener(introductionClickListener);
			menuView.findViewById(R.id.menu_patient_pop_archives)
					.setOnClickListener(archivesClickListener);
			menuView.findViewById(R.id.menu_patient_pop_soothing)
					.setOnClickListener(soothingClickListener);
			menuView.findViewById(R.id.menu_delete)
					.setOnClickListener(deleteClickListener);

			// Menu width is fixed at 150dp converted to pixels, for example 300px on a density-2
			// screen; clickMyRightView uses this width to place the popup.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources()
					.getDisplayMetrics());

			menuWindow = new PopupWindow(menuView, width, ViewGroup.LayoutParams.WRAP_CONTENT);

			// 需要设置一下此参数，点击外边可消失
			menuWindow.setFocusable(true);
			// 设置背景色的效果
			menuWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置可以点击外部
			menuWindow.setOutsideTouchable(true);
		}
	}

	/**
	 * 隐藏menu
	 */
	final void dismissMenu() {
		// Does nothing if the menu was never built, as in read-only mode, where setupAdapter does
		// not call initMenu.
		if (menuWindow != null) {
			menuWindow.dismiss();
		}
	}

	/**
	 * Sends a delete-friend request for the current rId, and the response goes through
	 * PatientCaseSubscriber to deleteFriendObserver.
	 */
	final void loadMedical() {
		DoctorFriendApi.deleteDoctorFriend(rId)
				.subscribe(new PatientCaseSubscriber(this, deleteFriendObserver));
	}

	@Override
	protected View setMyContentView() {
		// attachToRoot is false, so getMyRootView only supplies layout params and the returned
		// view is attached by the caller.
		return getLayoutInflater().inflate(R.layout.activity_patient_case, getMyRootView(), false);
	}

	@Override
	public void clickMyRightView() {
		// Shifts the popup left so its right edge lines up with the right icon's right edge, then
		// moves it one activity_vertical_margin further. Example: a 300px menu, a 96px icon and a
		// 32px margin give xPos 236, so the popup appears 236px left of the icon's left edge.
		int xPos = (int) (menuWindow.getWidth() - getImageViewRight().getWidth() + getResources()
				.getDimension(R.dimen.activity_vertical_margin));
		PopupWindow popupWindow = menuWindow;
		ImageView anchor = getImageViewRight();
		int xoff = -xPos;
		// menuWindow is declared as PopupWindow, so this test is false for any non-null window,
		// and the VdsAgent branch is the one that shows the menu.
		if ( !(popupWindow instanceof PopupWindow) ) {
			popupWindow.showAsDropDown(anchor,  xoff,  0);
		} else {
			VdsAgent. showAsDropDown(popupWindow,  anchor,  xoff,  0 );
		}
	}

	/**
	 * Picks the endpoint by the same rule as initParam: by patient id when rId is empty, otherwise
	 * by relation id. showLoadingView is called before the request starts. The request runs on the
	 * io scheduler and delivers on the main thread, and addSubscription ties the subscription to
	 * the activity.
	 */
	private void loadCase() {
		showLoadingView();
		addSubscription(
				(TextUtils.isEmpty(rId) ?
						PatientApi.getMedicalRecordByPatient(patientid) :
						PatientApi.getMedicalRecordByRela(rId))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new MedicalSubscriber(this))
		);
	}

	/**
	 * Sends a partial record holding only the loaded case's relation id and the new diagnosis, so
	 * adapter.medical must already be loaded. A null or empty result is sent as an empty string
	 * rather than null. DiagnosisObserver receives the text as it was returned.
	 */
	private void updateDiagnosis(final String diagnosis) {
		needReload = false;

		PatientMedical medical = new PatientMedical();
		medical.setRelaId(adapter.medical.getRelaId());

		if (TextUtils.isEmpty(diagnosis)) {
			// 清空诊断
			medical.setDiagnosis("");

		} else {

			medical.setDiagnosis(diagnosis);
		}

		showLoadingView();
		addSubscription(
				PatientApi.editMedicalRecord(medical)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new DiagnosisObserver(this, diagnosis))
		);
	}

	/**
	 * Follows the same flow as updateDiagnosis for the illness description, with
	 * IllnessDescObserver receiving the new text.
	 */
	private void updateIllness(final String illnessdesc) {
		needReload = false;

		PatientMedical medical = new PatientMedical();
		medical.setRelaId(adapter.medical.getRelaId());

		if (TextUtils.isEmpty(illnessdesc)) {
			// 清空病情描述
			medical.setIllnessdesc("");

		} else {
			medical.setIllnessdesc(illnessdesc);
		}

		showLoadingView();
		addSubscription(
				PatientApi.editMedicalRecord(medical)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new IllnessDescObserver(this, illnessdesc))
		);
	}

	/**
	 * Copies the six edited fields into the shared record and refreshes only position 0, the
	 * header; course rows and the footer are not rebound.
	 */
	private void updatePatientInfo(Patient patient) {
		adapter.medical.setName(patient.getName());
		adapter.medical.setGender(patient.getGender());
		adapter.medical.setBirthday(patient.getBirthday());
		adapter.medical.setAge(patient.getAge());
		adapter.medical.setHospno(patient.getHospno());
		adapter.medical.setViscard(patient.getViscard());
		adapter.notifyItemChanged(0);
	}

	/**
	 * 隐藏接受病历按钮
	 */
	final void hideAcceptButton() {
		// findViewById returns null when the current layout lacks this view, so visibility is only
		// changed when the view is found.
		View btnAccept = findViewById(R.id.btn_accept);
		if (null != btnAccept) {
			btnAccept.setVisibility(View.GONE);
		}
	}

	/**
	 * 接受病历
	 */
	final void acceptCase(String rid) {
		// Accepts the case for the given relation id, and the result reaches acceptObserver
		// through PatientAcceptSubscriber.
		DoctorFriendApi.acceptPatientFriend(rid).subscribe(
				new PatientAcceptSubscriber(this, acceptObserver));
	}

	final void checkUpcoming() {
		// Skipped until a record is loaded. It uses the loaded record's patient id and agent id,
		// and the reply goes to upcomingObserver.
		if (adapter.medical != null) {
			DoctorApi
					.originateService(adapter.medical.getPatientid(), adapter.medical.getAgentId())
					.subscribe(new DoctorUpcomingSubscriber(this, upcomingObserver));
		}
	}

	/**
	 * 症例基本信息展示
	 */
	private static class PatientHeaderHolder extends RecyclerView.ViewHolder {
		/**
		 * Each header row is an included layout with its own title and hint views. The constructor
		 * sets every title once, while bindHeader fills the hints on each bind.
		 */
		final View userLine;
		final View treatmentCard;
		final View hospitalNumber;
		final View tags;
		final View diagnosis;
		final View patientCondition;
		/**
		 * Each holder has its own tag adapter, attached to the TagGroup in the tags row, and
		 * bindHeader replaces its list in place.
		 */
		final TagAdapter tagAdapter = new TagAdapter();

		PatientHeaderHolder(View itemView) {
			super(itemView);
			userLine = itemView.findViewById(R.id.user_line);
			treatmentCard = itemView.findViewById(R.id.treatment_card);
			((TextView) treatmentCard.findViewById(R.id.title)).setText(R.string.treatment_card);
			hospitalNumber = itemView.findViewById(R.id.hospital_number);
			((TextView) hospitalNumber.findViewById(R.id.title)).setText(R.string.hospital_number);
			tags = itemView.findViewById(R.id.tags);
			((TextView) tags.findViewById(R.id.title)).setText(R.string.tag);
			((TagGroup) tags.findViewById(R.id.hint)).setAdapter(tagAdapter);
			diagnosis = itemView.findViewById(R.id.diagnosis);
			((TextView) diagnosis.findViewById(R.id.title)).setText(R.string.diagnosis);
			patientCondition = itemView.findViewById(R.id.patients_condition);
			((TextView) patientCondition.findViewById(R.id.title)).setText(R.string.patients_condition);
		}

		/**
		 * Backs the TagGroup with a list that bindHeader clears and refills through getList before
		 * calling notifyDataSetChanged.
		 */
		private static class TagAdapter extends TagGroup.TagAdapter {
			private final List<PatientTagItemEntity> tagItems = new ArrayList<>();

			@Override
			public Object getItem(int position) {
				return getTagItem(position);
			}

			@Override
			public int getCount() {
				return tagItems.size();
			}

			@Override
			public View getView2(int position, View convertView, TagGroup parent) {
				// The inflated tag layout is cast straight to TextView, so that layout's root must
				// be a TextView; a reused view is only given new text.
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					convertView = inflater.inflate(R.layout.layout_patient_tag_item_select, parent, false);
				}
				PatientTagItemEntity item = tagItems.get(position);
				((TextView) convertView).setText(item.tagname);
				return convertView;
			}

			@Override
			public List<PatientTagItemEntity> getList() {
				return tagItems;
			}

			public PatientTagItemEntity getTagItem(int position) {
				return tagItems.get(position);
			}
		}
	}

	/**
	 * 病例基本信息可编辑
	 */
	private static class EditableHeaderHolder extends PatientHeaderHolder {

		/**
		 * 可编辑患者基本信息
		 */
		final MedicalClickListener editInfoClick = new EditInfoClickListener();

		/**
		 * 可以编辑诊断
		 */
		final MedicalClickListener diagnosisClick = new DiagnosisClickListener();

		/**
		 * 病症信息编辑
		 */
		final MedicalClickListener illnessClick = new IllnessClickListener();

		/**
		 * Every listener is a holder field, so bindHeader can hand each one the current record.
		 * One EditInfoClickListener serves the user line, treatment card and hospital number rows.
		 */
		final MedicalClickListener tagsClick = new TagsClickListener();

		EditableHeaderHolder(View itemView) {
			super(itemView);
			userLine.setOnClickListener(editInfoClick);
			treatmentCard.setOnClickListener(editInfoClick);
			hospitalNumber.setOnClickListener(editInfoClick);

			tags.setOnClickListener(tagsClick);

			diagnosis.setOnClickListener(diagnosisClick);
			patientCondition.setOnClickListener(illnessClick);
		}

		/**
		 * bind lets a listener created with the holder receive the record of each later bind;
		 * clicks use whichever record was bound last.
		 */
		interface MedicalClickListener extends View.OnClickListener {
			void bind(PatientMedical medical);
		}

		static class TagsClickListener implements MedicalClickListener {
			private PatientMedical medical;

			@Override
			public void bind(PatientMedical medical) {
				this.medical = medical;
			}

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The view's context is cast to PatientCaseActivity so the result returns to its
				// onActivityResult, which needs the header inflated with the activity as context.
				// REQUEST_TAGS makes that handler reload the whole record.
				PatientCaseActivity context = (PatientCaseActivity) v.getContext();
				context.startActivityForResult(PatientCaseTagActivity.createIntent(context, medical.getTags(), medical.getRelaId()), REQUEST_TAGS);
			}
		}

		/**
		 * 跳转去病情信息编辑界面
		 */
		static class IllnessClickListener implements MedicalClickListener {
			private PatientMedical medical;

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				PatientCaseActivity context = (PatientCaseActivity) v.getContext();
				Intent i = new Intent(context, PatientMultiLineInputActivity.class);
				i.putExtra("title", "病情信息");
				i.putExtra("text_label", "病情信息");
				// Without a bound record the editor opens with no pre-filled text.
				if (medical != null) {
					i.putExtra("text", medical.getIllnessdesc());
				}

				context.startActivityForResult(i, REQUEST_ILLNESS);
			}

			@Override
			public void bind(PatientMedical medical) {
				this.medical = medical;
			}
		}

		/**
		 * 跳转诊断编辑界面
		 */
		static class DiagnosisClickListener implements MedicalClickListener {
			private PatientMedical medical;

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				PatientCaseActivity context = (PatientCaseActivity) v.getContext();
				Intent i = new Intent(context, PatientMultiLineInputActivity.class);
				i.putExtra("title", "诊断");
				i.putExtra("text_label", "诊断");
				// As with the illness editor, the current diagnosis is pre-filled only when a
				// record has been bound.
				if (medical != null) {
					i.putExtra("text", medical.getDiagnosis());
				}
				context.startActivityForResult(i, REQUEST_DIAGNOSIS);
			}

			@Override
			public void bind(PatientMedical medical) {
				this.medical = medical;
			}
		}

		static class EditInfoClickListener implements MedicalClickListener {
			/**
			 * The field is typed as Patient, yet bind assigns a PatientMedical to it, so
			 * PatientMedical is a Patient subtype and the info editor receives the whole loaded
			 * record.
			 */
			private Patient patient;

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				PatientCaseActivity context = (PatientCaseActivity) v.getContext();
				context.startActivityForResult(PatientInfoEditActivity.newIntent(context, patient),
						REQUEST_PATIENT_INFO);
			}

			@Override
			public void bind(PatientMedical patient) {
				this.patient = patient;
			}
		}
	}

	/**
	 * 时间创建 更新
	 */
	private static class TimeViewHolder extends RecyclerView.ViewHolder {
		final TextView createTimeView;
		final TextView updateTimeView;

		TimeViewHolder(View itemView) {
			super(itemView);
			createTimeView = (TextView) itemView.findViewById(R.id.create_time);
			updateTimeView = (TextView) itemView.findViewById(R.id.update_time);
		}
	}

	/**
	 * Backs the photo grid inside a course row. width is the pixel side passed as a square size in
	 * both ResizeOptions arguments to FrescoImageLoader.
	 */
	static class ImageGridAdapter extends BaseAdapter {
		final ArrayList<String> items = new ArrayList<>();
		private int width;

		ImageGridAdapter(int width) {
			this.width = width;
		}

		@Override
		public int getCount() {
			// Shows at most 12 photos, so a course with 15 photos gets 12 cells and the remaining
			// three are not displayed.
			return items.size() <= 12 ? items.size() : 12;
		}

		@Override
		public String getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater
						.inflate(R.layout.layout_patient_case_info_item_image, parent, false);
			}
			// Rebound on every call, so a recycled cell opens the image it now shows.
			convertView.setOnClickListener(new ImageClickListener2(this, position));

			SimpleDraweeView imageView = (SimpleDraweeView)convertView.findViewById(R.id.image);
			FrescoImageLoader.displayImage(imageView, getItem(position), ResizeOptionsUtils.fromPx(width, width),
					ResizeOptionsUtils.fromPx(width, width));
			return convertView;
		}

		/**
		 * Copies into the adapter's own list, so changes to the caller's collection do not reach
		 * the grid until setItems is called again.
		 */
		public void setItems(Collection<String> items) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * 病程 有图片
	 */
	private static class ImageCourseHolder extends CourseHolder {

		final GridView imageGrid;
		final ImageGridAdapter imageAdapter;

		ImageCourseHolder(View itemView) {
			super(itemView);
			imageGrid = (GridView)itemView.findViewById(R.id.images);
			// Cell size is the screen width minus 62dp, truncated to int, then divided by 4 in
			// integer math. Example: a 1080px screen at density 3 gives 1080 - 186 = 894, and 894
			// / 4 = 223px per image.
			imageAdapter = new ImageGridAdapter(
					(int)(itemView.getResources().getDisplayMetrics().widthPixels - TypedValue
							.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62,
									itemView.getResources().getDisplayMetrics()))
							/ 4);
			imageGrid.setAdapter(imageAdapter);
		}
	}

	/**
	 * 无图可点击的病程
	 */
	static class ClickableCourseHolder extends CourseHolder {

		ClickableCourseHolder(View itemView) {
			super(itemView);
			// The listener receives the holder itself, so at click time it can read the courseItem
			// and relaId that bindCourseItem stored on it.
			itemView.setOnClickListener(new CaseCourseClickListener(this));
		}
	}

	/**
	 * 可点击的CourseHolder
	 */
	static class ClickableImageCourseHolder extends ImageCourseHolder {

		ClickableImageCourseHolder(View itemView) {
			super(itemView);
			// Works like ClickableCourseHolder, but uses the listener type meant for course rows
			// that also show photos.
			itemView.setOnClickListener(new CaseCourseItemClickListener(this));
		}
	}

	/**
	 * 病程详情
	 */
	private static class CourseHolder extends RecyclerView.ViewHolder {
		final TextView mTitle;
		final TextView hintView;
		final TextView timeView;
		/**
		 * Set by bindCourseItem on every bind so click listeners can read them; null before the
		 * first bind.
		 */
		CourseItem courseItem;
		String relaId;

		CourseHolder(View itemView) {
			super(itemView);
			mTitle = (TextView) itemView.findViewById(R.id.title);
			hintView = (TextView) itemView.findViewById(R.id.hint);
			timeView = (TextView) itemView.findViewById(R.id.time);
		}
	}

	/**
	 * 症例详情列表
	 */
	abstract static class CaseInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * View types follow each row's role: header 1, first course 2 or 3, middle course 4 or 5,
		 * last course 6 or 7, footer 8. The second number of each pair means the course has
		 * photos.
		 */
		private static final int TYPE_ITEM = 4;
		private static final int TYPE_ITEM_WITH_IMAGE = 5;
		private static final int TYPE_LAST_ITEM = 6;
		private static final int TYPE_LAST_ITEM_WITH_IMAGE = 7;
		private static final int TYPE_FOOTER = 8;
		private static final int TYPE_HEADER = 1;
		private static final int TYPE_FIRST_ITEM = 2;
		private static final int TYPE_FIRST_ITEM_WITH_IMAGE = 3;

		/**
		 * The record shared by all rows and read and patched directly by the activity. While it is
		 * null, getItemCount returns 0 and no row is bound.
		 */
		PatientMedical medical;

		private CaseInfoAdapter() {
		}

		/**
		 * Subclasses supply the holder for each type. The casts in onBindViewHolder require the
		 * header holder to be a PatientHeaderHolder and every with-image holder to be an
		 * ImageCourseHolder.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			RecyclerView.ViewHolder holder;
			switch (viewType) {
			case TYPE_HEADER:
				holder = createHeaderHolder(inflater, parent);
				break;

			case TYPE_FIRST_ITEM:
				holder = createFirstItemHolder(inflater, parent);
				break;

			case TYPE_FIRST_ITEM_WITH_IMAGE:
				holder = createFirstItemWithImageHolder(inflater, parent);
				break;

			case TYPE_ITEM:
				holder = createItemHolder(inflater, parent);
				break;

			case TYPE_ITEM_WITH_IMAGE:
				holder = createItemWithImageHolder(inflater, parent);
				break;

			case TYPE_LAST_ITEM:
				holder = createLastItemHolder(inflater, parent);
				break;

			case TYPE_LAST_ITEM_WITH_IMAGE:
				holder = createLastItemWithImageHolder(inflater, parent);
				break;

			case TYPE_FOOTER:
				holder =
						new TimeViewHolder(
								inflater.inflate(R.layout.layout_patient_case_info_footer_1, parent, false));
				break;

			default:
				throw new IllegalArgumentException("Error view type");
			}
			return holder;
		}

		protected abstract RecyclerView.ViewHolder createHeaderHolder(LayoutInflater inflater, ViewGroup parent);

		protected abstract RecyclerView.ViewHolder createFirstItemHolder(LayoutInflater inflater, ViewGroup parent);

		protected abstract RecyclerView.ViewHolder createFirstItemWithImageHolder(LayoutInflater inflater, ViewGroup parent);

		protected abstract RecyclerView.ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent);

		protected abstract RecyclerView.ViewHolder createItemWithImageHolder(LayoutInflater inflater, ViewGroup parent);

		protected abstract RecyclerView.ViewHolder createLastItemHolder(LayoutInflater inflater, ViewGroup parent);

		protected abstract RecyclerView.ViewHolder createLastItemWithImageHolder(LayoutInflater inflater, ViewGroup parent);

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			switch (getItemViewType(position)) {
			case TYPE_HEADER:
				bindHeader((PatientHeaderHolder) holder, position);
				break;

			case TYPE_FOOTER:
				bindFooter((TimeViewHolder) holder, position);
				break;

			case TYPE_FIRST_ITEM:
			case TYPE_ITEM:
			case TYPE_LAST_ITEM:
				bindCourseItem((CourseHolder) holder, position);
				break;

			case TYPE_FIRST_ITEM_WITH_IMAGE:
			case TYPE_ITEM_WITH_IMAGE:
			case TYPE_LAST_ITEM_WITH_IMAGE:
				bindImageCourseItem((ImageCourseHolder) holder, position);
				break;

			default:
				throw new IllegalArgumentException("Error view type");
			}
		}

		@Override
		public int getItemCount() {
			// Counts the header, one row per course and the footer: 3 courses give 5 rows, and no
			// courses give 2 rows (header and footer).
			return medical == null ? 0 : medical.getCourses().size() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Example with 3 courses: 0 is the header, 1 the first course, 2 the middle, 3 the
			// last and 4 the footer. With one course, position 1 matches the first-item check
			// before the last-item check, so a lone course uses the first-item type. With no
			// courses, position 1 exceeds the size and becomes the footer.
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position > medical.getCourses().size()) {
				return TYPE_FOOTER;
			}
			CourseItem course = medical.getCourses().get(position - 1);
			List<String> photos = course.getPhotos();
			// Null and empty photo lists both count as having no images.
			boolean hasImages = photos != null && photos.size() > 0;
			if (position == 1) {
				return hasImages ? TYPE_FIRST_ITEM_WITH_IMAGE : TYPE_FIRST_ITEM;
			}
			if (position == medical.getCourses().size()) {
				return hasImages ? TYPE_LAST_ITEM_WITH_IMAGE : TYPE_LAST_ITEM;
			}
			return hasImages ? TYPE_ITEM_WITH_IMAGE : TYPE_ITEM;
		}

		/**
		 * Fills every header row from the record. The user_gender view shows the age computed from
		 * the birthday and is enabled only when gender is "1".
		 */
		protected void bindHeader(PatientHeaderHolder holder, int position) {
			AsyncCircleImageView icon =
					(AsyncCircleImageView) holder.userLine.findViewById(R.id.user_icon);
			icon.loadImage(medical.getAvatar(), R.drawable.default_list_user_portrait_ic);
			((TextView) holder.userLine.findViewById(R.id.user_name)).setText(medical.getName());
			Resources res = holder.itemView.getResources();
			((TextView) holder.userLine.findViewById(R.id.user_gender))
					.setText(AgeFormatter.formatAge(holder.itemView.getContext(), medical.getBirthday()));
			holder.userLine.findViewById(R.id.user_gender).setEnabled("1".equals(medical.getGender()));
			((TextView) holder.userLine.findViewById(R.id.user_birthday))
					.setText(res.getString(R.string.user_birthday_format, medical.getBirthday()));
			((TextView) holder.treatmentCard.findViewById(R.id.hint)).setText(medical.getViscard());

			((TextView) holder.hospitalNumber.findViewById(R.id.hint)).setText(medical.getHospno());
			// Tags are cleared before they are added, so rebinding after a reload does not
			// duplicate them.
			holder.tagAdapter.getList().clear();
			holder.tagAdapter.getList().addAll(medical.getTags());
			holder.tagAdapter.notifyDataSetChanged();
			((TextView) holder.diagnosis.findViewById(R.id.hint)).setText(medical.getDiagnosis());
			((TextView) holder.patientCondition.findViewById(R.id.hint))
					.setText(medical.getIllnessdesc());
		}

		void bindCourseItem(CourseHolder holder, int position) {
			// Course rows map to courses at position - 1 because position 0 is the header. An
			// empty remark sets the hint view to GONE, so it takes no space.
			CourseItem item = medical.getCourses().get(position - 1);
			holder.mTitle.setText(item.getType());
			if (!TextUtils.isEmpty(item.getRemark())) {
				holder.hintView.setVisibility(View.VISIBLE);
				holder.hintView.setText(item.getRemark());
			} else {
				holder.hintView.setVisibility(View.GONE);
			}
			holder.timeView.setText(item.getDate());
			// Only the first row adjusts its line view: it is hidden when this is the only course
			// and shown otherwise.
			if (position == 1) {
				if (medical.getCourses().size() < 2) {
					holder.itemView.findViewById(R.id.line).setVisibility(View.GONE);
				} else {
					holder.itemView.findViewById(R.id.line).setVisibility(View.VISIBLE);
				}
			}

			// Stored here for the click listeners of the clickable holders.
			holder.courseItem = item;
			holder.relaId = medical.getRelaId();
		}

		void bindImageCourseItem(ImageCourseHolder holder, int position) {
			// Binds the text as for any course row, then swaps in the photo list and asks the grid
			// to lay out again for the new cell count.
			bindCourseItem(holder, position);
			CourseItem item = medical.getCourses().get(position - 1);
			holder.imageAdapter.setItems(item.getPhotos());
			holder.imageGrid.requestLayout();
		}

		/**
		 * 时间格式化（创建和更新）
		 */
		void bindFooter(TimeViewHolder holder, int position) {
			Context context = holder.itemView.getContext();
			holder.createTimeView.setText(context.getString(R.string.create_time_format,
					DateTimeUtils.DATE_FORMAT_2.get().format(new Date(medical.getCreatetime()))));
			// An update time of 0 hides the update line. Both times are epoch milliseconds passed
			// to Date and formatted with DATE_FORMAT_2.
			if (medical.getUpdatetime() == 0) {
				holder.updateTimeView.setVisibility(View.GONE);
			} else {
				holder.updateTimeView.setText(context.getString(R.string.update_time_format,
						DateTimeUtils.DATE_FORMAT_2.get()
								.format(new Date(medical.getUpdatetime()))));
			}
		}
	}

	/**
	 * 可编辑
	 */
	static class DetailCaseAdapter extends CaseInfoAdapter {
		/**
		 * Editable mode uses the editable header, the clickable course holders and the layouts
		 * without the _1 suffix.
		 */
		@Override
		protected RecyclerView.ViewHolder createHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
			return new EditableHeaderHolder(
					inflater.inflate(R.layout.layout_patient_case_info_header, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createFirstItemHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ClickableCourseHolder(
					inflater.inflate(R.layout.layout_patient_case_info_first_item_view, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createFirstItemWithImageHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ClickableImageCourseHolder(inflater
					.inflate(R.layout.layout_patient_case_info_first_item_view_with_image, parent,
							false));
		}

		@Override
		protected RecyclerView.ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ClickableCourseHolder(
					inflater.inflate(R.layout.layout_patient_case_info_item_view, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createItemWithImageHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ClickableImageCourseHolder(inflater
					.inflate(R.layout.layout_patient_case_info_item_view_with_image, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createLastItemHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ClickableCourseHolder(
					inflater.inflate(R.layout.layout_patient_case_info_last_item_view, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createLastItemWithImageHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ClickableImageCourseHolder(inflater
					.inflate(R.layout.layout_patient_case_info_last_item_view_with_image, parent, false));
		}

		@Override
		protected void bindHeader(PatientHeaderHolder holder, int position) {
			super.bindHeader(holder, position);
			// After the shared binding, each editable row's listener receives the adapter's
			// current record; the instanceof check leaves plain header holders as they are.
			if(holder instanceof EditableHeaderHolder) {
				((EditableHeaderHolder) holder).editInfoClick.bind(medical);
				((EditableHeaderHolder) holder).diagnosisClick.bind(medical);
				((EditableHeaderHolder) holder).illnessClick.bind(medical);
				((EditableHeaderHolder) holder).tagsClick.bind(medical);
			}
		}
	}

	/**
	 * 只读，可接受病历
	 */
	static class AcceptCaseAdapter extends CaseInfoAdapter {
		/**
		 * Read-only mode uses plain holders with no click handling and the layouts with the _1
		 * suffix.
		 */
		@Override
		protected RecyclerView.ViewHolder createHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
			return new PatientHeaderHolder(
					inflater.inflate(R.layout.layout_patient_case_info_header_1, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createFirstItemHolder(LayoutInflater inflater, ViewGroup parent) {
			return new CourseHolder(
					inflater.inflate(R.layout.layout_patient_case_info_first_item_view_1, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createFirstItemWithImageHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ImageCourseHolder(inflater
					.inflate(R.layout.layout_patient_case_info_first_item_view_with_image_1, parent,
							false));
		}

		@Override
		protected RecyclerView.ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
			return new CourseHolder(
					inflater.inflate(R.layout.layout_patient_case_info_item_view_1, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createItemWithImageHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ImageCourseHolder(inflater
					.inflate(R.layout.layout_patient_case_info_item_view_with_image_1, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createLastItemHolder(LayoutInflater inflater, ViewGroup parent) {
			return new CourseHolder(
					inflater.inflate(R.layout.layout_patient_case_info_last_item_view_1, parent, false));
		}

		@Override
		protected RecyclerView.ViewHolder createLastItemWithImageHolder(LayoutInflater inflater, ViewGroup parent) {
			return new ImageCourseHolder(inflater
					.inflate(R.layout.layout_patient_case_info_last_item_view_with_image_1, parent,
							false));
		}
	}

	/**
	 * 患者ID
	 */
	private static final String EXTRA_PATIENT_ID = "patientid";
	/**
	 * Intent keys. initParam reads rid, patientid and LINK_FROM.
	 */
	private static final String EXTRA_RID = "rid";
	private static final String EXTRA_ITEM = "item";

	private static final String EXTRA_LINK_FROM = "LINK_FROM";
	private static final String EXTRA_QUEST_ID = "QUESTID";

	/**
	 * Request codes for the screens started from this activity. onActivityResult switches on them,
	 * and TagsClickListener also uses REQUEST_TAGS.
	 */
	public static final int REQUEST_PATIENT_INFO = 1;
	public static final int REQUEST_DIAGNOSIS = 2;
	public static final int REQUEST_ILLNESS = 3;
	public static final int REQUEST_REFRESH = 4;
	public static final int REQUEST_TAGS = 5;

	String linkFrom;

	String rId;
	private String patientid;

	private RecyclerView recyclerView;
	CaseInfoAdapter adapter;
	/**
	 * Starts true, so the first onResume loads the record.
	 */
	boolean needReload = true;
	ApiResponseObserver<PatientMedical> resonseObserver = new MedicalInfoObserver(this);
	private View.OnClickListener addCaseClickListener = new CaseCreateClickListener(this);
	private View.OnClickListener revisitClickListener = new CallVisitClickListener(this);
	private View.OnClickListener acceptClickListener = new PatientClickListener(this);
	private Observer<PatientAcceptEntity> acceptObserver = new AddPatientObserver(this);
	private View.OnClickListener archivesClickListener = new OpenHistoryClickListener(this);
	private View.OnClickListener inviteClickListener = new OpenConsultationClickListener(this);

	private View.OnClickListener introductionClickListener = new OpenIntroduceClickListener(this);
	private View.OnClickListener soothingClickListener = new OpenFollowUpClickListener(this);
	private View.OnClickListener deleteClickListener = new DeleteFriendClickListener(this);
	private ApiResponseObserver<BaseMarker> deleteFriendObserver = new DeleteFriendSubscriber(this);

	private PopupWindow menuWindow;
	private static final int MENU_ITEM_ONE = 1;
	private static final int MENU_ITEM_TWO = 2;

	private Observer<DoctorUpcomingEntiry> upcomingObserver = new ChatStartObserver(this);

	/**
	 * @param context Context
	 * @param rid rid
	 * @return Intent
	 */
	public static Intent intentForRid(Context context, String rid) {
		// An rid launch opens the editable mode.
		Intent i = new Intent(context, PatientCaseActivity.class);
		i.putExtra(EXTRA_RID, rid);
		return i;
	}

	/**
	 * @param context Context
	 * @param patientId 患者id
	 * @return Intent
	 */
	public static Intent intentForPatientId(Context context, String patientId) {
		// A patient id launch opens the read-only mode with the accept button.
		Intent i = new Intent(context, PatientCaseActivity.class);
		i.putExtra(EXTRA_PATIENT_ID, patientId);
		return i;
	}

	/**
	 * @param context Context
	 * @param patientId 患者id
	 * @param linkFrom 标记入口
	 * @return Intent
	 */
	public static Intent intentWithLinkFrom(Context context, String patientId, String linkFrom) {
		// Also stores the entry marker that initParam reads into linkFrom.
		Intent i = new Intent(context, PatientCaseActivity.class);
		i.putExtra(EXTRA_PATIENT_ID, patientId);
		i.putExtra(EXTRA_LINK_FROM, linkFrom);
		return i;
	}

	public static Intent intentWithQuestId(Context context, String patientId, String qustId) {
		// Launches the read-only mode by patient id and adds the QUESTID extra.
		Intent i = new Intent(context, PatientCaseActivity.class);
		i.putExtra(EXTRA_PATIENT_ID, patientId);
		i.putExtra(EXTRA_QUEST_ID, qustId);
		return i;
	}
}
