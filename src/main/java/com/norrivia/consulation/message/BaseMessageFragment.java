/*
 * Loads the user's consultation list from MessageDao on a background thread and shows it in a
 * pull-to-refresh list; what a tap opens is left to subclasses. init wires taps and the
 * empty-layout retry, sets the refresh colours, then starts the first load. Pull-to-refresh and
 * retry call the same loadData. On each resume, if rows are present, they are passed to
 * MessageDao.refreshSessionMessage and the list is redrawn. Subclasses supply the message source
 * type that selects which list is fetched.
 */
package com.norrivia.consulation.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.BaseRecyclerFragment;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.MessageDao;
import com.norrivia.consulation.entities.HomeMessage;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the consultations of the current user with their unread counts; subclasses decide what a
 * tap opens.
 */
abstract public class BaseMessageFragment extends BaseRecyclerFragment {

    /**
     * Created lazily by getAdapter, so every access should go through getAdapter and not through
     * this field.
     */
    private MessageAdapter adapter;

    @Override
    protected void init() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // i is a position in the adapter's data, so the row and its index are passed on
                // together; the callback's own adapter argument is not used.
                startOnItemClick(getAdapter().getData().get(i), i);
            }
        });
        getEmptyLayout().setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        getSwipeRefreshWidget().setColorSchemeResources(R.color.theme_color);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts and last messages change while other screens are open.
        if (!getAdapter().getData().isEmpty()) {
            addSubscription(MessageDao.refreshSessionMessage(getContext(), getAdapter().getData())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResonseObserver<List<HomeMessage>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(List<HomeMessage> homeMessages) {
                            // The emitted list is not used; the rows the adapter already holds are
                            // redrawn.
                            getAdapter().notifyDataSetChanged();
                        }
                    }));
        }
    }

    @Override
    protected MessageAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MessageAdapter(getContext());
        }
        return adapter;
    }

    @Override
    protected boolean shouldLoadMore() {
        // The whole list comes in one request, so load-more is off and onLoadMoreRequested does
        // nothing.
        return false;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
    }

    final void loadData() {
        addSubscription(MessageDao.getHomeMessage(getContext(), getMsgFromType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResonseObserver<List<HomeMessage>>() {
                    @Override
                    public void onCompleted() {
                        getSwipeRefreshWidget().setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<HomeMessage> list) {
                        // An empty result shows empty-layout type 3 but still replaces the adapter
                        // data, so old rows are cleared.
                        if (list.isEmpty()) {
                            getEmptyLayout().setType(3);
                        }
                        getAdapter().setNewData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getSwipeRefreshWidget().setRefreshing(false);
                        // A failed load shows type 1; a click on the empty layout then calls
                        // loadData again.
                        getEmptyLayout().setType(1);
                    }
                }));
    }

    abstract protected void startOnItemClick(HomeMessage homeMessage, int position);

    abstract protected String getOwnId();

    abstract protected String getMsgSession();

    abstract protected int getMsgFromType();
}
