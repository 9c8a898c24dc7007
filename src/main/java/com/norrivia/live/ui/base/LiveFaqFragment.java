/*
 * Shows a paged question-and-answer list for either a live session or a recorded video, with the
 * mode chosen by the TYPE_FROM argument. loadPage asks LiveDao or VideoDao for a page, and
 * faqListResonseObserver replaces the list on page zero or appends to it on later pages, then
 * updates the pull-to-refresh list. Replies go from a ReplyDialogFragment to saveanswer, and its
 * observer adds the answer to the question locally. In live mode the hosting activity, through
 * LiveFaqFragmentInterface, supplies the live id and group id and a notification observable that
 * toggles the filter's dot while the fragment is resumed. MyAdapter draws each question with its
 * answers and pictures, and PictureAdapter fills each picture grid.
 */
package com.norrivia.live.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.live.R;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.FaqItem;
import com.norrivia.live.ui.BaseLiveActivity;
import com.norrivia.live.ui.BaseLiveFragment;
import com.norrivia.live.ui.CreateFaqActivity;
import com.norrivia.live.widget.ReplyDialogFragment;
import com.norrivia.live.widget.text.CommentView;
import com.norrivia.live.widget.text.TouchableLinkMovementMethod;
import com.norrivia.view.widget.AsyncImageView;
import com.norrivia.ui.image.ImagePagerActivity;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.MessageFactory;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.image.AsyncCircleImageView;
import com.peldenia.utils.DateTimeUtils;
import com.peldenia.utils.StringUtils2;
import com.peldenia.views.BaseViewHolderAdapter;

import dt.peldenia.com.basemodule.entity.EmptyEntity;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * <B>功能</B>:问答模块<br>
 */
public class LiveFaqFragment extends BaseLiveFragment {
    /**
     * Page numbers start at zero, so a load of this page replaces the list instead of appending to
     * it.
     */
    private static final int FIRST_PAGE = 0;
    /**
     * Stored under TYPE_FROM. isFromLive compares only against TYPE_LIVE, so any other value,
     * TYPE_VODIE included, runs the video path.
     */
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_VODIE = 2;
    public static final String TYPE_FROM = "TYPE_FROM";
    public static final String LIVEID = "LIVEID";

    /**
     * Request code handed to CreateFaqActivity and matched again in onActivityResult to reload
     * after a question is created.
     */
    public static final int REQ_CREATE_FAQ = 401;


