/*
 * Hosts one live lecture: it loads the lecture detail, shows a countdown or player fragment in the
 * content area, and shows tabs for chat, profile and, for some lectures, course material. The
 * detail arrives either as an intent extra or from the server for a VIEW intent, and setContent
 * stores it in liveDetail, which nearly every other method reads. Slide-page changes flow through
 * pageObservable with zero-based indexes, while IM command messages carry one-based pages.
 * Incoming IM messages for this lecture's session id move the page, start the player, raise FAQ
 * notices or end the visit. Full-screen mode is tracked through the visibility of
 * content_fragment_1.
 */
package com.norrivia.live.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.activityresult.ActivityCompatStarter;
import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityResultReceiver;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.live.R;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.Clarity;
import com.norrivia.live.entity.LiveAccount;
import com.norrivia.live.entity.LiveConfig;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.entity.LiveShareEntity;
import com.norrivia.live.entity.StartLive;
import com.norrivia.live.ui.base.ChatFragment;
import com.norrivia.live.ui.base.ChatFragmentInterface;
import com.norrivia.live.ui.base.ChatFragmentMsgObservale;
import com.norrivia.live.ui.base.LiveFaqNotifyObservale;
import com.norrivia.live.ui.chcmu.LiveProfileFragment;
import com.norrivia.live.ui.courseselect.CourseSelectActivity;
import com.norrivia.live.ui.part_a.PartALivePlayFragment;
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
import com.peldenia.utils.Preconditions;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.entity.EmptyEntity;
import dt.peldenia.com.basemodule.util.ImageUrlTools;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LivePlayActivity extends BaseLiveActivity implements LiveCountdownFragment.CountDownInterface, LiveCourseFragment.LiveCourseInterface, ChatFragmentInterface, LiveProfileFragment.LiveProfileDataProvider, PartALivePlayFragment.PartALivePlayInterface {

    /**
     * Logs the entity as JSON and passes it as a parcelable extra under LIVE_ENTITY; initView
     * reads it back whenever the intent action is not VIEW.
     */
    public static void startLive(Context context, LiveDetailEntity live) {
        LogDebug.e(new Gson().toJson(live));
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra(LIVE_ENTITY, live);
        context.startActivity(intent);
    }

    /**
     * Pager adapter for the lower tabs. The page count comes from the title array's length, so the
     * title resource picked in the constructor decides how many fragment slots are read.
     */
    private static class MeetingAdapter extends FragmentPagerAdapter {

        final Fragment[] fragments = new Fragment[3];
        ChatFragment chatFragment = ChatFragment.newInstance();
        LiveProfileFragment liveProfileFragment = LiveProfileFragment.newInstance();
        private String[] pageTitles;

        /**
         * With isCourseSerial the order is course list, chat, profile; otherwise chat, then
         * profile. Chat and profile are created in the field initialisers, so they exist in both
         * layouts.
         */
        private MeetingAdapter(AppCompatActivity activity, boolean isCourseSerial) {
            super(activity.getSupportFragmentManager());
            if (isCourseSerial) {
                pageTitles = activity.getResources().getStringArray(R.array.live_tab_1);
                fragments[0] = Fragment.instantiate(activity, LiveCourseFragment.class.getName());
                fragments[1] = chatFragment;
                fragments[2] = liveProfileFragment;
            } else {
                pageTitles = activity.getResources().getStringArray(R.array.live_tab_2);
                fragments[0] = chatFragment;
                fragments[1] = liveProfileFragment;
            }
        }

        /**
         * Forwards the live id to the profile fragment; setContent calls this on every content
         * update, not only when the adapter is first built.
         */
        public void setLiveId(String liveId) {
            if (liveProfileFragment != null) {
                liveProfileFragment.setLiveId(liveId);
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
     * Placeholder id until setContent replaces it with the loaded lecture's id; startLive,
     * thumbs-up and share requests all send this value.
     */
    private String liveid = "1";
    /**
     * Set in onStart and cleared in onStop; handleNewMessage reads it to put page-change messages
     * back into the unread queue while the activity is not started.
     */
    private boolean isCurrentRunning = true;
    public static final String LIVE_ENTITY = "live_entity";

    LiveDetailEntity liveDetail;
    /**
     * Holds the current slide page as a zero-based index; fragments subscribe through
     * registerPagerSelectObserver.
     */
    PageObservable pageObservable = new PageObservable(true);
    private LiveFaqNotifyObservale liveFaqNotifyObservale = new LiveFaqNotifyObservale();
    private ChatFragmentMsgObservale chatFragmentMsgObservale = new ChatFragmentMsgObservale();

    private static final int REQ_SHOW_IMAGE = 1;
    private static final int REQ_COURSE_SELECT = 2;

    /**
     * Result dispatcher for the course-selection screen, keyed by REQ_COURSE_SELECT;
     * onActivityResult forwards only that request code to it.
     */
    private final ActivityResultDispatcher<Integer, Void, Void> courseActivityResultDispatcher = CourseSelectActivity.RESULT_DISPATCHER_PROVIDER.getDispatcher(REQ_COURSE_SELECT);
    private final IActivityResultReceiver.SampleActivityResultReceiver<Integer, Void, Void> courseActivityResultReceiver
            = new IActivityResultReceiver.SampleActivityResultReceiver<Integer, Void, Void>() {
        // The selected course index becomes the local page index unchanged, and other members
        // receive it one-based; for example, a result of 2 sets index 2 and broadcasts page 3.
        @Override
        public void onResultOk(Integer integer) {
            pageObservable.setPageIndex(integer);
            sendPageChange(integer + 1);
        }
    };
    private MeetingAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPagerMain;
    private TextView tvTitle;
    private LiveFrameLayout rootView;
    private ChatFragment.ChatViewVisible chatViewVisible;

    /**
     * The receiver is attached here so that it is in place before any result can be dispatched.
     */
    public LivePlayActivity() {
        super();
        courseActivityResultDispatcher.setReceiver(courseActivityResultReceiver);
    }

    /**
     * Only the operator (role 4) broadcasts page changes; other viewers just follow them.
     */
    final void sendPageChange(int page) {
        if (isOperator()) {
            sendPageSelected(page);
        }
    }

    /**
     * Supplies no custom action bar view for this screen.
     */
    @Override
    protected View setMyActionBarView() {
        return null;
    }

    /**
     * Inflated with the root for layout parameters but not attached. The views cached here are
     * used later by setContent and the full-screen handling.
     */
    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_live_play, getMyRootView(), false);
        view.findViewById(R.id.back_btn).setOnClickListener(backOnClickListener);
        rootView = (LiveFrameLayout) view.findViewById(R.id.root);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPagerMain = (ViewPager) view.findViewById(R.id.view_pager_main);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is put on the window before super.onCreate runs, so it is
        // already set when the base class builds the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Paired with unRegisterNotify in onDestroy; the listener ignores events until liveDetail
        // has been set.
        IMMessageManager.getInstance().registerNotify(onIMMessageListener);
    }

    @Override
    protected void initView() {
        super.initView();
        // A normal start carries the full entity. A VIEW intent carries only a "liveid" query
        // parameter, and the detail is then fetched from the server.
        if (TextUtils.isEmpty(getIntent().getAction()) || !getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            initLiveContent((LiveDetailEntity) getIntent().getParcelableExtra(LIVE_ENTITY));
        } else {
            String liveid = getIntent().getData().getQueryParameter("liveid");
            loadLiveDetail(liveid);
        }
    }

    /**
     * A null detail leaves the content invisible but still laid out, so nothing partly filled is
     * shown.
     */
    final void initLiveContent(LiveDetailEntity liveDetail) {
        if (liveDetail != null) {
            getMyContentView().setVisibility(View.VISIBLE);
            setContent(liveDetail);
        } else {
            getMyContentView().setVisibility(View.INVISIBLE);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        isCurrentRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A GONE content_fragment_1 means the screen is in landscape full-screen mode, so the
        // immersive window flags are applied again after a pause or resume.
        if (findViewById(R.id.content_fragment_1).getVisibility() == View.GONE) {
            onFullScreen(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (findViewById(R.id.content_fragment_1).getVisibility() == View.GONE) {
            onFullScreen(true);
        }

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

    @Override
    public void onBackPressed() {
        // In full screen, back first returns to portrait and shows the bar. Otherwise status "3"
        // asks for confirmation before leaving, and any other status quits the IM group and
        // finishes at once.
        if (findViewById(R.id.content_fragment_1).getVisibility() == View.GONE) {
            onFullScreen(false);
            onBarShow();
        } else {
            if (liveDetail != null && "3".equals(liveDetail.getStatus())) {
                audienceExitDialog();
            } else {
                exitGroup();
                superOnBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_COURSE_SELECT:
                courseActivityResultDispatcher.onActivityResult(requestCode, resultCode, data);
                break;
            case REQ_SHOW_IMAGE:
                // The image viewer returns a one-based position, defaulting to 1;
                // setFragmentSelectPage turns it into index 0.
                setFragmentSelectPage(data.getIntExtra("position", 1));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources; landscape hides content_fragment_1,
        // which the rest of the class treats as the full-screen marker.
        switch (getResources().getConfiguration().orientation) {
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

    /**
     * starttime is parsed as epoch milliseconds; the result is negative once the start time has
     * passed, and a non-numeric value makes Long.valueOf throw.
     */
    @Override
    public long getMillisInFuture() {
        return Long.valueOf(liveDetail.getStarttime()) - System.currentTimeMillis();
    }

    @Override
    public String getUserName() {
        return Preconditions.checkNotNull(liveDetail.getDoctorname());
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
        // When there is no teaching material, a dialog with only a confirm button is shown.
        // Otherwise the image viewer opens at page 0 in non-operator mode and reports back under
        // REQ_SHOW_IMAGE.
        if (liveDetail == null || liveDetail.getTeachurl() == null || liveDetail.getTeachurl().size() <= 0) {
            showPromptDialog(null, "暂无教材，可登录edu.example上传或联系400-000-0000", "确认", null, negativeCancel, null, true);
            return;
        }
        LiveImageActivity.start(this, liveDetail.getTeachurl(), 0, getSessionId(), liveDetail.getGid(), getSendName(), false, REQ_SHOW_IMAGE);
    }

    /**
     * Confirms leaving: dismisses the dialog, then exitGroup finishes the activity and quits the
     * IM group.
     */
    final private DialogInterface.OnClickListener positiveOK = new DialogInterface.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            // Each click handler here reports to VdsAgent first and then does its own work.
            VdsAgent.onClick(this, dialog, which);
            dialog.dismiss();
            exitGroup();
        }
    };

    final private DialogInterface.OnClickListener negativeCancel = new DialogInterface.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            dialog.dismiss();
        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // In portrait the back button behaves like the system back; in landscape it only
            // leaves full screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                onBackPressed();
            } else {
                onFullScreen(false);
            }
        }
    };

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void preStartLive() {
        // The player fragment is swapped in before the start request is sent, so it is already
        // shown while the request runs.
        showLivePlay();
        startlive();
    }

    @Override
    public void onTickFinish() {
        showLivePlay();
    }

    @Override
    public boolean showImages() {
        // True only for type 1 lectures that have teaching material and whose user is the
        // operator; the null check guards all later calls.
        return liveDetail != null && liveDetail.getType() == 1 && liveDetail.getTeachurl().size() > 0 && isOperator();
    }

    @NonNull
    @Override
    public LiveConfig getConfig() {
        return Preconditions.checkNotNull(liveDetail.getConfig());
    }

    @NonNull
    @Override
    public String getStreamUrl() {
        // Returns the stream of the first clarity whose defaultCode is positive, or an empty
        // string when none is marked as default.
        for (Clarity clarity : liveDetail.getRtmpplayurls()) {
            if (clarity.getDefaultCode() > 0) {
                return Preconditions.checkNotNull(clarity.getStreamUrl());
            }
        }
        return "";
    }

    @Override
    public void onPageClicked(int pageIndex) {
        if (liveDetail != null) {
            LiveImageActivity.start(this, liveDetail.getTeachurl(), pageIndex, getSessionId(), liveDetail.getGid(), getSendName(), isOperator(), REQ_SHOW_IMAGE);
        }
    }

    @NonNull @Override public ArrayList<String> getImageUrls() {
        // Returns a new list, so callers cannot change the lecture's own list.
        return new ArrayList<>(liveDetail.getTeachurl());
    }

    @NonNull @Override public Observer getPageChangedObserver() {
        return pageChangedObserver;
    }

    @Override
    public boolean isOperator() {
        // Role 4 marks the operator. liveDetail must already be set, because it is not checked for
        // null here.
        return liveDetail.getRole() == 4;
    }

    private void showLiveCountDown() {
        Fragment fragment = Fragment.instantiate(this, LiveCountdownFragment.class.getName());
        MediaCaptureHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.content_fragment);
    }

    private void showLivePlay() {
        MediaCaptureHelper.replaceFragment(getSupportFragmentManager(), createLivePLayFragment(), R.id.content_fragment);
    }

    private LiveAccount getAccount() {
        return LiveDelegate.getDelegate().get();
    }

    /**
     * Given to fragments by getPageChangedObserver. A zero-based Integer is broadcast as a
     * one-based page, so index 0 goes out as page 1. Any other data, or a non-operator user, only
     * logs a warning.
     */
    final private Observer pageChangedObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (isOperator() && data instanceof Integer) {
                sendPageSelected((Integer) data + 1);
            } else {
                Log.w(TAG, "update: " + data + " must be the page index");
            }

        }
    };

    private void audienceExitDialog() {
        DialogUtils.showPromptDialogNoTitle(this, "是否退出当前讲座", "确认退出", "取消", positiveOK, negativeCancel, true);
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only types other than 2 and status "12" are logged; the fragment is built in every case. Its
     * arguments carry the raw status and whether the user already gave a thumbs-up ("1").
     */
    private Fragment createLivePLayFragment() {
        if (2 != liveDetail.getType()) {
            LogDebug.e("======>不支持的直播类型type: " + liveDetail.getType());
        }
        if ("12".equals(liveDetail.getStatus())) {
            LogDebug.e("======>直播回放");
        }
        Bundle args = new Bundle();
        args.putString("live_status", liveDetail.getStatus());
        args.putBoolean("thumbs_select", "1".equals(liveDetail.getIsFantastic()));
        return Fragment.instantiate(this, PartALivePlayFragment.class.getName(), args);
    }

    /**
     * Converts a one-based page into the observable's zero-based index, so 1 becomes 0.
     */
    private void setFragmentSelectPage(int i) {
        pageObservable.setPageIndex(i - 1);
    }

    final String getSessionId() {
        // The session id is the group id followed by "&"; it is used to filter IM events and to
        // pop and re-queue unread messages.
        return liveDetail.getGid() + "&";
    }

    @Override
    public String getSendName() {
        // Returns an empty string before the detail is loaded; roles 1 to 4 use the account name
        // alone, and any other role adds user_des after a space.
        if (liveDetail == null) {
            return "";
        }
        switch (liveDetail.getRole()) {
            case 1:
            case 2:
            case 3:
            case 4:
                return getAccount().name;
            default:
                return String.format("%s %s", getAccount().name, getAccount().user_des);
        }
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
     * Stores the detail, chooses the content fragment from the status, shows the optional ad
     * banner, builds the tabs once and, for statuses "10" and "11", opens the second tab.
     */
    private void setContent(LiveDetailEntity liveDetail) {
        this.liveid = liveDetail.getLiveid();
        this.liveDetail = liveDetail;
        Log.d("状态", "setContent: " + this.liveDetail.getStatus());
        // Statuses "10" and "11" show the countdown, and "3", "4" and "12" show the player; any
        // other status leaves the content area as it is.
        if ("11".equals(this.liveDetail.getStatus()) || "10".equals(this.liveDetail.getStatus())) {
            showLiveCountDown();
        } else if ("3".equals(this.liveDetail.getStatus()) || "4".equals(this.liveDetail.getStatus()) || "12".equals(this.liveDetail.getStatus())) {
            showLivePlay();
        }

        // The ad banner appears only when an ad title exists; tapping it opens the ad URL if there
        // is one, and the delete control hides the banner and removes its tap handler.
        if (this.liveDetail != null && !TextUtils.isEmpty(this.liveDetail.getAdtitle())) {
            ((TextView)findViewById(R.id.ad_txt)).setText(this.liveDetail.getAdtitle());
            final View view = findViewById(R.id.ad_layout);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(!TextUtils.isEmpty(LivePlayActivity.this.liveDetail.getAdurl())) {
                        ShareWebViewActivity.startWeb(LivePlayActivity.this,LivePlayActivity.this.liveDetail.getAdurl());
                    }
                }
            });
            findViewById(R.id.ad_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    view.setOnClickListener(null);
                    view.setVisibility(View.GONE);
                }
            });
        }

        // The adapter is built only on the first call, so later calls cannot change the tab
        // layout. Type 2 lectures with material get three tabs, and an offscreen limit of 2 keeps
        // all three alive.
        if (adapter == null) {
            boolean multi = this.liveDetail.getType() == 2 && this.liveDetail.getTeachurl().size() > 0;
            adapter = new MeetingAdapter(this, multi);
            if (multi) {
                viewPagerMain.setOffscreenPageLimit(2);
            }
            viewPagerMain.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPagerMain);
            tabLayout.setOnTabSelectedListener(new OnTabSelectedListener(viewPagerMain));
        }
        adapter.setLiveId(this.liveid);
        if ("11".equals(this.liveDetail.getStatus()) || "10".equals(this.liveDetail.getStatus())) {
            // 预告
            viewPagerMain.setCurrentItem(1);
        }
    }

    /**
     * Hides the soft keyboard before switching tabs, so a chat input does not stay open over other
     * pages.
     */
    private class OnTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

        private OnTabSelectedListener(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            InputMethodUtils.hideSoftInputForFocus(LivePlayActivity.this);
            super.onTabSelected(tab);
        }
    }

    private IMMessageManager.NotifyObserver onIMMessageListener = new IMMessageManager.NotifyObserver() {

        @Override
        public void onNotify(String msgId, String uri, String content) {
            // Notices that arrive before the detail is loaded are dropped, because the handlers
            // need the group id.
            if (liveDetail != null) {
                handleNewNotifyMessage(msgId);
            }
        }

        @Override
        public void onReceiveMessage(String sessionId, IMMessageManager.MessageType messageType) {
            // Reacts only to messages for this lecture's session id.
            if (liveDetail != null && sessionId.equals(getSessionId())) {
                handleNewMessage();
            }
        }

        @Override
        public void onPollMessage(boolean isEmpty) {

        }
    };

    final void sendPageSelected(int page) {
        // Builds a type 70 command message that carries the one-based page as its text and sends
        // it on the io scheduler; both result callbacks are empty, so nothing is shown on success
        // or failure.
        final MessageEntity msg = MessageFactory.newMessage70(getApplicationContext(), getSendName(), liveDetail.getGid(), "", String.valueOf(page));
        IMConversationManager.getInstance().sendCmdText(getApplicationContext(), msg)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IMResponseObserver(msg.getMsgId()) {
                    @Override public void sendMsgError(String errorMsg) {

                    }

                    @Override public void sendMsgSuccess(MessageEntity messageEntity) {

                    }
                });
    }

    /**
     * Makes sure the player is showing and resets the slides to the first page (index 0).
     */
    private void hanldeStartPush() {
        checkAndShowPlayFragment();
        setFragmentSelectPage(1);
    }

    @Override
    public void onShowContentView() {

    }

    @Override
    public void onHideContentView() {

    }

    @Override public void setPlayPageSelect(int pageIndex) {
        setFragmentSelectPage(pageIndex);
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
    public void registerChatViewVisible(ChatFragment.ChatViewVisible chatViewVisible) {
        this.chatViewVisible = chatViewVisible;
    }

    @Override
    public int getRole(){
        return liveDetail.getRole();
    }

    /**
     * True switches to landscape with a full-screen window and hides the navigation bar, adding
     * layout flags from Jelly Bean and sticky immersive mode with translucent bars from KitKat.
     * False returns to portrait, clears those window flags and ends with SYSTEM_UI_FLAG_VISIBLE.
     */
    @Override
    public void onFullScreen(boolean isFullScreen) {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                ;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
            uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        }
        // The attributes are changed in place, so they must be set back on the window for the flag
        // changes to take effect.
        window.setAttributes(attrs);
        decorView.setSystemUiVisibility(uiOptions);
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
    public ArrayList<Clarity> getClarities() {
        return new ArrayList<Clarity>(liveDetail.getRtmpplayurls());
    }

    @Override
    public void onShareClick() {
        obtainShareInfo();
    }

    @Override
    public void onThumbsUpClick() {
        // Optimistic update: the view toggles at once and toggles back on error. isThumbsUpLoading
        // blocks repeat taps until the request finishes, and an empty liveid sends nothing.
        if (!TextUtils.isEmpty(liveid) && !isThumbsUpLoading) {
            isThumbsUpLoading = true;
            toggleThumbsUpView();
            addSubscription(LiveDao.saveLiveFantastic(liveid).subscribe(new ApiResponseObserver<EmptyEntity>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    toggleThumbsUpView();
                    isThumbsUpLoading = false;
                }

                @Override
                public void onNext(EmptyEntity emptyEntity) {
                    isThumbsUpLoading = false;
                }
            }));
        }
    }

    boolean isThumbsUpLoading;
    /**
     * Acts only while the player fragment fills the content area; with the countdown showing, the
     * toggle is skipped.
     */
    final void toggleThumbsUpView() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment != null && fragment instanceof PartALivePlayFragment) {
            ((PartALivePlayFragment) fragment).toggleThumbsUpView();
        }
    }

    @Override
    public void showAllCourse(int index) {
        // Opens course selection at the given index; the chosen index returns through
        // courseActivityResultDispatcher.
        Intent intent = CourseSelectActivity.INTENT_PROVIDER_COURSE_LIST.createIntent(this, liveDetail.getTeachurls(), index);
        ActivityCompatStarter.startActivityForResult2(this, intent, REQ_COURSE_SELECT);
    }

    @Override
    public boolean isSpeaker() {
        return false;
    }

    @Override
    public LiveDetailEntity getLiveData() {
        return liveDetail;
    }

    final void exitGroup() {
        // Finishes first and then quits the IM group when a detail is known; the quit result is
        // ignored by the empty subscriber.
        finish();
        if (liveDetail != null) {
            IMMessageGroupManager.getInstance().groupQuit(liveDetail.getGid()).subscribe(new EmptySubscriber());
        }
    }

    private void startlive() {// 开启直播
        // Shows the loading view until the start request answers, while the page index is reset to
        // 0 straight away without waiting for the reply.
        showLoadingView();
        addSubscription(LiveDao.startLive(liveid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResponseObserver<StartLive>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingView();
            }

            @Override
            public void onNext(StartLive handle) {
                hideLoadingView();
            }
        }));
        setFragmentSelectPage(1);
    }

    final void handleNewNotifyMessage(String msgId) {
        // Looks up the stored notice by user id and message id, and returns when it is not found.
        // The two FAQ types raise a notice, and the two removal types end the visit if the
        // payload's "gi" group matches.
        MessageEntity msg = IMDBManager.getInstance().queryNotifyMessageByMsgId(getAccount().user_id, msgId);
        if (msg == null) {
            return;
        }
        if (msg.getMsgType().equals(IMMessageType.MSG_TYPE_20_81) || msg.getMsgType().equals(IMMessageType.MSG_TYPE_10_81)) {
            hanldeFaqMsg(msg);
        } else if (msg.getMsgType().equals(IMMessageType.MSG_TYPE_20_82) || msg.getMsgType().equals(IMMessageType.MSG_TYPE_10_82)) {
            killOffTheCourse(MessageFactory.getPayloadValue(msg, "gi"));
        }
    }

    final void handleNewMessage() {
        // Pops all unread messages for this session. A 70_11 message moves the slides to its
        // one-based payload page, and a 70_12 message starts the player. The whole batch is then
        // passed to the chat observers.
        List<MessageEntity> messages = IMUnreadMessageManager.getInstance().pop(getSessionId());
        if (messages != null && !messages.isEmpty()) {
            for (MessageEntity msg : messages) {
                if (msg.getMsgType().equals(IMMessageType.MSG_TYPE_70_11)) {
                    IMMessageEntity.PayLoad payload = msg.getPayLoadObj();
                    // While the activity is stopped, the page-change message is put back into the
                    // unread queue; the page is still applied.
                    if (!isCurrentRunning) {
                        IMUnreadMessageManager.getInstance().add(getSessionId(), msg);
                    }
                    setFragmentSelectPage(Integer.valueOf(payload.getI()));

                } else if (msg.getMsgType().equals(IMMessageType.MSG_TYPE_70_12)) {
                    hanldeStartPush();
                }
            }
            chatFragmentMsgObservale.setNewMessage(messages);
        }
    }

    private void killOffTheCourse(String gid) {
        // Only a matching group id shows the non-cancellable prompt, and its confirm button leaves
        // through positiveOK.
        if (liveDetail != null && liveDetail.getGid().equals(gid)) {
            showPromptDialog(null, "你已无法加入该讲座", "确定", null, positiveOK, null, false);
        }
    }

    /**
     * Returns true only when it had to swap in the player; in that case the stored status is also
     * changed to "3".
     */
    private boolean checkAndShowPlayFragment() {
        boolean status = false;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (!(fragment instanceof PartALivePlayFragment)) {
            showLivePlay();
            liveDetail.setStatus("3");//回复课程已开启状态
            status = true;
        }
        return status;
    }

    private void hanldeFaqMsg(MessageEntity msg) {
        String gid = MessageFactory.getPayloadValue(msg, "gi");
        // Only notices for this lecture's group raise the FAQ notice and update the message's read
        // status to 2.
        if (liveDetail != null && liveDetail.getGid().equals(gid)) {
            liveFaqNotifyObservale.setShowNotify(true);
            IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 2);
        }
    }

    private void loadLiveDetail(String liveId) {
        // The detail is fetched on the io scheduler and delivered on the main thread. A non-null
        // result goes to initLiveContent, and an error only hides the loading view.
        addSubscription(LiveDao.getLiveDetail(liveId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResponseObserver<LiveDetailEntity>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingView();
            }

            @Override
            public void onNext(LiveDetailEntity liveDetail) {
                hideLoadingView();
                if (liveDetail != null) {
                    if ("11".equals(liveDetail.getStatus())) {
                        initLiveContent(liveDetail);
                    } else if (liveDetail != null) {
                        initLiveContent(liveDetail);
                    }
                }
            }
        }));
    }

    final void showShareBoard(String title, String desc, String targetUrl, String imageurl) {
        // A null URL or image becomes an empty string. The title and description get a trailing
        // space, and the image URL is passed through getMiniImageUrlRect.
        if (null == targetUrl) {
            targetUrl = "";
        }
        if (null == imageurl) {
            imageurl = "";
        }
        UMImage localImage = new UMImage(this, ImageUrlTools.getMiniImageUrlRect(imageurl));
        CustomShareBoard shareBoard = new CustomShareBoard(this, title + " ", desc + " ", localImage, targetUrl);

        View parent = getWindow().getDecorView();
        if (!(shareBoard instanceof PopupWindow)) {
            shareBoard.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) shareBoard, parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private void obtainShareInfo() {
        // With no liveid nothing is requested; otherwise the share data is fetched and the share
        // board opens only for a non-null reply.
        if (!TextUtils.isEmpty(liveid)) {
            showLoadingView();
            addSubscription(LiveDao.getShareLiveInfo(liveid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResponseObserver<LiveShareEntity>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoadingView();
                }

                @Override
                public void onNext(LiveShareEntity liveShareEntity) {
                    hideLoadingView();
                    if (liveShareEntity != null) {
                        showShareBoard(liveShareEntity.getTitle(), liveShareEntity.getContent(), liveShareEntity.getUrl(), liveShareEntity.getPhoto());
                    }
                }
            }));
        }
    }


}
