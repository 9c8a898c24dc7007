/*
 * Shows the step-by-step plan of one follow-up, identified by the follow-up id in the starting
 * intent. initParam reads the intent extras and creates the step adapter, initView wires the
 * pull-to-refresh list and the finish button, and onCreate posts the plan request. Steps live in
 * stepItems and are read only through getStepItems(), which the adapter uses for every row. The
 * title-bar menu offers patient info, finishing and cancelling. goBack() returns to the screen
 * named by the activity_from extra, carrying the current hasService value.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.req.DoctorSendAskToPatientEntity;
import com.peldenia.chcmu.entities.visit.PlanEntity;
import com.peldenia.chcmu.entities.visit.StepItemEntity;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;
import com.peldenia.chcmu.pages.patient.ShowPatientInfoActivity;
import com.peldenia.chcmu.widgets.ToolPopupItem;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitPlanActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Intent extra keys. The ones read here arrive as strings, except ARG_IS_TEAM, which is read
     * as a boolean defaulting to false.
     */
    public static final String ARG_GENDER = "arg_gender";
    public static final String ARG_RID = "arg_rid";
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_PATIENT_ID = "arg_patient_id";
    public static final String ARG_NAME = "arg_name";
    public static final String ARG_AGENT_ID = "arg_agent_id";
    public static final String ARG_FOLLOWUP_ID = "arg_followup_id";


    public static final String ARG_AVATAR = "arg_avatar";
    public static final String ARG_AGE = "arg_age";
    public static final String ACTIVITY_FROM = "activity_from";
    public static final String ARG_TAG = "arg_tag";

    public static final String HAS_SERVICE = "has_service";
    public static final String ARG_TEAM_ID = "arg_team_id";
    public static final String ARG_IS_TEAM = "arg_is_team";


    /**
     * Values of the ACTIVITY_FROM extra; goBack() picks its route by them.
     */
    public static final String FROM_LIST = "1";
    public static final String FROM_CHAT = "2";
    public static final String FROM_PATIENT_INFO = "3";
    public static final String FROM_PATIENT_CASE = "4";

    private int screenWidth;
    PullToRefreshListView refreshListView;
    private ListView listView;
    private Button finishButton;

    private PopupWindow mPopupWindow;

    /**
     * plan stays null until it is loaded; showFunctionMenu and completeFollowup check for that,
     * and onActivityResult for request 8889 writes its tag.
     */
    PlanEntity plan;
    private PlanStepAdapter stepAdapter;
    private List<StepItemEntity> stepItems;
    /**
     * These fields come from the starting intent; hasService can later change in onActivityResult.
     */
    private String fromType;
    private String followupId;
    private String hasService;
    private String patientId;
    private String agentId;
    private boolean isTeam;


    private ToolPopupItem patientInfoItem;
    private ToolPopupItem finishFollowupItem;
    private ToolPopupItem cancelFollowupItem;

    /**
     * Creates the list lazily, so this never returns null and the adapter counts 0 rows before any
     * data arrives.
     */
    public List<StepItemEntity> getStepItems() {
        if (stepItems == null) {
            stepItems = new ArrayList<StepItemEntity>();
        }

        return stepItems;
    }

    public void setStepItems(List<StepItemEntity> serviceList) {
        // A null list is ignored, and so is one equal element by element to the current list,
        // which skips a redraw. Otherwise the reference is replaced and the adapter, if it exists,
        // is notified.
        if (serviceList == null || this.getStepItems().equals(serviceList)) {
            return;
        }

        this.stepItems = serviceList;
        if (this.stepAdapter != null) {
            this.stepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.visit_plan_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // A missing string extra reads as null.
        this.fromType = this.getIntent().getStringExtra(ACTIVITY_FROM);
        this.followupId = this.getIntent().getStringExtra(ARG_FOLLOWUP_ID);
        this.hasService = this.getIntent().getStringExtra(HAS_SERVICE);
        this.patientId = this.getIntent().getStringExtra(ARG_PATIENT_ID);
        this.agentId = this.getIntent().getStringExtra(ARG_AGENT_ID);
        this.isTeam = this.getIntent().getBooleanExtra(ARG_IS_TEAM, false);

        // Without a follow-up id the plan cannot be requested, so the screen warns and closes.
        if (TextUtils.isEmpty(followupId)) {
            showToast("followupId出错，请检查", Toast.LENGTH_SHORT);
            finish();
        }

        // initView attaches this adapter to the list, so it has to exist by then.
        stepAdapter = new PlanStepAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("随访计划");
        setMyImageViewRight(R.drawable.ic_common_more);
        showMyRightView();
        refreshListView = ((PullToRefreshListView) findViewById(R.id.listview));
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.selector_none);
        listView.setAdapter(stepAdapter);
        refreshListView.setClickable(true);
        refreshListView.setPullRefreshEnabled(true);
        // The pull-to-refresh listener and the finish button listener each hold this activity.
        refreshListView.setOnRefreshListener(new VisitPlanRefreshListener(this));
        finishButton = ((Button) findViewById(R.id.button_finish));
        finishButton.setOnClickListener(new VisitPlanClickListener(this));

    }

    @Override
    public void clickMyLeftView() {
        // The title-bar back arrow and the hardware back key both go through goBack(), so the
        // caller gets hasService in either case.
        goBack();
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // The menu is rebuilt on every tap so that item visibility follows the current plan state;
        // it then drops down under the right image view.
        showFunctionMenu();
        ImageView rightView = getImageViewRight();
        mPopupWindow.showAsDropDown(rightView, 0, 0);
    }

    /**
     * Builds the drop-down menu. Its width is screenWidth * 2 / 4.5; for example, 1080 px gives
     * 480 px. It reads plan.getIsover() once plan is loaded; before that, all items are shown.
     */
    private void showFunctionMenu() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.visit_plan_fun_pop_window, null);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        int margin = (int) (screenWidth * 2 / (4.5));

        this.patientInfoItem = ((ToolPopupItem) rootView.findViewById(R.id.tpi_patient_info));
        this.finishFollowupItem = ((ToolPopupItem) rootView.findViewById(R.id.tpi_finish_followup));
        this.cancelFollowupItem = ((ToolPopupItem) rootView.findViewById(R.id.tpi_cancel_followup));
        this.patientInfoItem.setOnClickListener(this);
        this.finishFollowupItem.setOnClickListener(this);
        this.cancelFollowupItem.setOnClickListener(this);
        // Only an isover of "1" hides finish and cancel; patient info stays visible in both
        // branches.
        if (plan != null && "1".equals(plan.getIsover())) {//已经完成
            cancelFollowupItem.setVisibility(View.GONE);
            finishFollowupItem.setVisibility(View.GONE);
            patientInfoItem.setVisibility(View.VISIBLE);
        } else {
            cancelFollowupItem.setVisibility(View.VISIBLE);
            finishFollowupItem.setVisibility(View.VISIBLE);
            patientInfoItem.setVisibility(View.VISIBLE);
        }
        mPopupWindow = new PopupWindow(rootView, margin, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a background drawable and outside touch, lets a tap outside the
        // popup or the back key close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Handles the three menu items; any other id only dismisses the popup.
        switch (v.getId()) {
            case R.id.tpi_patient_info:
                // Passes patientId and fromType to the case screen.
                startActivity(PatientCaseActivity.intentWithLinkFrom(getApplicationContext(), patientId, fromType));
                break;
            case R.id.tpi_finish_followup:
                // The first button confirms completion through ConfirmRefreshClickListener; the
                // second goes to DismissPromptClickListener.
                showPromptDialog(
                        "完成随访",
                        "完成随访后，患者将不能再上传任何资料，请确定所有的随访计划已经结束。确定要完成随访吗？",
                        "确定", "取消",
                        new ConfirmRefreshClickListener(this),
                        new DismissPromptClickListener(this));
                break;
            case R.id.tpi_cancel_followup:
                // Here the button order is reversed: the first, "clicked by mistake", goes to
                // CancelPromptClickListener, and the second, "confirm", goes to
                // ConfirmPromptClickListener.
                showPromptDialog("取消随访",
                        "取消随访将不再保存本次随访的数据，确定要取消吗？",
                        "点错了", "确定",
                        new CancelPromptClickListener(this),
                        new ConfirmPromptClickListener(this));
                break;
        }

        // The menu closes after any click; the null check covers clicks before the menu was ever
        // built.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled; repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle intanceBundle) {
        super.onCreate(intanceBundle);

        // The plan request is sent once per creation, after the base class has set up.
        loadMainList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 8888, a returned type of 129 sets hasService to "0". Any other value sets it
        // to "1"; a missing extra reads as 0, and no data at all leaves it. goBack() passes hasService on.
        if (requestCode == 8888 && data != null) {
            int isTrue = data.getIntExtra("result_chat_operate_type", 0);
            if (129 == isTrue) {
                hasService = "0";
            } else {
                hasService = "1";
            }
        } else if (requestCode == 8889 && resultCode == RESULT_OK) {
            // Request 8889 with RESULT_OK copies the returned tag into the loaded plan.
            String newTag = data.getStringExtra(ARG_TAG);
            plan.setTag(newTag);
        }
    }

    /**
     * Row adapter over getStepItems(). Its view fields are scratch slots that getView refills for
     * each row before bindStep reads them, so bindStep must run right after the lookups on the
     * same row view.
     */
    class PlanStepAdapter extends BaseAdapter {
        final VisitPlanActivity activity = VisitPlanActivity.this;

        private PlanStepAdapter() {
        }

        @Override
        public int getCount() {
            return getStepItems().size();
        }

        @Override
        public Object getItem(int position) {
            return getStepItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused; only a missing one is inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.visitplan_list_item_layout_1, null);
            }

            stepView = ((TextView) convertView.findViewById(R.id.textView_step));
            textViewTitle = ((TextView) convertView.findViewById(R.id.tv_visit_plan_title));
            exceptionView = ((TextView) convertView.findViewById(R.id.tv_visit_plan_exception));
            descBox = ((RelativeLayout) convertView.findViewById(R.id.box_desc));
            descView = ((TextView) convertView.findViewById(R.id.textView_desc));
            dateView = ((TextView) convertView.findViewById(R.id.tv_plan_date));
            timeLineView = convertView.findViewById(R.id.time_line);
            // Each bind creates a new click listener that carries this row's position.
            descBox.setOnClickListener(new StepClickListener(this, position));
            StepItemEntity item = getStepItems().get(position);
            bindStep(item);
            return convertView;
        }

        private TextView stepView;
        private TextView textViewTitle;
        private TextView descView;
        private TextView dateView;
        private View timeLineView;
        private RelativeLayout descBox;
        private TextView exceptionView;

        private void bindStep(final StepItemEntity item) {
            if (item == null) {
                return;
            }
            String step = item.getStep();
            // Step "0" is shown as "首" (first); any other step value is shown as given.
            if ("0".equals(step)) {
                stepView.setText("首");
            } else {
                stepView.setText(step);
            }
            textViewTitle.setText(item.getTitle());

            // INVISIBLE, unlike GONE, keeps the label's space in the layout when the step is not
            // flagged.
            if ("1".equals(item.getIsexception())) {
                exceptionView.setVisibility(View.VISIBLE);
            } else {
                exceptionView.setVisibility(View.INVISIBLE);
            }
            // setText replaces the old text first, so the status that setEditStatus appends shows
            // once per bind, even on recycled views.
            descView.setText(item.getDesc());
            dateView.setText(item.getDate());
            if ("1".equals(item.getIsfilled())) {
                setEditStatus(descView, true);
            } else {
                setEditStatus(descView, false);
            }

            if (TextUtils.isEmpty(item.getDesc())) {
                descBox.setVisibility(View.GONE);
            } else {
                descBox.setVisibility(View.VISIBLE);
            }

            // This check runs after the description check, so hasstuff alone decides the final
            // visibility of descBox.
            if ("1".equals(item.getHasstuff())) {
                descBox.setVisibility(View.VISIBLE);
            } else {
                descBox.setVisibility(View.GONE);
            }

            // The time line is hidden on the row whose item equals the last list item; for
            // example, with 3 steps the third row hides it.
            if (item.equals(getStepItems().get(getStepItems().size() - 1))) {
                timeLineView.setVisibility(View.GONE);
            } else {
                timeLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    final void loadMainList() {
        // Keys are sent as spelled: flowupid here, followid for cancel, rid for complete.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("flowupid", followupId);
        // PlanEntityTypeToken supplies the type the response is parsed into, and PlanLoadHandler2
        // receives the result.
        Type type = new PlanEntityTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dmainlist", map, type, new PlanLoadHandler2(this));
    }

    final void cancelFollowup() {
        if (TextUtils.isEmpty(followupId)) {
            showToast("获取当前随访安排失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("followid", followupId);
        // The reply body is parsed as a plain Object, and CancelPlanHandler receives the outcome.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dplancancel", map, Object.class, new CancelPlanHandler(this));
    }

    final void completeFollowup() {
        // Completion also needs the loaded plan, for its servicedetailid; until the plan arrives
        // this shows a toast and sends nothing.
        if (TextUtils.isEmpty(followupId) || plan == null || TextUtils.isEmpty(plan.getServicedetailid())) {
            showToast("获取当前随访安排失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("rid", followupId);
        map.put("servicedetailid", plan.getServicedetailid());
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dplancomplete", map, Object.class, new VisitEndResponseHandler(this));
    }

    final void originateService() {
        if (TextUtils.isEmpty(patientId) || TextUtils.isEmpty(agentId)) {
            showToast("no patientId or agentId ", Toast.LENGTH_SHORT);
            return;
        }
        DoctorSendAskToPatientEntity entity = new DoctorSendAskToPatientEntity();
        entity.setPatientid(patientId);
        entity.setAgentid(agentId);
        // The reply is parsed as DoctorUpcomingEntiry and passed to VisitChatResponseHandler.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "originateservice", entity, DoctorUpcomingEntiry.class, new VisitChatResponseHandler(this));
    }

    final void goBack() {
        // From the list, the result goes back through setResult under the key arg_has_service and
        // this screen finishes; every other source starts its own screen.
        if (FROM_LIST.equals(fromType)) {
            Intent intent = new Intent();
            intent.putExtra("arg_has_service", hasService);
            setResult(RESULT_OK, intent);
            finish();
        } else if (FROM_CHAT.equals(fromType)) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra(HAS_SERVICE, hasService);
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front and
            // closes the activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (FROM_PATIENT_INFO.equals(fromType)) {
            Intent intent = new Intent(this, ShowPatientInfoActivity.class);
            intent.putExtra(HAS_SERVICE, hasService);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (FROM_PATIENT_CASE.equals(fromType)) {
            Intent intent = new Intent(this, PatientCaseActivity.class);
            intent.putExtra(HAS_SERVICE, hasService);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PatientCaseActivity.class);
            intent.putExtra(HAS_SERVICE, hasService);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * 设置编辑状态
     *
     * @param isFill 是否填写
     */
    private void setEditStatus(TextView editStatusTv, boolean isFill) {
        SpannableString editStatus;
        ForegroundColorSpan btTextViewSpan;
        if (isFill) {
            editStatus = new SpannableString("(已填写)");
            btTextViewSpan = new ForegroundColorSpan(getResources().getColor(R.color.visit_plan_item_has_edit));
        } else {
            editStatus = new SpannableString("(未填写)");
            btTextViewSpan = new ForegroundColorSpan(getResources().getColor(R.color.visit_plan_item_not_edit));
        }
        // Both labels are five characters long, so the span from 0 to 5 colours the whole label.
        editStatus.setSpan(btTextViewSpan, 0, 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appends a space and the coloured label after whatever text the view already holds.
        editStatusTv.append(" ");
        editStatusTv.append(editStatus);
    }
}
