package com.peldenia.chcmu.pages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.entity.ContactEntity;
import com.norrivia.app.utils.ContactUtils;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.PushHelper;
import com.torbevio.im.common.IMMessageType;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.api.DoctorFriendApi;
import com.peldenia.chcmu.api.LiveVideoApi;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.api.UnreadMessageHelper;
import com.peldenia.chcmu.base.BaseLoadingActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.AppConstants;
import com.peldenia.chcmu.entities.PatientNewCount;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.pages.chcmu.BaseHomeTabFragment;
import com.peldenia.chcmu.pages.chcmu.BaseHomeTabOtherFragment;
import com.peldenia.chcmu.pages.child.home.HomeFragment;
import com.peldenia.chcmu.pages.home.DTWorkbenchFragment;
import com.peldenia.chcmu.pages.login.GuideActivity;
import com.peldenia.chcmu.receiver.PushActionHandler;
import com.peldenia.chcmu.receiver.PushActionHandlerImpl;
import com.peldenia.chcmu.sync.SyncService;
import com.peldenia.chcmu.utils.DimenUtils;
import com.tencent.bugly.beta.Beta;

import lib.permission.core.PermissionHelper;

import dt.peldenia.com.basemodule.app.LocationDelegate;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen: a five-page ViewPager with a RadioGroup tab bar and unread badges. It also handles
 * push notification taps.
 */
