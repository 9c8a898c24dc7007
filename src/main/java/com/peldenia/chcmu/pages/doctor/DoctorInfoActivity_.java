/*
 * Shows one doctor's profile and lets the user add, message or remove them as a friend. initParam
 * reads the doctor identifiers from the launching extras, or from the rid query parameter of an
 * ACTION_VIEW data URI, and reads any cached friend entry for that rid. Each onResume requests the
 * profile from the server, by rid if present and otherwise by doctor user id, with the reply going
 * to a handler object that holds this activity. showDoctorInfo fills the views, picks the action
 * button label and the menu entries from the relation id, rebuilds the popup menu, and posts a
 * task that sets up the expandable description once the text has been laid out. addFriend and
 * deleteFriend take their ids from the doctorInfo field.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.avatar.AvatarLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.DoctorGetInfoEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GetInfoEntity;
import com.peldenia.chcmu.entities.req.AddDoctorReqEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqEntity;
import com.peldenia.chcmu.widgets.CollapsibleTextView;
import com.peldenia.chcmu.widgets.CustomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生详情
 */
public class DoctorInfoActivity_ extends TitleBarActivity {
    public static final String ARG_NAME = "name";
    public static final String ARG_PHOTO = "photo";
    public static final String ARG_RID = "rid";
    public static final String ARG_USER_ID = "doctorUserId";
    public static final String ARG_IS_ASK = "isAsk";
    public static final String RESULT_DELETE_OK = "DELETE_OK";
    private static final int FLAG_ENABLED = 1;
    /**
     * Set from the extras or the view URI, then replaced by the rid in each loaded profile, so
     * after one load onResume fetches by rid.
     */
    String rid;
    String doctorUserId;
    PatientDao4 dbHelper;
    /**
     * Supplies the doctor user id for addFriend and the relation id for deleteFriend.
     */
    DoctorGetInfoEntity doctorInfo;
    FriendShowItemEntity friendInfo;
    TextView desc;
    /**
     * 收起状态时最多显示的行数
     */
    private static final int MAX_COLLAPSED_LINES = 3;
    /**
     * STATE_SHORT means the text fits in three lines and no toggle is shown; the other two states
     * say which form the next toggle run will apply.
     */
    private static final int STATE_SHORT = 0;
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_COLLAPSED = 2;
    /**
     * 当前要显示的状态，一共3种状态，STATE_SHORT,STATE_COLLAPSED,STATE_EXPANDED
     */
    private int mState;
    private CustomImageView photoView;
    private TextView name;
    private TextView hospital;
    private TextView deptView;
    private TextView title;
    private CollapsibleTextView collapsibleDesc;
    /**
     * Created again by showDeptPopup on every profile load; clickMyRightView shows it below the
     * right title-bar icon.
     */
    PopupWindow mPopupWindow;
    /**
     * Display width in pixels; the popup is two fifths of it.
     */
    private int screenWidth;
    private Button actionButton;
    private TextView expandToggle;
    private String shrinkText;
    private String spreadText;
    private String doctorName;
    private String photoUrl;
    String relaid;
    /**
     * A value of 1 keeps the action button hidden; getInt also gives 0 when the extra is missing.
     */
    private Integer isAsk=0;
    /**
     * Menu labels, replaced on each showDoctorInfo; the popup adapter reads this field directly
     * rather than its own list.
     */
    private List<String> infoList;

    @Override
    protected View setMyContentView() {
        return this.getLayoutInflater().inflate(R.layout.doctor_info_activity_, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // The keys match the ARG_ constants and the keys written by buildArguments.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            rid = bundle.getString("rid");
            doctorName = bundle.getString("name");
            photoUrl = bundle.getString("photo");
            doctorUserId = bundle.getString("doctorUserId");
            isAsk = bundle.getInt("isAsk");
        }
        // An ACTION_VIEW intent overrides any rid from the extras with the URI's rid query
        // parameter; isEmpty guards against a null action.
        if(!TextUtils.isEmpty(getIntent().getAction())&&getIntent().getAction().equals(Intent.ACTION_VIEW)){
         Uri uri = getIntent().getData();
        rid = uri.getQueryParameter("rid");
        }


        dbHelper = new PatientDao4(this, "2");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        if (!TextUtils.isEmpty(rid)) {
            // The cached friend entry is looked up only when a rid is known at start-up.
            friendInfo = dbHelper.getFriendByRid(rid);
        }

        shrinkText = getResources().getString(R.string.desc_shrinkup);
        spreadText = getResources().getString(R.string.desc_spread);


    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("医生资料");

        hospital = (TextView) findViewById(R.id.hospital);
        deptView = (TextView) findViewById(R.id.department);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc_tv);
        expandToggle = (TextView) findViewById(R.id.desc_op_tv);
        photoView = (CustomImageView) findViewById(R.id.photo);
        name = (TextView) findViewById(R.id.name);
        actionButton = (Button) findViewById(R.id.button);
        // Kept hidden until a loaded profile decides whether it should appear.
        actionButton.setVisibility(View.GONE);

