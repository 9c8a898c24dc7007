/*
 * Shows the members of one live room and lets the user pick one, either to open that member's page
 * (look mode) or to hand the member back to a calling fragment (remind mode). initView reads the
 * mode and live id from the Intent, builds a pull-to-refresh list whose header holds a second
 * list, and loads page 0. In that list malist fills the header and melist fills the main list,
 * while PAGE_NUM tracks the last page appended by load-more. In remind mode a search bar opens a
 * full-screen PopupWindow whose text watcher queries the server on every change and shows merged
 * results. Every list click, whichever list it comes from, ends in clickListItem.
 */
package com.norrivia.live.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrivia.live.R;
import com.norrivia.live.adapter.MemberHeaderListViewtAdapter;
import com.norrivia.live.adapter.MemberListViewAdapter;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.LiveMemberEntity;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.image.AsyncCircleImageView;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveMemberActivity extends BaseLiveActivity implements View.OnClickListener {

    public static final String ARG_USER_ID = "doctorUserId";
    public static final String ARG_USER_NAME = "ARG_USER_NAME";
    public static final String ARG_RID = "rid";
    /**
     * Result extra keys in remind mode: the chosen PersonBean goes under RESULT_DOCTOR and its
     * doctor name under ARG_USER_NAME.
     */
    public static final String RESULT_DOCTOR = "doctorbean";

    /**
     * Values of the "type" extra. LOOK opens the member's page on click and keeps the search bar
     * hidden. REMIND shows the search bar and returns the clicked member as the activity result.
     */
    private static final int START_TYPE_LOOK = 1;
    private static final int START_TYPE_REMIND = 2;

    PullListView mListView;
    MemberListViewAdapter adapter;

    View mRoot;
    View mSearchBar;

    MemberHeaderListViewtAdapter headerAdapter;
    private View anchor;
    private int type = START_TYPE_LOOK;
    private boolean showSearchBar;

    /**
     * Kept non-null so the TextUtils.isEmpty checks in the fetch methods cover a missing extra.
     */
    String liveId = "";
    private int PAGE_SIZE = 10;
    /**
     * Index of the last page appended. Refresh asks for page "0" and resets this to 0. Load-more
     * asks for PAGE_NUM+1 and increments only after a non-null reply, so after a refresh the first
     * load-more requests "1" and leaves PAGE_NUM at 1.
     */
    int PAGE_NUM = 0;

    InputMethodManager mInputManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setMyActionBarView() {
        return getLayoutInflater().inflate(R.layout.live_actionbar_normal_layout,null);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_live_member,null);
    }

    @Override
    protected View setMyActionBarDivView() {//添加actionbar底部的一根灰色线条
        return getLayoutInflater().inflate(R.layout.include_bar_top_div_f2, null, false);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent data = getIntent();
        // A missing "type" extra falls back to look mode.
        type = data.getIntExtra("type",START_TYPE_LOOK);

        liveId = data.getStringExtra("liveid");
        if(liveId == null){
            liveId = "";
        }

        //初始化actionbar
        View myActionBarView = getMyActionBarView();
        if(myActionBarView != null){
            TextView tv_title = (TextView)myActionBarView.findViewById(R.id.textView_title);
            if (type == START_TYPE_LOOK){
                tv_title.setText("成员");
            }else {
                tv_title.setText("选择提醒的人");
            }
            View iv_back = myActionBarView.findViewById(R.id.image_left);
            iv_back.setOnClickListener(this);
        }

        mRoot = getMyRootView();
        mSearchBar = findViewById(R.id.live_member_searchbar);
        // The search bar is only made visible and clickable outside look mode. Otherwise it keeps
        // its layout visibility.
        showSearchBar = (type != START_TYPE_LOOK);
        if (showSearchBar){
            mSearchBar.setOnClickListener(this);
            mSearchBar.setVisibility(View.VISIBLE);
        }

        // initListView must run before obtainLiveMember, because both the empty-id path and the
        // callbacks call mListView.stopRefresh.
        initListView();
        obtainLiveMember(liveId);
    }

    /**
     * 获取statusBar的高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initListView(){

        // The manager list lives inside a header view, so it scrolls above the paged member list
        // and has its own adapter and click listener.
        View headerView = getLayoutInflater().inflate(R.layout.member_list_header, null);
        ListView managerListView = (ListView)headerView.findViewById(R.id.member_listview_manager);
        headerAdapter = new MemberHeaderListViewtAdapter(this);
        managerListView.setAdapter(headerAdapter);
        managerListView.setOnItemClickListener(mHeaderItemClickListener);

        mListView = (PullListView)findViewById(R.id.member_listView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setPullListener(mListViewListener);
        mListView.addHeaderView(headerView);

        adapter = new MemberListViewAdapter(this);
        mListView.setAdapter(adapter);
        // This listener reads from parent.getAdapter(). Once a header is added, that is the list's
        // wrapping adapter, so positions count header rows. A row that yields null is ignored by
        // clickListItem.
        mListView.setOnItemClickListener(mItemClickListener);
    }

    /**
     * Pull-down reloads page 0 of both lists. Pull-up appends the next page of ordinary members
     * only.
     */
    private PullListView.IListViewListener mListViewListener= new PullListView.IListViewListener(){
        @Override
        public void onRefresh() {
            obtainLiveMember(liveId);
        }

        @Override
        public void onLoadMore() {
            obtainNextPageLiveMember(liveId);
        }
    };

    /**
     * Requests page "0" of PAGE_SIZE members on the io scheduler and handles the reply on the main
     * thread. The subscription is registered through addSubscription. The empty-id, error, null
     * and success paths all stop the refresh indicator.
     */
    final void obtainLiveMember(String liveId){
        if(TextUtils.isEmpty(liveId)){
            LogDebug.e("LiveMember获取失败，liveId不能为空~");
            mListView.stopRefresh();
        }else{
            addSubscription(LiveDao.getLiveMembers(liveId,""+PAGE_SIZE,"0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResponseObserver<LiveMemberEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mListView.stopRefresh();
                }

                @Override
                public void onNext(LiveMemberEntity liveMemberEntity) {
                    if(liveMemberEntity == null){
                        mListView.stopRefresh();
                        return;
                    }

                    // PAGE_NUM is reset only on a real reply, so a failed refresh keeps the
                    // previous paging position. Both adapters are then replaced rather than
                    // appended.
                    PAGE_NUM = 0;
                    headerAdapter.setData(liveMemberEntity.getMalist());
                    adapter.setData(liveMemberEntity.getMelist());

                    mListView.stopRefresh();
                }
            }));
        }

    }

    /**
     * Requests page PAGE_NUM+1 with the same size. Only melist is used, so the header list is left
     * as the last refresh set it.
     */
    final void obtainNextPageLiveMember(final String liveId){
        if(TextUtils.isEmpty(liveId)){
            LogDebug.e("LiveMember获取失败，liveId不能为空~");
            mListView.stopLoadMore();
        }else{
            addSubscription(LiveDao.getLiveMembers(liveId,""+PAGE_SIZE,""+(PAGE_NUM+1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResponseObserver<LiveMemberEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mListView.stopLoadMore();
                }

                @Override
                public void onNext(LiveMemberEntity liveMemberEntity) {
                    if(liveMemberEntity == null){
                        mListView.stopLoadMore();
                        return;
                    }

                    adapter.addData(liveMemberEntity.getMelist());

                    // The counter moves after the append. An error or null reply therefore
                    // requests the same page again on the next pull-up.
                    PAGE_NUM++;
                    mListView.stopLoadMore();
                }
            }));
        }
    }

    /**
     * Sends the typed text with the live id to searchMerchantList. The reply is shown only in the
     * popup, and nothing happens unless the popup adapter and list already exist, which means
     * showSearchWindow has run.
     */
    final void obtainSearchMsg(String msg){
        if(TextUtils.isEmpty(liveId)){
            LogDebug.e("LiveMember获取失败，liveId不能为空~");
        }else{
            addSubscription(LiveDao.searchMerchantList(liveId,msg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResponseObserver<LiveMemberEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(LiveMemberEntity liveMemberEntity) {
                    if(liveMemberEntity == null || popAdapter == null || popListView == null ){
                        return;
                    }
                    // Results are flattened into one list, with malist entries before melist
                    // entries.
                    List<LiveMemberEntity.PersonBean> resultList = new ArrayList<>();
                    if(liveMemberEntity != null){
                        resultList.addAll(liveMemberEntity.getMalist());
                        resultList.addAll(liveMemberEntity.getMelist());
                    }
                    popAdapter.setData(resultList);
                }
            }));
        }
    }

    /**
     * Starts in look mode with no result expected.
     */
    public static void startActivitAsLook(Context context,String liveId){
        context.startActivity(new Intent(context,LiveMemberActivity.class).putExtra("type",START_TYPE_LOOK).putExtra("liveid",liveId));
    }

    /**
     * Starts in remind mode from a Fragment, so the picked member arrives in that fragment's
     * onActivityResult under requestCode.
     */
    public static void startActivitAsRemind(Fragment fragment , String liveId, int requestCode){
        Intent intent = new Intent(fragment.getContext(),LiveMemberActivity.class).putExtra("type",START_TYPE_REMIND).putExtra("liveid",liveId);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onClick(View v) {
        // These are two independent checks. The back icon finishes the activity and the search bar
        // opens the popup.
        int vid = v.getId();
        if (vid == R.id.image_left){
            finish();
        }
        if (vid == R.id.live_member_searchbar){
            showSearchWindow(v);
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LiveMemberEntity.PersonBean personBean = (LiveMemberEntity.PersonBean) parent.getAdapter().getItem(position);
            clickListItem(personBean);
        }
    };

    private AdapterView.OnItemClickListener mHeaderItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The manager list has no headers of its own, so position indexes headerAdapter
            // directly.
            LiveMemberEntity.PersonBean personBean = (LiveMemberEntity.PersonBean) headerAdapter.getItem(position);
            clickListItem(personBean);
        }
    };

    /**
     * Null beans do nothing. Look mode hands the bean to LiveDelegate and stays open. Remind mode
     * sets RESULT_OK with the bean and its name, then finishes.
     */
    final void clickListItem(LiveMemberEntity.PersonBean bean){
        if (bean != null){
            if(type == START_TYPE_LOOK){
                LiveDelegate.getDelegate().startDoctorActivity(this,bean);
            }else if(type == START_TYPE_REMIND){
                Intent intent = new Intent();
                intent.putExtra(RESULT_DOCTOR, bean);
                intent.putExtra(ARG_USER_NAME, bean.getDoctorname());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private AdapterView.OnItemClickListener mPopItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against a click arriving before any popup adapter exists.
            if (popAdapter == null) return;
            LiveMemberEntity.PersonBean item = (LiveMemberEntity.PersonBean) popAdapter.getItem(position);
            clickListItem(item);
        }
    };


    PopupWindow mPopupWindow;
    View popBackground;
    ListView popListView;
    PopListViewAdapter popAdapter;
    View popRoot;
    EditText etSearch;

    /**
     * Undoes showSearchWindow. The search text is cleared, the bar fades from 0 to 1 over 300 ms
     * while the root slides back from -startY to 0, and the main list is shown again in case the
     * watcher hid it.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (etSearch != null){
                // The watcher is detached before setText(""), so clearing the field does not fire
                // afterTextChanged. Detaching also stops the next showSearchWindow from stacking a
                // second copy of the watcher.
                etSearch.removeTextChangedListener(mTextWatcher);
                etSearch.setText("");
            }

            // startY is 48dp in pixels. At density 2 that is 96 px, so at alpha 0.5 the root sits
            // at (0.5-1)*96 = -48 px.
            final float startY = 48 * getResources().getDisplayMetrics().density;
            ObjectAnimator searchAlpha = ObjectAnimator.ofFloat(mSearchBar,"alpha",new float[]{0f,1f});
            searchAlpha.setDuration(300);
            searchAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();
                    mRoot.setTranslationY((value - 1)*startY);
                }
            });
            searchAlpha.start();

            mListView.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Fades the search bar out while sliding the whole root up, then shows the popup over the
     * activity and raises the keyboard after the same 300 ms.
     */
    private void showSearchWindow(View parent){

        final float startY = 48 * getResources().getDisplayMetrics().density;
        ObjectAnimator searchAlpha = ObjectAnimator.ofFloat(mSearchBar,"alpha",new float[]{1f,0f});
        searchAlpha.setDuration(300);
        searchAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                // Alpha runs from 1 to 0, so translation goes from 0 to -startY. At density 3 the
                // root ends at -144 px, matching where the dismiss animation starts.
                mRoot.setTranslationY(-(1 - value)*startY);
            }
        });
        searchAlpha.start();

        // A fresh popup view is inflated on each call, while the window and the cached view fields
        // below are set only while they are still null.
        View popView = LayoutInflater.from(LiveMemberActivity.this).inflate(R.layout.popup_live_member_search,null);//popview

        // The window is built once and reused, and the last constructor argument makes it
        // focusable so the EditText can take input.
        if (mPopupWindow == null){
            mPopupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        }
        //用来设置弹出窗口的 聚焦状态
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(mDismissListener);

        popView.findViewById(R.id.search_cancel).setOnClickListener(mPopupCancelClickListener);
        popView.findViewById(R.id.search_background).setOnClickListener(mPopupCancelClickListener);


        if (popRoot == null){
            popRoot = popView.findViewById(R.id.popup_member_root);
        }
        // Semi-transparent black, with alpha 0x4d out of 0xff. The watcher swaps it for opaque
        // white while results are shown.
        popRoot.setBackgroundColor(0x4d000000);

        if (etSearch == null){
            etSearch = (EditText)popView.findViewById(R.id.search_et);
        }
        // Paired with the removal in mDismissListener, so each open has exactly one watcher
        // attached.
        etSearch.addTextChangedListener(mTextWatcher);

        if (popBackground == null){
            popBackground = popView.findViewById(R.id.search_background);
        }
        popBackground.setVisibility(View.VISIBLE);

        // A new adapter on every open means results from an earlier search are not shown again.
        popAdapter = new PopListViewAdapter();

        if (popListView == null){
            popListView = (ListView)popView.findViewById(R.id.search_listview);
        }
        // The result list starts hidden and the dimmed background starts visible. A tap on that
        // background dismisses the popup through mPopupCancelClickListener.
        popListView.setVisibility(View.GONE);
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(mPopItemClickListener);

        // Below Lollipop the search container gets a top margin of the status bar height. The cast
        // requires the container's parent in the layout to be a LinearLayout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            //都是5.0以下的机子，手动给状态栏放留空位置
            View container = popView.findViewById(R.id.search_container);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)container.getLayoutParams();
            params.setMargins(0,getStatusBarHeight(),0,0);
            container.setLayoutParams(params);
        }

        // The popup is anchored to the activity's content view at the top with no offset.
        mPopupWindow.showAtLocation((View) findViewById(android.R.id.content),Gravity.TOP,0,0);

        //让etSearch弹出输入法
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mInputManager == null){
                    mInputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                mInputManager.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    /**
     * Shared by the cancel button and the dimmed background. Dismissing fires mDismissListener,
     * which restores the screen.
     */
    private View.OnClickListener mPopupCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPopupWindow != null){
                mPopupWindow.dismiss();

            }

        }
    };


    String searchMsg = "";
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Each text change with content sends a search request, swaps the dim background for the
        // white result list and hides the main list. Emptying the field reverses all four changes
        // without a request.
        @Override
        public void afterTextChanged(Editable editable) {
            searchMsg = editable.toString();

            if (!TextUtils.isEmpty(editable.toString())){
                obtainSearchMsg(editable.toString());
                if (popBackground != null)
                    popBackground.setVisibility(View.GONE);
                if (popListView != null)
                    popListView.setVisibility(View.VISIBLE);
                if (popRoot != null)
                    popRoot.setBackgroundColor(0xffffffff);
                mListView.setVisibility(View.GONE);

            }else{

                if (popBackground != null)
                    popBackground.setVisibility(View.VISIBLE);
                if (popListView != null)
                    popListView.setVisibility(View.GONE);
                if (popRoot != null)
                    popRoot.setBackgroundColor(0x4d000000);
                mListView.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Backs the popup's result list. setData keeps the given list reference, or an empty list for
     * null, then refreshes the rows.
     */
    class PopListViewAdapter extends BaseAdapter{

        private List<LiveMemberEntity.PersonBean> mList = new ArrayList<>();

        public PopListViewAdapter() {

        }
        public void setData(List<LiveMemberEntity.PersonBean> list){
            if(list != null){
                mList = list;
            }else{
                mList = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, because the beans carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout is inflated only when no recycled view is given. Its two child views
            // are cached in a ViewHolder stored as the view's tag.
            ViewHolder viewHolder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(LiveMemberActivity.this).inflate(R.layout.member_item_member2,null);
                viewHolder = new ViewHolder();

                viewHolder.avatar = (AsyncCircleImageView)convertView.findViewById(R.id.member_item_avatar);
                viewHolder.name = (TextView) convertView.findViewById(R.id.member_item_name);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }

            LiveMemberEntity.PersonBean bean = mList.get(position);
            // An empty name is written as "" so a recycled row does not keep the previous member's
            // name.
            if(!TextUtils.isEmpty(bean.getDoctorname())){
                viewHolder.name.setText(bean.getDoctorname());
            }else{
                viewHolder.name.setText("");
            }

            // Members without a doctor id get the patient placeholder avatar
            String doctorId = null;
            if(mList != null && position < mList.size() && mList.get(position) != null)
                doctorId = mList.get(position).getDoctorid();
            int defaultAvatar = TextUtils.isEmpty(doctorId) ? R.drawable.live_patient_avatar_default : R.drawable.default_doctor_portrait;
            // The photo is loaded with the fallback drawable chosen from the doctor id above.
            viewHolder.avatar.loadImage(bean.getPhoto(),defaultAvatar);
            return convertView;
        }

        /**
         * Holds one row's avatar and name views so getView skips findViewById on recycled rows.
         */
        class ViewHolder{
            AsyncCircleImageView avatar;
            TextView name;
        }
    }
}