public class MainActivity extends BaseLoadingActivity implements PermissionHelper.PermissionCallback,
        IMMessageManager.NotifyObserver, BaseHomeTabFragment.OnCategoryListener {
    private int lastPageIndex;
    private PushActionHandler pushActionHandler;
    private PatientNewCount patientNewCount;
    private static final String NOTIFY_DATA_KEY = "NOTIFY_DATA";
    private static final String FROM_NOTIFY_KEY = "FROM_NOTIFY";
    private static final String NOT_WRITE_CONTACT_KEY = "not_write_contact";
    private LocationDelegate locationDelegate;
    private static final int CONTACT_PERMISSION_REQUEST = 8;
    private static final int MSG_SCHEDULE_REFRESH = 10;


    /**
     * The Xiaomi branch of handleNotifyIntent requires FROM_NOTIFY_KEY to be set before it reads
     * NOTIFY_DATA_KEY.
     */
    public static Intent newNotifyIntent(Context context, String notiData) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(FROM_NOTIFY_KEY, true);
        intent.putExtra(NOTIFY_DATA_KEY, notiData);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Created first because onDestroy and scheduleRefresh use the handler without a null
        // check.
        initHandler();
        // Paired with unRegisterNotify in onDestroy.
        IMMessageManager.getInstance().registerNotify(this);
        IMMessageManager.getInstance().queryUnreadMessageIfExists(UserManager.getInstance().getUserId());
        checkUpgrade();
        // Handles the tap that launched the activity; later taps arrive through onNewIntent.
        handleNotifyIntent(getIntent());
        SyncService.startVersionTask(this);
        SyncService.startVersionTask(this);
        locationDelegate = new LocationDelegate(this);
        locationDelegate.initBaiduMapPre();
        //获取直播第一层分类列表
        loadLiveCategories(null);

    }

    private Handler handler;

    private void initHandler() {
        handler = new MainMessageHandler(this);
    }

    /**
     * If both contact permissions are already held, the contact is written at once. Otherwise the
     * answer comes back through onPermissionsGranted or onPermissionsDenied under
     * CONTACT_PERMISSION_REQUEST.
     */
    private void requestContactPermission() {
        if (PermissionHelper.hasPermissions(this, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
            writeDefaultContacts();
        } else {
            PermissionHelper.requestPermissions(this, "获取联系人权限", CONTACT_PERMISSION_REQUEST,
                    new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
        }
    }

    private void writeDefaultContacts() {
        // The flag is set only after a successful add, so a failed add is retried on the next
        // call. A denied permission also sets it, so the contact is written at most once.
        if (!PrefUtils.getBoolean(this, NOT_WRITE_CONTACT_KEY, false)) {
            ArrayList<String> phones = new ArrayList<>();
            phones.add("01055500100");
            phones.add("02855500100");
            ContactEntity contactEntity = new ContactEntity();
            contactEntity.setName("示例客服");
            contactEntity.setPhone(phones);

            if (ContactUtils.addContact(this, contactEntity, R.mipmap.ic_pt_launcher)) {
                PrefUtils.putBoolean(this, NOT_WRITE_CONTACT_KEY, true);
            }
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The activity instance is reused, so linkTo and the notification are read from the new
        // intent rather than getIntent().
        linkTo = intent.getStringExtra("link_to");
        if (linkTo != null && linkTo.equals(AppConstants.MESSAGE_TAG)) {
            homeTabBtn.setChecked(true);
        }
        handleNotifyIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 每次进入主页面，刷新角标
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The count is reset on every resume before the counts are reloaded.
        messageCount = 0;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DOCTOR_LIST_REFRESH");
        // Registered here and unregistered in onPause, so refresh broadcasts are only heard while
        // the activity is in the foreground.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(doctorListReceiver, filter);
        loadPatientCount();
        refreshUnreadBadge();
        SyncService.startPatientFriendSync(getApplicationContext());
    }

    @Override
    protected void onPause() {
        if (viewPager != null) {
            // Saved before super.onPause, so it records the page shown at pause time.
            lastPageIndex = viewPager.getCurrentItem();
        }
        super.onPause();
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(doctorListReceiver);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "MainActivity onDestroy");
        super.onDestroy();
        locationDelegate.stop();
        IMMessageManager.getInstance().unRegisterNotify(this);
        // Drops a pending MSG_SCHEDULE_REFRESH so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both helpers receive every permission result; the contact request is identified by
        // CONTACT_PERMISSION_REQUEST.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        locationDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so this activity and its
        // pages stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.main_activity, null);
    }

    private String linkTo;

    @Override
    protected void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            linkTo = bundle.getString("link_to");
        }
        // Created only once; handleNotifyIntent calls it without a null check.
        if (pushActionHandler == null) {
            pushActionHandler = new PushActionHandlerImpl();
        }
    }


    int tabIndex = 0, pendingTabIndex = 0;
    private List<LiveVideoCategory> categories;

    @Override
    protected void initView() {
        super.initView();
        // Reset on every view setup so the doctor friends list is loaded again.
        PrefUtils.putBoolean(getApplicationContext(), "HAVE_LOAD_DOC_FRIENDS", false);
        viewPager = (ViewPager) findViewById(R.id.container_fragment);
        // With 5 pages, a limit of 5 covers the other four, so no page is destroyed by swiping
        // once it has been created.
        viewPager.setOffscreenPageLimit(5);
        tabBarGroup = (RadioGroup) findViewById(R.id.main_tab_bar_group);
        homeTabBtn = (RadioButton) findViewById(R.id.main_home_btn);
        continueTabBtn = (RadioButton) findViewById(R.id.main_continue_btn);
        graduationTabBtn = (RadioButton) findViewById(R.id.main_graduation_btn);
        userSpaceTabBtn = (RadioButton) findViewById(R.id.main_user_space_btn);
        courseTabBtn = (RadioButton) findViewById(R.id.main_course_btn);
        tabBarGroup.setOnCheckedChangeListener(tabCheckListener);
        messageBadge = (TextView) findViewById(R.id.main_item_infocount);
        secondTabBadge = (TextView) findViewById(R.id.main_tab_info_2);
        doctorBadge = (TextView) findViewById(R.id.main_tab_info_doctor);
        profileBadge = (TextView) findViewById(R.id.profile_item_infocount);
        liveNewIcon = (ImageView) findViewById(R.id.live_new);

        //define doctor badge size
        ViewGroup.LayoutParams lp = doctorBadge.getLayoutParams();
        // The badge is fixed at 18 dp square.
        lp.height = DimenUtils.dpToPx(this, 18.0F);
        lp.width = DimenUtils.dpToPx(this, 18.0F);
        doctorBadge.setLayoutParams(lp);
        homeTabBtn.setChecked(true);
        if (linkTo != null && linkTo.equals(AppConstants.MESSAGE_TAG)) {
            homeTabBtn.setChecked(true);
        }
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        setupPageInsets(viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setupPageInsets(final ViewPager pager) {
        if (pager != null) {
            ViewCompat.setOnApplyWindowInsetsListener(pager, new MainWindowInsetsListener(this, pager));
        }
    }

    ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);

    /**
     * Pages 0 to 3 are single fragments held by the adapter. Page 4 is a new DTWorkbenchFragment
     * on each getItem call.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {
        HomeFragment homeFragment = new HomeFragment();
        BaseHomeTabFragment doctorTab = BaseHomeTabFragment.newInstance(1, null);
        BaseHomeTabFragment secondTab = BaseHomeTabFragment.newInstance(2, null);
        BaseHomeTabOtherFragment otherTab = new BaseHomeTabOtherFragment();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        private Fragment createFragment(int position) {
            Fragment frag;

            switch (position) {
                case 0:
                    frag = homeFragment;
                    break;

                case 1:
                    frag = doctorTab;
                    break;

                case 2:
                    frag = secondTab;
                    break;
                case 3:
                    frag = otherTab;
                    break;
                case 4:
                    frag = new DTWorkbenchFragment();
                    break;
                default:
                    frag = homeFragment;
                    break;
            }
            return frag;
        }

        @Override
        public int getCount() {
            // Must match the cases in createFragment and the offscreen limit set in initView.
            return 5;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page.
            return PagerAdapter.POSITION_NONE;
        }

        public BaseHomeTabFragment getDoctorTab() {
            // instantiateItem returns the fragment the pager actually holds at position 1; after a
            // state restore this may not be the doctorTab field. The casts follow createFragment:
            // positions 1 and 2 are BaseHomeTabFragment, position 3 is BaseHomeTabOtherFragment.
            BaseHomeTabFragment doctorTab = (BaseHomeTabFragment) pagerAdapter.instantiateItem(viewPager, 1);
            return doctorTab;
        }

        public BaseHomeTabFragment getSecondTab() {
            BaseHomeTabFragment secondTab = (BaseHomeTabFragment) pagerAdapter.instantiateItem(viewPager, 2);
            return secondTab;
        }

        public BaseHomeTabOtherFragment getOtherTab() {
            BaseHomeTabOtherFragment other = (BaseHomeTabOtherFragment) pagerAdapter.instantiateItem(viewPager, 3);
            return other;
        }
    }

    private RadioGroup tabBarGroup;
    RadioButton homeTabBtn, continueTabBtn, graduationTabBtn, courseTabBtn, userSpaceTabBtn;
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new MainTabCheckListener(this);
    private TextView messageBadge, secondTabBadge, doctorBadge, profileBadge;
    private ImageView liveNewIcon;
    int userType = 0;
    private String lastCountText = "0";

    /**
     * 第一次进入应用，显示应用简介
     */
    final void showGuideIfFirstRun() {
        boolean isFirstRun = PrefUtils.getBoolean(this, "isFirstRun_guide", true);
        if (isFirstRun) {
            Intent intent = new Intent(MainActivity.this, GuideActivity.class);
            startActivity(intent);
        }
    }

    final void refreshUnreadBadge() {
        // Only user type 2 gets the local patient count, and the count is subscribed on the IO
        // scheduler.
        if (userType == 2) {
            PatientApi.countLocalPatients(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MainUnreadCountSubscriber(this));
        }
    }

    final void sendPatientsRefresh(Integer payloadCount) {
        // A null count throws on unboxing, and zero or less sends nothing. This is a system-wide
        // broadcast, so receivers registered only with LocalBroadcastManager do not get it.
        if (payloadCount > 0) {
            Intent intent = new Intent("ACTION_PATIENTS_REFRESH");
            intent.putExtra("NEED_REFRESH", true);
            sendBroadcast(intent);
        }
    }

    private void checkUpgrade() {
        Beta.checkUpgrade(false, false);
    }

    @Override
    public void onNotify(String title, String notice, String msgType) {
        // Types 20_01 and 20_02 reload the counts. Type 20_32 and all other types do nothing.
        if (IMMessageType.MSG_TYPE_20_01.equals(msgType))

        {
            loadPatientCount();
        } else if (IMMessageType.MSG_TYPE_20_02.equals(msgType))

        {
            loadPatientCount();
        } else if (IMMessageType.MSG_TYPE_20_32.equals(msgType))

        {
        }

    }

    private void showOpenServiceDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.notification_authentication_open_service, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AuthenticationPassDialogStyle).setView(customView)
                .setCancelable(true)
                .create();
        alertDialog.show();
        customView.findViewById(R.id.btn_open_service)
                .setOnClickListener(new MainServiceDialogClickListener(this, alertDialog));

        customView.findViewById(R.id.btn_delete_popup).
                setOnClickListener(new DialogDismissClickListener(this, alertDialog));
    }

    int messageCount = 0;
    int doctorCount = 0;

    @Override
    public void onReceiveMessage(String payload, IMMessageManager.MessageType msgType) {
        switch (msgType)

        {
            case PATIENT:
                // A patient message resets the count; other types leave it unchanged.
                messageCount = 0;
                break;
            default:
                break;
        }

    }

    @Override
    public void onPollMessage(boolean hasAnyMsg) {

    }

    private void loadPatientCount() {
        // Runs on every resume and for notify types 20_01 and 20_02.
        addSubscription(DoctorApi.getDocMainInfo()
                .subscribe(new DocMainInfoSubscriber(this)));
    }

    @Deprecated
    private void loadUnreadMessages() {
        addSubscription(UnreadMessageHelper.hasUnreadMessages(getApplicationContext())
                .subscribe(new UnreadMessagesSubscriber(this))
        );


    }

    public void loadHomeData() {
        // zip emits only after both the friend message count and the new-doctor count arrive. An
        // error from either fails the whole chain.
        addSubscription(Observable.zip(UnreadMessageHelper.friendMessageCount(getBaseContext()),
                DoctorFriendApi.getNewDoctorsCount(),
                new CountCombineFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DoctorCountSubscriber(this)));
    }

    private void scheduleRefresh() {
        // Removing the pending message first makes this a debounce. Calls less than 500 ms apart
        // produce one refresh, 500 ms after the last call.
        handler.removeMessages(MSG_SCHEDULE_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_SCHEDULE_REFRESH, 500);
    }

    public void loadPatientList() {
        addSubscription(UnreadMessageHelper.consultationUnreadCount(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsultationCountSubscriber(this)));
    }

    public PatientNewCount getPatientNewCount() {
        return patientNewCount;
    }

    private BroadcastReceiver doctorListReceiver = new DoctorListRefreshReceiver(this);

    final void refreshMessageBadge() {
        setMessageBadge(messageCount);
    }

    final void refreshDoctorBadge() {
        int haveDoctorCount = doctorCount;
        setDoctorBadgeVisible(haveDoctorCount > 0);
        // The text is set even while the badge is hidden, so it shows the current value once made
        // visible.
        doctorBadge.setText(String.valueOf(haveDoctorCount));
    }

    /**
     * 首页消息中心的角标
     *
     * @param badgeText
     */
    public void setMessageBadge(int badgeText) {
        // Zero or less hides the badge, and INVISIBLE keeps its layout space. 42 shows "42"; 150
        // shows "99+".
        if (badgeText > 0) {
            messageBadge.setVisibility(View.VISIBLE);
            if (badgeText > 99) {
                messageBadge.setText("99+");
            } else {
                messageBadge.setText(String.valueOf(badgeText));
            }
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setDoctorBadgeVisible(boolean visible) {
        if (visible) {
            doctorBadge.setVisibility(View.VISIBLE);
        } else {
            doctorBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Deprecated
    public void setProfileBadgeVisible(boolean visible) {
        if (visible) {
            profileBadge.setVisibility(View.VISIBLE);
        } else {
            profileBadge.setVisibility(View.INVISIBLE);
        }
    }

    //处理Intent传递的信息
    private void handleNotifyIntent(Intent intent) {
        // Only Huawei and Xiaomi push intents are handled; others are ignored. Notifications are
        // cleared only after a payload has been passed on.
        if (intent != null && intent.getExtras() != null) {
            if (PushHelper.isHuawei()) {
                String notifyJsonData = intent.getExtras().getString(NOTIFY_DATA_KEY);
                // For Huawei, only a non-empty NOTIFY_DATA_KEY is required; FROM_NOTIFY_KEY is not
                // checked.
                if (intent.getExtras() != null && !TextUtils.isEmpty(notifyJsonData)) {
                    pushActionHandler.openMessage(getApplicationContext(), notifyJsonData);
                    PushHelper.clearNotification(getApplicationContext());
                }
            } else if (PushHelper.isXiaomi()) {
                boolean fromNotify = intent.getBooleanExtra(FROM_NOTIFY_KEY, false);
                // For Xiaomi, the intent must carry FROM_NOTIFY_KEY, as newNotifyIntent sets it.
                if (fromNotify) {
                    String notifyJsonData = intent.getStringExtra(NOTIFY_DATA_KEY);
                    pushActionHandler.openMessage(getApplicationContext(), notifyJsonData);
                    PushHelper.clearNotification(getApplicationContext());
                }
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == CONTACT_PERMISSION_REQUEST) {
            writeDefaultContacts();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == CONTACT_PERMISSION_REQUEST) {
            // The denial is stored so the default contact is not attempted again.
            PrefUtils.putBoolean(this, NOT_WRITE_CONTACT_KEY, true);
        }
    }

    public void loadLiveCategories(String parentId) {
        addSubscription(LiveVideoApi.getLiveVideoCategories(parentId).subscribe(new LiveCategorySubscriber(this)));
    }

    @Override
    public LiveVideoCategory getCategory(int position) {
        // Returns null before the categories have loaded and for any position outside the list.
        if (categories == null || position >= categories.size() || position < 0)
            return null;
        else
            return categories.get(position);
    }

    @Override
    public void reloadCategories() {
        // A null parent id reloads the first level, the same list onCreate requests.
        loadLiveCategories(null);
    }

    /**
     * 使用分类进行查询
     *
     * @param categories
     */
    final void applyCategories(List<LiveVideoCategory> categories) {
        this.categories = categories;
        LiveVideoCategory cateDoctor = null, cateMother = null, cateAdult = null;
        // Missing entries stay null, so a short or null list clears the matching tab. With one
        // category, the second tab gets null.
        if (categories != null) {
            if (categories.size() > 0)
                cateDoctor = categories.get(0);

            if (categories.size() > 1)
                cateMother = categories.get(1);

            if (categories.size() > 2)
                cateAdult = categories.get(2);
        }
        // Goes through instantiateItem, so the category reaches the fragment the pager actually
        // holds.
        pagerAdapter.getDoctorTab().showCategory(cateDoctor);
        pagerAdapter.getSecondTab().showCategory(cateMother);
    }

    public void switchToThirdTab() {
        viewPager.setCurrentItem(2, true);
        HomePagerAdapter adapter = (HomePagerAdapter) viewPager.getAdapter();
        // Uses the secondTab field, which is the instance createFragment returns for position 2.
        adapter.secondTab.scrollToWardTeaching();
    }

    public void switchToSecondTab() {
        HomePagerAdapter adapter = (HomePagerAdapter) viewPager.getAdapter();
        BaseHomeTabFragment fragment1 = adapter.doctorTab;
        // Switches only when the doctor tab has a project auth zone; otherwise nothing changes.
        if (fragment1.hasProjectAuthZone()) {
            viewPager.setCurrentItem(1, true);
            fragment1.selectProjectAuthZone();
        }
    }
}
