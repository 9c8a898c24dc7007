/*
 * Shows a paged, pull-to-refresh list of a video's messages, each row with author, time, text,
 * answer thread and picture grid, and lets the user post new messages and answer existing ones.
 * Pages come from VideoDao.getVideoMessages via loadPage and land in faqItemList through
 * faqListResonseObserver, and MyAdapter draws that shared list. Tapping the input container opens
 * a ReplyDialogFragment whose text goes to createFaq, and success reloads from the first page.
 * Tapping a row goes through MyAdapter's listener to showReplyWindow and then saveanswer, and
 * success adds the answer locally. The canLeaveMessage flag, held by both fragment and adapter,
 * decides whether posting and replying are offered.
 */
package com.norrivia.live.ui.chcmu;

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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.live.R;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.CreateFaq;
import com.norrivia.live.entity.FaqItem;
import com.norrivia.live.entity.SaveMessage;
import com.norrivia.live.ui.BaseLiveActivity;
import com.norrivia.live.ui.BaseLiveFragment;
import com.norrivia.live.widget.ReplyDialogFragment;
import com.norrivia.live.widget.text.CommentView;
import com.norrivia.live.widget.text.TouchableLinkMovementMethod;
import com.norrivia.ui.image.ImagePagerActivity;
import com.norrivia.view.widget.AsyncImageView;
import com.peldenia.adapter.BaseListAdapter;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.image.AsyncCircleImageView;
import com.peldenia.utils.DateTimeUtils;
import com.peldenia.utils.StringUtils2;

import dt.peldenia.com.basemodule.entity.EmptyEntity;
import dt.peldenia.com.basemodule.util.ToastUtils;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.List;

public class VideoFaqFragment extends BaseLiveFragment {
    private static final int FIRST_PAGE = 0;
    public static final String LIVEID = "LIVEID";
    PullListView listView;
    View llInput;

    /**
     * Index of the last page requested; the pull listener, onRefresh and the list observer's error
     * path all change it.
     */
    int currentPage = FIRST_PAGE;
    /**
     * Shared with MyAdapter, which reads this same list object, so it is filled in place and never
     * replaced.
     */
    List<FaqItem> faqItemList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Read once when the view is built; changes after that go through setCanLeaveMessage.
     */
    public boolean canLeaveMessage = true;

    // 上拉和下拉视图
    private PullListView.IListViewListener mPullListener = new PullListView.IListViewListener() {

        @Override
        public void onRefresh() {
            // A refresh restarts at page 0, so the list observer clears the old rows before adding
            // the new ones.
            currentPage = FIRST_PAGE;
            loadPage(currentPage);
        }

        @Override
        public void onLoadMore() {
            // The page number moves forward before the request; if it fails, onError moves it back
            // so the next pull asks for the same page again.
            currentPage++;
            loadPage(currentPage);
        }
    };
    private String videoId;
    private FaqItem showReplyFaqItem;

