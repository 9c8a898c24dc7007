/*
 * Shows one category of message-center entries in a pull-to-refresh list, and leaves the actual
 * fetching to the host activity. Whenever the fragment resumes, is pulled to refresh, or its empty
 * view is tapped, loadData passes the stored type string to the host through
 * OnMessageContentListener. The host is expected to answer by calling setData with the items or
 * setEmptyLayout with a status. setData either fills the lazily created MessageAdapter or installs
 * a type-specific empty view, and tapping a row opens that row's URL inside this app.
 */
package com.norrivia.consultation.dt.ui.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norrivia.base.ui.BaseRecyclerFragment;
import com.norrivia.consulation.R;
import com.norrivia.consultation.dt.entities.ConsultationMessageItem;

import java.util.List;

/**
 * @description: 消息中心列表
 */
public class MessageContentFragment extends BaseRecyclerFragment {
    /**
     * Bundle key under which newInstance stores the category and onActivityCreated reads it back.
     */
    public static final String TYPE = "type";
    private String type;
    MessageAdapter adapter;
    private ConsultationEmptyLayout mConsultationEmptyLayout;

    /**
     * Shared by the base empty layout and the image in the custom empty view, so tapping either
     * one retries the load.
     */
    private View.OnClickListener mEmptyLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };


    public interface OnMessageContentListener {
        void loadData(String type);
    }

    private OnMessageContentListener listener;

    public MessageContentFragment() {
    }

    public static MessageContentFragment newInstance(String type) {
        MessageContentFragment fragment = new MessageContentFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnMessageContentListener; any other host makes this cast
        // throw ClassCastException when the fragment is attached.
        listener = (MessageContentFragment.OnMessageContentListener) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The category is read here, before onResume first calls loadData, so the first request
        // already carries it.
        type = getArguments().getString(TYPE);
        getEmptyLayout().setOnLayoutClickListener(mEmptyLayoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from an opened message refreshes the list.
        loadData();
    }

    /**
     * Does nothing when no host listener is set; results come back asynchronously through setData
     * or setEmptyLayout.
     */
    final void loadData() {
        if (listener != null) {
            listener.loadData(type);
        }
    }

    @Override
    protected void init() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                ConsultationMessageItem entity = adapter.getData().get(position);
                // setPackage limits the view intent to this app's own activities, so the URL is
                // only resolved inside the app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getUrl()));
                intent.setPackage(getActivity().getPackageName());
                startActivity(intent);
            }
        });
        getSwipeRefreshWidget().setColorSchemeResources(R.color.theme_color);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected MessageAdapter getAdapter() {
        // Created on first use so that init, setData and the base class all share one instance.
        if (adapter == null) {
            adapter = new MessageAdapter(getContext());
        }
        return adapter;
    }

    @Override
    protected boolean shouldLoadMore() {
        // Paging is off and the whole list arrives in one setData call, which is why
        // onLoadMoreRequested does nothing.
        return false;
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until the host answers with setData or setEmptyLayout, and both of
        // them turn it off.
        getSwipeRefreshWidget().setRefreshing(true);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    public void setData(List<ConsultationMessageItem> items) {
        getSwipeRefreshWidget().setRefreshing(false);
        // For a null or empty list, adapter data is cleared and the empty view is set.
        if (items != null && items.size() > 0) {
            getAdapter().setNewData(items);
            getAdapter().notifyDataSetChanged();
        } else {
            getAdapter().setNewData(null);
            setConsultationEmptyLayout();
        }
    }

    /**
     * The type value is passed unchanged to the base empty layout, which defines what each value
     * means.
     */
    public void setEmptyLayout(int type) {
        getSwipeRefreshWidget().setRefreshing(false);
        getEmptyLayout().setType(type);
    }

    private void setConsultationEmptyLayout() {
        // A fresh empty view is built and attached on each empty result.
        mConsultationEmptyLayout = new ConsultationEmptyLayout(getContext());
        getAdapter().setEmptyView(mConsultationEmptyLayout);
        mConsultationEmptyLayout.getImgEmpty().setOnClickListener(mEmptyLayoutListener);

        // Category "1" gets the no-pending-requests title with a visible suggestion line. Every
        // other category gets the no-finished-records title, and INVISIBLE keeps the description's
        // space in the layout.
        if ("1".equals(type)) {
            mConsultationEmptyLayout.getTitle().setText("您当前没有收到会诊请求或会诊邀请");
            mConsultationEmptyLayout.getDesc().setVisibility(View.VISIBLE);
            mConsultationEmptyLayout.getDesc().setText("推荐您查看康诊通其他功能");
        } else {
            mConsultationEmptyLayout.getTitle().setText("您当前没有已结束的会诊记录");
            mConsultationEmptyLayout.getDesc().setVisibility(View.INVISIBLE);
        }
    }


}