        name.setText(doctorName);
        actionButton.setOnClickListener(new AddFriendClickListener(this));
        expandToggle.setOnClickListener(new ShowDescriptionClickListener(this));
    }

    @Override
    public void clickMyRightView() {
        PopupWindow popupWindow = mPopupWindow;
        ImageView anchor = getImageViewRight();
        // GrowingIO tracks popups shown through VdsAgent
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAsDropDown(anchor, 0, 0);
        } else {
            VdsAgent.showAsDropDown(popupWindow, anchor, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the relation state after returning from other
        // screens; rid takes priority over doctorUserId.
        super.onResume();
        if (!TextUtils.isEmpty(rid)) {
            loadDoctorInfoByRid();
        } else if (!TextUtils.isEmpty(doctorUserId)) {
            loadDoctorInfoByUserId();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    // Passes a RESULT_OK from any child screen on to this activity's caller, without data.
    if (resultCode==Activity.RESULT_OK){
        setResult(Activity.RESULT_OK);
    }
    }

    /**
     * The doctor user id travels in the request's rid field to the v1 duser endpoint with action
     * doctorbaseinfobyuserid; the reply is parsed as DoctorGetInfoEntity.
     */
    private void loadDoctorInfoByUserId() {
        GetInfoEntity getDoctorInfoEntity = new GetInfoEntity();
        getDoctorInfoEntity.setRid(doctorUserId);
        String doctorInfoByUserIdUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        httpPost(doctorInfoByUserIdUrl, "doctorbaseinfobyuserid", getDoctorInfoEntity, DoctorGetInfoEntity.class, new DoctorInfoResponseHandler(this));
    }

    /**
     * A non-empty relaid means the doctor is already a friend: the button reads send message and
     * the menu gets four entries; otherwise it reads add friend with one entry. A null profile
     * only hides the button.
     */
    final void showDoctorInfo(DoctorGetInfoEntity info) {
        if (info != null) {
            rid=info.getRid();
            setMyImageViewRight(R.drawable.ic_common_more);
            relaid = info.getRelaid();
            doctorUserId = info.getDoctoruserid();
            if (isAsk==1){
                actionButton.setVisibility(View.GONE);
            }else {
                actionButton.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(relaid)) {
                actionButton.setText("发送消息");
                infoList=new ArrayList<>();
                infoList.add("Ta的微诊所");
                infoList.add("设置好友分组");
                infoList.add("介绍患者");
               infoList.add("删除好友");
            } else {
                actionButton.setText("加为好友");
                infoList=new ArrayList<>();
                infoList.add("介绍患者");
            }
            // Must follow the infoList assignment, since the popup adapter is built from the
            // current list.
            showDeptPopup();

            desc.setText(info.getInfo());
            // Setting COLLAPSED before posting the task makes its first run limit the text to
            // three lines.
            mState = STATE_COLLAPSED;
            hospital.setText(info.getHospital());
            title.setText(info.getTitle());
            deptView.setText(info.getDept());
            name.setText(info.getName());
            photoView.loadImage(info.getPhoto(), R.drawable.default_doctor_portrait);
            AvatarLoader.putUserHeadById(getApplicationContext(),info.getDoctoruserid(),info.getPhoto());
            // Runs after the visibility choice above so that viewing one's own profile hides the
            // button and menu icon whatever isAsk says.
            hideActionIfSelf(info);
            // Posting defers the line count until the new text is laid out; before layout
            // getLineCount returns 0.
            desc.post(new DescriptionToggleTask());


        } else {
            actionButton.setVisibility(View.GONE);
        }

    }

    private void hideActionIfSelf(DoctorGetInfoEntity info) {
        if (TextUtils.equals(UserManager.getInstance().getUser().getUserid(), info.getDoctoruserid())) {
            actionButton.setVisibility(View.GONE);
            hideMyRightView();
        }
    }

    /**
     * Text of three lines or fewer gets STATE_SHORT with the toggle hidden. Longer text
     * alternates: in COLLAPSED it is cut to three lines with the spread label and moves to
     * EXPANDED; in EXPANDED it shows every line with the shrink label and returns to COLLAPSED.
     * For a ten-line description the first run shows three lines, the next shows all ten.
     */
    class DescriptionToggleTask implements Runnable {
        @Override
        public void run() {
            Log.d("CollapsibleTextView", "lineCount=" + desc.getLineCount());
            if (desc.getLineCount() <= 3) {
                mState = STATE_SHORT;
                expandToggle.setVisibility(View.GONE);
                // Text here has at most three lines, so a limit of four never cuts it.
                desc.setMaxLines(MAX_COLLAPSED_LINES + 1);
                return;
            }
            if (mState == STATE_COLLAPSED) {
                desc.setMaxLines(MAX_COLLAPSED_LINES);
                expandToggle.setVisibility(View.VISIBLE);
                expandToggle.setText(spreadText);
                mState = STATE_EXPANDED;
            } else if (mState == STATE_EXPANDED) {
                desc.setMaxLines(Integer.MAX_VALUE);
                expandToggle.setVisibility(View.VISIBLE);
                expandToggle.setText(shrinkText);
                mState = STATE_COLLAPSED;
            }
        }
    }

    /**
     * 加为好友
     */
    final void addFriend() {
        // Posts the doctor user id to the v1 duser endpoint with action doctortofriendaddbyuserid.
        AddDoctorReqEntity params = new AddDoctorReqEntity();
        params.setDoctoruserid(doctorInfo.getDoctoruserid());
        String addDoctorFriendUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        httpPost(addDoctorFriendUrl, "doctortofriendaddbyuserid", params, DoctorAddFriendEntity.class, new AddDoctorFriendResponseHandler(this));
    }

    private void loadDoctorInfoByRid() {
        GetInfoEntity params = new GetInfoEntity();
        params.setRid(rid);
        String getDoctorInfoUrl = ApiUrls.getApiUrlWithSlash() +"/app/v2/duser";
        // Fetches the profile by rid from the v2 duser endpoint with action doctorbasemessage.
        httpPost(getDoctorInfoUrl, "doctorbasemessage", params, DoctorGetInfoEntity.class, new DoctorInfoLoadHandler(this));
    }

    /**
     * 创建右上角菜单弹窗
     */
    private void showDeptPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dept_type_list_, null);
        ListView listView = (ListView) contentView.findViewById(R.id.deptlist);
        listView.setDivider(null);
        listView.setOnItemClickListener(new DoctorInfoMenuItemClickListener(this));
        InfoListAdapter adapter = new InfoListAdapter(infoList, this);
        listView.setAdapter(adapter);
        // For a 1080-pixel-wide screen this gives 432 pixels.
        int width = screenWidth * 2 / 5;
        mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // A background drawable lets outside touches and the back key dismiss the popup on
        // platform versions that need one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * 删除好友
     */
    final void deleteFriend() {
        // The relation id, not the doctor id, is sent as rid to the v1 urgroup endpoint with
        // action doctortodoctorfrienddelete; the reply body is parsed as a plain Object.
        GetSpecialtyReqEntity params = new GetSpecialtyReqEntity();
        params.setRid(doctorInfo.getRelaid());
        String deleteRelaUrl = ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup";
        httpPost(deleteRelaUrl, "doctortodoctorfrienddelete", params, Object.class, new DoctorDeleteResponseHandler(this));
    }
    /**
     * Draws one menu row per label; every row except the last shows a divider, so with four labels
     * rows 0 to 2 show it and row 3 hides it.
     */
    public class InfoListAdapter extends BaseListAdapter<String> {
        public InfoListAdapter(List<String> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.info_list_item, parent, false);

            }
            TextView item = (TextView) obtainViewFromViewHolder(convertView, R.id.item);
            TextView lineAll = (TextView) obtainViewFromViewHolder(convertView, R.id.line_all);
            item.setText(infoList.get(position));
            if (infoList == null || infoList.size() != position + 1) {
                lineAll.setVisibility(View.VISIBLE);
            } else {
                lineAll.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
    /**
     * Writes the keys initParam reads. A null dept gives an empty bundle; otherwise isAsk must not
     * be null, because putInt unboxes it.
     */
    public static Bundle buildArguments(FriendShowItemEntity dept, Integer isAsk) {
        Bundle bundle = new Bundle();
        if (dept != null) {
            bundle.putString("rid", dept.getRid());
            bundle.putString("name", dept.getName());
            bundle.putString("doctorUserId", dept.getDoctoruserid());
            bundle.putString("photo", dept.getPhoto());
            bundle.putInt("isAsk", isAsk);
        }
        return bundle;
    }


}