    /**
     * The id is stored under LIVEID in the arguments and read back in initParam, so it survives
     * the fragment being recreated.
     */
    public static VideoFaqFragment newInstance(String videoId) {
        VideoFaqFragment fragment = new VideoFaqFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LIVEID, videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initParam() {
        super.initParam();
        videoId = getArguments().getString(LIVEID);
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_faq, null);
        listView = (PullListView) view.findViewById(R.id.list_view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setPullListener(mPullListener);
        // The adapter gets its own copy of the flag, so setCanLeaveMessage has to update both.
        adapter = new MyAdapter(faqItemList, getContext(), canLeaveMessage);
        adapter.addRelyWindowListener(new MyAdapter.RelyWindowListener() {
            @Override
            public void showReplyView(FaqItem faqItem) {
                showReplyWindow(faqItem);
            }
        });
        listView.setAdapter(adapter);

        llInput = view.findViewById(R.id.live_faq_question_container);
        llInput.setOnClickListener(chatFaqOnClickListener);
        llInput.setVisibility(canLeaveMessage ? View.VISIBLE : View.GONE);

        // The first page is requested while currentPage is still 0, so its result replaces the
        // list.
        loadPage(FIRST_PAGE);
        return view;
    }

    public void onRefresh() {
        currentPage = FIRST_PAGE;
        loadPage(FIRST_PAGE);
    }

    /**
     * 是否允许留言
     *
     * @param canLeaveMessage
     */
    public void setCanLeaveMessage(boolean canLeaveMessage) {
        // May run before the view exists; adapter and llInput are then null, and setMyContentView
        // applies the stored value later.
        this.canLeaveMessage = canLeaveMessage;
        if (adapter != null) {
            adapter.setCanLeaveMessage(canLeaveMessage);
        }
        if (llInput != null) {
            llInput.setVisibility(canLeaveMessage ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Appends, never replaces; the list observer clears faqItemList first when the first page
     * arrives.
     */
    final void addItems(List<FaqItem> questionItems) {
        faqItemList.addAll(questionItems);
        adapter.notifyDataSetChanged();
    }

    private View.OnClickListener chatFaqOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showReplyPopupWindow();
        }
    };

    final void showReplyPopupWindow() {
        // Null name and question id open the dialog for a new top-level message rather than an
        // answer.
        ReplyDialogFragment replyDlgFrg = ReplyDialogFragment.newInstance(null, null);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("dialogFragment");
        // Any dialog still under the same tag is removed in the same transaction, so only one
        // reply dialog is shown at a time.
        if (prev != null) {
            ft.remove(prev);
        }
        replyDlgFrg.show(ft, "dialogFragment");
        replyDlgFrg.setReplyListener(new ReplyDialogFragment.ReplyListener() {
            @Override
            public void reply(String quesId, String msg) {
                createFaq(msg);
            }
        });
    }

    final void createFaq(String msg) {
        // Blank input only shows a toast; no request is sent and the loading view is not shown.
        if (StringUtils2.isBlank(msg)) {
            ToastUtils.makeText(getContext(), "输入的内容不能为空!");
            return;
        }
        showLoadingView();
        // The trailing null in CreateFaq marks a message that is not tied to an existing question.
        addSubscription(VideoDao.saveMessage(new CreateFaq(videoId, msg, null)).
                subscribe(resonseObserver));
    }

    private ApiResponseObserver resonseObserver = new ApiResponseObserver<SaveMessage>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(SaveMessage saveMessage) {
            hideLoadingView();
            // The response may arrive after the fragment is detached; reloading only while added
            // avoids touching a list view that is gone.
            if (isAdded()) {
                onRefresh();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            hideLoadingView();
        }
    };

    final void showReplyWindow(FaqItem faqItem) {
        // This check on the fragment's flag covers callers that skip the adapter's own check.
        if (!canLeaveMessage) {
            return;
        }
        // Remembered so SaveResonseObserver knows which row gets the new answer; opening another
        // reply window before a response arrives changes which item that is.
        this.showReplyFaqItem = faqItem;
        // Passing the question id makes the dialog hand it back in reply, and it becomes the id
        // for saveAnswer.
        ReplyDialogFragment replyDlgFrg = ReplyDialogFragment.newInstance(faqItem.getDoctorname(), faqItem.getQid());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        replyDlgFrg.show(ft, "dialogFragment");
        replyDlgFrg.setReplyListener(new ReplyDialogFragment.ReplyListener() {
            @Override
            public void reply(String quesId, String msg) {
                saveanswer(quesId, msg);
            }
        });
    }

    private String getUserName() {
        return LiveDelegate.getDelegate().get().name;
    }

    public String getVideoId() {
        return videoId;
    }

    final void saveanswer(String id, String msg) {
        if (StringUtils2.isBlank(msg)) {
            ToastUtils.makeText(getContext(), "输入的内容不能为空!");
            return;
        }
        showLoadingView();
        // The observer keeps the typed text, because the success response carries no answer data
        // to show.
        VideoDao.saveAnswer(id, msg).subscribe(new SaveResonseObserver(msg));
    }

    private class SaveResonseObserver extends ApiResponseObserver<EmptyEntity> {
        private String content;

        public SaveResonseObserver(String content) {
            this.content = content;
        }

        @Override
        public void onCompleted() {
            // Both the host activity's loading view and the fragment's own loading view are
            // hidden; the activity may be null once the fragment is detached.
            BaseLiveActivity activity1 = (BaseLiveActivity) getActivity();
            if (activity1 != null) {
                activity1.hideLoadingView();
            }
            hideLoadingView();
        }

        @Override
        public void onNext(EmptyEntity o) {
            // The answer is built on the device from the typed text and the current user's name,
            // so the row changes without a reload.
            FaqItem.AnswersEntity answer = new FaqItem.AnswersEntity();
            answer.setContent(content);
            answer.setUserName(getUserName());
            // A question without an answer list yet is reloaded from the server instead.
            if (showReplyFaqItem.getAnswers() == null) {
                onRefresh();
                return;
            }
            showReplyFaqItem.getAnswers().add(answer);
            // showReplyFaqItem is the same object held in faqItemList, so adding to its answers
            // and notifying shows the answer under that row.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            hideLoadingView();
        }
    }

    final void loadPage(int p) {
        addSubscription(VideoDao.getVideoMessages(getVideoId(), p).subscribe(faqListResonseObserver));
    }

    private ApiResponseObserver<List<FaqItem>> faqListResonseObserver = new ApiResponseObserver<List<FaqItem>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(List<FaqItem> result) {
            // Reads currentPage when the response arrives, not the page the request was made for.
            if (currentPage == FIRST_PAGE) {
                faqItemList.clear();
            }
            addItems(result);
            listView.stopRefresh();
            listView.stopLoadMore();
            if (currentPage == FIRST_PAGE) {
                // After a refresh the list scrolls back to the top; appended pages keep the
                // current scroll position.
                listView.setSelection(0);
            }
            // Load-more stays on only while a response has at least 20 items: 20 rows keeps it on,
            // 19 turns it off.
            listView.setPullLoadEnable(result.size() >= 20);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Page 0 is never decremented; a failed refresh keeps currentPage at 0.
            if (currentPage > FIRST_PAGE) {
                currentPage--;
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    };

    /**
     * Binds each message row; clicks on header, text or answers go back to the fragment through
     * RelyWindowListener, but only while canLeaveMessage is set.
     */
    static class MyAdapter extends BaseListAdapter<FaqItem> {
        interface RelyWindowListener {
            void showReplyView(FaqItem faqItem);
        }

        private RelyWindowListener relyWindowListener;

        private boolean canLeaveMessage;

        protected MyAdapter(List<FaqItem> data, Context context, boolean canLeaveMessage) {
            super(data, context);
            this.canLeaveMessage = canLeaveMessage;
        }

        public void setCanLeaveMessage(boolean canLeaveMessage) {
            this.canLeaveMessage = canLeaveMessage;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println(">>" + position);
            if (convertView == null) {
                // The link movement method is set only on a new row; recycled rows keep it.
                convertView = getLayoutInflater().inflate(R.layout.item_video_faq, parent, false);
                ((CommentView) obtainViewFromViewHolder(convertView, R.id.comment_view)).setMovementMethod(TouchableLinkMovementMethod.getInstance());
            }
            AsyncCircleImageView userHead = obtainViewFromViewHolder(convertView, R.id.user_head);
            TextView userName = obtainViewFromViewHolder(convertView, R.id.text_user_name);
            View head = obtainViewFromViewHolder(convertView, R.id.lay_head_container);
            TextView time = obtainViewFromViewHolder(convertView, R.id.text_time);
            TextView text_content = obtainViewFromViewHolder(convertView, R.id.text_content);
            CommentView comment_view = obtainViewFromViewHolder(convertView, R.id.comment_view);
            GridView gridView = obtainViewFromViewHolder(convertView, R.id.picture_value);
            TextView hiddenInfo = obtainViewFromViewHolder(convertView, R.id.privacy_cant_show_hint);

            final FaqItem item = getItem(position);
            userHead.loadImage(item.getPhoto(), R.drawable.ic_def_avatar);
            userName.setText(item.getDoctorname());
            time.setText(DateTimeUtils.formatTime(item.getCreatetime()));
            if (TextUtils.isEmpty(item.getContent())) {
                text_content.setVisibility(View.GONE);
            } else {
                text_content.setVisibility(View.VISIBLE);
                text_content.setText(item.getContent());
            }
            // Rebuilt on every bind, so a recycled row never shows another item's answers.
            comment_view.setData(convertCommentData(item));
            // An item flagged "1" shows its showinfo text in place of its pictures.
            if ("1".equals(item.getIshidden())) {
                hiddenInfo.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                hiddenInfo.setText(item.getShowinfo());
            } else {
                hiddenInfo.setVisibility(View.GONE);
                // A new PictureAdapter is made on each bind; an empty image list hides the grid.
                gridView.setAdapter(new PictureAdapter(getContext(), item.getImgs()));
                if (gridView.getAdapter().getCount() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    gridView.setVisibility(View.GONE);
                }
            }
            // Listeners are reattached on each bind because rows are recycled and must act on the
            // current item.
            addViewshowReply(head, item);
            addViewshowReply(comment_view, item);
            addViewshowReply(text_content, item);
            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveDelegate.getDelegate().startDoctorActivity(getContext(), item.getUserid());
                }
            });

            return convertView;
        }

        private void addViewshowReply(View view, final FaqItem faqItem) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReplyViewByOnClick(faqItem);
                }
            });
        }

        final void showReplyViewByOnClick(FaqItem faqItem) {
            // No listener or posting turned off means the click does nothing.
            if (canLeaveMessage && relyWindowListener != null) {
                relyWindowListener.showReplyView(faqItem);
            }
        }

        /**
         * An item with a null answer list gives an empty list, so the comment view is cleared
         * rather than keeping old data.
         */
        private List<CommentView.CommentData> convertCommentData(FaqItem item) {
            List<CommentView.CommentData> data = new ArrayList<>();
            List<FaqItem.AnswersEntity> list = item.getAnswers();
            if (list != null) {
                for (FaqItem.AnswersEntity answer : list) {
                    CommentView.CommentData d = new CommentView.CommentData(answer.getUserName(), answer.getContent());
                    data.add(d);
                }
            }
            return data;
        }

        /**
         * Only one listener is kept; a later call replaces the earlier one.
         */
        public void addRelyWindowListener(RelyWindowListener pictureListener) {
            this.relyWindowListener = pictureListener;
        }
    }

    /**
     * Fills a row's picture grid with thumbnails; tapping one opens the image pager at that
     * picture.
     */
    static class PictureAdapter extends BaseAdapter {
        private static class ViewHolder {
            SimpleDraweeView imageView;
        }

        private ResizeOptions itemImageSize;
        List<String> pictures;

        public PictureAdapter(Context context, List<String> pictures) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Thumbnail edge is (screen width minus 35dp) / 8 pixels: on a 1080px screen at
            // density 3, 35dp is 105px, so (1080 - 105) / 8 = 121.875, cut to 121.
            int itemsize = (int) ((dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, dm)) / 8);
            itemImageSize = new ResizeOptions(itemsize, itemsize);
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            // Assumes a non-null list; getView in MyAdapter passes item.getImgs() as is.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder travels in the view's tag, so a recycled cell skips the findViewById
            // lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_image_item,
                        parent, false);
                holder = new ViewHolder();
                holder.imageView = (AsyncImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Decoding at itemImageSize keeps each bitmap near the cell size instead of the full
            // image size.
            FrescoImageLoader.displayImage(holder.imageView, getItem(position),itemImageSize,itemImageSize);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ImagePagerActivity.class);
                    // The pager gets every URL plus the tapped index, so it opens on that picture
                    // and can swipe to the others.
                    intent.putStringArrayListExtra("urls", (ArrayList)pictures);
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
