/*
 * Shows a live lecture screen. It takes a LiveDetailEntity from an intent extra, or loads one by
 * the "liveid" query parameter of a VIEW intent. It then shows a countdown, a push (broadcast)
 * fragment or a play fragment, chosen from the live's status and type and whether the user is the
 * speaker. Below the player a ViewPager shows course material (when present), chat and Q&A tabs,
 * and those fragments call back through the interfaces implemented here. An IM listener,
 * registered in onCreate and removed in onDestroy, turns group messages into page changes,
 * fragment swaps and prompts. Most callbacks read liveDetail, so they assume setContent has
 * already run.
 */
package com.norrivia.live.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.activityresult.ActivityCompatStarter;
import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityResultReceiver;
import com.norrivia.live.R;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.Clarity;
import com.norrivia.live.entity.LiveAccount;
import com.norrivia.live.entity.LiveConfig;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.entity.LiveReViewItem;
import com.norrivia.live.entity.StartLive;
import com.norrivia.live.ui.base.ChatFragment;
import com.norrivia.live.ui.base.ChatFragmentInterface;
import com.norrivia.live.ui.base.ChatFragmentMsgObservale;
import com.norrivia.live.ui.base.LiveFaqFragment;
import com.norrivia.live.ui.base.LiveFaqFragmentInterface;
import com.norrivia.live.ui.base.LiveFaqNotifyObservale;
import com.norrivia.live.ui.courseselect.CourseSelectActivity;
import com.norrivia.live.ui.part_a.PartALivePlayFragment;
import com.norrivia.live.ui.part_a.PartALivePushFragment;
import com.norrivia.live.ui.part_b.PartBLivePlayFragment;
import com.norrivia.live.ui.part_b.PartBLivePushFragment;
import com.norrivia.live.ui.review.ReViewLivePlayFragment;
import com.norrivia.live.util.EmptySubscriber;
import com.norrivia.live.view.LiveFrameLayout;
import com.torbevio.im.IMConversationManager;
import com.torbevio.im.IMMessageGroupManager;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.IMResponseObserver;
import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.IMMessageEntity;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.MessageFactory;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.utils.InputMethodUtils;
import com.peldenia.utils.MediaCaptureHelper;
import com.peldenia.utils.PermissionSnackbar;
import com.peldenia.utils.Preconditions;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveActivity extends BaseLiveActivity
        implements LiveCountdownFragment.CountDownInterface, LiveCourseFragment.LiveCourseInterface, ChatFragmentInterface, LiveFaqFragmentInterface, PartALivePlayFragment.PartALivePlayInterface, PartALivePushFragment.PartALivePushInterface, PartBLivePlayFragment.PartBLivePlayInterface, PartBLivePushFragment.PartBLivePushInterface, ReViewLivePlayFragment.ReViewInterface {

    /**
     * Set by the chat fragment through registerChatViewVisible; the keyboard listener reads it
     * when the keyboard hides, so the chat fragment must register before that happens.
     */
    ChatFragment.ChatViewVisible chatViewVisible;
    ImageView live_arrow;


    /**
     * Extra key for the Parcelable LiveDetailEntity, written by startLive and read back in
     * initView.
     */
    public static final String LIVE_ENTITY = "live_entity";
    /**
     * Request code for LiveImageActivity; its result carries a 1-based "position" extra.
     */
    private static final int REQ_SHOW_IMAGE = 1;
    /**
     * Request code for CourseSelectActivity; onActivityResult routes its results through
     * courseActivityResultDispatcher.
     */
    private static final int REQ_COURSE_SELECT = 2;
    LiveDetailEntity liveDetail;
    private MeetingAdapter adapter;
    /**
     * Live id used by startlive and the detail button; setContent overwrites it, and until then it
     * holds "1".
     */
    String liveid="1";
    private TabLayout tabLayout;
    private ViewPager viewPagerMain;
    /**
     * isOpenContent tracks the arrow toggle; isHistoryOpenContent remembers that the user opened
     * the panel, so automatic closes from tab selection, keyboard hide or fragments leave it open.
     */
    private boolean isOpenContent = false, isHistoryOpenContent = false;
    /**
     * Cleared in onStop and set in onStart; handleNewMessage uses it to re-queue page commands
     * that arrive while the screen is stopped.
     */
    private boolean isCurrentRunning = true;
    /**
     * Holds the current 0-based page index that registered fragments observe;
     * setFragmentSelectPage and the course-select receiver update it.
     */
    PageObservable pageObservable = new PageObservable(true);
    private LiveFaqNotifyObservale liveFaqNotifyObservale = new LiveFaqNotifyObservale();
    private ChatFragmentMsgObservale chatFragmentMsgObservale = new ChatFragmentMsgObservale();
    /**
     * REQUESTPERMISSIONS tags the runtime camera/microphone request; REQUEST_PERMISSION_SETTING
     * tags the return from the settings page, which onActivityResult handles whatever the result
     * code.
     */
    private static final int REQUESTPERMISSIONS = 12, REQUEST_PERMISSION_SETTING = 22;

    /**
     * Last value passed to showLivePush. It is kept so the settings-page return can retry with the
     * same value, and forceStart reports it to the push fragments.
     */
    private boolean immediately = false;

    /**
     * Dispatcher for request code 2, obtained from CourseSelectActivity's provider; the
     * constructor attaches the receiver below to it.
     */
    private final ActivityResultDispatcher<Integer, Void, Void> courseActivityResultDispatcher
            = CourseSelectActivity.RESULT_DISPATCHER_PROVIDER.getDispatcher(REQ_COURSE_SELECT);

    /**
     * Receives the 0-based position chosen in the course list. It updates local observers with
     * that index and broadcasts position + 1, because broadcast pages are 1-based: position 2
     * becomes local index 2 and broadcast page "3".
     */
    private final IActivityResultReceiver.SampleActivityResultReceiver<Integer, Void, Void> courseActivityResultReceiver
            = new IActivityResultReceiver.SampleActivityResultReceiver<Integer, Void, Void>() {
        @Override
        public void onResultOk(Integer position) {
            pageObservable.setPageIndex(position);
            sendPageChange(position + 1);
        }
    };

    /**
     * Only speakers and operators broadcast page changes; for other users the change stays local.
     */
    final void sendPageChange(int position) {
        if (isSpeaker() || isOperator())
            sendPageSelected(position);
    }

    /**
     * Logs the entity as JSON through Gson, then starts this activity with the entity as a
     * Parcelable extra.
     */
    public static void startLive(Context context, LiveDetailEntity data) {
        LogDebug.e(new Gson().toJson(data));
        Intent live = new Intent(context, LiveActivity.class);
        live.putExtra(LIVE_ENTITY, data);
        context.startActivity(live);
    }

    /**
     * Attaching the receiver at construction guarantees it is in place before any onActivityResult
     * can reach the dispatcher.
     */
    public LiveActivity() {
        courseActivityResultDispatcher.setReceiver(courseActivityResultReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕一直亮着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        // Paired with unRegisterNotify in onDestroy. Notifications that arrive before liveDetail
        // is set are dropped by the null checks in the listener.
        IMMessageManager.getInstance().registerNotify(onIMMessageListener);
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        //获取视图
        View view = LayoutInflater.from(this).inflate(R.layout.activity_live_meeting, getMyRootView(), false);
        view.findViewById(R.id.back_btn).setOnClickListener(backOnClickListener);
        view.findViewById(R.id.btn_live_detail).setOnClickListener(detailOnClickListener);
        rootView = (LiveFrameLayout) view.findViewById(R.id.root);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPagerMain = (ViewPager) view.findViewById(R.id.view_pager_main);
        live_arrow = (ImageView) view.findViewById(R.id.live_arrow);

        rootView = (LiveFrameLayout) view.findViewById(R.id.root);
        rootView.setChangeListener(changeListener);
        rootView.setKeyboardVisibilityListener(keyboardVisibilityListener);
        live_arrow.setOnClickListener(arrowOnClickListener);

        return view;
    }

    /**
     * Sliding container that openContent and closeContent move up and down; its change listener
     * swaps the arrow icon.
     */
    private LiveFrameLayout rootView;

    @Override
    protected void initView() {
        super.initView();
                if(TextUtils.isEmpty(getIntent().getAction())
                        || !getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                    LiveDetailEntity live = getIntent().getParcelableExtra(LIVE_ENTITY);
                    initLiveContent(live);
                }else {
                    loadLiveDetail(getIntent().getData().getQueryParameter("liveid"));
                }
    }

    /**
     * A null entity hides the content view with INVISIBLE, which keeps its layout space, rather
     * than finishing the activity.
     */
    final void initLiveContent(LiveDetailEntity live) {
        if (live != null) {
            getMyContentView().setVisibility(View.VISIBLE);
            setContent(live);
        } else {
            getMyContentView().setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        isCurrentRunning = true;
    }

    /**
     * content_fragment_1 is GONE only in the landscape state set by onScreenChangeToLandscape, so
     * full-screen window flags and orientation are applied again on pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (findViewById(R.id.content_fragment_1).getVisibility() == View.GONE)
            onFullScreen(true);
    }

    /**
     * Applies full-screen again on resume for the same landscape state, so it persists after the
     * screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (findViewById(R.id.content_fragment_1).getVisibility() == View.GONE)
            onFullScreen(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isCurrentRunning = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(onIMMessageListener);
    }

    /**
     * Confirm button of the exit prompts and of the removed-from-lecture prompt; it leaves the
     * group and finishes.
     */
    private final DialogInterface.OnClickListener positiveOK = new DialogInterface.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            exitGroup();
        }
    };

    /**
     * Cancel button that only dismisses the dialog; onImageClick also uses it as the single button
     * of its prompt.
     */
    private final DialogInterface.OnClickListener negativeCancel = new DialogInterface.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            dialog.dismiss();
        }
    };

    /**
     * 如果处于讲座中，进行确认框的弹出
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.content_fragment_1).getVisibility() == View.GONE) {
            onFullScreen(false);
            onBarShow();
        } else if (liveDetail != null && "3".equals(liveDetail.getStatus())) {//已开始
            if (isSpeaker()) {
                hostExitDialog();
            } else {
                audienceExitDialog();
            }
        } else {
            exitGroup();
            superOnBackPressed();
        }
    }

    /**
     * finish is called first; the group quit runs afterwards with an EmptySubscriber, so its
     * outcome is ignored. When liveDetail is null only finish happens.
     */
    final void exitGroup() {
        finish();
        if (liveDetail != null) {
            //退出群组
            IMMessageGroupManager.getInstance().groupQuit(liveDetail.getGid()).subscribe(new EmptySubscriber());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code except the return
        // from the settings page, which never reports RESULT_OK.
        if(resultCode == android.app.Activity.RESULT_OK || requestCode == REQUEST_PERMISSION_SETTING){

            switch (requestCode) {
                // The dispatcher decodes the result and invokes courseActivityResultReceiver.
                case REQ_COURSE_SELECT:
                    courseActivityResultDispatcher.onActivityResult(requestCode, resultCode, data);
                    break;
                // The image viewer returns a 1-based position, defaulting to 1, which
                // setFragmentSelectPage turns into index 0.
                case REQ_SHOW_IMAGE:
                    setFragmentSelectPage(data.getIntExtra("position", 1));
                    break;
                case REQUEST_PERMISSION_SETTING:
                    //去应用设置页面返回
                    showLivePush(immediately);
                    break;
            }

        }

    }

    /**
     * Wrapper that reaches the inherited back handling from within the overridden onBackPressed
     * path.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUESTPERMISSIONS:
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        PermissionSnackbar.makeOnPermissionsDenied(getMyContentView(), this);
                        return;
                    }
                }
                realShowLivePush(); //有相机与录音权限，正常显示
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                onScreenChangeToPortrait();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                onScreenChangeToLandscape();
                break;
            default:
                onScreenChangeToPortrait();
                break;
        }
    }


    private void onScreenChangeToLandscape() {
        findViewById(R.id.content_fragment_1).setVisibility(View.GONE);
    }

    private void onScreenChangeToPortrait() {
        findViewById(R.id.content_fragment_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void registerPagerSelectObserver(Observer observer) {
        pageObservable.addObserver(observer);
    }

    @Override
    public void unRegisterPageSelectObserver(Observer observer) {
        pageObservable.deleteObserver(observer);
    }

    @Override
    public long getMillisInFuture() {
        return Long.valueOf(liveDetail.getStarttime()) - System.currentTimeMillis();
    }

    @Override
    public String getUserName() {
        return Preconditions.checkNotNull(liveDetail.getDoctorname());
    }

    @Override
    public boolean forceStart() {
        return immediately;
    }

    @Override
    public int getLiveStatus() {
        return TextUtils.isEmpty(liveDetail.getStatus()) ? 0 : Integer.valueOf(liveDetail.getStatus());
    }

    @Override
    public void onStartSession() {
        startlive();
    }

    @Override
    public String getLiveCoverUrl() {
        return Preconditions.checkNotNull(liveDetail.getCoverimg());
    }

    @Override
    public String getLiveTitle() {
        return Preconditions.checkNotNull(liveDetail.getLivetitle());
    }

    @Override
    public void onImageClick() {
        if (liveDetail != null && liveDetail.getTeachurl() != null && liveDetail.getTeachurl().size() > 0)
            LiveImageActivity.start(this, liveDetail.getTeachurl(), 0, getSessionId(), liveDetail.getGid(), getSendName(), false, REQ_SHOW_IMAGE);
        else {
            showPromptDialog(null, "暂无教材，可登录edu.example上传或联系400-000-0000", "确认", null, negativeCancel, null, true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void preStartLive() {
        showLivePlay();
        startlive();
    }

    @Override
    public void onTickFinish() {
        if (isSpeaker()) showLivePush(false);
        else showLivePlay();
    }

    @Override
    public boolean showImages() {
        return liveDetail != null && liveDetail.getType() == 1 && liveDetail.getTeachurl().size() > 0 && (isSpeaker() || isOperator());
    }

    @NonNull
    @Override
    public LiveConfig getConfig() {
        return Preconditions.checkNotNull(liveDetail.getConfig());
    }


    @NonNull
    @Override
    public String getStreamUrl() {
        if (!isSpeaker()) {
            for (Clarity item : liveDetail.getRtmpplayurls()) {
                if (item.getDefaultCode() > 0)
                    return Preconditions.checkNotNull(item.getStreamUrl());
            }
            return "";
        }
        return Preconditions.checkNotNull(liveDetail.getRtmppushurl());
    }

    @Override
    public void onPageClicked(int position) {
        if (liveDetail != null) {
            LiveImageActivity.start(this, liveDetail.getTeachurl(), position, getSessionId(), liveDetail.getGid(), getSendName(), isSpeaker() || isOperator(), REQ_SHOW_IMAGE);
        }
    }

    @NonNull
    @Override
    public ArrayList<String> getImageUrls() {
        //noinspection unchecked
        return new ArrayList<>(liveDetail.getTeachurl());
    }

    @NonNull
    @Override
    public Observer getPageChangedObserver() {
        return pageChangedObserver;
    }

    /**
     * Fragments notify this with a 0-based Integer index. Speakers and operators broadcast index +
     * 1; any other role or data type is only logged.
     */
    private final Observer pageChangedObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if ((isSpeaker() || isOperator()) && data instanceof Integer) {
                //主讲 演讲人切换页面需要广播
                sendPageSelected((int) data + 1);
            } else
                Log.w(TAG, "update: " + data + " must be the page index");
        }
    };

    /**
     * IM session id of the live group: gid "g1" yields "g1&". It is used to match incoming
     * sessions and the unread queue.
     */
    final String getSessionId() {
        return liveDetail.getGid() + "&";
    }


    @Override
    public boolean isSpeaker() {
        return String.valueOf(getAccount().user_id).equals(liveDetail.getUserid());
    }

    @Override
    public boolean isOperator() {
        return liveDetail.getRole() == 4;
    }

    private void showLiveCountDown() {
        // Puts the countdown fragment into content_fragment, replacing whatever was shown.
        Fragment f = Fragment.instantiate(this, LiveCountdownFragment.class.getName());
        MediaCaptureHelper.replaceFragment(getSupportFragmentManager(), f, R.id.content_fragment);
    }

    /**
     * Stores immediately before the permission check, so the settings-page return and forceStart
     * see the same value. Missing permissions are requested and the push fragment waits for
     * onRequestPermissionsResult.
     */
    private void showLivePush(boolean immediately) {
        this.immediately = immediately;
        //检查相机与录音权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, getRequestPermissions(), REQUESTPERMISSIONS);
        } else {
            realShowLivePush(); //有相机与录音权限，正常显示
        }
    }

    private void showLivePlay() {
        MediaCaptureHelper.replaceFragment(getSupportFragmentManager(), createLivePLayFragment(), R.id.content_fragment);
    }

    /**
     * Current account from LiveDelegate; isSpeaker and getSendName read its fields.
     */
    private LiveAccount getAccount() {
        return LiveDelegate.getDelegate().get();
    }

    /**
     * Exit confirmation for non-speakers; confirming runs exitGroup.
     */
    private void audienceExitDialog() {
        showPromptDialog(null, "是否退出当前讲座", "确认退出", "取消", positiveOK, negativeCancel, true);
    }

    /**
     * Exit confirmation for the speaker, warning that leaving stops the stream.
     */
    private void hostExitDialog() {
        showPromptDialog(null, "退出将停止直播", "确认退出", "取消", positiveOK, negativeCancel, true);
    }

    /**
     * Shows the push fragment without checking permissions; callers check them first.
     */
    private void realShowLivePush() {
        MediaCaptureHelper.replaceFragment(getSupportFragmentManager(), createLivePushFragment(), R.id.content_fragment);
    }

    /**
     * Type 1 uses PartB, type 2 uses PartA, and any other type is logged and falls back to PartB.
     */
    private Fragment createLivePushFragment() {
        Fragment fragment;
        switch (liveDetail.getType()) {
            case 1:
                fragment = Fragment.instantiate(this, PartBLivePushFragment.class.getName());
                break;
            case 2:
                fragment = Fragment.instantiate(this, PartALivePushFragment.class.getName());
                break;
            default:
                Log.e(TAG, String.format("createLivePushFragment: error live type(%d)", liveDetail.getType()));
                fragment = Fragment.instantiate(this, PartBLivePushFragment.class.getName());
                break;
        }
        return fragment;
    }

    /**
     * Type 2 with status "12" gets the replay fragment. Other type 2 statuses get PartA with the
     * status passed as "live_status". Type 1 and unknown types get PartB.
     */
    private Fragment createLivePLayFragment() {
        Fragment fragment;
        switch (liveDetail.getType()) {
            case 1:
                fragment = Fragment.instantiate(this, PartBLivePlayFragment.class.getName());
                break;
            case 2:
                if ("12".equals(liveDetail.getStatus()))
                    fragment = Fragment.instantiate(this, ReViewLivePlayFragment.class.getName());
                else {
                    Bundle args = new Bundle();
                    args.putString("live_status", liveDetail.getStatus());
                    fragment = Fragment.instantiate(this, PartALivePlayFragment.class.getName(), args);
                }
                break;
            default:
                Log.e(TAG, String.format("createLivePLayFragment: error live type(%d)", liveDetail.getType()));
                fragment = Fragment.instantiate(this, PartBLivePlayFragment.class.getName());
                break;
        }
        return fragment;
    }

    /**
     * Lists only the permissions not yet granted: if camera is granted and microphone is not, the
     * result is [RECORD_AUDIO].
     */
    private String[] getRequestPermissions() {
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Tab pages of the lecture. With course material the three slots are course, chat and Q&A;
     * without it they are chat and Q&A. getCount uses the title array length, not the slot count.
     */
    private static class MeetingAdapter extends FragmentPagerAdapter {

        final Fragment[] fragments = new Fragment[3];
        private String[] pageTitles;
        /**
         * The chat and Q&A fragments are created once per adapter and placed in whichever slots
         * the layout uses.
         */
        ChatFragment chatFragment = ChatFragment.newInstance();
        LiveFaqFragment liveFaqFragment = LiveFaqFragment.newInstanceLive();

        private MeetingAdapter(AppCompatActivity context, boolean hasJiaocai) {
            super(context.getSupportFragmentManager());
            if (hasJiaocai) {
                pageTitles = context.getResources().getStringArray(R.array.live_tab_1);
                //content
                fragments[0] = Fragment.instantiate(context, LiveCourseFragment.class.getName());
                //chat
                fragments[1] = chatFragment;
                //qa
                fragments[2] = liveFaqFragment;
            } else {
                pageTitles = context.getResources().getStringArray(R.array.live_tab_2);
                //chat
                fragments[0] = chatFragment;
                //qa
                fragments[1] = liveFaqFragment;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    /**
     * Slides the panel to the top; the change listener then shows the down arrow.
     */
    final void openContent(boolean anim) {
        rootView.toTop(anim);
    }

    private void closeContent(boolean anim) {
        rootView.toBottom(anim);
    }

    /**
     * Automatic close that is skipped when the user opened the panel with the arrow.
     */
    final void closeContentByHistory(boolean anim) {
        if (!isHistoryOpenContent) {
            closeContent(anim);
        }
    }


    private View.OnClickListener arrowOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            toggleArrow();
        }
    };

    /**
     * Both flags change together, so an arrow close also lets later automatic closes work again.
     */
    final void toggleArrow() {
        if (isOpenContent) {
            isOpenContent = false;
            isHistoryOpenContent = false;
            closeContent(true);
        } else {
            isOpenContent = true;
            isHistoryOpenContent = true;
            openContent(true);
        }
    }

    /**
     * Converts a 1-based page into the 0-based index observers use: page 1 becomes index 0.
     */
    private void setFragmentSelectPage(int position) {
        pageObservable.setPageIndex(position - 1);
    }

    /**
     * Before switching the page, a tab selection closes the panel (unless the user opened it) and
     * hides the soft keyboard.
     */
    private class OnTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

        private OnTabSelectedListener(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            closeContentByHistory(false);
            InputMethodUtils.hideSoftInputForFocus(LiveActivity.this);
            super.onTabSelected(tab);
        }
    }


    /**
     * Stores the entity and chooses the player fragment, then sets up the ad bar and, on the first
     * call, the tabs.
     */
    private void setContent(final LiveDetailEntity content) {
        liveid = content.getLiveid();
        this.liveDetail = content;

        // Status "10" shows the countdown. "3", "4" and "12" give the speaker the push fragment,
        // except in replay, and give everyone else the play fragment. For other statuses only the
        // speaker sees a countdown, and content_fragment stays unchanged for others.
        if ("10".equals(liveDetail.getStatus())) {//提醒中
            showLiveCountDown();
        } else if ("3".equals(liveDetail.getStatus()) || "4".equals(liveDetail.getStatus()) || "12".equals(liveDetail.getStatus())) {//已开始/关播/回放
            if (isSpeaker() && !"12".equals(content.getStatus())) {
                showLivePush(false);
            } else {
                showLivePlay();
            }
        } else {
            if (isSpeaker())
                showLiveCountDown();
        }

        //广告位
        if (liveDetail != null && !TextUtils.isEmpty(liveDetail.getAdtitle())) {

            ((TextView) findViewById(R.id.ad_txt)).setText(liveDetail.getAdtitle());

            final View adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.VISIBLE);
            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!TextUtils.isEmpty(liveDetail.getAdurl())) {
                        ShareWebViewActivity.startWeb(LiveActivity.this, liveDetail.getAdurl());
                    }
                }
            });
            findViewById(R.id.ad_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    adLayout.setOnClickListener(null);
                    adLayout.setVisibility(View.GONE);
                }
            });
        }

        //绑定tablayout
        if (adapter == null) {
            boolean hasJiaocai;
            if (liveDetail.getType() == 2 && liveDetail.getTeachurl().size() > 0)
                hasJiaocai = true;
            else
                hasJiaocai = false;
            adapter = new MeetingAdapter(this, hasJiaocai);
            if (hasJiaocai) {
                // With three pages, an offscreen limit of 2 keeps every page alive while swiping.
                viewPagerMain.setOffscreenPageLimit(2);
            }
            viewPagerMain.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPagerMain);
            // Installed after setupWithViewPager, so tab selections go through
            // OnTabSelectedListener, which still forwards to the pager.
            tabLayout.setOnTabSelectedListener(new OnTabSelectedListener(viewPagerMain));


        }


    }

    /**
     * Sends the 1-based page as the text of a type-70 command to the group. The send runs on the
     * IO scheduler and is observed on the main thread, and success or failure is ignored.
     */
    final void sendPageSelected(int page) {
        MessageEntity msgEntity = MessageFactory.newMessage70(getApplicationContext(), getSendName(), liveDetail.getGid(), "", String.valueOf(page));
        IMConversationManager.getInstance()
                .sendCmdText(getApplicationContext(), msgEntity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IMResponseObserver(msgEntity.getMsgId()) {
                    @Override
                    public void sendMsgSuccess(MessageEntity imEntity) {

                    }

                    @Override
                    public void sendMsgError(String errorMsg) {
                    }
                });
    }

    /**
     * A notification is resolved by id in handleNewNotifyMessage; a received message is handled
     * only when its session matches this live's session id.
     */
    private IMMessageManager.NotifyObserver onIMMessageListener = new IMMessageManager.NotifyObserver() {

        @Override
        public void onNotify(final String sessionId, String type, String attribute) {
            if (liveDetail != null) {
                handleNewNotifyMessage(sessionId);
            }
        }

        @Override
        public void onReceiveMessage(String sessionId, IMMessageManager.MessageType type) {
            //真正收到消息后 需要解析消息 更新IM
            if (liveDetail != null && sessionId.equals(getSessionId())) {
                handleNewMessage();
            }
        }

        @Override
        public void onPollMessage(boolean isChat) {

        }
    };

    /**
     * Looks up the stored notification for the current user. Q&A and lesson types raise the Q&A
     * badge; kick types read the group id from the "gi" payload field and may show the removal
     * prompt.
     */
    final void handleNewNotifyMessage(String msgId) {
        MessageEntity entity = IMDBManager.getInstance().queryNotifyMessageByMsgId(getAccount().user_id,msgId);
        if (entity != null) {
            if (entity.getMsgType().equals(IMMessageType.MSG_TYPE_20_81) || entity.getMsgType().equals(IMMessageType.MSG_TYPE_10_81)) {//直播问答 or prepare lesson
                hanldeFaqMsg(entity);
            } else if (entity.getMsgType().equals(IMMessageType.MSG_TYPE_20_82) || entity.getMsgType().equals(IMMessageType.MSG_TYPE_10_82)) {//开除讲座 or  kick group
                String gid = MessageFactory.getPayloadValue(entity, "gi");
                killOffTheCourse(gid);
            }
        }
    }

    /**
     * Pops this session's unread messages. A 70_11 command sets the page from payload "i"
     * (1-based), and while stopped it is also put back into the unread queue. A 70_12 command
     * starts push or play. The whole list is then handed to chat observers.
     */
    final void handleNewMessage() {
        List<MessageEntity> mgList = IMUnreadMessageManager.getInstance().pop(getSessionId());
        if (mgList != null && !mgList.isEmpty()) {
            for (MessageEntity message : mgList) {
                if (message.getMsgType().equals(IMMessageType.MSG_TYPE_70_11)) {
                    IMMessageEntity.PayLoad payload = message.getPayLoadObj();
                    if (!isCurrentRunning) {
                        IMUnreadMessageManager.getInstance().add(getSessionId(),message);
                    }
                    setFragmentSelectPage(Integer.valueOf(payload.getI()));

                } else if (message.getMsgType().equals(IMMessageType.MSG_TYPE_70_12)) {
                    hanldeStartPush();
                }
            }
            chatFragmentMsgObservale.setNewMessage(mgList);
        }
    }

    /**
     * Reacts only when the group id matches this live. The speaker is never prompted, and others
     * can only confirm, which exits through positiveOK.
     */
    private void killOffTheCourse(String gid) {
        if (liveDetail != null && liveDetail.getGid().equals(gid)) {
            //您已无法加入讲座
            if (!isSpeaker())
                showPromptDialog(null, "你已无法加入该讲座", "确定", null, positiveOK, null, false);
        }
    }

    /**
     * Swaps in the play fragment unless a PartA or PartB play fragment is already shown, then
     * marks the status started ("3") so back asks for confirmation. The status is set after the
     * fragment is built. Returns whether a swap happened.
     */
    private boolean checkAndShowPlayFragment() {
        Fragment cur = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (!(cur instanceof PartALivePlayFragment || cur instanceof PartBLivePlayFragment)) {
            showLivePlay();
            liveDetail.setStatus("3");
            return true;
        }
        return false;
    }

    /**
     * Swaps in the push fragment unless a PartA or PartB push fragment is already shown; returns
     * whether a swap happened.
     */
    private boolean checkAndShowPushFragment(boolean immediately) {
        Fragment cur = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (!(cur instanceof PartALivePushFragment || cur instanceof PartBLivePushFragment)) {
            showLivePush(immediately);
            return true;
        }
        return false;
    }

    @Override
    public void registerChatFragmentObserver(Observer observer) {
        chatFragmentMsgObservale.addObserver(observer);
    }

    @Override
    public void unRegisterChatFragmentObserver(Observer observer) {
        chatFragmentMsgObservale.deleteObserver(observer);
    }

    @Override
    public void registerChatViewVisible(ChatFragment.ChatViewVisible chatView) {
        this.chatViewVisible = chatView;
    }

    @Override
    public void onShowContentView() {
        openContent(false);
    }

    @Override
    public void onHideContentView() {
        closeContentByHistory(false);
    }

    @Override
    public void setPlayPageSelect(int pageSelect) {
        setFragmentSelectPage(pageSelect);
    }

    @Override
    public int getRole() {
        return liveDetail.getRole();
    }

    @Override
    public void registerLiveFaqObserver(Observer observer) {
        liveFaqNotifyObservale.addObserver(observer);
    }

    @Override
    public void unRegisterLiveFaqObserver(Observer observer) {
        liveFaqNotifyObservale.deleteObserver(observer);
    }

    /**
     * Start-push command: the speaker gets push with immediately = true, so forceStart reports
     * true, and others get play. Both reset to page 1.
     */
    private void hanldeStartPush() {
        if (isSpeaker()) checkAndShowPushFragment(true);
        else checkAndShowPlayFragment();
        setFragmentSelectPage(1);
    }


    /**
     * Applies only to this live's group: it raises the Q&A notification flag and stores read
     * status 2 for the message in the local database.
     */
    private void hanldeFaqMsg(MessageEntity faq) {
        String gid = MessageFactory.getPayloadValue(faq, "gi");
        if (liveDetail != null && liveDetail.getGid().equals(gid)) {
            liveFaqNotifyObservale.setShowNotify(true);
            IMDBManager.getInstance().updateMessageReadStatus(faq.getMsgId(), 2);
        }
    }

    @Override
    public void onFullScreen(boolean full) {
        final Window window = getWindow();
        final View decorView = window.getDecorView();

        final WindowManager.LayoutParams params = window.getAttributes();
        int visible = 2;

        if (full) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                visible = 1794;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                visible |= 4096;
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
        } else {
            visible = 0;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            decorView.setSystemUiVisibility(0x00000002);
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
        }

        // Window attributes are applied before the visibility bits, and the final visibility value
        // wins over the earlier setSystemUiVisibility call.
        window.setAttributes(params);
        decorView.setSystemUiVisibility(visible);
    }


    @Override
    public void onBarShow() {
        findViewById(R.id.bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBarHide() {
        findViewById(R.id.bar).setVisibility(View.GONE);
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onThumbsUpClick() {

    }

    @Override
    public ArrayList<Clarity> getClarities() {
        //noinspection unchecked
        return new ArrayList<>(liveDetail.getRtmpplayurls());
    }

    @Override
    public void showAllCourse(int index) {
        ActivityCompatStarter.startActivityForResult2(this, CourseSelectActivity.INTENT_PROVIDER_COURSE_LIST
                .createIntent(this, liveDetail.getTeachurls(), index), REQ_COURSE_SELECT);
    }

    @Override
    public ArrayList<LiveReViewItem> getReViewItems() {
        return new ArrayList<>(liveDetail.getReviewurls());
    }

    @Override
    public String getSendName() {
        return liveDetail != null ? (liveDetail.getRole() == 1 || liveDetail.getRole() == 2 || liveDetail.getRole() == 3 || liveDetail.getRole() == 4) ? getAccount().name : String.format("%s %s", getAccount().name, getAccount().user_des) : "";
    }

    @Override
    public String getGroupId() {
        return liveDetail.getGid();
    }

    @Override
    public String getLiveId() {
        return liveDetail.getLiveid();
    }

    /**
     * Shows the loading view and asks the server to start the live; the loading view is hidden in
     * onNext or onError. The IM start command and the reset to page 1 run right away, without
     * waiting for the response.
     */
    private void startlive() {
        showLoadingView();
        addSubscription(LiveDao.startLive(liveid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<StartLive>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingView();
                    }

                    @Override
                    public void onNext(StartLive startLive) {
                        hideLoadingView();

                    }
                }));

        startLivePush();
        setFragmentSelectPage(1);
    }

    private void startLivePush() {
        // Sends a record-type 70 command to the group; receivers see it as 70_12 in
        // handleNewMessage.
        MessageEntity msgEntity = MessageFactory.newRecordMessage70(getApplicationContext(), getSendName(), liveDetail.getGid(), "");
        IMMessageManager.getInstance().sendCMDText(msgEntity);
    }

    /**
     * In portrait the back button acts as the system back; in landscape it only leaves full
     * screen.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                onBackPressed();
            else
                onFullScreen(false);
        }
    };

    /**
     * Opens the detail page with the current liveid.
     */
    private View.OnClickListener detailOnClickListener =new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            LiveDetailActivity.startActivityAsLiveDetail(v.getContext(), liveid);
        }
    };


    /**
     * A visible keyboard opens the panel. When the keyboard hides, the panel closes unless the
     * chat fragment reports that its add view is showing, so chatViewVisible must be registered by
     * then.
     */
    private LiveFrameLayout.KeyboardVisibilityListener keyboardVisibilityListener =
            new LiveFrameLayout.KeyboardVisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    LogDebug.d("keyboardVisible:" + visible);
                    if (visible) {//key board visible
                        openContent(false);
                    } else {//key board hide
                        if (!chatViewVisible.isVisibleAdd()) {
                            closeContentByHistory(false);
                        }
                    }
                }
            };

    /**
     * Keeps the arrow icon in step with the panel: down at the top, up at the bottom.
     */
    private final LiveFrameLayout.OnChangeListener changeListener = new LiveFrameLayout.OnChangeListener() {
        @Override
        public void onTop() {
            live_arrow.setImageResource(R.drawable.live_arrow_down);
        }

        @Override
        public void onBottom() {
            live_arrow.setImageResource(R.drawable.live_arrow_up);
        }
    };


    /**
     * Fetches the entity for a deep link. Status "11" finishes the screen, a null entity leaves it
     * unchanged, and any other entity goes to initLiveContent. Errors only hide the loading view.
     */
    private void loadLiveDetail(String liveId) {
        addSubscription(LiveDao.getLiveDetail(liveId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<LiveDetailEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingView();
                    }

                    @Override
                    public void onNext(LiveDetailEntity liveDetailEntity) {
                        hideLoadingView();
                        if (liveDetailEntity != null) {
                            if("11".equals(liveDetailEntity.getStatus())){
                                //课程已删除
                                finish();
                            }else {
                                initLiveContent(liveDetailEntity);
                            }
                        }


                    }
                }));
    }
}
