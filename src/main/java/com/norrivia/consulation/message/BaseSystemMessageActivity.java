/*
 * Shows system messages in a pull-to-refresh list, and leaves to subclasses both what a tap does
 * and whose messages are fetched. init wires the item tap, a retry tap on the empty layout and the
 * refresh colour, then makes the first loadData call. onRefresh calls loadData again. loadData
 * asks MessageDao for the whole list using getOwnId and getMsgSession, so both must return usable
 * values by the time init runs. Each successful result replaces the adapter's contents.
 */
package com.norrivia.consulation.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.ui.BaseRecyclerViewActivity;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.MessageDao;
import com.norrivia.consulation.entities.SystemMessage;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

abstract public class BaseSystemMessageActivity extends BaseRecyclerViewActivity{

    private SystemMessageAdapter adapter;
    private int mPage = 0;
    @Override
    protected void init() {
        getBar().setTitle("系统消息");
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Reads through getAdapter() rather than the callback's own adapter parameter,
                // which shadows the field, so the item comes from this activity's
                // SystemMessageAdapter at the tapped position.
                final SystemMessage systemMessage = getAdapter().getData().get(i);
                startOnItemClick(systemMessage, i);
            }
        });
        //加载失败，重新加载
        getEmptyLayout().setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadData();
            }
        });
        getSwipeRefreshWidget().setColorSchemeResources(R.color.theme_color);
        loadData();
    }


    @Override
    protected SystemMessageAdapter getAdapter() {
        // Created lazily so the base class and the load callbacks all get the same instance from
        // getAdapter().
        if (adapter == null)
            adapter = new SystemMessageAdapter();
        return adapter;
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        // A refresh re-runs the same full fetch; the spinner is turned off again in onNext or
        // onError.
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected boolean shouldLoadMore() {
        // Load-more is switched off, which is why onLoadMoreRequested has nothing to do.
        return false;
    }


    final void loadData() {
        addSubscription(MessageDao.getSystemMessge(getApplicationContext(),getOwnId(), getMsgSession())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SystemMessage>>() {
                               @Override
                               public void onCompleted() {
                               }
                               @Override
                               public void onError(Throwable e) {
                                   // Keeps any list already on screen after a failed reload; the
                                   // empty layout switches to type 1 only when there is nothing to
                                   // show.
                                   getSwipeRefreshWidget().setRefreshing(false);
                                   if (getAdapter().getData().isEmpty()) {
                                       getEmptyLayout().setType(1);
                                   }
                               }
                               @Override
                               public void onNext(List<SystemMessage> list) {
                                   if (list == null ||
                                           (list != null && list.size() == 0)) {
                                       getEmptyLayout().setType(3);
                                   }
                                   getSwipeRefreshWidget().setRefreshing(false);
                                   // The data is always cleared before the add, so a null or empty
                                   // result also wipes the messages shown before, while the empty
                                   // layout is set to type 3.
                                   getAdapter().getData().clear();
                                   if (list != null) {
                                       getAdapter().getData().addAll(list);
                                   }
                                   getAdapter().notifyDataSetChanged();
                               }
                           }
                )
        );
    }


    abstract protected void startOnItemClick(SystemMessage systemMessage, int i);

    abstract protected String getOwnId();

    abstract protected String getMsgSession();
}
