/*
 * Shows a paged, pull-to-refresh list of lives from LiveRepository, with each row's layout chosen
 * by the live's status. Page 0 is requested when the activity is created and again on pull-down,
 * which resets pageIndex. Pull-up requests the next page only while hasMore is true. Every page
 * request goes to the one listObserver and is registered with addSubscription. onDataLoaded ends
 * the refresh state when pageIndex is 0 and the load-more state otherwise. Row and button taps go
 * to helper objects built with this fragment, and every activity result is forwarded to
 * detailResultHandler.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.entity.Live;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.LiveRepository;
import com.peldenia.chcmu.entities.live.LiveV2;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.recycler.BaseAdapter;
import dt.peldenia.com.basemodule.view.recycler.BaseViewHolder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveListFragment extends BaseRecyclerViewFragment<LiveV2> {
    final ApiResponseObserver<Live> liveObserver = new LiveUpdateSubscriber(this);
    private static final int REQUEST_LIVE_DETAIL = 1;
    /**
     * Shared by the initial load, pull-down and pull-up requests, so one observer receives every
     * page response.
     */
    private ApiResponseObserver<List<LiveV2>> listObserver = new LiveListPageSubscriber(this);
    /**
     * Built with REQUEST_LIVE_DETAIL and handed every result that reaches onActivityResult,
     * whatever its request code.
     */
    private LiveDetailActivity.LiveDetailResultHandler detailResultHandler = new LiveDetailReturnHandler(this, REQUEST_LIVE_DETAIL);
    /**
     * The field names cross the types: itemListener goes on every row's root view, while
     * actionListener is wired only to the action button of status-11 rows.
     */
    private LiveSelectionCallback itemListener = new LiveItemActionHandler(this);
    private LiveItemSelectionCallback actionListener = new LiveItemListener(this);
    /**
     * Zero-based page of the last request: the first load and pull-down use 0, and each pull-up
     * pre-increments, so three pull-ups ask for pages 1, 2 and 3.
     */
    int pageIndex = 0;
    int pageSize = 10;
    /**
     * Starts true so the first pull-up may request a page; only onPullUpToRefresh reads it here.
     */
    boolean hasMore = true;
    LiveV2 currentLive;
    LiveAdapter adapter;

    @Override
    protected void setupRefreshView(PullToRefreshRecyclerView listView) {
        listView.setBackgroundColor(0xFFF2F2F2);
        RecyclerView recyclerView = listView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(null));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Resetting before the request makes onDataLoaded treat the response as a refresh rather
        // than a load-more.
        pageIndex = 0;
        final Subscription subscription = LiveRepository.getLiveListV2(pageIndex, pageSize, "1").subscribe(listObserver);
        addSubscription(subscription);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (hasMore) {
            // Pre-increment means pageIndex already holds the new page when the response arrives;
            // with hasMore false no request is made at all.
            final Subscription subscription = LiveRepository.getLiveListV2(++pageIndex, pageSize, "1").subscribe(listObserver);
            addSubscription(subscription);
        }
    }

    @Override
    protected BaseAdapter<LiveV2> createAdapter() {
        // Built once and cached, so repeated calls return the same adapter instance.
        return adapter == null ? adapter = new LiveAdapter(actionListener, itemListener) : adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the current pageIndex, which is 0 on a fresh fragment.
        final Subscription subscription = LiveRepository.getLiveListV2(pageIndex, pageSize, "1").subscribe(listObserver);
        addSubscription(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after super without checking requestCode.
        detailResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * pageIndex tells which state to end: 0 means the list was reloaded from the top, any other
     * value means a further page was requested.
     */
    final void onDataLoaded() {
        if (pageIndex == 0) {
            refreshComplete();
        } else {
            loadMoreComplete();
        }
    }

    /**
     * Builds a cancelable dialog from layout_dialog_live_signed whose message is
     * live_signed_format filled with message and then time.
     */
    final void showSignedDialog(String message, String time) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle);
        builder.setCancelable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_live_signed, null);
        builder.setView(view);
        // The dialog is created before the OK listener is set because that listener is given this
        // dialog instance.
        AlertDialog dialog = builder.create();
        TextView textView = (TextView) view.findViewById(R.id.txt_message);
        textView.setText(getString(R.string.live_signed_format, message, time));
        view.findViewById(R.id.btn_ok).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The view type picks one of several layouts; the holder class then decides which fields are
     * bound.
     */
    static class LiveAdapter extends BaseAdapter<LiveV2> {
        // The view type is the live's status.
        @Override
        public int getItemViewType(int position) {
            LiveV2 item = getItem(position);
            // With the status as view type, RecyclerView reuses a holder only for rows of the same
            // status.
            return (int) item.getStatus();
        }

        @Override
        public BaseViewHolder<LiveV2> onCreateViewHolder(ViewGroup parent, int viewType) {
            LiveViewHolder holder;
            // Statuses 3, 4 and 5 and any unlisted status get card holders (3 uses
            // layout_live_item_2, unlisted ones layout_live_item_4), 10 gets a button holder, and
            // 11 the clickable holder, the only one given actionListener.
            switch (viewType) {
                case 5:
                    holder = new LiveCardViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_live_item_5, parent, false), itemListener);
                    break;
                case 3:
                    holder = new LiveCardViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_live_item_2, parent, false), itemListener);
                    break;
                case 4:
                    holder = new LiveCardViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_live_item_4, parent, false), itemListener);
                    break;
                case 10:
                    holder = new LiveButtonViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_live_item_3, parent, false), itemListener);
                    break;
                case 11:
                    holder = new LiveClickableViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_live_item_1, parent, false), itemListener, actionListener);
                    break;
                default:
                    holder = new LiveCardViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_live_item_4, parent, false), itemListener);
                    break;
            }
            return holder;
        }

        private final LiveItemSelectionCallback actionListener;
        private final LiveSelectionCallback itemListener;

        /**
         * Private; the fragment creates it only through createAdapter.
         */
        private LiveAdapter(LiveItemSelectionCallback actionListener, LiveSelectionCallback itemListener) {
            this.actionListener = actionListener;
            this.itemListener = itemListener;
        }
    }

    /**
     * Adds a click listener on the action button and keeps the bound position; the listener is
     * given this holder.
     */
    static class LiveClickableViewHolder extends LiveButtonViewHolder {

        @Override
        public void bindItem(LiveV2 item, int position) {
            super.bindItem(item, position);
            // Set on every bind, since a recycled holder shows a different row each time.
            this.position = position;
        }

        int position;

        LiveClickableViewHolder(View itemView, LiveSelectionCallback listener, LiveItemSelectionCallback actionListener) {
            super(itemView, listener);
            actionButton.setOnClickListener(new LiveItemHolderClickListener(this, actionListener));
        }

        @Override
        public void onBind(LiveV2 item, int position) {
            bindItem(item, position);
        }

    }

    static class LiveCardViewHolder extends LiveViewHolder {
        @Override
        public void bindItem(LiveV2 item, int position) {
            super.bindItem(item, position);
            // Visibility follows timestr but the text is statusname; willnum 12 shows as "12参与".
            statusText.setVisibility(TextUtils.isEmpty(item.getTimestr()) ? View.GONE : View.VISIBLE);
            statusText.setText(item.getStatusname());
            numberText.setText(String.format("%s参与", item.getWillnum()));
        }

        LiveCardViewHolder(View itemView, LiveSelectionCallback listener) {
            super(itemView, listener);
        }

        @Override
        public void onBind(LiveV2 item, int position) {
            bindItem(item, position);
        }

    }

    static class LiveButtonViewHolder extends LiveViewHolder {
        TextView actionButton;

        @Override
        public void bindItem(LiveV2 item, int position) {
            super.bindItem(item, position);
            // Unlike the card holder, statusText shows timestr and the status name goes on the
            // action button; willnum 8 shows as "8报名".
            statusText.setVisibility(TextUtils.isEmpty(item.getTimestr()) ? View.GONE : View.VISIBLE);
            statusText.setText(item.getTimestr());
            actionButton.setText(item.getStatusname());
            numberText.setText(String.format("%s报名", item.getWillnum()));
        }

        LiveButtonViewHolder(View itemView, LiveSelectionCallback listener) {
            super(itemView, listener);
            // Only layout_live_item_3 and layout_live_item_1 are passed to this holder, so both
            // need an action_button view for the setText calls in bindItem.
            actionButton = (TextView) itemView.findViewById(R.id.action_button);
        }

        @Override
        public void onBind(LiveV2 item, int position) {
            bindItem(item, position);
        }

    }

    /**
     * A null or empty liveId is logged and returns before the loading view is shown. Otherwise the
     * detail is fetched on the io scheduler and delivered on the main thread to a subscriber
     * holding this fragment and the callback.
     */
    final void loadLiveDetail(String liveId, LiveDetailCallback callback) {
        if (TextUtils.isEmpty(liveId)) {
            LogDebug.e("=======>liveId不能为空");
            return;
        }
        showLoadingView();
        final Subscription subscription = LiveDao.getLiveDetail(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDetailSubscriber(this, callback));
        addSubscription(subscription);
    }

    /**
     * Binds cover and title for every row type; currentItem is set on each bind, and the root
     * click listener is given this holder.
     */
    static class LiveViewHolder extends BaseViewHolder<LiveV2> {
        private ResizeOptions options;
        final SimpleDraweeView coverImage;
        final TextView titleText;
        final TextView statusText;
        final TextView numberText;
        LiveV2 currentItem;

        public void bindItem(LiveV2 item, int position) {
            currentItem = item;
            FrescoImageLoader.displayImage(coverImage, item.getCoverimg(), options, options);
            titleText.setText(item.getLivetitle());
        }

        public LiveViewHolder(View itemView, LiveSelectionCallback listener) {
            super(itemView);
            final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            // 20dp converted to pixels for the screen density; at density 3 on a 1080px wide
            // screen, size is 1080 - 60 = 1020px.
            final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            final int size = (int) (displayMetrics.widthPixels - padding);

            // cover keeps a 2.35:1 aspect ratio
            options = ResizeOptionsUtils.fromPx(size, (int) (size * 1.0f / 2.35f + 0.5f));
            itemView.setOnClickListener(new LiveCardClickListener(this, listener));
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.image_cover);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            statusText = (TextView) itemView.findViewById(R.id.text_status);
            numberText = (TextView) itemView.findViewById(R.id.text_number);
        }

        @Override
        public void onBind(LiveV2 item, int position) {
            bindItem(item, position);
        }

    }

    /**
     * Passed to loadLiveDetail, which hands it to the detail subscriber.
     */
    interface LiveDetailCallback {
        void callback(LiveDetailEntity detail);
    }
}