    /**
     * Live mode stores no LIVEID because initParam reads the live id from the hosting activity
     * instead.
     */
    public static LiveFaqFragment newInstanceLive() {
        LiveFaqFragment fragment = new LiveFaqFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_FROM, TYPE_LIVE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The videoId is stored under LIVEID and is read back by initParam whenever type is not
     * TYPE_LIVE.
     */
    public static LiveFaqFragment newInstance(String videoId,int type) {
        LiveFaqFragment fragment = new LiveFaqFragment();
        Bundle args = new Bundle();
        args.putString(LIVEID, videoId);
        args.putInt(TYPE_FROM, type);
        fragment.setArguments(args);
        return fragment;
    }

    PullListView listView;
    ImageView faq_question_filter;
    View faq_question_filter_notify;
    View faq_question_container;
    /**当前页码*/
    int currentPage = 0;
    /** 当前状态是否是筛选后的状态 */
    boolean isCurrentFilterAll=false;
    /** 第一页请求是否尚未返回 */
    private boolean firstPagePending = false;
    private MyAdapter adapter;
    /**
     * Copied from the TYPE_FROM argument in initParam and read by isFromLive; it is 0 until
     * initParam runs.
     */
    private int from_type;

    /**
     * ListView 下拉,上提
     */
    private PullListView.IListViewListener mPullListener = new PullListView.IListViewListener() {
        @Override
        public void onRefresh() {
            // Pull-down always restarts from page zero, which clears the list when the response
            // arrives.
            currentPage = 0;
            loadPage(currentPage);
        }

        @Override
        public void onLoadMore() {
            // While the first page is still loading, a load-more is dropped so currentPage does
            // not move past a page that the pending response is about to clear.
            if (firstPagePending) {
                listView.stopLoadMore();
                return;
            }
            currentPage++;
            loadPage(currentPage);
        }
    };

    /**
     * Flips between the two filter states and reloads from page zero. When isCurrentFilterAll
     * becomes true, getUserId supplies the current user's id to the live query, and the icon
     * switches to the ic_faq_filter_me image.
     */
    void onFilter() {
        setNotify(false);
        if (isCurrentFilterAll) {//筛选全部
            //状态更改
            isCurrentFilterAll =false;
            faq_question_filter.setImageResource(R.drawable.ic_faq_filter_all);
            /*置第一页*/
            loadPage(FIRST_PAGE);
        } else {//筛选我的
            isCurrentFilterAll =true;
            faq_question_filter.setImageResource(R.drawable.ic_faq_filter_me);//更改状态
            /*置第一页*/
            loadPage(FIRST_PAGE);
        }
    }

    /**
     * 增加问答
     */
    void chatFaq() {
        // Passing this fragment lets the result come back to onActivityResult here under
        // REQ_CREATE_FAQ.
        CreateFaqActivity.startIntentFromLive(getActivity(), LiveFaqFragment.this, getLiveid(), REQ_CREATE_FAQ);
    }

    private View headView;


    @Override
    protected void initParam() {
        super.initParam();
        // getArguments must be set by one of the factory methods; a fragment built any other way
        // has no arguments here.
        from_type = getArguments().getInt(TYPE_FROM);
        if(isFromLive()){
            // Live mode depends on onAttach having found LiveFaqFragmentInterface, because the id
            // comes from the activity and not from the arguments.
            liveid = mLiveFaqFragmentInterface.getLiveId();
        }else {
            liveid = getArguments().getString(LIVEID);
        }
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    /**
     * Must be called before the content view is built, because addListViewHeaderView runs only
     * once, inside setMyContentView.
     */
    public void onAddHead(View head) {
        this.headView = head;
    }

    @Override
    protected View setMyContentView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_faq, null);
        faq_question_filter = (ImageView) rootView.findViewById(R.id.faq_question_filter);
        faq_question_filter_notify = rootView.findViewById(R.id.faq_question_filter_notify);
        faq_question_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilter();
            }
        });
        faq_question_container = rootView.findViewById(R.id.faq_question_container);
        listView = (PullListView) rootView.findViewById(R.id.list_view);

        // Load-more starts enabled; each page response turns it off again when fewer than 20 items
        // come back.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setPullListener(mPullListener);

        // Video mode hides the filter and input bar and adds the supplied header. The header goes
        // in before setAdapter below, as older ListView versions reject headers added after the
        // adapter.
        if(!isFromLive()) {
            faq_question_container.setVisibility(View.GONE);
            addListViewHeaderView();
        }

        // The adapter shares faqItemList itself, so addItems and the clearing in the response
        // observer change the adapter's rows directly before notifyDataSetChanged.
        adapter = new MyAdapter(faqItemList, getContext());
        adapter.addRelyWindowListener(new MyAdapter.RelyWindowListener() {
            @Override
            public void showReplyView(FaqItem showReplyFaqItem) {
                //弹出回复框
                showReplyWindow(showReplyFaqItem);
            }
        });
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.chat_input_faq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatFaq();
            }
        });
        // The first page is requested as soon as the view is built; in live mode,
        // setUserVisibleHint can request it again when the tab becomes visible.
        loadPage(FIRST_PAGE);

        // Only live mode checks stored IM messages for unread replies that should light the filter
        // dot.
        if(isFromLive()){
            //通讯通知
            hanldeFaqFragmentReplyNotify();
        }
        return rootView;
    }

    private LiveFaqFragmentInterface mLiveFaqFragmentInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context does not implement the interface, the cast fails and is only logged; the
        // field stays null, and the null checks in onResume, onPause and getLiveid then skip it or
        // fall back.
        try {
            mLiveFaqFragmentInterface = ((LiveFaqFragmentInterface) context);
        } catch (ClassCastException e) {
            LogDebug.d(String.format("%s must be implements %s!", context.getClass().getName(), LiveFaqFragmentInterface.class.getName()));
        }
    }

    @Override
    public void onResume() {
        // The observer is registered here and removed in onPause, so notification updates reach
        // the dot only while the fragment is resumed.
        super.onResume();
        //设置观察者
        if (mLiveFaqFragmentInterface != null) {
            mLiveFaqFragmentInterface.registerLiveFaqObserver(observer);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mLiveFaqFragmentInterface != null) {
            mLiveFaqFragmentInterface.unRegisterLiveFaqObserver(observer);
        }
    }

    /**
     * Any TYPE_FROM value other than TYPE_LIVE, including a missing one read as 0, counts as video
     * mode.
     */
    final boolean isFromLive() {
        return TYPE_LIVE == from_type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled triggers the reload; the switch has only the one request
        // code, so other codes do nothing.
        if (Activity.RESULT_CANCELED != resultCode) {//界面结束不再处理 .
            switch (requestCode) {
                case REQ_CREATE_FAQ: {
                    //刷新
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager, the live tab reloads page zero each time it becomes visible to the user.
        if (isFromLive() && isVisibleToUser) {
            onRefresh();
        }
    }

    /***
     * 刷新数据的包装
     */
    public void onRefresh() {
        /*置第一页*/
        loadPage(FIRST_PAGE);
    }

    public void setCanLeaveMessage(boolean canLeaveMessage) {
        this.canLeaveMessage = canLeaveMessage;
    }

    private void addListViewHeaderView() {
        // Both must exist; a header passed after the view was built, or never passed, is not
        // added.
        if (headView != null && listView != null) {
            listView.addHeaderView(headView);
        }
    }

    /**
     * listview 数据集合
     */
    List<FaqItem> faqItemList = new ArrayList<>();

    /**
     * 增加成员
     */
    final void addItems(final List<FaqItem> tmpList) {
        // Appends in arrival order; the caller clears the list first for page zero, so later pages
        // grow the list without removing earlier rows.
        faqItemList.addAll(tmpList);
        adapter.notifyDataSetChanged();
    }

    private Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // The cast assumes the activity only ever notifies this observer from a
            // LiveFaqNotifyObservale; the observable's isShowNotify value decides whether the dot
            // shows.
            LiveFaqNotifyObservale liveFaqNotifyObservale = (LiveFaqNotifyObservale) observable;
            setNotify(liveFaqNotifyObservale.isShowNotify());
        }
    };

    /**
     * 处理问答通讯通知
     */
    private void hanldeFaqFragmentReplyNotify() {
        // Reads stored IM messages of the two listed types for the current user.
        List<MessageEntity> mMessages = IMDBManager.getInstance()
                .queryMessageByType(LiveDelegate.getDelegate().get().user_id, new String[]{"2081", "1081"});
        for (MessageEntity messageEntity : mMessages) {
            String gi = MessageFactory.getPayloadValue(messageEntity, "gi");
            // The payload key "gi" is compared with the group id from the activity, so only
            // messages for this group affect the dot.
            if (gi.equals(mLiveFaqFragmentInterface.getGroupId())) {
                // Each matching message with a status other than 2 lights the dot once and is then
                // set to status 2, so the next pass skips it.
                if (messageEntity.getMsgReadStatus() != 2) {
                    setNotify(true);
                    //更改消息读取状态
                    IMDBManager.getInstance().updateMessageReadStatus(messageEntity.getMsgId(), 2);
                }
            }
        }
    }

    /**
     * Checked by showReplyWindow; when false, tapping a question opens no reply dialog.
     */
    public boolean canLeaveMessage = true;

    /**
     * Remembers the question the last reply dialog was opened for. SaveResonseObserver reads it
     * when the server confirms, so opening another dialog before that response changes which
     * question gets the answer.
     */
    private FaqItem showReplyFaqItem;

    /**
     * 答复窗口显示
     */
    final void showReplyWindow(final FaqItem showReplyFaqItem) {
        // The dialog is given the question's doctor name and qid; the qid comes back as board_id
        // when the user sends.
        if (canLeaveMessage) {
            this.showReplyFaqItem = showReplyFaqItem;
            final ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(showReplyFaqItem.getDoctorname(), showReplyFaqItem.getQid());
            final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Any earlier dialog under the same tag is removed in the same transaction, so at most
            // one reply dialog is attached.
            Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            replyDialogFragment.show(fragmentTransaction, "dialogFragment");
            replyDialogFragment.setReplyListener(new ReplyDialogFragment.ReplyListener() {
                @Override
                public void reply(String board_id, String contentReply) {
                    //对接接口
                    saveanswer(board_id, contentReply);
                }
            });
        }
    }


    /**
     * Holds the sent text so that a successful save can be shown at once without waiting for a
     * reload.
     */
    private class SaveResonseObserver extends ApiResponseObserver<EmptyEntity> {
        private String content;

        public SaveResonseObserver(String content) {
            this.content = content;
        }

        @Override
        public void onCompleted() {
            // Hides the activity's loading view, when the fragment is still attached, as well as
            // the fragment's own loading view.
            BaseLiveActivity baseLiveActivity = (BaseLiveActivity) getActivity();
            if (baseLiveActivity != null) {
                baseLiveActivity.hideLoadingView();
            }
            hideLoadingView();
        }

        @Override
        public void onNext(EmptyEntity entity) {
            // The answer is added locally under the current user's name and the adapter is
            // refreshed, with no reload from the server. A question without an answer list yet is
            // reloaded from the server instead.
            final FaqItem.AnswersEntity answersEntity = new FaqItem.AnswersEntity();
            answersEntity.setContent(content);
            answersEntity.setUserName(getUserName());
            if (showReplyFaqItem.getAnswers() == null) {
                onRefresh();
                return;
            }
            showReplyFaqItem.getAnswers().add(answersEntity);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            // Only the fragment's loading view is hidden on failure; the answer is not added to
            // the list.
            super.onError(e);
            hideLoadingView();
        }
    }


    final void saveanswer(String label, final String content) {
        // Blank text is refused with a toast before any loading view is shown or any request is
        // made.
        if (StringUtils2.isBlank(content)) {
            ToastUtils.makeText(getContext(), "输入的内容不能为空!");
            return;
        }
        showLoadingView();
        // The same observer type handles both modes; only the DAO differs.
        if (isFromLive()) {
            LiveDao.saveAnswer(label, content).subscribe(new SaveResonseObserver(content));
        } else {
            VideoDao.saveAnswer(label, content).subscribe(new SaveResonseObserver(content));
        }
    }

    private String getUserName() {
        return LiveDelegate.getDelegate().get().name;
    }

    private String liveid;
    public String getLiveid() {
        // An attached activity interface takes priority over the stored id even in video mode; the
        // stored liveid is used only when the interface is missing.
        return mLiveFaqFragmentInterface != null ? mLiveFaqFragmentInterface.getLiveId() : liveid;
    }

    /**
     * 获取用户ID
     */
    private String getUserId() {
        // The live query gets the current user's id only in the isCurrentFilterAll state;
        // otherwise it gets null.
        return isCurrentFilterAll ? LiveDelegate.getDelegate().get().user_id : null;
    }

    /**
     * 加载数据页
     */
    final void loadPage(final int page) {
        // The response observer reads currentPage when the reply arrives, so setting it here
        // decides whether that reply replaces or appends.
        currentPage = page;
        if (page == FIRST_PAGE) {
            firstPagePending = true;
        }
        if(isFromLive()) {
            // Only the live query takes the filter's user id; the video query always asks for the
            // unfiltered list.
            addSubscription(LiveDao.getLiveMessages(getLiveid(), page, getUserId()).subscribe(faqListResonseObserver));
        }else {
            addSubscription(VideoDao.getVideoMessages(getLiveid(), page ).subscribe(faqListResonseObserver));
        }
    }

    /**
     * 查询问答数据适配
     */
    private ApiResponseObserver<List<FaqItem>> faqListResonseObserver = new ApiResponseObserver<List<FaqItem>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(List<FaqItem> tmpList) {
            firstPagePending = false;
            // Page zero replaces the list, so a refresh never leaves stale rows below the new
            // ones.
            if (currentPage == FIRST_PAGE) {//第一页
                faqItemList.clear();
                //空布局
                if(isFromLive()) {
                    // The empty layout is switched only in live mode; in video mode an empty first
                    // page just shows an empty list.
                    if (tmpList.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        findViewById(R.id.lay_empty).setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        findViewById(R.id.lay_empty).setVisibility(View.GONE);
                    }
                }
            }
            addItems(tmpList);

            listView.stopRefresh();
            listView.stopLoadMore();

            //置于顶部
            if (currentPage == FIRST_PAGE) {
                listView.setSelection(0);
            }

            // A page of fewer than 20 items is taken as the last page. For example, 20 items keep
            // load-more on, and 13 turn it off.
            listView.setPullLoadEnable(tmpList.size() >= 20);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Cleared on failure too, otherwise load-more would stay blocked after a failed first
            // page.
            firstPagePending = false;
            // A failed later page steps the counter back, so the next load-more asks for the same
            // page again. For example, if page 2 fails, currentPage returns to 1 and the next pull
            // requests 2.
            if (currentPage > FIRST_PAGE) {
                currentPage--;
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    };


    /**
     * @param show 是否显示提醒
     */
    final void setNotify(boolean show) {
        // The view is null before setMyContentView runs, so an early notification or the IM check
        // then changes nothing.
        if (faq_question_filter_notify != null) {
            if (show) {
                faq_question_filter_notify.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's space in the layout, so the filter
                // icon does not shift.
                faq_question_filter_notify.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 问答列表适配器
     */
    static class MyAdapter extends BaseViewHolderAdapter<FaqItem> {
        /**
         * data is the fragment's own faqItemList, so changes the fragment makes show up once it
         * calls notifyDataSetChanged.
         */
        protected MyAdapter(final List<FaqItem> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            System.out.println(">>" + position);
            // The link movement method is set only when a row is first inflated; recycled rows
            // keep it.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_live_faq, parent, false);
               final CommentView commentView= (CommentView) this.obtainViewFromViewHolder(convertView, R.id.comment_view);
                commentView.setMovementMethod(TouchableLinkMovementMethod.getInstance());
            }

            final AsyncCircleImageView user_head = (AsyncCircleImageView) this.obtainViewFromViewHolder(convertView, R.id.user_head);
            final TextView text_user_name = (TextView) this.obtainViewFromViewHolder(convertView, R.id.text_user_name);
            final View lay_head_container = this.obtainViewFromViewHolder(convertView, R.id.lay_head_container);

            final TextView text_user_des = (TextView) this.obtainViewFromViewHolder(convertView, R.id.text_user_des);
            final TextView text_time = (TextView) this.obtainViewFromViewHolder(convertView, R.id.text_time);
            final TextView text_content = (TextView) this.obtainViewFromViewHolder(convertView, R.id.text_content);
            final CommentView comment_view = (CommentView) this.obtainViewFromViewHolder(convertView, R.id.comment_view);
            final GridView picture_value = (GridView) this.obtainViewFromViewHolder(convertView, R.id.picture_value);
            final TextView privacy_cant_show_hint = (TextView) this.obtainViewFromViewHolder(convertView, R.id.privacy_cant_show_hint);

            final FaqItem item = getItem(position);

            user_head.loadImage(item.getPhoto(), R.drawable.ic_def_avatar);

            text_user_name.setText(item.getDoctorname());
            text_user_des.setText(String.format("%s  %s", item.getHospital(), item.getDept()));
            text_time.setText(DateTimeUtils.getRecentTimeDescription(item.getCreatetime()));
            if (TextUtils.isEmpty(item.getContent()))
                text_content.setVisibility(View.GONE);
            else {
                text_content.setVisibility(View.VISIBLE);
                text_content.setText(item.getContent());
            }
            comment_view.setData(convertCommentData(item));

            //是否为患者隐私,"1"为隐私
            if ("1".equals(item.getIshidden())) {
                // An ishidden value of "1" hides the picture grid and shows the item's showinfo
                // text in its place.
                privacy_cant_show_hint.setVisibility(View.VISIBLE);
                picture_value.setVisibility(View.GONE);
                privacy_cant_show_hint.setText(item.getShowinfo());
            } else {
                privacy_cant_show_hint.setVisibility(View.GONE);
                // A new PictureAdapter is built on each bind, and the grid is hidden when the
                // image list has no entries.
                picture_value.setAdapter(new PictureAdapter(getContext(), item.getImgs()));
                if (picture_value.getAdapter().getCount() > 0) {
                    picture_value.setVisibility(View.VISIBLE);
                } else {
                    picture_value.setVisibility(View.GONE);
                }
            }

            // Taps on the header, the answers or the question text all open the reply dialog
            // through the fragment's listener.
            addViewshowReply(lay_head_container, item);
            addViewshowReply(comment_view, item);
            addViewshowReply(text_content, item);
            // Tapping the avatar opens the asker's profile by user id, not the reply dialog.
            user_head.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveDelegate.getDelegate().startDoctorActivity(getContext(), item.getUserid());
                }
            });
            return convertView;
        }

        private void addViewshowReply(View view, final FaqItem item) {
            view.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReplyViewByOnClick(item);
                }
            });
        }

        final void showReplyViewByOnClick(final FaqItem item) {
            if (relyWindowListener != null) {
                relyWindowListener.showReplyView(item);
            }
        }

        /**
         * Turns each answer into a name and text pair for CommentView; a null answer list gives an
         * empty list.
         */
        private List<CommentView.CommentData> convertCommentData(final FaqItem item) {
            final List<CommentView.CommentData> data = new ArrayList<>();
            final List<FaqItem.AnswersEntity> anseswer = item.getAnswers();
            if(anseswer!=null) {
                for (final FaqItem.AnswersEntity answersEntity : anseswer) {
                    data.add(new CommentView.CommentData(answersEntity.getUserName(), answersEntity.getContent()));
                }
            }
            return data;
        }

        interface RelyWindowListener {
            void showReplyView(FaqItem item);
        }

        private RelyWindowListener relyWindowListener;

        /**
         * Only one listener is kept; a second call replaces the first.
         */
        public void addRelyWindowListener(final RelyWindowListener relyWindowListener) {
            this.relyWindowListener = relyWindowListener;
        }
    }

    static class PictureAdapter extends BaseAdapter {

        List<String> pictures;

        public PictureAdapter(Context context, List<String> pictures) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Each picture is decoded at one eighth of the screen width less 35dp. For example,
            // 1080 px at density 3 gives (1080 - 105) / 8 = 121 px square.
            final int itemImageSize = (int) ((dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, dm)) / 8);
            this.itemImageSize = new ResizeOptions(itemImageSize, itemImageSize);
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            // The count comes straight from the list, so the grid shows one cell per URL.
            return pictures.size();
        }

        @Override
        public String getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private static class ViewHolder {
            SimpleDraweeView imageView;
        }

        private ResizeOptions itemImageSize;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view reuses its holder from the tag, and only the image and the click
            // listener are set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_create_image_item, parent, false);
                holder = new ViewHolder();
                holder.imageView = (AsyncImageView) convertView.findViewById(R.id.image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FrescoImageLoader.displayImage(holder.imageView, getItem(position), itemImageSize, itemImageSize);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ImagePagerActivity.class);
                    // The whole list and the tapped index go to the pager, so it opens on this
                    // picture and can swipe through the rest of the question's pictures.
                    intent.putStringArrayListExtra("urls", (ArrayList<String>) pictures);
                    intent.putExtra("position", position);
                    intent.putExtra("networkCount", pictures.size());
                    intent.putExtra("show_delete_icon", false);
                    intent.putExtra("oss_load_privete", false);
                    v.getContext().startActivity(intent);
                }
            });

            return convertView;
        }
    }


}
